package zendeTix.filters;

import zendeTix.Filter;
import zendeTix.dataEntities.graph.RoutingGraph;

/**
 * Clase que implementa un filtro interactivo.
 * @see zendeTix.Filter
 */
public class InteractiveFilter extends Filter
{

	public InteractiveFilter()
	{
		super();
	}
	
	/**
	 * No realiza ninguna operación.
	 */
	public void computeBehaviorGraph(RoutingGraph routingGraph)
	{
		
	}

}
