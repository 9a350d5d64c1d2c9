/*
 * Block-level bullet list node whose accept dispatches to the NodeVisitor overload for BulletList.
 */
package node;

import features.NodeVisitor;

public class BulletList extends BlockNode {

    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }
}
