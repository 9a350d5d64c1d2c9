/*
 * Strong emphasis node with marker and strength fields on top of the inherited strong flag; accept
 * dispatches it to the NodeVisitor overload for Strong.
 */
package node;

import features.NodeVisitor;

/**
 * A strongly emphasised (bold) node.
 */
public class Strong extends Emphasis {

    public char marker;

    public int strength;

    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }
}
