/*
 * Extends SimpleGraph with indexed vertex and edge lists kept in step with the inherited
 * structure, so a vertex or edge can be drawn at random or by position. Each mutator updates its
 * own list and then the superclass.
 */
package zalvaTo.dataEntities.graph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class RandomGraph extends SimpleGraph
{
	private Random m_rand ;
	private List m_vertices ;
	private List m_edges ;

	public RandomGraph(Random rand)
	{
		super() ;
		m_rand = rand ;
		m_vertices = new ArrayList() ;
		m_edges = new ArrayList() ;
	}

	public void addVertex(Object v)
	{
		if (!m_vertices.contains(v))
		{
			m_vertices.add(v) ;
			super.addVertex(v) ;
		}
	}

	public void removeVertex(Object v)
	{
		if (m_vertices.contains(v))
		{
			for (Iterator it = m_vertices.iterator() ; it.hasNext() ; )
			{
				Object u = it.next() ;
				m_edges.remove(super.getEdge(v, u)) ;
				m_edges.remove(super.getEdge(u, v)) ;
			}
			m_vertices.remove(v) ;
			super.removeVertex(v) ;
		}
	}

	/**
	 * SimpleGraph.addEdge calls the overridden addVertex for a missing endpoint, so new endpoints
	 * reach m_vertices too; a null result means the edge already existed.
	 */
	public Edge addEdge(Object v1, Object v2)
	{
		Edge edge = super.addEdge(v1, v2) ;

		if (edge != null)
			m_edges.add(edge) ;
		return edge ;
	}

	public void removeEdge(Object v1, Object v2)
	{
		Edge edge = super.getEdge(v1, v2) ;

		if (edge != null)
		{
			m_edges.remove(edge) ;

			super.removeEdge(v1, v2) ;
		}
	}

	/**
	 * Random.nextInt throws IllegalArgumentException when there are no vertices; getRandomEdge
	 * does the same when there are no edges.
	 */
	public Object getRandomVertex()
	{
		int index = m_rand.nextInt(m_vertices.size()) ;
		return (m_vertices.get(index)) ;
	}

	public Object getVertex(int i)
	{
		return (m_vertices.get(i)) ;
	}

	public Edge getRandomEdge()
	{
		int index = m_rand.nextInt(m_edges.size()) ;
		return ((Edge)m_edges.get(index)) ;
	}

	public Iterator getVerticesReadOnly()
	{
		return (m_vertices.iterator()) ;
	}

	public Iterator getEdgesReadOnly()
	{
		return (m_edges.iterator()) ;
	}
}
