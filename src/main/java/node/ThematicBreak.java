/*
 * Block-level thematic break node whose accept dispatches to the NodeVisitor overload for
 * ThematicBreak.
 */
package node;

import features.NodeVisitor;

/**
 * A thematic break node.
 */
public class ThematicBreak extends BlockNode {

    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }
}
