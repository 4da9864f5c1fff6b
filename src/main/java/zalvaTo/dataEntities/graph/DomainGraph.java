package zalvaTo.dataEntities.graph;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of Domain. i.e. an undirected bipartitioned graph typically
 * used for representing the structural decomposition of a sistem of algebraic
 * equations.
 * A graph contains edges and vertices of any type. Edges objects implements
 * the Edge interface and vertices are simple Object.
 */
public class DomainGraph implements Graph {
  
  /**
   * Number of edges.
   */
  private int numEdges;
  
  /**
   * Number of vertices.
   */
  private int numVertices;
  
  /**
   * Adjacency lists identified by the objects that inserted in the graph. 
   */
  private Hashtable adjacencies;
  
  
  /**
   * Creates an empty Domain.
   */
  public DomainGraph() {
    // Create a new structure.
    adjacencies = new Hashtable();
    numEdges = 0;
    numVertices = 0;
  }

  
  /**
   * Adds a vertex to the graph. It must to be different to any other
   * one by the equals method defined by Object.
   * @param v The vertex to add.
   */
  public void addVertex(Object v) {
    // Vertices are keys compared by equals and hashCode. A duplicate is ignored and leaves the
    // count unchanged.
    if (!adjacencies.containsKey(v)) {
      adjacencies.put(v, new ArrayList());
      numVertices++;
    }
  }
  
  /**
   * Removes a vertex to the graph. Remove all edges adjacent to the vertex.
   * @param v The vertex to remove.
   */
  public void removeVertex(Object v) {
    if (adjacencies.containsKey(v)) {
      // This works on a separate vertex list while removeEdges changes the adjacency lists. Each
      // other vertex's edges to v are dropped from both sides.
      List vertices = getVertices();
      Iterator i = vertices.iterator();
      while (i.hasNext()) {
	Object o = i.next();
	// This comparison is by identity, so v is not passed as both ends; on v itself, getEdges would
	// match every edge.
	if (v != o) removeEdges(v, o); // Remove edges v-o.
      }
      adjacencies.remove(v);
      numVertices--;
    }
  }
  

  /**
   * Adds an undirected edge between two vertices v1, v2. Creates
   * the vertex that are not contained in the Graph.
   * @param v1 Vertex source.
   * @param v2 Vertex destination.
   * @return The new Edge created, or null if there already exists an edge
   * between those vertices.
   */
  public Edge addEdge(Object v1, Object v2) {
    // If Vertex are not in the Graph, create them.
    if (!containsVertex(v1)) addVertex(v1);
    if (!containsVertex(v2)) addVertex(v2);
    // Now we can add the Edge.
    if (!containsEdge(v1, v2)) {
      WeightedEdge edge = new WeightedEdge(v1, v2);
      addEdge(v1, edge);
      addEdge(v2, edge);
      numEdges++;
      return edge;
    }
    // Exists an edge. do nothing.
    return null;
  }
  
  
  /**
   * Adds a weighted edge between two vertices v1, v2, stored in the
   * adjacency list of v1 only. Creates the vertex that are not contained
   * in the Graph.
   * @param v1 Vertex source.
   * @param v2 Vertex destination.
   * @param weight Weight associated to the edge.
   * @return The new Edge created.
   */
  public Edge addEdge(Object v1, Object v2, double weight) {
    // If Vertex are not in the Graph, create them.
    if (!containsVertex(v1)) addVertex(v1);
    if (!containsVertex(v2)) addVertex(v2);
    // Now we can add the Edge.
    numEdges++; // Up to the user to no introduce multiedges.
    WeightedEdge edge = new WeightedEdge(v1, v2, weight);
    addEdge(v1, edge);
    return edge;
  }
  
  
  /**
   * Adds an edge to the Graph in the vertex v adjacency list.
   * @param v The source vertex.
   * @param e The edge to add.
   */
  private void addEdge(Object v, Edge e) {
    // Get the adjacents list.
    List adj = (List) adjacencies.get(v);
    // Add the edge to it.
    adj.add(e);
  }
  
  
  /**
   * Remove the undirected Edges between v1, v2. Do nothing if not exists.
   * @param v1 Vertex.
   * @param v2 Vertex.
   */
  public void removeEdges(Object v1, Object v2) {
    // Both lists are cleaned. For an edge stored only at its source, the second call finds
    // nothing.
    List l1 = getEdges(v1, v2);
    removeEdgesFromList(v1, l1);
    List l2 = getEdges(v2, v1);
    removeEdgesFromList(v2, l2);
    // An undirected edge is found in both lists and a self loop twice, so each is counted once.
    l1.addAll(l2);
    List removed = new ArrayList();
    for (int i = 0; i < l1.size(); i++) {
      if (!removed.contains(l1.get(i))) removed.add(l1.get(i));
    }
    numEdges -= removed.size();
  }
  
