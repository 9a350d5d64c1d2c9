/*
 * Inline HTML node with no fields of its own; accept casts the visitor to NodeVisitor and
 * dispatches to its Html2 overload.
 */
package node;

import features.NodeVisitor;

/**
 * An inline HTML node.
 */
public class Html2 extends Node {

    public Html2() {
    }

    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }

    public Html2(String literal) {
    }
}
