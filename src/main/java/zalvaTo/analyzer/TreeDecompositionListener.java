package zalvaTo.analyzer;

/**
 * A listener capable of receiving triplet tree decomposition events.
 *
 * This interface should be implemented by all classes interested in receiving
 * such events.
 *
 *
 */
public interface TreeDecompositionListener {
	
	
	/**
	 * Notifies the listener that a new node of the tree has been generated and
	 * will be explored.
	 *
	 * @param event
	 *            A tree decomposition event.
	 */
	public void beginNode(TreeDecompositionEvent event);
	

	/**
	 * Notifies the listener that a new node of the tree has been fully explored.
	 *
	 * @param event
	 *            A tree decomposition event.
	 */
	public void endNode(TreeDecompositionEvent event);
}
