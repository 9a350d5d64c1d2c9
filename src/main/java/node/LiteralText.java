/*
 * Inline node carrying one literal string. accept dispatches it to the NodeVisitor, and describe
 * feeds that string into Node.toString.
 */
package node;

import features.NodeVisitor;

public class LiteralText extends Node {

    /** Literal text */
    public String literal;

    public LiteralText() {
    }

    public LiteralText(String literal) {
        this.literal = literal;
    }

    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }

    /**
     * For example, the literal hi gives literal=hi, so toString yields LiteralText{literal=hi}; a
     * null literal prints as literal=null.
     */
    @Override
    public String describe() {
        return "literal=" + literal;
    }
}
