package zendeTix.filters.properties;

import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.dataEntities.graph.WeightedEdge;

/**
 * Filter: ForcedEdge.
 * 
 * <p>
 * This property holds only for the edge whose source and destination
 * vertex labels match the given ones.
 * </p>
 *
 */
public class ForcedEdge extends Property {
	
	/**
	 * Describes the source vertex of forced edge.
	 */
	private String m_v1;
	
	/**
	 * Describes the destination vertex of forced edge.
	 */
	private String m_v2;
	
	/**
	 * Build the filter ForcedEdge.
	 *
	 * @param b Boolean.
	 * @param w Weight.
	 * @param v1 Source.
	 * @param v2 Destination.
	 */
	public ForcedEdge(boolean b, double w, String v1, String v2) {
		// Both labels are kept as given; a null v1 makes eval throw NullPointerException.
		super (b, w);
		m_v1 = v1;
		m_v2 = v2;
		setPropertyName("ForcedEdge");
	}	
	
	/**
	 * Return true if the edge goes from the forced source to the forced destination.
	 *
	 * @param edge Weighted edge.
	 * @return Boolean.
	 */
	@Override
	public boolean eval(WeightedEdge edge) {
		RoutingGraphVertex source = (RoutingGraphVertex) edge.getSource();
		RoutingGraphVertex dest = (RoutingGraphVertex) edge.getDest();
		String sourceLabel = source.toString();
		String destLabel = dest.toString();
		// Direction matters: an edge from v2 to v1 does not match. Labels come from the vertices'
		// toString and compare exactly, case-sensitively.
		if (m_v1.equals(sourceLabel) && m_v2.equals(destLabel)) {
			return true;
		} else {
			return false;
		}
	}
}
