package node;

import features.NodeVisitor;

/**
 * Root node of a parsed Markdown document.
 */
public class Document extends BlockNode {

    /**
     * The visitor must also be a NodeVisitor, or this cast throws.
     */
    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }
}
