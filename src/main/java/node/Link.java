/*
 * Inline link node holding a destination and a title, either of which may be null. accept
 * dispatches it to the NodeVisitor, and describe feeds Node.toString.
 */
package node;

import features.NodeVisitor;

/**
 * A link node .
 */
public class Link extends Node {

    /** Destination */
    public String destination;

    /** Title */
    public String title;

    public Link() {
    }

    public Link(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }

    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }

    /**
     * For example, destination x with title y describes as destination=x, title=y, which toString
     * wraps as Link{destination=x, title=y}.
     */
    @Override
    public String describe() {
        return "destination=" + destination + ", title=" + title;
    }
}
