package node;

import features.NodeVisitor;

/**
 * A soft line break node.
 */
public class SoftLineBreak extends Node {

    /**
     * The visitor must also be a NodeVisitor, or this cast throws.
     */
    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }
}
