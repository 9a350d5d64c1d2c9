package node;

/**
 * Abstract class for emphasis nodes
 */
public abstract class Emphasis  extends BlockNode {

    /**
     * Subclasses inherit BlockNode, so setParent rejects any non-block parent.
     */
    public boolean strong;

}
