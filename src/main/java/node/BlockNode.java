/*
 * Block-level node that accepts only another BlockNode as parent, so inline nodes can never
 * contain blocks through setParent.
 */
package node;

public abstract class BlockNode extends Node {

    @Override
    public Node getParent() {
        // The cast holds because setParent admits only BlockNode parents.
        return (BlockNode) this.parent;
    }

    @Override
    public void setParent(Node parent) {
        // A null parent fails this check too, since instanceof is false for null, so a block
        // cannot be detached through setParent.
        if (!(parent instanceof BlockNode)) {
            throw new IllegalArgumentException("Parent of block must also be block (can not be inline)");
        }
        this.parent = parent;
    }

}
