package zendeTix.filters;

import zendeTix.Filter;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.RoutingGraph;
import zendeTix.dataEntities.graph.WeightedEdge;
import zendeTix.filters.properties.DGProblem;
import zendeTix.filters.properties.Property;

import java.util.Iterator;

import zalvaTo.dataEntities.graph.Edge;

/**
 * Clase que implementa un filtro por propiedades.
 * @see zendeTix.Filter
 */
public class FilterByProperties extends Filter
{
	/** Problema respecto al que se genera el filtro. */
	private DGProblem m_dgp;
	
	public FilterByProperties(DGProblem dgp)
	{
		m_dgp = dgp;
	}
	
	/**
	 * Crea el grado de comportamiento para el RoutingGraph
	 * aplicando las propiedades demandadas por el problema dinámico.
	 */
	public void computeBehaviorGraph(RoutingGraph routingGraph)
	{
		// Reseteamos el grafo de rutas
		routingGraph.reset();
		
		// Creamos el grafo de comportamiento
		m_behaviorGraph = new BehaviorGraph(routingGraph);
		
		// Aplicar las propiedades
		for(Iterator<Property> i=getDGProblem().properties(); i.hasNext() ;)
		{
			Property p = i.next();
			// purgeGraph runs only after every property has been applied, so it sees the final
			// weights.
			for(Iterator<Edge> j=m_behaviorGraph.getEdges().iterator(); j.hasNext() ;)
			{
				// Every edge must be a WeightedEdge. Any other kind throws ClassCastException.
				WeightedEdge e = (WeightedEdge)j.next();
				boolean result = (p.eval(e) == p.getValue());
				// Every outcome, pass or fail, is recorded in property order.
				e.addWeighting(result);
				// The penalties add up. Failing two properties with weights 2 and 3 adds 5 to the
				// edge.
				if(result == false)
					// Si la propiedad no se cumple se penaliza la arista con su peso
					e.setWeight(e.getWeight() + p.getWeight());
			}
		}
		
		// Purgamos el grafo
		purgeGraph();
	}
	
	public DGProblem getDGProblem()
	{
		return m_dgp;
	}
}
