package node;

import features.NodeVisitor;

/**
 * A heading node.
 */
public class Heading extends BlockNode {

    /** Level of the heading */
    public int level;

    /**
     * The visitor must also be a NodeVisitor, or this cast throws.
     */
    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }
}
