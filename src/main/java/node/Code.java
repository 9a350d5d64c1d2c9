/*
 * Inline code node with no fields of its own; accept casts the visitor to NodeVisitor and
 * dispatches to its Code overload.
 */
package node;

import features.NodeVisitor;

/**
 * An inline code node.
 */
public class Code extends Node {

    public Code() {
    }

    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }

    public Code(String literal) {
    }
}
