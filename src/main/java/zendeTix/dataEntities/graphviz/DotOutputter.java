package zendeTix.dataEntities.graphviz;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Esta clase genera la descripción de un grafo en lenguaje Dot y la escribe en un fichero.
 */
public class DotOutputter
{
	/** Nombre del grafo. */
	private String m_graphName;

	/** Lista de clusters. */
	private List<List<DotNode>> m_clusters;

	/** Lista de nodos del cluster actual. */
	private List<DotNode> m_actualNodes;

	/** Lista de adyacencias del nodo actual. */
	private List<String> m_actualAdjacencies;

	/**
	 * Constructora de nuevo outputter de Dot con nombre del grafo 'graphName'.
	 * 
	 * @param graphName Nombre del grafo.
	 */
	public DotOutputter(String graphName)
	{
		// The graph name is written into the output exactly as given, with no quoting, so it must
		// already be a valid Dot identifier.
		m_graphName = graphName;
		m_clusters = new ArrayList<List<DotNode>>();
		// Both stay null until beginCluster and addNode are called. Calling addNode before
		// beginCluster, or addAdjacent before any addNode, throws NullPointerException.
		m_actualNodes = null;
		m_actualAdjacencies = null;
	}

	/**
	 * Constructora de nuevo outputter de Dot con nombre del grafo 'G'.
	 */
	public DotOutputter()
	{
		this("G");
	}

	/**
	 * Añade un nuevo cluster.
	 */
	public void beginCluster()
	{
		// Nodes added from now on go into this cluster. Earlier clusters keep their nodes and
		// can't be reopened.
		m_actualNodes = new ArrayList<DotNode>();
		m_clusters.add(m_actualNodes);
	}

	/**
	 * Añade un nuevo nodo con nombre 'nodeLabel'.
	 * 
	 * @param nodeLabel Etiqueta del nodo.
	 */
	public void addNode(String nodeLabel)
	{
		// Each node gets a fresh list that the DotNode shares by reference, so addAdjacent always
		// appends to the node added most recently.
		m_actualAdjacencies = new ArrayList<String>();
		DotNode dotNode = new DotNode(nodeLabel, m_actualAdjacencies);
		m_actualNodes.add(dotNode);
	}

	/**
	 * Añade una adyacencia del nodo actual al nodo con etiqueta 'nodeLabel'.
	 * 
	 * @param nodeLabel Etiqueta del nodo adyacente.
	 */
	public void addAdjacent(String nodeLabel)
	{
		m_actualAdjacencies.add(nodeLabel);
	}

	/**
	 * Escribe el fichero de Dot para graphviz.
	 * @param fileName nombre del fichero
	 */
	public void write(String fileName)
	{
		StringBuffer sb = new StringBuffer();

		sb.append("digraph " + m_graphName + " {\n");
		int clusterCount = 0;
		for (Iterator<List<DotNode>> i = m_clusters.iterator(); i.hasNext() ;)
		{
			List<DotNode> nodes = i.next();
			// Empty clusters are skipped and use up no number. Clusters of sizes 0, 2 and 1 are
			// written as cluster0 and cluster1.
			if (nodes.size() > 0)
			{
				sb.append("  subgraph cluster" + intToStr(clusterCount) + " {\n");
				for (Iterator<DotNode> j = nodes.iterator(); j.hasNext() ;)
				{
					DotNode dotNode = j.next();
					// A node with no adjacencies produces no line at all, so it doesn't appear in
					// the output.
					if (dotNode.getAdjacencies().size() > 0)
					{
						// Labels are written unquoted. Node a with adjacencies b and c gives the
						// line "    a -> { b; c    }".
						sb.append("    " + dotNode.getNodeLabel() + " -> { ");
						for (Iterator<String> k = dotNode.getAdjacencies().iterator(); k.hasNext() ;)
						{
							String s = k.next();
							sb.append(s);
							if (k.hasNext())
								sb.append("; ");
						}
						sb.append("    }\n");
					}
				}
				sb.append("  }\n");
				++clusterCount;
			}
		}
		sb.append("}\n");

		try (Writer output = new BufferedWriter(new FileWriter(fileName)))
			{
			output.write(sb.toString());
		}
		catch (Exception e)
		{
			// Write errors are only reported on standard error and are not rethrown.
			System.err.println("Can't write to the file: " + fileName);
		}
	}

	/**
	 * Transforma un entero en un String.
	 */
	private String intToStr(int i)
	{
		Integer I = new Integer(i);
		return I.toString();
	}

	/**
	 * Clase que concreta un objeto de tipo nodo de Dot.
	 */
	private class DotNode
	{
		/** Nombre del nodo. */
		private String m_nodeLabel;

		/** Nombre de los nodos adyacentes al de nombre m_nodeLabel */
		private List<String> m_adjacencies;

		/**
		 * Constructora de nodo de Dot.
		 * @param nodeLabel
		 * @param adjacencies
		 */
		public DotNode(String nodeLabel, List<String> adjacencies)
		{
			m_nodeLabel = nodeLabel;
			m_adjacencies = adjacencies;
		}

		/**
		 * Obtiene el valor de 'm_nodeLabel'.
		 * @return Nombre del nodo.
		 */
		public String getNodeLabel()
		{
			return m_nodeLabel;
		}

		/**
		 * Obtiene el valor de 'm_adjacencies'.
		 * @return Lista de nombres de nodos adyacentes.
		 */
		public List<String> getAdjacencies()
		{
			return m_adjacencies;
		}
	}
}
