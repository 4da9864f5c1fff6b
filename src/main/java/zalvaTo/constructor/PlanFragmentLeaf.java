package zalvaTo.constructor;

/**
 * Leaf fragments do their work in execNode; invoke only forwards to it.
 */
public abstract class PlanFragmentLeaf extends PlanFragment {

	public PlanFragmentLeaf() {
		super(LEAF_TYPE);
	}
	
	public void invoke() {
		/* select the right method */
		execNode();
	}
	
	/* Implement in subclass */
	public abstract void execNode();
	
}
