/*
 * Depth-first helpers over a Graph: connected components of the whole graph or of the graph
 * without one vertex, reachability between two vertices, and a test for a neighbour inside a given
 * set. The component searches share one pending list that the recursive walk drains, so each
 * vertex is placed in exactly one component.
 */
package zalvaTo.dataEntities.graph.utils;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.graph.Graph;

public class GraphUtils {
	private GraphUtils(){}
	public static List getConnectedComponents(Graph g) {
		// Vertices are removed from the very list that getVertices returns.
		List pending = g.getVertices();
		List components = new ArrayList();
		// A single vertex becomes one component that is this list itself; a graph with no vertices
		// returns no components.
		if(pending.size() == 1) {
			components.add(pending);
			return(components);
		}
		// Each pass starts at the first vertex not yet placed and collects everything reachable
		// from it.
		while(!pending.isEmpty()){
			Object v = pending.get(0);
			List component = new ArrayList();
			getConnectedComponents(g,pending,component,v);
			components.add(component);
		}
		return(components);
	}
	public static List getConnectedComponents(Graph g, Object w) {
		List pending = g.getVertices();
		// Dropping w first means the walk never enters it, because it only follows pending
		// neighbours; the result is the components of the graph minus w.
		pending.remove(w);
		List components = new ArrayList();
		if(pending.size() == 1) {
			components.add(pending);
			return components;
		}
		else{
			if(pending.size() > 1) {
				while(!pending.isEmpty()){
					Object v = pending.get(0);
					List component = new ArrayList();
					getConnectedComponents(g,pending,component,v);
					components.add(component);
				}
			}
			else return(components);
		}
		return(components);
	}
	/**
	 * v leaves pending before the recursion, so cycles end; the walk then descends into each
	 * neighbour that is still pending.
	 */
	private static void getConnectedComponents(Graph g, List pending, 
					List component, Object v) {
		component.add(v);
		pending.remove(v);
		List adjacents = g.getAdjacentsOf(v);
		for(int i = 0; i < adjacents.size(); i++) {
			Object w = adjacents.get(i);
			if(pending.contains(w)) {
				getConnectedComponents(g,pending,component,w);
			}
		}
	}
	public static boolean containsPath(Graph g, Object u, Object v){
		List visited = new ArrayList();
		return(containsPath(g, visited, u, v));
	}
	private static boolean containsPath(Graph g, List visited, Object u, Object v){
		visited.add(u);
		List adjacents = g.getAdjacentsOf(u);
		Object w;
		for(int i = 0; i < adjacents.size(); i++){
			w = adjacents.get(i);
			// Vertices are matched by identity (==), not by equals.
			if(w == v) return true;
			if(!visited.contains(w)){
				if(containsPath(g, visited, w, v)) return true;
			}	
		}
		return false;
	}
	/**
	 * Returns true as soon as any neighbour of v is in vertexes, tested by contains (equals).
	 */
	public static boolean containsEdge(Graph g, Object v, List vertexes){
		List adjacents = g.getAdjacentsOf(v);
		for(int i = 0; i < adjacents.size(); i++){
			if(vertexes.contains(adjacents.get(i))) return true;
		}
		return false;
	}
}
