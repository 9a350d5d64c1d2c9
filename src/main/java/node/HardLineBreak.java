package node;

import features.NodeVisitor;

/**
 * A hard line break node.
 */
public class HardLineBreak extends Node {

    /**
     * The visitor must also be a NodeVisitor, or this cast throws.
     */
    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }
}
