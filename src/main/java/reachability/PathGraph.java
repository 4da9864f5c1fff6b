/*
 * Directed graph stored as adjacency lists keyed by vertex, where each edge sits in its source's
 * list, plus an ordered vertex list and counters. Adding an edge first registers any missing
 * endpoint, then bumps the edge count and appends the edge to the source's list; queries read
 * those lists and find neighbours through Edge.opposite. toTransitionList walks from a start node,
 * always along the first outgoing edge, turning each labelled step whose node value rises or falls
 * into a Transition. It can also switch the shared type field to LEFT, which getType then reports.
 */
package reachability;

import zendeTix.dataEntities.graph.DGVType;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import sim.Transition;
import sim.TransitionList;

import zalvaTo.dataEntities.graph.Edge;
import zalvaTo.dataEntities.graph.Graph;

public class PathGraph implements Graph {

	/**
	 * Maps each added vertex to its list of outgoing edges, so the private addEdge can fetch a
	 * list without a null check; Hashtable rejects null keys, so a null vertex throws.
	 */
	private Hashtable adjacencies;
	/**
	 * Vertices in insertion order, used by toString and handed out directly by getVertices.
	 */
	private ArrayList<Object> vertices; 

	private int numVertices;
	private int numEdges;
	
	/**
	 * Starts as RIGHT; toTransitionList is the only place that changes it.
	 */
	private DGVType type = DGVType.RIGHT;
	
	public PathGraph() {
		adjacencies = new Hashtable();
		vertices = new ArrayList<Object>();
		numEdges = 0;
		numVertices = 0;
	}

	public Edge addEdge(Object v1, Object v2, double weight, String nameInt) {
		if (!containsVertex(v1))
			addVertex(v1);
		if (!containsVertex(v2))
			addVertex(v2);
		
		// Counted on every call, so adding the same pair twice stores two edges and gives numEdges
		// 2.
		numEdges++;

		IdWeightedEdge edge = new IdWeightedEdge(v1, v2, weight, nameInt);

		addEdge(v1, edge);
		return edge;
	}

	public Edge addEdge(IdWeightedEdge edge) {
		if (!containsVertex(edge.getSource()))
			addVertex(edge.getSource());
		if (!containsVertex(edge.getDest()))
			addVertex(edge.getDest());
		
		numEdges++;

		addEdge(edge.getSource(), edge);

		return edge;
	}

	@SuppressWarnings("unchecked")
	private void addEdge(Object v, Edge e) {
		List<Edge> adj = (List<Edge>) adjacencies.get(v);
		adj.add(e);
	}

	@SuppressWarnings("unchecked")
	public void addVertex(Object v) {
		// A repeated vertex is ignored, which keeps numVertices equal to vertices.size().
		if (!adjacencies.containsKey(v)) {
			adjacencies.put(v, new ArrayList());
			vertices.add(v);
			numVertices++;
		}
	}

