package zendeTix.filters;

import zendeTix.dataEntities.graph.RoutingGraph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Clase que calcula las componentes conexas de un grafo.
 */
public class ConnectedComponents
{
	/** Lista de componentes conexas. */
	private List<List<Object>> m_connectedComponents;

	/** Lista de nodos del grafo que se han tratado para calcular las componentes conexas. */
	private List<Tuple> m_treatedNodes;
	
	/**
	 * Constructora de ConnectedComponents.
	 */
	public ConnectedComponents()
	{
		m_connectedComponents = null;
		m_treatedNodes = null;
	}
	
	/**
	 * Calcula las componentes conexas de un grafo.
	 * @param routingGraph grafo que se debe calcular las componentes conexas.
	 */
	public void init(RoutingGraph routingGraph)
	{
		// Calling init again rebuilds both lists, so the results of the earlier graph are
		// discarded.
		m_connectedComponents = new ArrayList<List<Object>>();
		m_treatedNodes = new ArrayList<Tuple>();
		
		// Calcular todos los nodos que no se han visitado
		for(Iterator<Object> i=routingGraph.getVertices().iterator(); i.hasNext() ;)
		{
			// There is one Tuple per vertex, in getVertices order. That order decides the order of
			// the components and which node starts each one.
			Object n = i.next();
			Tuple t = new Tuple(n);
			m_treatedNodes.add(t);
		}
		
		// Bucle para extraer los componentes conexos del grafo
		int idx = nextFree(0);
		// The loop ends when nextFree returns -1. The search can resume at idx + 1 because every
		// position up to idx is already treated.
		for(boolean b=(idx >= 0) ;b ;b = (idx >= 0))
		{
			// Calculamos los nodos conectados
			computeConnectedComponents(routingGraph, idx);
			// Buscamos el siguiente componente
			idx = nextFree(idx + 1);
		}
	}
	
	/**
	 * Obtiene la siguiente posición del nodo que no se ha visitado a partir del nodo actual.
	 * @param actual posición del último nodo consultado.
	 * @return la posición del nodo no visitado, o -1 si todos los nodos han sido tratados.
	 */
	private int nextFree(int actual)
	{		
		int i = actual;
		boolean b = false;
		while(i < m_treatedNodes.size() && !b)
		{
			Tuple n = m_treatedNodes.get(i);
			if(!n.isTreated())
				b = true;
			else
				++i;
		}
		
		if(b)
			return i;
		else
			return -1;
	}
	
	/**
	 * Calcula los nodos del grafo pertenecientes a una componente conexa.
	 * Todos los nodos recorridos en el proceso quedan en estado 'tratado'.
	 * @param routingGraph grafo sobre el que calcular.
	 * @param i posición del nodo en el vector.
	 */
	private void computeConnectedComponents(RoutingGraph routingGraph, int i)
	{
		// Obtenemos el nodo en la posición i
		Tuple n = m_treatedNodes.get(i);
		
		// Creamos lista de nodos
		List<Object> connectedList = new ArrayList<Object>();	
		
		// Marcamos el nodo como atendido
		n.treated();
		// The starting node goes first, and the rest follow in depth-first discovery order.
		connectedList.add(n.getNode());
		
		// Realizamos la llamada recursiva
		connectedList.addAll(recursiveConnectedComponents(routingGraph, n));
		
		// Guardamos la componente conexa
		m_connectedComponents.add(connectedList);
	}
	
	/**
	 * Calcula los nodos del grafo pertenecientes a una componente conexa de forma
	 * recursiva a partir del nodo actual. Todos los nodos recorridos en el proceso
	 * se cambian su estado a 'tratados'.
	 * @param routingGraph grafo sobre el que calcular las componentes conexas.
	 * @param root nodo actual sobre el que calcular.
	 * @return lista de nodos pertenecientes a la componente conexa.
	 */
	private List<Object> recursiveConnectedComponents(RoutingGraph routingGraph, Tuple root)
	{
		// Each newly reached node adds one stack frame, so the recursion is as deep as the longest
		// discovery path.
		List<Object> result = new ArrayList<Object>();
		
		// Puede devolver nodos ya tratados
		for(Iterator<Object> i=routingGraph.getAdjacentsOf(root.getNode()).iterator(); i.hasNext() ;)
		{
			Object o = i.next();
			// Nodes are matched by identity (==), not equals, so getAdjacentsOf must return the
			// same objects as getVertices.
			Tuple n = getTuple(o);
			// Marking a node before recursing stops cycles from visiting it twice.
			if(!n.isTreated())
			{
				// Marcamos el nodo como atendido
				n.treated();
				result.add(n.getNode());
				
				// Realizamos la llamada recurrisva
				result.addAll(recursiveConnectedComponents(routingGraph, n));
			}
		}
		
		return result;
	}
	
	/**
	 * Obtiene la tupla del nodo en el vector de m_treatedNodes.
	 * @param o nodo que buscamos.
	 * @return la tupla asociada al nodo 'o', o null si no existe en el vector.
	 */
	private Tuple getTuple(Object o)
	{
		// This is a linear search, so each lookup costs O(V) and the whole traversal costs O(V·E).
		Iterator<Tuple> i = m_treatedNodes.iterator();
		boolean b = false;
		Tuple n = null;
		while(i.hasNext() && !b)
		{
			n = i.next();
			b = n.getNode() == o;
		}
		if(b)
			return n;
		else
			return null;
	}

	/**
	 * Obtiene las componentes conexas.
	 * @return iterador de componentes conexas.
	 */
	public Iterator<List<Object>> components()
	{
		// init must run first. Until then the list is null.
		return m_connectedComponents.iterator();
	}
	
	/**
	 * Representación textual de cada componente conexa.
	 * @return string de las componentes conexas.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Connected Components:\n");
		for(Iterator<List<Object>> i=m_connectedComponents.iterator(); i.hasNext() ;)
		{
			List<Object> connected = i.next();
			
			sb.append("[ ");
			for(Iterator<Object> j=connected.iterator(); j.hasNext() ;)
			{
				Object o = j.next();
				sb.append(o.toString());
				if(j.hasNext())
					sb.append(", ");
			}
			sb.append(" ]\n");
		}
		
		return sb.toString();
	}

	/**
	 * Clase auxiliar que contiene para cada nodo dos atributos: si ya ha sido procesado y
	 * el propio nodo.
	 */
	private class Tuple
	{
		/** Nodo. */
		private Object m_node;
		
		/** Marca de tratamiento del nodo. */
		private boolean m_treated;
		
		/**
		 * Constructora de Tuple.
		 * @param node nodo
		 */
		public Tuple(Object node)
		{
			m_node = node;
			m_treated = false;
		}
		
		/**
		 * Obtiene el nodo asociado.
		 * @return el nodo.
		 */
		public Object getNode()
		{
			return m_node;
		}
		
		/**
		 * Comprueba si el nodo se ha tratado.
		 * @return cierto si el nodo está tratado.
		 */
		public boolean isTreated()
		{
			return m_treated;
		}
		
		/**
		 * Establece el nodo como tratado.
		 */
		public void treated()
		{
			m_treated = true;
		}
	}
}
