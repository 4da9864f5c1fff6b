/*
 * Builds a behavior graph from the routing graph, then removes the directed edges from each vertex
 * to every adjacent except one picked at random.
 */
package zendeTix.filters;

import zendeTix.Filter;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.RoutingGraph;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class RandomFilter extends Filter
{
	public RandomFilter()
	{
		super();
	}
	
	public void computeBehaviorGraph(RoutingGraph routingGraph)
	{
		m_behaviorGraph = new BehaviorGraph(routingGraph);
		// Unseeded, so the adjacent that is kept can differ on every run.
		Random random = new Random();
		List vertices = m_behaviorGraph.getVertices();
		Iterator i = vertices.iterator();
		while(i.hasNext())
		{
			Object v = i.next();
			List<Object> adjacents = m_behaviorGraph.getAdjacentsOf(v);
			if(adjacents.size() > 0)
			{
				// choose one adjacent randomly to keep
				int randIdx = random.nextInt(adjacents.size());
				int idx = 0;
				Iterator j = adjacents.iterator();
				while(j.hasNext())
				{
					Object adj = j.next();
					// idx counts positions along the adjacents list, and only the position equal
					// to randIdx is skipped. For example, with 3 adjacents and randIdx 1, the
					// edges to the first and third adjacents are removed.
					if(idx != randIdx)
						m_behaviorGraph.removeDirectedEdges(v, adj);
					idx++;
				}// while j
			}// if
		}// while i
	}// method computeBehaviorGraph
	
}// class RandomFilter
