package reachability;

import zalvaTo.dataEntities.graph.Edge;

/**
 * An edge between two intervals in which each endpoint
 * carries its own parameter value.
 *
 */
public class ConnectingEdge implements Edge {

	private String intSource;
	private String intDest;
	private double parSource;
	private double parDest;

	/**
	 * Construct an instance of connecting edge with the two endpoints
	 * sharing the same value.
	 * @param source String
	 * @param dest String
	 * @param val double
	 */
	public ConnectingEdge(String source, String dest, double val) {
		// Both endpoints get the same parameter, so toString prints this edge with a single value.
		intSource = source;
		intDest = dest;
		parDest = val;
		parSource = val;
	}//--------------------------------------------------------------

	/**
	 * Construct an instance of connecting edge with the two endpoints
	 * and its two values.
	 * @param source String
	 * @param dest String
	 * @param val1 double
	 * @param val2 double
	 */
	public ConnectingEdge(String source, String dest, double val1, double val2) {
		intSource = source;
		intDest = dest;
		parSource = val1;
		parDest = val2;
	}//--------------------------------------------------------------

	
	/**
	 * Check if the given object is an end point of this edge.
	 * @param v Object
	 * @return True if this is an end point, false otherwise
	 */
	public boolean contains(Object v) {
		// v must not be null, since equals is called on it; either endpoint name counts as a
		// match.
		if (v.equals(intSource) || v.equals(intDest)) {
			return true;
		}
		return false;
	}//--------------------------------------------------------------

	
	/**
	 * Get the destination vertex.
	 * @return String
	 */
	public String getDest() {
		return intDest;
	}//--------------------------------------------------------------

	
	/**
	 * Get the source vertex.
	 * @return String
	 */
	public String getSource() {
		return intSource;
	}//--------------------------------------------------------------

	
	/**
	 * Decreases one unit to the end point.
	 */
	public void minDest () {
		// The destination name must be a decimal integer, or parseInt throws
		// NumberFormatException; "7" becomes "6".
		int d = Integer.parseInt(intDest);
		d = d - 1;
		intDest = "" + d;
	}//--------------------------------------------------------------

	
	/**
	 * Decreases one unit to the start point.
	 */
	public void minSource () {
		// Same rule for the source name: "0" becomes "-1".
		int d = Integer.parseInt(intSource);
		d = d - 1;
		intSource = "" + d;
	}//--------------------------------------------------------------

	
	/**
	 * Get parameter value of the destination endpoint.
	 * @return Double
	 */
	public double getParDest() {
		return parDest;
	}//--------------------------------------------------------------

	
	/**
	 * Get parameter value for the source endpoint.
	 * @return Double
	 */
	public double getParSource() {
		return parSource;
	}//--------------------------------------------------------------

	
	/**
	 * Get the opposite endpoint of the given one.
	 * @param v Object
	 * @return String, or null if v is not an endpoint
	 */
	public String opposite(Object v) {
		// When source and destination are equal, that same name comes back.
		if (v.equals(intSource)) {
			return intDest;
		}
		if (v.equals(intDest)) {
			return intSource;
		}
		return null;
	}//--------------------------------------------------------------

	
	/**
	 * Print the edge for debug.
	 * @return String
	 */
	public String toString() {
		// One value is printed when both are equal, e.g. [3, 4, 0.5]; otherwise both, e.g. [3, 4,
		// 0.5, 0.8].
		if (parSource == parDest)
			return "[" + intSource + ", " + intDest + ", " + parSource + "]";
		return "[" + intSource + ", " + intDest + ", " + parSource + ", " + parDest + "]";
	}
	
	
	/**
	 * Direction matters: an edge 3 to 4 never equals 4 to 3. Parameters are compared with ==, so a
	 * NaN value never matches.
	 */
	public boolean equalsEdge(ConnectingEdge v) {
		if(v.getDest().equals(intDest) && v.getSource().equals(intSource) && v.getParDest() == parDest && v.getParSource() == parSource) {
			return true;
		}
		return false;
	}//--------------------------------------------------------------

}
