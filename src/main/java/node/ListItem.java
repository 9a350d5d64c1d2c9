/*
 * Block-level list item node whose accept dispatches to the NodeVisitor overload for ListItem.
 */
package node;

import features.NodeVisitor;

public class ListItem extends BlockNode {

    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }
}