  /**
   * Removes the edge list given.
   * @param v The vertex source (first vertex in the edges list).
   * @param l The list with all edges to remove.
   */
  private void removeEdgesFromList(Object v, List l) {
    Iterator i = l.iterator();
    while (i.hasNext()) {
      Edge e = (Edge) i.next();
      removeEdge(v, e);
    }
  }
  
  /**
   * Returns a list with all edges between two vertices.
   * @param v1 Vertex source.
   * @param v2 Vertex destination.
   * @return A list of edges between v1 and v2. 
   */
  private List getEdges(Object v1, Object v2) {
    List l = new ArrayList();
    // v1 must be a vertex of the graph; otherwise edges is null and the iteration throws.
    List edges = (List) adjacencies.get(v1);
    Iterator i = edges.iterator();
    while (i.hasNext()) {
      Edge e = (Edge) i.next();
      // Every edge in v1's list already touches v1, so containing v2 picks out the v1-v2 edges.
      if (e.contains(v2)) l.add(e);
    }
    return l;
  }


  /**
   * Removes an edge from the adjacency list of the vertex v. Do nothing if
   * nothing adjacent to v.
   * @param v The vertex source.
   * @param e The edge to remove.
   */
  public void removeEdge(Object v, Edge e) {
    List adj = (List) adjacencies.get(v);
    // List.remove(Object) drops only the first equal entry, so a self loop stored twice needs two
    // calls.
    if (adj != null) adj.remove(e);
  }
  
  
  /**
   * Returns true if and only if this graph contains the specified vertex v.
   * @param v The vertex to search.
   * @return True if the vertex v was found in the Graph. 
   */
  public boolean containsVertex(Object v) {
    return adjacencies.containsKey(v);
  }
  
  
  /**
   * Returns true if and only if this graph contains the specified undirected
   * edge (v1, v2).
   * @param v1 Vertex.
   * @param v2 Vertex.
   * @return True if v1 and v2 have an Edge connecting them.
   */
  public boolean containsEdge(Object v1, Object v2) {
    // Search in the adjacency list of the vertex with lower degree.
    Object v;
    // The shorter list is scanned. An unknown vertex has degree 0, gets picked, and its null list
    // gives false.
    if (degreeOf(v1) > degreeOf(v2)) v = v2;
    else v = v1;
    List l = (List) adjacencies.get(v);
    if (l != null) {
      for (int i = 0; i < l.size(); i++) {
	Edge e = (Edge) l.get(i);
	if (e.contains(v1) && e.contains(v2)) return true;
      }
      return false;
    }
    return false;
  }
  
  
  /**
   * Returns the edge of the specified undirected edge (v1, v2). If there is
   * no Edge v1-v2 no edge is returned (null). If there are multiple edges
   * only one will be returned.
   * @param v1 Vertex source.
   * @param v2 Vertex destination.
   * @return An Edge between v1, and v2, or null if it does not exists.
   */
  public Edge getEdge(Object v1, Object v2) {
    // Search in the adjacency list of the vertex with lower degree.
    Object v;
    // With several parallel edges, the first in the scanned list is returned.
    if (degreeOf(v1) > degreeOf(v2)) v = v2;
    else v = v1;
    List l = (List) adjacencies.get(v);
    if (l != null) {
      for (int i = 0; i < l.size(); i++) {
	Edge e = (Edge) l.get(i);
	if (e.contains(v1) && e.contains(v2)) return e;
      }
      return null;
    }
    return null;
  }
  
  
  /**
   * Returns the number of vertices (size) of the Graph.
   * @return The number of vertices.
   */
  public int numVertices() {
    return numVertices;
  }
  
  /**
   * Returns the number of edges of the Graph.
   * @return The number of edges.
   */
  public int numEdges() {
    return numEdges;
  }


