package node;

import features.NodeVisitor;

/**
 * An HTML block node.
 */
public class HtmlBlock extends BlockNode {

    /** Literal HTML */
    public String literal;

    /**
     * The visitor must also be a NodeVisitor, or this cast throws.
     */
    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }
}
