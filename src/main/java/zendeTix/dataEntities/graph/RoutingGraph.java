/*
 * Directed graph kept as adjacency lists: a Hashtable maps each vertex to the edges whose source
 * it is, and an ArrayList keeps vertices in insertion order. The vertex and edge counts are kept
 * by hand in the add and remove methods, not derived from the table. Edges are WeightedEdge
 * objects; adjacency queries return the far end of each outgoing edge, while getEdge and
 * containsEdge scan both endpoints and so ignore direction. The graph can be printed, written as a
 * Graphviz DOT file, or have all edge weights reset.
 */
package zendeTix.dataEntities.graph;

import zendeTix.dataEntities.graphviz.DotOutputter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.graph.Edge;
import zalvaTo.dataEntities.graph.Graph;

public class RoutingGraph implements Graph
{
	/**
	 * Keys are vertices looked up by hashCode and equals; each edge sits only in its source's
	 * list.
	 */
	private Hashtable adjacencies = new Hashtable();
    private ArrayList vertices = new ArrayList();
    private int numVertices;
    private int numEdges = 0;
    
    
    public RoutingGraph()
    {
        numVertices = 0;
    }
    
    
    public void addVertex(Object v) 
    {
    	// A vertex already present is ignored, so counts and order stay unchanged.
    	if (!this.adjacencies.containsKey(v)) 
    	{
    		this.adjacencies.put(v, new ArrayList());
    		this.vertices.add(v);
    		numVertices++;
    	} 
	}
    
    
    public void removeVertex(Object v) 
    {
    	if (!this.adjacencies.containsKey(v)) 
    	{
    		return;
    	} 
    	
    	List vertices = getVertices();
    	Iterator i = vertices.iterator();

    	while (i.hasNext())
    	{
    		Object o = i.next();
    		// Reference comparison; each removeEdges call drops edges in both directions and
    		// counts each one down through removeEdge.
    		if (v != o)
    		{
				removeEdges(v, o);
    		}
    	}
    		
    	// Edges left in v's list here are those the loop did not remove, such as self-loops, and
    	// they are subtracted here.
    	numEdges -= degreeOf(v);
    	this.adjacencies.remove(v);
    	vertices.remove(v);
    	numVertices--;
	}
    
  
    public Edge addEdge(Object v1, Object v2) 
    {
        return addEdge(v1, v2, 0.0);
    }
    
    
    /**
     * No duplicate check: calling twice with the same pair adds two parallel edges and counts
     * both. Missing endpoints are added first, so the list lookup in the private addEdge always
     * finds a list.
     */
    public Edge addEdge(Object v1, Object v2, double weight) 
    {
        if (!containsVertex(v1)) 
        {     
        	addVertex(v1);     
        }

        if (!containsVertex(v2)) 
        {
            addVertex(v2);
        }

        numEdges++;
        WeightedEdge edge = new WeightedEdge(v1, v2, weight);
        addEdge(v1, edge);
        return edge;
    }
    
    
    private void addEdge(Object v, Edge e) 
    {
		List adj = (List) this.adjacencies.get(v);
		adj.add(e);
	}
    
    /**
     * Precondition: both arguments must be vertices, since getEdges reads their lists without a
     * null check.
     */
    public void removeEdges(Object v1, Object v2)
    {
    	removeEdgesFromList(v1, getEdges(v1, v2));
    	removeEdgesFromList(v2, getEdges(v2, v1));
    }
    
    
    public void removeDirectedEdges(Object v1, Object v2)
    {
    	removeEdgesFromList(v1, getEdges(v1, v2));
    }
    

