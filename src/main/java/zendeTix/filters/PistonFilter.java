package zendeTix.filters;

import zendeTix.Filter;
import zendeTix.dataEntities.SequenceSet;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.RoutingGraph;

import zalvaTo.dataEntities.problem.GeometricElement;

/**
 * Clase que implementa un filtro piston.
 * @see zendeTix.Filter
 */
public class PistonFilter extends Filter
{
	/** Conjunto de secuencias. */
	private SequenceSet m_sequenceSet;
	
	/** Objeto geométrico de interés. */
	private GeometricElement m_interestPoint = null;
	
	/**
	 * Constructora de PistonFilter.
	 */
	public PistonFilter()
	{
		m_sequenceSet = null;
	}
	
	/**
	 * Establece el conjunto de secuencias.
	 * @see zendeTix.dataEntities.SequenceSet
	 */
	public void setSequenceSet(SequenceSet s)
	{
		m_sequenceSet = s;
	}

	/**
	 * Establece el objeto geométrico de interés.
	 * @param ge objeto geométrico que se debe utilizar como punto de interés.
	 */
	public void setInterestPoint(GeometricElement ge)
	{
		m_interestPoint = ge;
	}
	
	/**
	 * Crea el grafo de comportamiento a partir del RoutingGraph, lo pondera por distancia
	 * y lo purga.
	 */
	public void computeBehaviorGraph(RoutingGraph routingGraph)
	{
		m_behaviorGraph = new BehaviorGraph(routingGraph);
		WeighingScale ws = new WeighingScale(m_behaviorGraph);
		// Weighing comes before purgeGraph, so the purge works on the weighted graph.
		ws.weighingByDistance();
		purgeGraph();
	}
}
