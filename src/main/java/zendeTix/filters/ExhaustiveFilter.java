package zendeTix.filters;

import zendeTix.Filter;
import zendeTix.dataEntities.GraphRanking;
import zendeTix.dataEntities.GraphRankingNode;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.RoutingGraph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Clase que implementa un filtro exhaustivo.
 * @see zendeTix.Filter
 */
public class ExhaustiveFilter extends Filter
{
	/** Lista de componentes conexas, con sus grafos de comportamiento asociados. */
	private List<ConnectedComponentTuple> m_connectedComponents;

	/** Posición de la componente conexa actual en la lista . */
	private int m_connectedIdx;
	
	private GraphRanking m_ranking;
	
	/**
	 * Constructora de ExhaustiveFilter.
	 */
	public ExhaustiveFilter()
	{
		super();
	}
	
	/**
	 * Crea el grafo de comportamiento a partir del RoutingGraph.
	 */
	public void computeBehaviorGraph(RoutingGraph routingGraph)
	{
		// Calculamos los grafos de comportamiento para cada componente conexa
		m_connectedComponents = new ArrayList<ConnectedComponentTuple>();
		// Every component gets its own copy of the full routing graph, which is then pruned down
		// to that component's vertices.
		ConnectedComponents cc = new ConnectedComponents();
		cc.init(routingGraph);
		
		// Bucle que recorre las componentes conexas
		for(Iterator<List<Object>> it=cc.components(); it.hasNext() ;)
		{
			List<Object> connected = it.next();
			
			// Generamos el grafo de comportamiento asociado a la componente conexa
			BehaviorGraph bg = new BehaviorGraph(routingGraph);
			
			// Podamos los nodos (y aristas que los unen) que no pertenecen a la componente
			for(Iterator<Object> j=routingGraph.getVertices().iterator(); j.hasNext() ;)
			{
				Object o = j.next();
				// contains on a List is a linear scan, so the pruning costs O(V²) per component.
				if(!connected.contains(o))
					bg.removeVertex(o);
			}
			
			// Añadimos un ExhaustiveIndex
			ExhaustiveIndex exhaustiveIndex = new ExhaustiveIndex();
			
			for(Iterator<Object> k=bg.getVertices().iterator(); k.hasNext() ;)
			{
				Object n = k.next();
				// The degree is the number of edge choices for the vertex. Digits are added in
				// bg.getVertices order, and getActualBehaviorGraph reads them back by that same
				// position.
				int max = bg.degreeOf(n);
				exhaustiveIndex.addNode(max);			
			}
			
			// Añadimos a la lista.
			m_connectedComponents.add(new ConnectedComponentTuple(bg, exhaustiveIndex));
		}
		
		// Reseteamos y situamos al inicio de la lista de componentes conexas
		reset();
		// Any earlier ranking belonged to the previous routing graph.
		m_ranking = null;
	}
	
	/**
	 * Resetea el índice de los grafos de comportamiento y lo situa en el inicio.
	 */
	public void reset()
	{
		Iterator<ConnectedComponentTuple> it = m_connectedComponents.iterator();
		while(it.hasNext())
		{
			ConnectedComponentTuple t = it.next();
			t.getExhaustiveIndex().reset();
		}
		m_connectedIdx = 0;
	}
	
	/**
	 * Nos informa de si quedan grafos de comportamiento distintos.
	 * @return Verdadero si existe algún grafo más en la lista.
	 */
	public boolean hasNext()
	{
		if(m_connectedIdx < m_connectedComponents.size())
			return true;
		else
			return false;
	}
	
	/**
	 * Avanza dentro del grafo de comportamiento actual y si no puede
	 * avanza al siguiente grafo de comportamiento.
	 */
	public void next()
	{
		// Precondition: hasNext() is true. Once every component is exhausted, the get call throws
		// IndexOutOfBoundsException.
		ConnectedComponentTuple t = m_connectedComponents.get(m_connectedIdx);
		t.getExhaustiveIndex().next();
		// A wrap means every configuration of this component has been produced. The wrapped index
		// is already back at all zeros.
		if(!t.getExhaustiveIndex().hasNext())
			++m_connectedIdx;
	}
	
