/*
 * Inline soft break node whose accept dispatches to the NodeVisitor overload for SoftBreak.
 */
package node;

import features.NodeVisitor;

/**
 * A soft break node.
 */
public class SoftBreak extends Node {

    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }
}
