package node;

import features.NodeVisitor;

/**
 * Text contents of a block
 */
public class Text extends Node {

    /** Literal text */
    public String literal;

    /**
     * The visitor must also be a NodeVisitor, or this cast throws.
     */
    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }

}
