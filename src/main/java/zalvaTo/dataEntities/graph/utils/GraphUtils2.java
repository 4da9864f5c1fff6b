/*
 * A second copy of the depth-first component, reachability and neighbour-in-set helpers. Its
 * whole-graph component search first copies the vertices into a new list, so draining pending
 * affects only that copy. The minus-one-vertex search still removes from the list that getVertices
 * returns.
 */
package zalvaTo.dataEntities.graph.utils;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.graph.Graph;

public class GraphUtils2 {
	private GraphUtils2(){}
	public static List getConnectedComponents2(Graph g) {
		List pending =  new ArrayList();
		List ver = g.getVertices();
		for(int i = 0; i < ver.size(); i++)
			{pending.add(ver.get(i));}
		List components = new ArrayList();
		// With one vertex, the copied list itself is the only component; with no vertices the loop
		// is skipped and an empty list is returned.
		if(pending.size() == 1) {
			components.add(pending);
			return(components);
		}
		while(!pending.isEmpty()){
			Object v = pending.get(0);
			List component = new ArrayList();
			getConnectedComponents2(g,pending,component,v);
			components.add(component);
		}
		return(components);
	}
	public static List getConnectedComponents2(Graph g, Object w) {
		List pending = g.getVertices();
		pending.remove(w);
		List components = new ArrayList();
		if(pending.size() == 1) {
			components.add(pending);
			return components;
		}
		else{
			// This is reached only with two or more vertices left after removing w; none left
			// returns an empty list.
			if(pending.size() > 1) {
				while(!pending.isEmpty()){
					Object v = pending.get(0);
					List component = new ArrayList();
					getConnectedComponents2(g,pending,component,v);
					components.add(component);
				}
			}
			else return(components);
		}
		return(components);
	}
	private static void getConnectedComponents2(Graph g, List pending, 
					List component, Object v) {
		component.add(v);
		// Removing v before visiting neighbours stops cycles from revisiting it and leaves pending
		// as the set still unplaced.
		pending.remove(v);
		List adjacents = g.getAdjacentsOf(v);
		for(int i = 0; i < adjacents.size(); i++) {
			Object w = adjacents.get(i);
			if(pending.contains(w)) {
				getConnectedComponents2(g,pending,component,w);
			}
		}
	}
	public static boolean containsPath2(Graph g, Object u, Object v){
		List visited = new ArrayList();
		return(containsPath2(g, visited, u, v));
	}
	private static boolean containsPath2(Graph g, List visited, Object u, Object v){
		visited.add(u);
		List adjacents = g.getAdjacentsOf(u);
		for(int i = 0; i < adjacents.size(); i++){
			Object w = adjacents.get(i);
			// The target is matched by identity (==); visited uses equals through contains.
			if(w == v) return true;
			if(!visited.contains(w)){
				if(containsPath2(g, visited, w, v)) return true;
			}
		}
		return false;
	}
	/**
	 * Returns true on the first neighbour of v found in vertexes.
	 */
	public static boolean containsEdge(Graph g, Object v, List vertexes){
		List adjacents = g.getAdjacentsOf(v);
		for(int i = 0; i < adjacents.size(); i++){
			if(vertexes.contains(adjacents.get(i))) return true;
		}
		return false;
	}
}