    private void removeEdgesFromList(Object v, List l) 
    {
		Iterator i = l.iterator();
		while (i.hasNext())
		{
			Edge e = (Edge) i.next();
			removeEdge(v, e);
		}
		return;
	}
    
    
    /**
     * Collects matches into a new list so the removal that follows does not change the list being
     * iterated.
     */
    private List getEdges(Object v1, Object v2)
    {
    	List l = new ArrayList();
    	List edges = (List) this.adjacencies.get(v1);
    	Iterator i = edges.iterator();
    	while (i.hasNext())
    	{
    		Edge e = (Edge) i.next();
    		if (e.contains(v2))
    		{
    			l.add(e);
    		} 
    	}
    	return l;
    }
    
      
	/**
	 * WeightedEdge keeps Object.equals, so List.remove matches only the same edge object; the
	 * count drops only when an edge was actually removed, and an unknown vertex changes nothing.
	 */
	public void removeEdge(Object v, Edge e) 
	{
		List adj = (List) this.adjacencies.get(v);
		if (adj != null) 
		{
			if (adj.remove(e))
			{
				numEdges--;
			}
		}
	}

	
	
	@Override
	public boolean containsVertex(Object v) 
	{
    	return this.adjacencies.containsKey(v);
	}

	
	@Override
	public boolean containsEdge(Object v1, Object v2) 
	{
		// The match ignores direction.
		return getEdge(v1, v2) != null;
	}
	
	
	/**
	 * Returns the first match found, or null when no edge links the two or neither vertex is
	 * known. Example: degree 3 for v1 and 1 for v2 scans v2's list first.
	 */
	public Edge getEdge(Object v1, Object v2) 
	{
		// The edge is stored under its source only, so both endpoints' lists are scanned: that of
		// the endpoint with the lower degree first, v1 on a tie.
		Object[] ends = degreeOf(v1) > degreeOf(v2) ? new Object[] {v2, v1} : new Object[] {v1, v2};
		for (Object v : ends)
		{
			List l = (List) adjacencies.get(v);
			if (l != null) 
			{
				for (int i = 0; i < l.size(); i++) 
				{
					Edge e = (Edge) l.get(i);
					if ((e.contains(v1)) && (e.contains(v2))) 
					{
					    return e;
					}
				}
			}
		}
	    return null;
	}


	@Override
	public int numVertices() 
	{
    	return this.numVertices;
	}


	@Override
	public int numEdges() 
	{
    	return this.numEdges;
	}

	
	@Override
	public List getVertices() 
	{
    	return this.vertices;		
	}


	/**
	 * Order follows the Hashtable's keys, not vertex insertion order; the contains check drops any
	 * edge object met twice.
	 */
	@Override
	public List getEdges() 
	{
		Enumeration e = this.adjacencies.keys();
		List l = new ArrayList();
		while (e.hasMoreElements()) 
		{
			Object v = e.nextElement();
			List adj = (List) this.adjacencies.get(v);
			for (int i = 0; i < adj.size(); i++) 
			{
				Object edge = adj.get(i);
				if (!(l.contains(edge))) 
				{
				    l.add(edge);
				}
			} 
		}
		return l; 
	}
	
	
	/**
	 * Counts only edges stored under v, so its outgoing edges; 0 for an unknown vertex.
	 */
	@Override
	public int degreeOf(Object v) 
	{    
		List adj = (List) this.adjacencies.get(v);
		if (adj == null) 
		{
			return 0;
		}
		return adj.size();
	}
	
	
	/**
	 * Returns a copy, so callers may change the list without touching the graph.
	 */
	@Override
	public List getEdgesOf(Object v) 
	{    
		List adj = (List) this.adjacencies.get(v);
		if (adj != null) {
		    return new ArrayList(adj);
		} else {
		   return new ArrayList();
		}
	}
	