	/**
	 * Construye el grafo de comportamiento de la combinación actual de caminos:
	 * de cada vértice solo se conserva la arista hacia el adyacente seleccionado.
	 * @return el grafo de comportamiento de la configuración actual.
	 */
	public BehaviorGraph getActualBehaviorGraph()
	{
		// Obtenemos el BehaviorGraph de la componente conexa
		ConnectedComponentTuple t = m_connectedComponents.get(m_connectedIdx);
		
		// Nuestro siguiente paso es copiar el grafo
		m_behaviorGraph = new BehaviorGraph(t.getBehaviorGraph());
		
		// Recorremos todos los vértices del nuevo BehaviorGraph
		int count = 0;
		for(Iterator<Object> i=m_behaviorGraph.getVertices().iterator(); i.hasNext() ;)
		{
			Object v = i.next();
			List<Object> adjacents = m_behaviorGraph.getAdjacentsOf(v);

			// The count-th digit matches the count-th vertex only if the copy lists its vertices
			// in the same order as the graph the index was built from.
			int selectedIdx = t.getExhaustiveIndex().get(count);
			
			// Only the adjacent at position selectedIdx keeps its edges from v. Every other
			// adjacent loses them.
			int idx = 0;
			for(Iterator<Object> j=adjacents.iterator(); j.hasNext() ;)
			{
				Object adj = j.next();
				
				// Comprobamos si estamos en la posición adecuada
				if(idx != selectedIdx)
					m_behaviorGraph.removeDirectedEdges(v, adj);
				
				// Incrementamos el índice de la lista de adyacentes
				++idx;
			}
			
			// Aumentamos el contador de vértices
			++count;
		}		
		
		return m_behaviorGraph;
	}
	
	/**
	 * Calcula el ranking para el grafo de comportamiento generado por el filtro.
	 */
	public void doRanking()
	{
		m_ranking = new GraphRanking();
		
		// Recorremos todos los grafos de comportamiento
		reset();
		// toString is read before next(), so the signature matches the graph built in the same
		// pass. When the loop ends the position is past the last component, and toString,
		// getSignature and getActualBehaviorGraph throw until reset is called.
		while(hasNext())
		{
			// Construimos la firma
			String signature = toString();
			
			// After the loop, m_behaviorGraph holds the last configuration built.
			BehaviorGraph g = getActualBehaviorGraph();
			WeighingScale ws = new WeighingScale(g);
			double w = ws.weighingByDistance();			
			
			m_ranking.add(signature, w);

			// Avanzamos al siguiente grafo de comportamiento
			next();
		}
	}
	
	/**
	 * Obtiene la firma del filtro en la posición dada.
	 * @return la firma (String).
	 */
	public String getSignature()
	{
		ConnectedComponentTuple t = m_connectedComponents.get(m_connectedIdx);
		
		Integer card = new Integer(m_connectedComponents.size());
		// This uses the number of components and the degree of each vertex. Two components with
		// degrees 2 and 3 give "[2]2:3".
		return "["+card.toString()+"]"+t.getExhaustiveIndex().getSignature();
	}
	
	
	/**
	 * Dice cuál es la actual combinación de grafos.
	 * @return cadena con la configuración actual de los caminos de los vértices.
	 */
	public String toString()
	{
		ConnectedComponentTuple t = m_connectedComponents.get(m_connectedIdx);
		
		Integer card = new Integer(m_connectedIdx);
		// This uses the component position and the current digits, for example "[1]0:2".
		return "["+card.toString()+"]"+t.getExhaustiveIndex().toString();
	}
	
	/**
	 * Muestra el ranking.
	 * @return cadena con los caminos del ranking, uno por línea.
	 * @param top cantidad de caminos a mostrar.
	 */
	public String rankingToString(int top)
	{
		StringBuffer sb = new StringBuffer();
		// doRanking must run first, because m_ranking is null until then.
		List<GraphRankingNode> topList = m_ranking.top(top);
		
		for(Iterator<GraphRankingNode> it=topList.iterator(); it.hasNext() ;)
		{
			GraphRankingNode n = it.next();
			sb.append(n.toString()+"\n");
		}
		
		return sb.toString();
	}
	
	/**
	 * Clase auxiliar que contiene cada elemento de la lista de componentes conexas del grafo
	 * de comportamiento y su exhaustive index.
	 */
	private class ConnectedComponentTuple
	{
		/** Grafo de comportamiento. */
		private BehaviorGraph m_baseGraph;
		
		/** Índice de los grafos de comportamiento. */
		private ExhaustiveIndex m_exhaustiveIndex;
		
		/**
		 * Constructora de ConnectedComponentTuple.
		 * @param baseGraph grafo de comportamiento.
		 * @param exhaustiveIndex índice de los grafos.
		 */
		public ConnectedComponentTuple(BehaviorGraph baseGraph, ExhaustiveIndex exhaustiveIndex)
		{
			m_baseGraph = baseGraph;
			m_exhaustiveIndex = exhaustiveIndex;
		}
		
		/**
		 * Obtiene el grafo de comportamiento.
		 * @return el BehaviorGraph.
		 */
		public BehaviorGraph getBehaviorGraph()
		{
			return m_baseGraph;
		}
		
		/**
		 * Obtiene el índice de los grafos de comportamiento.
		 * @return el ExhaustiveIndex.
		 */
		public ExhaustiveIndex getExhaustiveIndex()
		{
			return m_exhaustiveIndex;
		}
	}
}