  /**
   * Returns the set of vertices of the Graph.
   * @return A list with the vertices of the Graph.
   */
  public List getVertices() {
    // The order is the Hashtable's key order, not insertion order. Each call returns a new list.
    Enumeration enumeration = adjacencies.keys();
    List l = new ArrayList();
    while (enumeration.hasMoreElements()) l.add(enumeration.nextElement());
    return l;
  }
  
  
  /**
   * Returns the set of all edges (without duplicates) of the Graph.
   * @return A list with the edges of the Graph.
   */
  public List getEdges() {
    Enumeration enumeration = adjacencies.keys();
    List l = new ArrayList();
    while (enumeration.hasMoreElements()) {
      Object v = enumeration.nextElement();
      List adj = (List) adjacencies.get(v);
      for (int i = 0; i < adj.size(); i++) {
	Object edge = adj.get(i);
	// An undirected edge appears in both endpoint lists; contains() (by equals) keeps only its
	// first sighting.
	if (!l.contains(edge)) l.add(edge);
      }
    }    
    return l;
  }

  
  /**
   * Returns the degree of a vertex (number of vertices adjacents). If the 
   * undirected edge (v, v) is added 2 to the degree of v.
   * @param v The vertex from get the degree.
   * @return The degree of the vertex.
   */
  public int degreeOf(Object v) {
    List adj = (List) adjacencies.get(v);
    if (adj == null) return 0;
    // A self loop sits twice in the list and counts 2. A weighted edge counts only at its source.
    return adj.size();
  }
  
  
  /**
   * Returns a list of the edges adjacent to a vertex.
   * @param v Edge source.
   * @return A list of edges.
   */
  public List getEdgesOf(Object v) {
    List adj = (List) adjacencies.get(v);
    // A copy is returned so callers cannot change the adjacency list.
    if (adj != null) return new ArrayList(adj);
    return new ArrayList();
  }
  
  
  /**
   * Returns a list of the vertices adjacent to a vertex.
   * @param v Vertex source.
   * @return A list of vertices.
   */
  public List getAdjacentsOf(Object v) {
    List adj = (List) adjacencies.get(v);
    List l = new ArrayList();
    if (adj != null) {
      for (int i = 0; i < adj.size(); i++) {
	Edge e = (Edge) adj.get(i);
	// Parallel edges give the same neighbour more than once, and a self loop gives v itself twice.
	l.add(e.opposite(v));
      }
      return l;
    }
    return l;
  }


  /**
   * Returns a list of the edges that have source and destination in the
   * a list of vertices given.
   * @param lv The list of vertices.
   * @return A list of edges that have source and destination in the
   * a list of vertices.
   */
  public List getEdges(List lv) {
    List edges = getEdges();
    List l = new ArrayList();
    for (int i = 0; i < edges.size(); i++) {
      Edge e = (Edge) edges.get(i);
      // Both ends must be in lv, and membership is tested by equals.
      if (lv.contains(e.getSource()) && lv.contains(e.getDest())) {
	l.add(e);
      }
    }
    return l;
  }


  /**
   * Returns the degree of a vertex (number of vertices adjacents). If the 
   * undirected edge (v, v) is added 2 to the degree of v. Only is counted
   * in degree order the edges with extrem in the set of vertices.
   * @param v The vertex from get the degree.
   * @param lv The vertices that are taken into account in the degree.
   * @return The degree of the vertex.
   */
  public int degreeOf(Object v, List lv) {
    int degree = 0;
    List edges = (List) adjacencies.get(v);
    if (edges != null) {
      for (int i = 0; i < edges.size(); i++) {
	Edge e = (Edge) edges.get(i);
	Object w = e.opposite(v);
	// A self loop counts twice when v is in lv, matching degreeOf(Object).
	if (lv.contains(w)) degree++;
      }
      return degree;
    }
    return degree;
  }


  /**
   * Returns a list of the edges adjacent to a vertex and with extremes in 
   * the set of vertices given.
   * @param v Edge source.
   * @param lv Vertex set to determine in the extreme edge or not.
   * @return A list of edges.
   */
  public List getEdgesOf(Object v, List lv) {
    List l = new ArrayList();
    List edges = (List) adjacencies.get(v);
    if (edges != null) {
      for (int i = 0; i < edges.size(); i++) {
        Edge e = (Edge) edges.get(i);
        Object w = e.opposite(v);
        if (lv.contains(w)) l.add(e);
      }
      return l;
    }
    return l;
  }


  /**
   * Returns a list of the vertices adjacent to a vertex, that are inside a
   * set of vertices.
   * @param v Vertex source.
   * @param lv Vertices.
   * @return A list of vertices.
   */
  public List getAdjacentsOf(Object v, List lv) {
    List l = new ArrayList();
    List edges = (List) adjacencies.get(v);
    if (edges != null) {
      for (int i = 0; i < edges.size(); i++) {
	Edge e = (Edge) edges.get(i);
	Object w = e.opposite(v);
	if (lv.contains(w)) l.add(w);
      }
      return l;
    }
    return l;
  }



  /**
   * Return a string representation of the Graph.
   * @see Object#toString()
   */
  public String toString() {
    List vertices = getVertices();
    
    String s = "Graph {\n";
    s += "  V = "+ getVertices() + "\n";
    s += "  E = "+ getEdges() + "\n";
    s += "  Edge List = \n";
    
    for (int i = 0; i < vertices.size(); i++) {
      Object v = vertices.get(i);
      s += "    " + v + " --> " + getAdjacentsOf(v) + "\n";
    }
    
    s += "}\n";
    
    return s;
  }

}