	/**
	 * One entry per outgoing edge, so parallel edges repeat a neighbour and a self-loop yields v
	 * itself.
	 */
	@Override
	public List getAdjacentsOf(Object v) 
	{    
		List adj = (List) this.adjacencies.get(v);
		List l = new ArrayList();
 
		if (adj != null) 
		{
			for (int i = 0; i < adj.size(); i++) 
			{
				Edge e = (Edge) adj.get(i);
				l.add(e.opposite(v));  
			}
			return l;
		} else {
			return l;
		} 
	}
	
	
	/**
	 * Keeps an edge only when both its source and its destination are in lv.
	 */
	@Override
	public List getEdges(List lv) 
	{
		List edges = getEdges();
	    List l = new ArrayList();
        for (int i = 0; i < edges.size(); i++) 
        {
        	Edge e = (Edge) edges.get(i);
        	if (lv.contains(e.getSource()) && lv.contains(e.getDest())) 
        	{
           		l.add(e);
        	}
        }
        return l;
	}
	
	
	/**
	 * Counts v's outgoing edges whose far end is in lv.
	 */
	@Override
	public int degreeOf(Object v, List lv) 
	{
		int degree = 0;
		List edges = (List) this.adjacencies.get(v);
		if (edges != null) 
		{
			for (int i = 0; i < edges.size(); i++) 
			{
				Edge edge = (Edge) edges.get(i);
				Object w = edge.opposite(v);
				if (lv.contains(w)) 
				{
					degree++;
		    	}
			}
			return degree;
		} else {
			return degree;
		}
	}
	
	
	@Override
	public List getEdgesOf(Object v, List lv) 
	{
		List l = new ArrayList();
		List edges = (List) this.adjacencies.get(v);
		if (edges != null) 
		{
			for (int i = 0; i < edges.size(); i++) 
			{
				Edge e = (Edge) edges.get(i);
				if (lv.contains(e.opposite(v))) 
				{
					l.add(e);
				}
			}
			return l;
		} else {
			return l;
		}
	}
	
	
			
			
	@Override
	public List getAdjacentsOf(Object v, List lv) 
	{
	    List l = new ArrayList();
	    List edges = (List) this.adjacencies.get(v);
	    if (edges != null) 
	    {
			for (int i = 0; i < edges.size(); i++) 
			{
			    Edge edge = (Edge) edges.get(i);
			    Object w = edge.opposite(v);
			    if (lv.contains(w)) 
			    {
					l.add(w);
			    }
			}
			return l;
		} else {
		    return l;
		}
	}
	
	
	/**
	 * Edge lists appear per vertex in vertex insertion order, but the E line uses getEdges and its
	 * table order.
	 */
	@Override
	public String toString() 
	{
		List vertices = getVertices();
		String s = "Graph {\n";
		s = s + "  V = " + getVertices() + "\n";
		s = s + "  E = " + getEdges() + "\n";
		s = s + "  Edge List = \n";
		for (int i = 0; i < vertices.size(); i++) 
		{
			Object v = vertices.get(i);
			s = s + "    " + v + " --> " + getEdgesOf(v) + "\n";
		}
    	s = s + "}\n";
    	return s;
	}
	
	
	/**
	 * Each addNode call is followed by addAdjacent calls for that vertex's outgoing neighbours, in
	 * vertex order, before the file is written.
	 */
	public void toDotFile(String fileName) 
	{
		DotOutputter dot = new DotOutputter("RoutingGraph");
		dot.beginCluster();

		List vertices = getVertices();
		Iterator i = vertices.iterator();
		while (i.hasNext())
		{
			Object v = i.next();
			dot.addNode(v.toString());

			List adjacents = getAdjacentsOf(v);
			Iterator j = adjacents.iterator();
			while (j.hasNext())
			{
				Object adj = j.next();
				dot.addAdjacent(adj.toString());
			}
		}
		dot.write(fileName);
	}
	

	/**
	 * Resets the weighting results of all the edges in the graph
	 */	
	public void reset() 
	{
		
		// The only insertion path, addEdge with a weight, creates WeightedEdge objects, so the
		// cast below holds.
		List l = getEdges();
		
		// for each edge of the graph
		Iterator it = l.iterator();
		while ( it.hasNext() )
		{
			WeightedEdge we = (WeightedEdge)it.next();
			we.reset();
		}
	}

}
