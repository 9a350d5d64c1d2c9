package node;

import features.NodeVisitor;

/**
 * A parsed delimiter run
 */
public class Delimiter extends Emphasis {

    /**
     * Delimiter character
     */
    public char delimiterChar;

    /**
     * Through Emphasis this is a BlockNode, so its parent must be a block.
     */
    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }
}
