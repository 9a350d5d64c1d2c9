/*
 * Inline image node holding a destination and a title, either of which may be null. accept
 * dispatches it to the NodeVisitor, and describe feeds Node.toString.
 */
package node;

import features.NodeVisitor;

/**
 * An image node.
 */
public class Image extends Node {

    /** Destination */
    public String destination;

    /** Title */
    public String title;

    public Image() {
    }

    public Image(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }

    @Override
    public void accept(ArticleSyncCollector visitor) {
        ((NodeVisitor) visitor).visit(this);
    }

    /**
     * Null fields print as the word null; for example, destination a.png with no title gives
     * destination=a.png, title=null.
     */
    @Override
    public String describe() {
        return "destination=" + destination + ", title=" + title;
    }
}
