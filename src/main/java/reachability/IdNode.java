package reachability;

/**
 * A node for the class PathGraph that can be identified
 * by its id.
 *
 */
public class IdNode {

	private Object name; //the name of the intervals
	private int id; //the id of the node
	private double minDist; //the minimum distance between
	//the node and the minimum node in the connectivity path
	private PathGraph path; //the connectivity path.

	/**
	 * Constructs a new instance of a node with default
	 * values.
	 */
	public IdNode() {
		name = "";
		id = -1;
		// Double.MAX_VALUE marks that no distance is set yet; any finite distance compares
		// smaller.
		minDist = Double.MAX_VALUE;
		path = new PathGraph();
	}//---------------------------------------------------------------

	/**
	 * Construct a new node with a name and an id. The
	 * path and the minimum distance have default values.
	 * @param d the name of the interval.
	 * @param num the id of the node.
	 */
	public IdNode(Object d, int num) {
		name = d;
		id = num;
		minDist = Double.MAX_VALUE;
		path = new PathGraph();
	}//---------------------------------------------------------------

	/**
	 * Add a vertex to the graph that is the connectivity
	 * path.
	 * @param v the name of the vertex.
	 */
	public void addVertex(Object v) {
		path.addVertex(v);
	}//---------------------------------------------------------------

	/**
	 * Add an edge to the path graph of the node.
	 * @param v1 the source node.
	 * @param v2 the destiny node.
	 * @param weight the weight of the edge.
	 * @param nameInt the name of the interval.
	 */
	public void addEdge(Object v1, Object v2, double weight, String nameInt) {
		path.addEdge(v1, v2, weight, nameInt);
	}//---------------------------------------------------------------


	/**
	 * Return the id of the node.
	 * @return the id of the node.
	 */
	public int getId() {
		return id;
	}//---------------------------------------------------------------

	/**
	 * Return the name of the interval
	 * @return the name of the interval.
	 */
	public Object getName() {
		return name;
	}//---------------------------------------------------------------

	/**
	 * Return the minimum distance between this node of the
	 * connectivity path and another node.
	 * @return the minimum distance.
	 */
	public double getMinDist() {
		return minDist;
	}//---------------------------------------------------------------

	/**
	 * Return the path graph.
	 * @return the path graph.
	 */
	public PathGraph getPath() {
		return path;
	}//---------------------------------------------------------------

	/**
	 * Return a PathNode for a given IdNode.
	 * @return a PathNode with the name and id of this node.
	 */
	public PathNode getPathNode() {
		// A new PathNode on each call; it carries the name and id but not the path or distance.
		return new PathNode(name, id);
	}//---------------------------------------------------------------

	/**
	 * Return the double value of the node name.
	 * @return the double value of the name.
	 */
	public double getDouble() {
		String str = name.toString();
		
		// The name's text must parse as a double, e.g. "3" gives 3.0; otherwise
		// NumberFormatException.
		return Double.valueOf(str);
	}//---------------------------------------------------------------

	/**
	 * Set the path to the given path.
	 * @param rg the given path.
	 */
	public void setPath(PathGraph rg) {
		// The given graph is kept by reference, so later changes by the caller show here.
		path = rg;
	}//---------------------------------------------------------------

	/**
	 * Set the minimum distance value.
	 * @param d the given value.
	 */
	public void setMinDist(double d) {
		minDist = d;
	}//---------------------------------------------------------------
	
	/**
	 * Set the name of the node.
	 * @param d the object name
	 */
	public void setName(Object d) {
		// Renaming changes equals but not hashCode, so a node held in a hash set stays in its
		// bucket yet no longer matches its old name.
		name = d;
	}//---------------------------------------------------------------
	
	/**
	 * Return the String representation of this
	 * vertex.
	 * @return the name and the id of the vertex.
	 */
	public String toString() {
		return "[ " + name + ", " + id + "]";
	}//---------------------------------------------------------------

	/**
	 * Check if the given object is an IdNode with the same
	 * name and id.
	 * @return true if both nodes are equal.
	 */
	public boolean equals(Object v) {
		if (v instanceof IdNode) {
			// name must not be null here, since equals is called on it.
			if (((IdNode) v).getName().equals(name) && 
					((IdNode) v).getId() == id) {
				return true;
			}
			return false;
		}
		return false;
	}//---------------------------------------------------------------

	/**
	 * Return the hashcode of the IdNode
	 * @return the hashcode
	 */
	public int hashCode() {
		// Uses only id, which keeps it consistent with equals; nodes sharing an id but not a name
		// collide.
		return id;
	}//---------------------------------------------------------------
}
