package zendeTix;

import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.RoutingGraph;
import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.dataEntities.graph.WeightedEdge;

import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.graph.Edge;

/**
 * This class represents a common interface for Behavior Graph Filters
 *
 */
abstract public class Filter {

	public Filter() {
		m_behaviorGraph = null;
	}
	
	/**
	 * applies current filter to a routing graph in order to compute a behavior graph
	 */
	abstract public void computeBehaviorGraph(RoutingGraph rg);
	

	public BehaviorGraph getBehaviorGraph() {
		return m_behaviorGraph;
	}
	
	/**
	 * deletes from the previously computed behavior graph those edges that do not
	 * correspond with the best correctness value.
	 * 
	 */
	public void purgeGraph() {
	
		// Needs computeBehaviorGraph to have run first, because m_behaviorGraph starts null.
		Iterator<Object> i = m_behaviorGraph.getVertices().iterator();
		while (i.hasNext()) {
			RoutingGraphVertex v = (RoutingGraphVertex)i.next();
			WeightedEdge best = this.getBestEdge(v);
			this.purgeEdges(v, best);			
		}
		

	}
	
	/**
	 * gets best edge from a behavior routing graph vertex
	 * @param v the vertex
	 * @return the best edge connecting v with another vertex
	 */
	public WeightedEdge getBestEdge(RoutingGraphVertex v) {

		List<Edge> edges = m_behaviorGraph.getEdgesOf(v);
		Iterator<Edge> it = edges.iterator();
		// Strict < against +∞ gives null when v has no edges or only infinite-weight ones. On ties
		// the first edge found is kept.
		double min = Double.POSITIVE_INFINITY;
		WeightedEdge best = null;
		
		while(it.hasNext()) {
			WeightedEdge edge = (WeightedEdge)it.next();
			if (edge.getWeight() < min) {
				min = edge.getWeight();
				best = edge;
			}
		}
		
		return best;
		
	}
	
	
	/**
	 * deletes vertex's edges whose weight differs from the given one's
	 * @param v the vertex
	 * @param best the edge that is to be kept in the graph
	 * 
	 */
	public void purgeEdges(RoutingGraphVertex v, WeightedEdge best) {
		
		List<Edge> edges = m_behaviorGraph.getEdgesOf(v);
		Iterator<Edge> it = edges.iterator();
		
		while(it.hasNext()) {
			WeightedEdge edge = (WeightedEdge)it.next();
			// Exact comparison, so every edge tied with the best weight stays, not only best
			// itself.
			if (edge.getWeight() != best.getWeight()) {
				m_behaviorGraph.removeEdge(v,edge);
			}
		}
		

	}
	
	
	
	/**
	 * resulting behavior graph
	 */
	protected BehaviorGraph m_behaviorGraph;
		
	
	
	
	
}
