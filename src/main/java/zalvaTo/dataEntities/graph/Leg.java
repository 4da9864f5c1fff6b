package zalvaTo.dataEntities.graph;

/**
 * Leg interface represent a leg (origin-destination pair)
 *
 */
public interface Leg {

	/**
	 * Return the ID associated with this leg.
	 *
	 * @return ID associated with this leg
	 */
	public int getID();

	/**
	 * Return leg object
	 *
	 * @return Leg object
	 */
	public Object getObject();
}
