/*
 * Base of the parsed Markdown tree. Each node links to its parent, its first and last child, and
 * its previous and next sibling, so children form a doubly linked list owned by the parent. unlink
 * removes a node and patches its neighbours or the parent's end pointers. appendChild and
 * insertAfter both unlink the moved node first, so a node is never in two places. toString
 * combines the class name with the text that subclasses supply through describe.
 */
package node;

/**
 * Node in parsed Markdown.
 */
public abstract class Node {

    public Node parent = null;
    public Node firstChild = null;
    public Node lastChild = null;
    public Node prev = null;
    public Node next = null;

    public Node() {
    }

    public Node getParent() {
        return parent;
    }

    /**
     * Set the parent of this node
     */
    public void setParent(Node parent) {
        this.parent = parent;
    }

    /**
     * Accept a visitor
     */
    public abstract void accept(ArticleSyncCollector visitor);

    /**
     * Unlink this node from the tree
     */
    public void unlink() {
        // With no previous sibling the node was its parent's first child, so the parent's
        // firstChild moves on to the next sibling.
        if (this.prev != null) {
            this.prev.next = this.next;
        } else if (this.parent != null) {
            this.parent.firstChild = this.next;
        }
        if (this.next != null) {
            this.next.prev = this.prev;
        } else if (this.parent != null) {
            // Likewise, a node without a next sibling was the last child, so lastChild moves back
            // to the previous sibling; for an only child both become null.
            this.parent.lastChild = this.prev;
        }
        this.parent = null;
        this.next = null;
        this.prev = null;
    }

    /**
     * Append a child node (unlinking it first)
     */
    public void appendChild(Node child) {
        // Unlinking first keeps the old parent's list consistent when a node moves between
        // parents.
        child.unlink();
        // Running setParent lets subclasses veto the parent; since unlink has already run, a
        // rejected child ends up detached and this node's list is left unchanged.
        child.setParent(this);
        if (this.lastChild != null) {
            this.lastChild.next = child;
            child.prev = this.lastChild;
            this.lastChild = child;
        } else {
            this.firstChild = child;
            this.lastChild = child;
        }
    }

    /**
     * Insert a node after this node
     */
    public void insertAfter(Node sibling) {
        // Unlike appendChild, the parent is copied below by direct assignment, so the BlockNode
        // check in setParent is not applied here.
        sibling.unlink();
        sibling.next = next;
        if (sibling.next != null) {
            sibling.next.prev = sibling;
        }
        sibling.prev = this;
        this.next = sibling;
        sibling.parent = this.parent;
        if (sibling.next == null) {
            // This node needs a parent when the sibling becomes the new last child, because the
            // parent's lastChild is updated through sibling.parent.
            sibling.parent.lastChild = sibling;
        }
    }

    public String describe() {
        return "";
    }

    @Override
    public String toString() {
        // For example, a node whose describe returns a=1 prints as ClassName{a=1}; the base
        // describe gives ClassName{}.
        return getClass().getSimpleName() + "{" +
                describe() +
                '}';
    }
}
