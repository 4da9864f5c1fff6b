package zalvaTo.dataEntities.graph;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.graph.utils.GraphUtils;

/**
 * DFSTree class gets a Graph able to be traverse by a deep first search (DFS),
 * and obtains the connected components, articulation points, and fundamental
 * cycles of it.
 */

public class DFSTree {
    
  /**
   * Root node of the DFS.
   */
  private DFSTreeNode root;
  
  /**
   * Nodes of the DFS (key = element, obj = DFSTreeNode).
   */
  private Hashtable nodes;
  
  /**
   * Connected components (each connected component is a list of objects).
   */
  private List connectedComponents;
  
  /**
   * List of articulation points of the DFS.
   */
  private List articulationPoints;
  
  /**
   * Fundamental cycles of the DFS (FC). Each FC is an ordered list of
   * DFSTreeNode, from the node where the back edge starts up through its
   * ancestors to the node it returns to.
   */
  private List fundamentalCycles;
  
  /**
   * Identification number for each DFSTreeNode.
   */
  private int idNode;
  
  
  /**
   * Constructor that creates the DFS Tree given a Graph description g. 
   * It is assumed that g is undirected and not empty.
   * @param g Base graph to obtain the DFS.
   */
  public DFSTree(Graph g) {    
    idNode = 0;
    
    // Get the list of vertices (and remove a node).
    List pending = g.getVertices();
    // The vertex list returned by the graph is consumed: vertices left in it afterwards were not
    // reached. An empty graph fails at get(0).
    Object v = pending.get(0);
    pending.remove(0);
    
    // Create the root and insert it into the nodes structure.
    root = new DFSTreeNode(idNode++, null, v);
    nodes = new Hashtable();
    nodes.put(v, root);
    
    // Prepare the structure to keep a fundamental cycle.
    fundamentalCycles = new ArrayList();
    // Prepare the structure to keep all articulation points.
    articulationPoints = new ArrayList();
    
    // Go recursively.
    dfs(g, root, pending);
    
    // Any vertex still pending is not reachable from the root, so the graph has more than one
    // component.
    if (pending.size() > 0) {
      // Graph is not conected. Generate all connected components of gi.
      // Get last component.
      Enumeration nodesEnum = nodes.elements();
      // The root's component is every node reached by the DFS, in Hashtable enumeration order.
      List component = new ArrayList();
      while (nodesEnum.hasMoreElements()) {
	component.add(((DFSTreeNode) nodesEnum.nextElement()).getObject());
      }
      // Get all other components.
      Graph gi = new InducedSubgraph(g, pending);
      // The other components come from the subgraph induced by the unreached vertices. The root's
      // component is appended last.
      List components = GraphUtils.getConnectedComponents(gi);
      // Add the last component.
      components.add(component);
      // Set as connected components.
      connectedComponents = components;
    }
    else
      // All elements used. Its a connected graph.
      connectedComponents = null;
  }
  
  
  /**
   * Generates the DFS recursively.
   * @param g The graph where to use.
   * @param node The node to search in g.
   * @param pending The vertices pending to analize (not searched yet)
   */
  private void dfs(Graph g, DFSTreeNode node, List pending) {
    // Get the object.
    Object v = node.getObject();
    
    // Traverse through adjacents.
    List adjacents = g.getAdjacentsOf(v);
    for (int i = 0; i < adjacents.size(); i++) {
      Object w = adjacents.get(i);
      DFSTreeNode nodeW = (DFSTreeNode) nodes.get(w);
      if (nodeW != null) {
	// Is already reached. See what to do:
	DFSTreeNode parent = node.getParent();
	// The edge back to the parent is the tree edge itself, so it is skipped. The root has no
	// parent, so it never records a cycle; back edges into the root are found from the
	// descendant's side.
	if (parent != null && parent != nodeW) {
	  // No root and exists parent.
	  if (nodeW.getID() < node.getID()) {
	    // This is possibly a backway (return to previous father).
	    if (node.getLOW() > nodeW.getID())
	      // Change the LOW property of the node.
	      node.setLOW(nodeW.getID());
	    // Generate the FC adding node.
	    List c = new ArrayList();
	    c.add(node);
	    // Line 675 ensures the parent is not nodeW, so at least one ancestor is added. For
	    // example, node 3 with parents 2 and 1 and a back edge to 0 gives [3, 2, 1, 0].
	    do {
	      c.add(parent);
	      parent = parent.getParent();
	    } while (parent != nodeW);
	    c.add(nodeW);
	    fundamentalCycles.add(c);
	  }
	}
      }
      else {
	// Must to be traversed. i-th unexplored vertex.
	pending.remove(w);
	DFSTreeNode child = new DFSTreeNode(idNode++, node, w);
	nodes.put(w, child);
	dfs(g, child, pending);
	// After a child returns, its LOW rises to this node, so a back edge from deep in a subtree
	// lowers every node on the path.
	if (node.getLOW() > child.getLOW()) {
	  node.setLOW(child.getLOW());
	}
      }
    } // For each adjacent unexplored.
    
    // Check articulation point.
    boolean artPoint = false;
    // A non-root node is an articulation point when some tree child's LOW is at least this node's
    // ID. That child's subtree cannot reach above this node without it.
    if (node.getParent() != null) {
      // Some LOW number for child greater than the ID of node.
      for (int i = 0; i < adjacents.size() && !artPoint; i++) {
	// Every adjacent vertex was reached by the loop above, so get() is not null here.
	DFSTreeNode nodeW = (DFSTreeNode) nodes.get(adjacents.get(i));
	if (nodeW.getParent() == node && nodeW.getLOW() >= node.getID())
	  artPoint = true;
      }
    }
    else {
      // 2 or more children.
      int childs = 0;
      for (int i = 0; i < adjacents.size() && !artPoint; i++) {
	DFSTreeNode nodeW = (DFSTreeNode) nodes.get(adjacents.get(i));
	if (nodeW.getParent() == node) childs++;
	if (childs > 1) artPoint = true;
      }
    }
    if (artPoint) {
      // Add the point as articulation.
      articulationPoints.add(v);
    }
  }

  
  /**
   * Gets the DFS tree node of a vertex.
   * @param v The vertex.
   * @return The node (null if the vertex was not reached).
   */
  public DFSTreeNode getNode(Object v) {
    return (DFSTreeNode) nodes.get(v);
  }

  
  /**
   * Returns the connected components obtained like a iterator of lists.
   * If the graph was connected the iterator does not exist (null).
   * @return A iterator with all connected components (null if graph
   * was connected).
   */
  public Iterator getConnectedComponents() {
    // A connected graph gives null here, not an empty iterator.
    if (connectedComponents != null) 
      return connectedComponents.iterator();
    return null;
  }
  
  
  /**
   * Returns the articulation points obtained like a iterator of objects.
   * @return A iterator with the objects that are articulation points.
   */
  public Iterator getArticulationPoints() {
    return articulationPoints.iterator();
  }
  
  
  /**
   * Returns the fundamental cycles obtained like a iterator of lists, where
   * each list is the ordered list of the DFSTreeNode of the cycle.
   * If the graph was a tree there are not fundamental cycles (empty iterator).
   * @return A iterator with all fundamental cycles.
   */
  public Iterator getFundamentalCycles() {
    return fundamentalCycles.iterator();
  }
  
  
  /**
   * Get the list of a connected component.
   * @param i The number of connected component to get.
   * @return The connected component.
   */
  public List getConnectedComponent(int i) {
    if (connectedComponents != null)
      return (List) connectedComponents.get(i);
    return null;
  }
  
  
  /**
   * Get the object that is an articulation point.
   * @param i The number of articulation point to get its object.
   * @return The object.
   */
  public Object getArticulationPoint(int i) {
    return articulationPoints.get(i);
  }
  
  
  /**
   * Get the fundamental cycle as an ordered list starting from node.
   * @param i The number of fundamental cycle to get.
   * @return The fundamental cycle ordered.
   */
  public List getFundamentalCycle(int i) {
    return (List) fundamentalCycles.get(i);    
  }
  
  
  /**
   * Returns the number of connected components (there are at least 1 component).
   * Its neccessary to know if it is a connected graph.
   * @return The number of connected components.
   */
  public int numConnectedComponents() {
    return (connectedComponents == null) ? 1 : connectedComponents.size();
  }
  
  
  /**
   * Returns the number of articulation points (can be 0).
   * @return The number of articulation points.
   */
  public int numArticulationPoints() {
    return articulationPoints.size();
  }
  
  
  /**
   * Returns the number of fundamental cycles (can be 0 because the graph is
   * a tree).
   * @return The number of fundamental cycles.
   */
  public int numFundamentalCycles() {
    return fundamentalCycles.size();
  }


  /**
   * Return a string representation of the spanning tree and the 
   * fundamental cycles obtained.
   * @see Object#toString()
   */
  public String toString() {
    return "NODES:\n" + nodes.toString() + "\n" +
    "FC:\n" + fundamentalCycles.toString() + "\n" +
    "AP:\n" + articulationPoints.toString();
  }

}
