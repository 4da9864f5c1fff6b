/*
 * Views a chosen vertex list of another graph as an induced subgraph, whose edges are those of the
 * base graph with both endpoints in the list. Every query delegates to the base graph with the
 * list as a filter. Wrapping a subgraph stores that subgraph's base graph instead, so chains of
 * subgraphs never nest. The edge count is computed on demand and cached by getEdges.
 */
package zalvaTo.dataEntities.graph;

import java.util.ArrayList;
import java.util.List;

public class InducedSubgraph implements Graph
{
  private Graph baseGraph ;
  /**
   * The caller's list is kept as given, not copied, so later changes to it alter this subgraph
   * while numVertices stays fixed.
   */
  protected List vertices ;
  protected int numVertices ;
  protected int numEdges ;
  
  public InducedSubgraph(Graph graph, List lv)
  {
    // Rejects a null or empty list, and any null or absent vertex, with IllegalArgumentException.
    if (lv == null || lv.size() == 0)
      throw new IllegalArgumentException() ;
    else
    {
      //  Check if there are null vertices and check for contained ones.
      for (int i = 0 ; i < lv.size() ; i++)
      {
        Object o = lv.get(i) ;
        if (o == null || !graph.containsVertex(o))
          throw new IllegalArgumentException() ;
      }
      
      if (graph instanceof InducedSubgraph)
      {
        baseGraph = ((InducedSubgraph)graph).getBaseGraph() ;
      }
      else
      {
        baseGraph = graph ;
      }
      this.vertices = lv ;
      this.numVertices = vertices.size() ;
      // -1 marks the edge count as not yet computed; numEdges fills it in by calling getEdges.
      this.numEdges = -1 ;
      return ;
    }
  }
  
  public Graph getBaseGraph()
  {
    return baseGraph ;
  }
  
  public boolean containsVertex(Object v)
  {
    if (vertices.indexOf(v) >= 0)
      return true ;
    else
      return false ;
  }
  
  public boolean containsEdge(Object v1, Object v2)
  {
    if (baseGraph.containsEdge(v1, v2) && containsVertex(v1) &&
						 containsVertex(v2))
      return true ;
    else
      return false ;
  }
  
  public int numVertices()
  {
    return numVertices ;
  }
  
  public int numEdges()
  {
    if (numEdges < 0)
    {
      getEdges() ;
    }
    return numEdges ;
  }
  
  public List getVertices()
  {
    return new ArrayList(vertices) ;
  }
  
  public List getEdges()
  {
    List l = baseGraph.getEdges(vertices) ;
    numEdges = l.size() ;
    return l ;
  }
  
  public int degreeOf(Object v)
  {
    return baseGraph.degreeOf(v, vertices) ;
  }
  
  public List getEdgesOf(Object v)
  {
    return baseGraph.getEdgesOf(v, vertices) ;
  }
  
  public List getAdjacentsOf(Object v)
  {
    return baseGraph.getAdjacentsOf(v, vertices) ;
  }
  
  /**
   * Methods taking lv first intersect it with this subgraph's vertices, so the base graph never
   * sees vertices outside the subgraph.
   */
  public List getEdges(List lv)
  {
    return baseGraph.getEdges(verticesFrom(lv)) ;
  }
  
  public int degreeOf(Object v, List lv)
  {
    return baseGraph.degreeOf(v, verticesFrom(lv)) ;
  }
  
  public List getEdgesOf(Object v, List lv)
  {
    return baseGraph.getEdgesOf(v, verticesFrom(lv)) ;
  }
  
  public List getAdjacentsOf(Object v, List lv)
  {
    return baseGraph.getAdjacentsOf(v, verticesFrom(lv)) ;
  }
  
  /**
   * Keeps lv's order and duplicates, dropping only the entries absent from vertices.
   */
  private List verticesFrom(List lv)
  {
    List l = new ArrayList() ;
    for (int i = 0 ; i < lv.size() ; i++)
    {
      Object v = lv.get(i) ;
      if (vertices.contains(v))
        l.add(v) ;
    }
    return l ;
  }
  
  public String toString()
  {
    String s = "Graph {\n" ;
    s += "  V = " + vertices + "\n" ;
    s += "  E = " + getEdges() + "\n" ;
    s += "  Edge List = \n" ;
    for (int i = 0 ; i < vertices.size() ; i++)
    {
      Object v = vertices.get(i) ;
      s += "    " + v + " --> " + getAdjacentsOf(v) + "\n" ;
    }
    s += "}\n" ;
    return s ;
  }
}
