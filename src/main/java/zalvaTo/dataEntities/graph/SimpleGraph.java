/*
 * Stores an undirected graph as a Hashtable from each vertex to the list of its incident edges,
 * with each edge listed under both endpoints. Vertex lookup uses the keys' equals and hashCode,
 * while edges match endpoints by identity. Mutators keep the vertex and edge counters in step with
 * the table. The filtered queries restrict results to neighbours inside a caller's vertex list.
 */
package zalvaTo.dataEntities.graph;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class SimpleGraph implements Graph {

  /**
   * Maps each vertex to an ArrayList of Edge objects; an edge between a and b sits in both a's
   * list and b's list.
   */
  private Hashtable adjacencies = new Hashtable() ;
  private int numVertices ;
  private int numEdges = 0 ;
	
  public SimpleGraph()
  {
    numVertices = 0 ;
  }
  
  public void addVertex(Object v)
  {
    if (!adjacencies.containsKey(v)) 
    {
      adjacencies.put(v, new ArrayList()) ;
      numVertices++ ;
    }
  }
  
  public void removeVertex(Object v)
  {
    if (adjacencies.containsKey(v)) 
    {
      // Iterates over a copy because removing each edge from v's own list would shift the list
      // being walked. Each edge is dropped from both endpoint lists and counted once.
      List adj = new ArrayList((List)adjacencies.get(v)) ;
      for (int i = 0 ; i < adj.size() ; i++)
      {
        Edge e = (Edge)adj.get(i) ;
        removeEdge(e.getSource(), e) ;
        removeEdge(e.getDest(), e) ;
        numEdges-- ;
      }
      adjacencies.remove(v) ;
      numVertices-- ;
    }
  }
  
  /**
   * Missing endpoints are added first, so edges always refer to known vertices. Returns null when
   * the edge already exists in either direction. If v1 is the same object as v2, the result is
   * null when that vertex already has an edge; otherwise SimpleEdge throws
   * IllegalArgumentException.
   */
  public Edge addEdge(Object v1, Object v2)
  {
    if (!containsVertex(v1))
      addVertex(v1) ;
    if (!containsVertex(v2))
      addVertex(v2) ;
      
    if (!containsEdge(v1, v2))
    {
      SimpleEdge edge = new SimpleEdge(v1, v2) ;

      addEdge(v1, edge) ;
      addEdge(v2, edge) ;
      numEdges++ ;
      return edge ;
    }
    else
    {
      return null ;
    }
  }
  
  /**
   * Precondition: v is already a key in adjacencies.
   */
  private void addEdge(Object v, Edge e)
  {
    List adj = (List)adjacencies.get(v) ;
    adj.add(e) ;
  }
  
  public void removeEdge(Object v1, Object v2)
  {
    if (this.containsEdge(v1, v2))
    {
      Edge edge = getEdge(v1, v2) ;
      
      removeEdge(v1, edge) ;
      removeEdge(v2, edge) ;
      numEdges-- ;
    }
  }
  
  /**
   * Tolerates a vertex with no entry, leaving the table unchanged.
   */
  private void removeEdge(Object v, Edge e)
  {
    List adj = (List)adjacencies.get(v) ;
    if (adj != null)
    {
      adj.remove(e) ;
    }
  }
  
  public boolean containsVertex(Object v)
  {
    return adjacencies.containsKey(v) ;
  }
  
  /**
   * Scans the shorter of the two adjacency lists; an unknown vertex has degree 0, so it is the one
   * chosen, and the result is false. Direction is ignored, so (a,b) and (b,a) both match.
   */
  public boolean containsEdge(Object v1, Object v2)
  {
    Object v ;
    if (degreeOf(v1) > degreeOf(v2))
      v = v2 ;
    else
      v = v1 ;
    List l = (List)adjacencies.get(v) ;
    if (l != null)
    {
      for (int i = 0 ; i < l.size() ; i++)
      {
        Edge e = (Edge)l.get(i) ;
        if (e.contains(v1) && e.contains(v2))
          return true ;
      }
      return false ;
    }
    else
    {
      return false ;
    }
  }
  
  /**
   * Same search as containsEdge, but returns the edge itself or null.
   */
  public Edge getEdge(Object v1, Object v2)
  {
    Object v ;
    if (degreeOf(v1) > degreeOf(v2))
      v = v2 ;
    else
      v = v1 ;
    List l = (List)adjacencies.get(v) ;
    if (l != null)
    {
      for (int i = 0 ; i < l.size() ; i++)
      {
        Edge e = (Edge)l.get(i) ;
        if (e.contains(v1) && e.contains(v2))
          return e ;
      }
      return null ;
    }
    else
    {
      return null ;
    }
  }
  
  public int numVertices()
  {
    return numVertices ;	
  }
  
  public int numEdges()
  {
    return numEdges ;
  }
  
  /**
   * Order follows Hashtable key enumeration, which is not insertion order.
   */
  public List getVertices()
  {
    Enumeration enumeration = adjacencies.keys() ;
    List l = new ArrayList() ;
    
    while (enumeration.hasMoreElements())
    {
      l.add(enumeration.nextElement()) ;
    }
    
    return l ;
  }
  
  /**
   * Each edge appears under both endpoints, so the contains check keeps one copy; that check is
   * linear, making this quadratic in the edge count.
   */
  public List getEdges()
  {
    Enumeration enumeration = adjacencies.keys() ;
    List l = new ArrayList() ;
    
    while (enumeration.hasMoreElements())
    {
      Object v = enumeration.nextElement() ;
      List adj = (List)adjacencies.get(v) ;
      for (int i = 0 ; i < adj.size() ; i++)
      {
        Object edge = adj.get(i) ;
        if (!l.contains(edge))
          l.add(edge) ;
      }
    }
    
    return l ;
  }
  
  public int degreeOf(Object v)
  {
    List adj = (List)adjacencies.get(v) ;
		
    if (adj == null)
      return 0 ;
    else
      return adj.size() ;
  }
  
  public List getEdgesOf(Object v)
  {
    List adj = ((List)adjacencies.get(v)) ;
    
    if (adj != null)
    {
      return new ArrayList(adj) ;
    }
    else
    {
      return new ArrayList() ;
    }
  }
  
  public List getAdjacentsOf(Object v)
  {
    List adj = (List)adjacencies.get(v) ;
    List l = new ArrayList() ;
    
    if (adj != null)
    {
      for (int i = 0 ; i < adj.size() ; i++)
      {
        Edge e = (Edge)adj.get(i) ;
        l.add(e.opposite(v)) ;
      }
      return l ;
    }
    else
    {
      return l ;
    }
  }
  
  /**
   * Keeps the edges with both endpoints in lv, tested with lv's equals.
   */
  public List getEdges(List lv)
  {
    List edges = getEdges() ;
    List l = new ArrayList() ;
    
    for (int i = 0 ; i < edges.size() ; i++)
    {
      Edge e = (Edge)edges.get(i) ;
      if (lv.contains(e.getSource()) && 
          lv.contains(e.getDest()))
        l.add(e) ;
    }
    
    return l ;
  }
  
  /**
   * Counts incident edges whose other endpoint is in lv; returns 0 for an unknown vertex.
   */
  public int degreeOf(Object v, List lv)
  {
    int degree = 0 ;

    List edges = (List)adjacencies.get(v) ;
    if (edges != null)
    {
      for (int i = 0 ; i < edges.size() ; i++)
      {
        Object w = ((Edge)edges.get(i)).opposite(v) ;
        if (lv.contains(w))
          degree++ ;
      }
      return degree ;
    }
    else
    {
      return degree ;
    }
  }
  
  public List getEdgesOf(Object v, List lv)
  {
    List l = new ArrayList() ;
    List edges = (List)adjacencies.get(v) ;
    
    if (edges != null)
    {
      for (int i = 0 ; i < edges.size() ; i++)
      {
        Edge e = (Edge)edges.get(i) ;
        if (lv.contains(e.opposite(v)))
          l.add(e) ;
      }
      return l ;
    }
    else
    {
      return l ;
    }
  }
  
  public List getAdjacentsOf(Object v, List lv)
  {
    List l = new ArrayList() ;
    List edges = (List)adjacencies.get(v) ;
    
    if (edges != null)
    {
      for (int i = 0 ; i < edges.size() ; i++)
      {
        Object w = ((Edge)edges.get(i)).opposite(v) ;
        if (lv.contains(w))
          l.add(w) ;
      }
      return l ;
    }
    else
    {
      return l ;
    }
  }
  
  public String toString()
  {
    List vertices = getVertices() ;
    String s = "Graph {\n" ;
    s += "  V = " + getVertices() + "\n" ;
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

  /**
   * Unweighted undirected edge; source and dest only record the order of construction.
   */
  private class SimpleEdge implements Edge
  {
    private Object source, dest ;
	
    public SimpleEdge(Object v1, Object v2)
    {
      // Rejects a self-loop on the same object.
      if	(v1 == v2)
        throw	new	IllegalArgumentException() ;
      else
      {
        this.source = v1 ;
        this.dest = v2 ;
      }	
    }
	
    public boolean	contains(Object	v)
    {
      if	(v == source || v == dest)
        return true ;		
      else
        return false ;
    }
	
    /**
     * Returns null when v is neither endpoint, compared by identity.
     */
    public Object	opposite(Object	v)
    {
      if	(v == source)
        return dest ;
      else if (v == dest)
        return source ;
      else
        return	null ;
    }
    
    public Object getSource()
    {
      return source ;
    }
    
    public Object getDest()
    {
      return dest ;
    }
    
    public String	toString()
    {
      return "[" + source + "," + dest + "]" ;
    }
  }
}
