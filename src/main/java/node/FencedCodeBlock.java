package node;

import features.NodeVisitor;

/**
 * A fenced code block node.
 */
public class FencedCodeBlock extends BlockNode {

    /** Fence character used */
    public char fenceChar;

    /** Length of the opening code fence characters */
    public int fenceLength;

    /** Indentation of the code fence */
    public int fenceIndent;

    /** Info string of the code fence */
    public String info;

    /** Literal content of the code block */
    public String literal;

    /**
     * Dispatches to the NodeVisitor overload for this type; a visitor that is not a NodeVisitor
     * throws ClassCastException.
     */
    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }
}