	@SuppressWarnings("unchecked")
	public boolean containsEdge(Object v1, Object v2) {
		// Each edge is stored only under its source, so both lists are searched.
		for (Object v : new Object[] {v1, v2}) {
			List l = (List) adjacencies.get(v);
			if (l != null)
				for (int i = 0; i < l.size(); i++) {
					Edge e = (Edge) l.get(i);
					if (e.contains(v1) && e.contains(v2))
						return true;
				}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public boolean containsVertex(Object v) {
		return adjacencies.containsKey(v);
	}

	@SuppressWarnings("unchecked")
	public int degreeOf(Object v) {
		List adj = (List) adjacencies.get(v);

		if (adj == null)
			return 0;
		else
			return adj.size();
	}

	@SuppressWarnings("unchecked")
	public int degreeOf(Object v, List lv) {
		int degree = 0;
		List<Object> edges = (List<Object>) adjacencies.get(v);

		// Counts only outgoing edges whose other end is in lv, e.g. edges a->b and a->c with lv =
		// [b] give 1.
		if (edges != null) {
			for (int i = 0; i < edges.size(); i++) {
				Object w = ((Edge) edges.get(i)).opposite(v);
				if (lv.contains(w))
					degree++;
			}
			return degree;
		}
		return degree;
	}

	@SuppressWarnings("unchecked")
	public List<Object> getAdjacentsOf(Object v) {
		List adj = (List) adjacencies.get(v);
		List<Object> l = new ArrayList<Object>();

		if (adj != null) {
			for (int i = 0; i < adj.size(); i++) {
				Edge e = (Edge) adj.get(i);
				l.add(e.opposite(v));
			}
			return l;
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	public List<Object> getAdjacentsOf(Object v, List lv) {
		List<Object> l = new ArrayList<Object>();
		List<Object> edges = (List<Object>) adjacencies.get(v);

		if (edges != null) {
			for (int i = 0; i < edges.size(); i++) {
				Object w = ((Edge) edges.get(i)).opposite(v);
				if (lv.contains(w))
					l.add(w);
			}
			return l;
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	public List<Object> getEdges() {
		// Order follows Hashtable key enumeration, not insertion; the contains check only drops an
		// edge object that was appended more than once.
		Enumeration enumeration = adjacencies.keys();
		List<Object> l = new ArrayList<Object>();

		while (enumeration.hasMoreElements()) {
			Object v = enumeration.nextElement();
			List<Object> adj = (List<Object>) adjacencies.get(v);
			for (int i = 0; i < adj.size(); i++) {
				Object edge = adj.get(i);
				if (!l.contains(edge))
					l.add(edge);
			}
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	public List<Edge> getEdges(List lv) {
		List<Object> edges = getEdges();
		List<Edge> l = new ArrayList<Edge>();

		for (int i = 0; i < edges.size(); i++) {
			Edge e = (Edge) edges.get(i);
			// Keeps an edge only when both its endpoints are in lv.
			if (lv.contains(e.getSource()) && lv.contains(e.getDest()))
				l.add(e);
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	public List getEdgesOf(Object v) {
		List adj = (List) adjacencies.get(v);

		// Returns a copy, so callers may change the result without touching the graph.
		if (adj != null)
			return new ArrayList(adj);
		else
			return new ArrayList();
	}

	@SuppressWarnings("unchecked")
	public List<Edge> getEdgesOf(Object v, List lv) {
		List<Edge> l = new ArrayList<Edge>();
		List edges = (List) adjacencies.get(v);

		if (edges != null) {
			for (int i = 0; i < edges.size(); i++) {
				Edge e = (Edge) edges.get(i);
				if (lv.contains(e.opposite(v)))
					l.add(e);
			}
			return l;
		}
		return l;
	}
	
	public DGVType getType() {
		return type;
	}

	public List<Object> getVertices() {
		// The internal list itself; changes made through it bypass numVertices and adjacencies.
		return vertices;
	}

	public int numEdges() {
		return numEdges;
	}

	public int numVertices() {
		return numVertices;
	}

	@SuppressWarnings("unchecked")
	public String toString() {
		List vertices = getVertices();

		String s = "Graph {\n";
		s += "  V = " + getVertices() + "\n";
		s += "  E = " + getEdges() + "\n";
		s += "  Edge List = \n";
		for (int i = 0; i < vertices.size(); i++) {
			Object v = vertices.get(i);
			s += "    " + v + " --> " + getEdgesOf(v) + "\n";
		}
		s += "}\n";
		return s;
	}
	
	
	@SuppressWarnings("unchecked")
	public TransitionList toTransitionList (PathNode iniNode, PathNode finNode) {
		// Starting at iniNode, repeatedly takes the first outgoing edge and moves to its
		// destination until it reaches a node with no outgoing edges.
		TransitionList tList = new TransitionList();
		
		PathNode currentNode = iniNode;	
		List edges = getEdgesOf(currentNode);
		
		while (edges.size() > 0) {
			IdWeightedEdge edge = (IdWeightedEdge) edges.get(0);
			PathNode nextNode = (PathNode)edge.getDest();
			
			//For each edge, to create the transition parameters:
			//1.- Extract the number of interval from the label of the edge
			//2.- Determine the direction from the node values: decreasing = -1, increasing = 1, unchanged = 0
			Object l  = edge.getLabel();
			int label, direction=0;
			
			try {	
				String str = l.toString();
				// An empty label produces no transition, but the walk still moves on.
				if (!l.equals("")) {
					label = Integer.valueOf(str);
					
					 // Node values come from PathNode.getDouble: 2.0 to 1.5 gives -1, 1.5 to 2.0
					 // gives +1, and equal values give 0, which adds no transition.
					 if (currentNode.getDouble() > nextNode.getDouble()) {
						direction = -1;
						// The graph's type becomes LEFT when a decreasing step is found while
						// tList.get(0) returns null.
						if (tList.get(0) == null)
							type = DGVType.LEFT;						
					}
					else if (currentNode.getDouble() < nextNode.getDouble())
						direction = 1;

					if (direction != 0) {
						Transition t = new Transition (direction, label);								
						tList.add(t);
					}
				}
			}
			catch (Exception e) {					
				// Any exception in the block, including a non-numeric label or node name, ends up
				// here; that step is skipped and the walk continues.
				System.out.println ("ERROR: Interval name not in integer format");
			} 
			
			//Update the current node and the successors edges.
			currentNode = nextNode;		
			// Recomputed from the new node; an empty list ends the loop.
			edges = getEdgesOf(currentNode);			
		} 

		return tList;
	}
	
}
