/*
 * Copies a RoutingGraph into a fresh graph and adds lookups used on that copy. The constructor
 * clones the vertices first, in the source's order. It then adds one new edge for each vertex and
 * each adjacent vertex listed for it, so the copy keeps the source's directed edges. The source's
 * edge weights and weighting results are not carried over. The lookups return the first adjacent
 * vertex or edge of a vertex, or the first vertex whose toString equals a given name.
 */
package zendeTix.dataEntities.graph;

import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.graph.Edge;

public class BehaviorGraph extends RoutingGraph
{
	public BehaviorGraph(RoutingGraph routingGraph)
	{
		clone(routingGraph);
	}
	
	
	private void clone(RoutingGraph routingGraph)
	{
		cloneVertices(routingGraph);
		// Vertices go in first so that isolated vertices survive and the copy's vertex order
		// matches the source; addEdge alone would add endpoints only as edges reach them.
		cloneEdges(routingGraph);
	}

	
	private void cloneVertices(RoutingGraph routingGraph)
	{
		List<Object> vertices = routingGraph.getVertices();
		Iterator<Object> i = vertices.iterator();
		while (i.hasNext())
		{
			Object v = i.next();
			addVertex(v);
		}		
	}
	
	
	private void cloneEdges(RoutingGraph routingGraph)
	{
		List<Object> vertices = routingGraph.getVertices();
		Iterator<Object> i = vertices.iterator();
		while (i.hasNext())
		{
			Object v = i.next();
			List<Object> adjacents = routingGraph.getAdjacentsOf(v);
			Iterator<Object> j = adjacents.iterator();
			while (j.hasNext())
			{
				Object adj = j.next();
				// Creates a new WeightedEdge with weight 0.0; parallel source edges are reproduced
				// as separate edges.
				addEdge(v, adj);
			}
		}
	}
	

	
	/**
	 * Returns the far end of the first edge stored under n, so the result depends on edge
	 * insertion order; null when n has no outgoing edge.
	 */
	public RoutingGraphVertex getAdjacent(RoutingGraphVertex n) {
		List<Object> l = getAdjacentsOf(n);
		if (l.size() == 0) {
			return null;
		} else {
			return (RoutingGraphVertex) l.get(0);
		}
	}


	/**
	 * Linear scan that stops at the first match; the name has the RoutingGraphVertex toString
	 * form, such as "LEFT3".
	 */
	public RoutingGraphVertex getByName(String name) {
		List<Object> vertices = getVertices();
		Iterator<Object> i = vertices.iterator();
		boolean b = false;
		RoutingGraphVertex v = null;
		while (i.hasNext() && !b) {
			v = (RoutingGraphVertex) i.next();
			if (v.toString().equals(name)) {
				b = true;
			}
		}
		if (b) {
			return v;
		} else {
			return null;
		}
	}


	/**
	 * Reads a copy of n's edge list and returns its first entry, or null if empty.
	 */
	public WeightedEdge getEdgeOf(RoutingGraphVertex n) {
		List<Edge> l = getEdgesOf(n);
		if (l.size() == 0) {
			return null;
		} else {
			return (WeightedEdge) l.get(0);
		}
	}

}
