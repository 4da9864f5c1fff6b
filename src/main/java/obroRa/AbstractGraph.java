package obroRa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import zalvaTo.dataEntities.graph.Edge;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.RandomGraph;

/**
 * Nodes hold three elements each. Forward edges live in adjacencies, and every forward edge has a
 * reversed copy (dest to source) in backwardsAdj of its destination. Edge types are "H" and "V"
 * and node types are "I", "D" and "M". All of these are compared with ==, so any code that sets a
 * type must pass one of these literals, not a built or parsed string.
 */
public class AbstractGraph implements Graph {

	// Graph State Variables
	public final static int DECOMPOSABLE = 0;
	/**
	 * Set only when a type II Henneberg step finds no rigid rebuild. After that, both Henneberg
	 * updates do nothing, so the state never returns to DECOMPOSABLE.
	 */
	public final static int NO_DECOMPOSA = 1;

	/**
	 * Post-incremented by getIdNode, so ids start at 0 and are unique only within one
	 * AbstractGraph instance. commonNodes and commonNode match nodes by this id.
	 */
	private int IdNodeNumber = 0;
	// Each rigid cluster will be identified by a different cluster identifier (this number is incremented in each cluster)
	private int ClusterNumber = 1;
	/**
	 * Post-incremented by getLevel. Every call uses up a level, including calls whose result is
	 * only passed as a default.
	 */
	private int LevelNumber = 0;
	/**
	 * Shared stop flag for findChain and both recursive findExtensivePath searches: callers set it
	 * to true, and the search sets it to false once the target element is reached. getFirstNodes
	 * and getFirstNodesInCluster reuse it as "a pair has already been chosen".
	 */
	private boolean flag = true;
 
	// Variables Created in the ORIGINAL DECOMPOSABLE GRAPH
	private RandomGraph graph;

	// Variables Created
	private Hashtable<AbstractNode, List<AbstractEdge>> adjacencies = new Hashtable<AbstractNode, List<AbstractEdge>>();
	private ArrayList<AbstractNode> vertices;
	private Hashtable<AbstractNode, List<AbstractEdge>> backwardsAdj;
	private int numVertices;
	private int numEdges;
	
	// state of the graph, saved in order to know if the original graph is rigid
	private int state;
	
	// hash table where the nodes which contain each element are saved (used to find pathways)
	private Hashtable<Object, List<AbstractNode>> concurrences;
	
	// hash table where the nodes concurring in a set of rigid cluster are saved 
	private Hashtable<List<Integer>, List<AbstractNode>> elementsOnCluster;
	
	/**
	 * Maps each element to the nodes where it counts as defined; see the registration rule in
	 * addVertex. Most lookups call get(...).size() or get(0) directly, so an element with no entry
	 * throws.
	 */
	private Hashtable<Object, List<AbstractNode>> firstTime;

	/**
	 * Initializes the variables
	 */
	public AbstractGraph() {
		
		// adjacencies is initialised at its declaration; everything else starts here.
		vertices = new ArrayList<AbstractNode>();
		numVertices = 0;
		numEdges = 0;
		state = DECOMPOSABLE;
		backwardsAdj = new Hashtable<AbstractNode, List<AbstractEdge>>();
		concurrences = new Hashtable<Object, List<AbstractNode>>();
		elementsOnCluster = new Hashtable<List<Integer>, List<AbstractNode>>();
		firstTime = new Hashtable<Object, List<AbstractNode>>();
	}

	/**
	 * Constructor which copies the graph g into this graph
	 * @param g
	 */
	public AbstractGraph(AbstractGraph g) {
		
		// Graph checkers
		Enumeration<AbstractNode> en = g.adjacencies.keys();
		while (en.hasMoreElements()) {
			AbstractNode an = en.nextElement();
			adjacencies.put(an, new ArrayList<AbstractEdge>(g.adjacencies.get(an)));
		}
		vertices = new ArrayList<AbstractNode>(g.vertices);
		numVertices = g.numVertices;
		numEdges = g.numEdges;
		state = g.state;
		
		backwardsAdj = new Hashtable<AbstractNode, List<AbstractEdge>>();
		Enumeration<AbstractNode> enba = g.backwardsAdj.keys();
		while (enba.hasMoreElements()) {
			AbstractNode an = enba.nextElement();
			backwardsAdj.put(an, new ArrayList<AbstractEdge>(g.backwardsAdj.get(an)));
		}
		
		concurrences = new Hashtable<Object, List<AbstractNode>>();
		Enumeration<Object> enco = g.concurrences.keys();
		while (enco.hasMoreElements()) {
			Object an = enco.nextElement();
			concurrences.put(an, new ArrayList<AbstractNode>(g.concurrences.get(an)));
		}
		
		elementsOnCluster = new Hashtable<List<Integer>, List<AbstractNode>>();
		Enumeration<List<Integer>> enel = g.elementsOnCluster.keys();
		while (enel.hasMoreElements()) {
			List<Integer> an = enel.nextElement();
			elementsOnCluster.put(an, new ArrayList<AbstractNode>(g.elementsOnCluster.get(an)));
		}
		
		firstTime = new Hashtable<Object, List<AbstractNode>>();
		Enumeration<Object> enfi = g.firstTime.keys();
		while (enfi.hasMoreElements()) {
			Object an = enfi.nextElement();
			firstTime.put(an, new ArrayList<AbstractNode>(g.firstTime.get(an)));
		}
	}

	/**
	 * Fixed seed 5 makes the run repeatable. Sixteen elements means thirteen Henneberg steps after
	 * the starting triangle.
	 */
	public static void main(String[] args) {
		
		AbstractGraph ag = new AbstractGraph();
		int nVertices = 16;
		int nextId = 0;
		Random rand = new Random(5);
		ag.createWellConstrained(nVertices, nextId, rand);
	}

	// FILLIN OPERATIONS

	/**
	 * This method fills the graph with g graph, saving the resulting graph
	 * in this graph
	 * @param g
	 */
	public void fillInWith(AbstractGraph g) {
		
		// Rebuilds g's structure in this graph with fresh node objects and ids. g must contain at
		// least one "I" node, or get(0) throws.
		List<AbstractNode> initials = new ArrayList<AbstractNode>();
		for (int i=0; i<g.vertices.size(); i++) {
			if (g.vertices.get(i).getType() == "I") initials.add(g.vertices.get(i));
		}
		// The first initial is placed in cluster 1. Every later seed gets a fresh cluster from
		// getCluster.
		AbstractNode ini = initials.get(0);
		AbstractNode newn = new AbstractNode(ini.getElements().get(0), ini.getElements().get(1), ini.getElements().get(2), "I", 1, getLevel(), getIdNode());
		addVertex(newn);
		boolean first = true;
		// addNodes removes from initials each initial it creates while walking, so only initials
		// not reached from an earlier seed start a walk of their own.
		while (initials.size() > 0) {
			if (first)
				first = false;
			else {
				ini = initials.get(0);
				newn = new AbstractNode(ini.getElements().get(0), ini.getElements().get(1), ini.getElements().get(2), "I", getCluster(), getLevel(), getIdNode());
				addVertex(newn);
			}
			addNodes(newn, ini, g, initials, new ArrayList<AbstractNode>());
			initials.remove(0);
		}
	}
	
	/**
	 * This method checks if the new nodes which are needed in order to fill in expansible hyperedges must be added
	 * @param n
	 * @param gn
	 * @param g
	 * @param initials
	 * @param visited
	 */
	private void addNodes(AbstractNode n, AbstractNode gn, AbstractGraph g, List<AbstractNode> initials, List<AbstractNode> visited) {
		
		// Recursive walk of g from gn, mirrored in this graph at n. visited is shared across the
		// whole walk, so each node here is expanded once.
		visited.add(n);
		// obtain the horizontal adjacents of the node gn which represents the Original Graph
		if (gn.getType() == "M") {
			List<AbstractNode> ln = getBackwardsAdjacentsOf(n);
			List<Integer> clus = new ArrayList<Integer>();
			for (int i=0; i<ln.size(); i++) clus = mergeClusterLists(clus, ln.get(i).getClusterList());
			n.setClusterList(clus);
		}
		List<AbstractNode> lhg = g.getHorizontalAdjacentsOf(gn);
		List<AbstractNode> lh = new ArrayList<AbstractNode>();
		for (int i=0; i<lhg.size(); i++) {
			// check if there are nodes with the same elements in the current graph (here you also check whether
			// new nodes can be defined)
			AbstractNode node = nodeWithElements(lhg.get(i).getElements().get(0), lhg.get(i).getElements().get(1), lhg.get(i).getElements().get(2));
			// Each horizontal neighbour in g is expected to share at least two elements with gn;
			// with fewer, lo.get(1) throws before the try is reached.
			if (node == null) {
				List<Object> lo = listCommonObjects(lhg.get(i).getElements(), gn.getElements());
				Object newc = lhg.get(i).findLeftElement(lo.get(0), lo.get(1));
				AbstractNode acd;
				// A null result also lands in the catch, because the following call on acd throws
				// a NullPointerException, so the fallback node is built in that case too.
				try {
					acd = addCompletNodeACD(lo.get(0), lo.get(1), newc);
					acd.setClusterList(acd.getClusterList());
				}
				catch (Exception e) {
					acd = new AbstractNode(lo.get(0), lo.get(1), newc, n.getType(), n.getClusterList(), n.getLevel(), getIdNode());
					addVertex(acd);
					addIniEdge(n, acd);
				}
				// lh stays index-aligned with lhg, because the recursion below pairs lh.get(i)
				// with lhg.get(i).
				lh.add(i, acd);
				// This initial is now built, so fillInWith must not seed it again.
				initials.remove(lhg.get(i));
			}
			else {
				lh.add(i, node);
				if (!containsEdge(n, node) && gn.getType() == "I" && n.getType() == "I") {
					addEdge(n, node, "H");
				}
				if (node.getType() == "M") node.setClusterList(mergeClusterLists(node.getClusterList(), n.getClusterList()));
			}
		}
		// Set after the horizontal pass, so fallback nodes created above still take n's earlier
		// type.
		if (gn.getType() == "M") n.setType("M");
 		// obtain the vertical adjacents of the node gn which represents the Original Graph
		List<AbstractNode> lvg = g.getVerticalAdjacentsOf(gn);
		List<AbstractNode> lv = new ArrayList<AbstractNode>();
		for (int i=0; i<lvg.size(); i++) {
			// check if there is a node in the current graph which has the same elements as the lvg.get(i) node
			List<Object> obj = getObjects(vertices);
			AbstractNode node = nodeWithElements(lvg.get(i).getElements().get(0), lvg.get(i).getElements().get(1), lvg.get(i).getElements().get(2));
			List<Object> lo = listCommonObjects(lvg.get(i).getElements(), obj);
			// A vertical neighbour is mirrored only when at least two of its elements are already
			// present. Otherwise a null placeholder keeps lv aligned with lvg and the neighbour is
			// not expanded.
			if (lo.size()>1) {
				if (node == null) {
					// create a node with the common elements (find the correct c element)
					Object newc = lvg.get(i).findLeftElement(lo.get(0), lo.get(1));
					AbstractNode acd;
					try {
						acd = addCompletNodeACDInCluster(lo.get(0), lo.get(1), newc, n.getClusterList());
						if (!containsEdge(n, acd) && gn.getType() == "I" && n.getType() == "I") {
							addEdge(n, acd, "V");
						}
					}
					catch (Exception e) {
						acd = new AbstractNode(lvg.get(i).getElements().get(0), lvg.get(i).getElements().get(1), lvg.get(i).getElements().get(2), lvg.get(i).getType(), n.getClusterList(), getLevel(), getIdNode());
						addVertex(acd);
						addEdge(n, acd, "V");
					}
					lv.add(i, acd);
				}
				else { // the node was already included
					lv.add(i, node);
					if (!containsEdge(n, node)) {
						addEdge(n, node, "V");
					}
					if (node.getType() == "M") node.setClusterList(mergeClusterLists(node.getClusterList(), n.getClusterList()));
				}
			}
			else lv.add(null);
		}
		// Horizontal neighbours are expanded before vertical ones.
		for (int i=0; i<lh.size(); i++)
			if (!visited.contains(lh.get(i)))
				addNodes(lh.get(i), lhg.get(i), g, initials, visited);
		for (int i=0; i<lv.size(); i++)
			if (lv.get(i) != null && !visited.contains(lv.get(i)))
				addNodes(lv.get(i), lvg.get(i), g, initials, visited);
	}
	
	/**
	 * This method checks if the new nodes which are needed in order to fill in expansible hyperedges must be added
	 * inside the same rigid cluster (it uses the cluster list as a variable for that)
	 * @param n
	 * @param gn
	 * @param g
	 * @param initials
	 * @param visited
	 * @param cluster
	 */
	private void addNodesInCluster(AbstractNode n, AbstractNode gn, AbstractGraph g, List<AbstractNode> initials, List<AbstractNode> visited, List<Integer> cluster) {
		
		// Same walk as addNodes, but the vertical test counts only elements of nodes whose cluster
		// list contains all of cluster. Unlike addNodes, n becomes "M" before the horizontal pass,
		// so fallback nodes created here are "M" too.
		visited.add(n);
		List<AbstractNode> nodesOnCluster = new ArrayList<AbstractNode>();
		for (int i=0; i<vertices.size(); i++) {
			if (vertices.get(i).getClusterList().containsAll(cluster)) nodesOnCluster.add(vertices.get(i));
		}
		// obtain the horizontal adjacents of the node gn which represents the Original Graph
		if (gn.getType() == "M") {
			n.setType("M");
			List<AbstractNode> ln = getBackwardsAdjacentsOf(n);
			List<Integer> clus = new ArrayList<Integer>();
			for (int i=0; i<ln.size(); i++) clus = mergeClusterLists(clus, ln.get(i).getClusterList());
			n.setClusterList(clus);
		}
		List<AbstractNode> lhg = g.getHorizontalAdjacentsOf(gn);
		List<AbstractNode> lh = new ArrayList<AbstractNode>();
		for (int i=0; i<lhg.size(); i++) {
			// check if there are nodes with the same elements in the current graph (here you also check whether
			// new nodes can be defined)
			AbstractNode node = nodeWithElements(lhg.get(i).getElements().get(0), lhg.get(i).getElements().get(1), lhg.get(i).getElements().get(2));
			if (node == null) {
				List<Object> lo = listCommonObjects(lhg.get(i).getElements(), gn.getElements());
				Object newc = lhg.get(i).findLeftElement(lo.get(0), lo.get(1));
				AbstractNode acd;
				try {
					acd = addCompletNodeACDInCluster(lo.get(0), lo.get(1), newc, cluster);
					acd.setClusterList(acd.getClusterList());
				}
				catch (Exception e) {
					acd = new AbstractNode(lo.get(0), lo.get(1), newc, n.getType(), n.getClusterList(), n.getLevel(), getIdNode());
					addVertex(acd);
					addIniEdge(n, acd);
				}
				// The node just created joins the cluster set, so its elements count in the
				// vertical test below.
				nodesOnCluster.add(acd);
				lh.add(i, acd);
				initials.remove(lhg.get(i));
			}
			else {
				lh.add(i, node);
				if (!containsEdge(n, node) && gn.getType() == "I" && n.getType() == "I") {
					addEdge(n, node, "H");
				}
				if (node.getType() == "M") node.setClusterList(mergeClusterLists(node.getClusterList(), n.getClusterList()));
			}
		}
 		// obtain the vertical adjacents of the node gn which represents the Original Graph
		List<AbstractNode> lvg = g.getVerticalAdjacentsOf(gn);
		List<AbstractNode> lv = new ArrayList<AbstractNode>();
		for (int i=0; i<lvg.size(); i++) {
			// check if there is a node in the current graph which has the same elements as the lvg.get(i) node
			List<Object> obj = getObjects(nodesOnCluster);
			AbstractNode node = nodeWithElements(lvg.get(i).getElements().get(0), lvg.get(i).getElements().get(1), lvg.get(i).getElements().get(2));
			List<Object> lo = listCommonObjects(lvg.get(i).getElements(), obj);
			if (lo.size()>1) {
				if (node == null) {
					// create a node with the common elements (find the correct c element)
					Object newc = lvg.get(i).findLeftElement(lo.get(0), lo.get(1));
					AbstractNode acd;
					try {
						acd = addCompletNodeACDInCluster(lo.get(0), lo.get(1), newc, cluster);
						if (!containsEdge(n, acd) && gn.getType() == "I" && n.getType() == "I") {
							addEdge(n, acd, "V");
						}
					}
					catch (Exception e) {
						acd = new AbstractNode(lvg.get(i).getElements().get(0), lvg.get(i).getElements().get(1), lvg.get(i).getElements().get(2), lvg.get(i).getType(), n.getClusterList(), getLevel(), getIdNode());
						addVertex(acd);
						addEdge(n, acd, "V");
					}
					lv.add(i, acd);
				}
				else { // the node was already included
					lv.add(i, node);
					if (!containsEdge(n, node)) {
						addEdge(n, node, "V");
					}
					if (node.getType() == "M") node.setClusterList(mergeClusterLists(node.getClusterList(), n.getClusterList()));
				}
			}
			else lv.add(null);
		}
		for (int i=0; i<lh.size(); i++)
			if (!visited.contains(lh.get(i)))
				addNodesInCluster(lh.get(i), lhg.get(i), g, initials, visited, cluster);
		for (int i=0; i<lv.size(); i++)
			if (lv.get(i) != null && !visited.contains(lv.get(i)))
				addNodesInCluster(lv.get(i), lvg.get(i), g, initials, visited, cluster);
	}

	// RANDOM GRAPH TABLE
	
	/**
	 * This method returns a node with the elements a,b,c
	 * @param a
	 * @param b
	 * @param c
	 * @return
	 */
	private AbstractNode nodeWithElements(Object a, Object b, Object c) {
		
		// Returns the earliest-added node holding all three elements, or null.
		for (int i=0; i<vertices.size(); i++) {
			if ((vertices.get(i).hasElement(a)) && (vertices.get(i).hasElement(b)) && (vertices.get(i).hasElement(c))) {
				return vertices.get(i);
			}
		}
		return null;
	}

	/**
	 * This method creates a well constrained graph with the number of vertices given by parameter.
	 * First, it creates a triangle with 3 nodes and then adds nodes using henneberg operations
	 * Finally, it prints D if the resulting graph is still decomposable and N otherwise
	 * @param nVertices
	 * @param nextId
	 * @param rand -- Random function
	 */
	public void createWellConstrained(int nVertices, int nextId, Random rand) {
		// Values below 3 are raised to 3. The loop adds nVertices - 3 elements, numbered nextId +
		// 1 upward. Example: nVertices 16 and nextId 0 give elements 1 to 16.
		if (nVertices < 3) {
			nVertices = 3;
		}
		graph = new RandomGraph(rand);
		// Each element is a distinct Integer object, and later code compares elements with == as
		// well as equals, so elements must stay distinct objects with distinct values.
		Object v1 = new Integer(++nextId);
		Object v2 = new Integer(++nextId);
		Object v3 = new Integer(++nextId);
		graph.addVertex(v1);
		graph.addVertex(v2);
		graph.addVertex(v3);
		graph.addEdge(v1, v2);
		graph.addEdge(v1, v3);
		graph.addEdge(v2, v3);
		// In a fresh graph this node gets level 0 and id 0.
		AbstractNode an = new AbstractNode(v1, v2, v3, "I", 1, getLevel(), getIdNode());
		addVertex(an);
		for (int i = 3; i < nVertices; ++i) {
			// We perform two different henneberg operations
			if (rand.nextInt(2) == 0) {
				nextId = addVertexType1(graph, nextId);
			}
			else {
				nextId = addVertexType2(graph, nextId);
			}
		}
		// Printed without a line break.
		if (state == DECOMPOSABLE) System.out.print("D");
		else System.out.print("N");
	}

	//HENNEBERG CONSTRUCTION

	/**
	 * method which adds a new element and performs an Henneberg type I operation
	 * @param g
	 * @param nextId
	 * @return
	 */
	private int addVertexType1(RandomGraph g, int nextId) {
	    // Needs at least two elements in graph, or the loop below never ends. The triangle built
	    // first provides three.
	    Object v1 = g.getRandomVertex();
	    Object v2 = g.getRandomVertex();
	    while ( v1 == v2 ) {
	      v2 = g.getRandomVertex();
	    }
	    Object v = new Integer(++nextId);
	    g.addVertex(v);
	    g.addEdge(v, v1);
	    g.addEdge(v, v2);
	    addHenneberg1(v1, v2, v);
	    return nextId;
	}
	
	/**
	 * This method performs an Henneberg operation
	 * @param v1
	 * @param v2
	 * @param v
	 */
	private void addHenneberg1(Object v1, Object v2, Object v) {
    	
    	addHenneberg1Vertex(v1, v2, v, -1);
    }

	/**
	 * creates the nodes and links them with the graph already created
	 * @param v1
	 * @param v2
	 * @param v
	 * @param level
	 * @return
	 */
	private AbstractNode addHenneberg1Vertex(Object v1, Object v2, Object v, int level) {
		
		// A negative level means "take a fresh level".
		if (level < 0) level = getLevel();
    	AbstractNode an = null;
    	// Once the state is NO_DECOMPOSA nothing is built and null is returned.
    	if (state == DECOMPOSABLE) {
    		List<AbstractNode> com = commonNodes(v1, v2);
    		// v1 and v2 still share a node and are still joined in the random graph, so the new
    		// node lives in the cluster and level of the first shared node.
    		if ((com.size() > 0) && (graph.containsEdge(v1, v2))) {
    			// create initial element in which we have our three elements in the same concurrent node
    			if (isInitial(com.get(0))) {
    				an = new AbstractNode(v1, v2, v, "I", com.get(0).getClusterList(), com.get(0).getLevel(), getIdNode());
    				addVertex(an);
    				for (int i=0; i<com.size(); i++)
    					addIniEdge(com.get(i), an);
    			}
    			else {
    				an = new AbstractNode(v1, v2, v, "D", com.get(0).getClusterList(), com.get(0).getLevel(), getIdNode());
    				addVertex(an);
    				// We add the FIRST NODES directly because we still havent initialized the backwards nodes of this new node
    				for (int i=0; i<com.size(); i++) {
    					// Only shared nodes in which v1 or v2 is defined, or merge nodes, link
    					// forward to the new node.
    					if (com.get(i).inWhichDefined(v1) || com.get(i).inWhichDefined(v2) || (com.get(i).getType() == "M"))
    						addEdge(com.get(i), an, "H");
    				}
    			}
    		}
    		else {
    			// No non-merge first nodes of v1 and v2 share a cluster, so the new node hangs
    			// vertically under every merge node tied for the smallest cluster list. There must
    			// be at least one merge node, or get(0) throws.
    			if (!existsCommonCluster(v1, v2)) {
    				// We choose a merge node with the smallest cluster list
    				List<AbstractNode> commer = findCommonMerge(v1, v2);
    				an = new AbstractNode(v1, v2, v, "D", commer.get(0).getClusterList(), level, getIdNode());
    				addVertex(an);
    				for (int i=0; i<commer.size(); i++)
    					addEdge(commer.get(i), an, "V");
    			}
    			else {
    				List<AbstractNode> firsts = getFirstNodes(v1, v2);
    				// getFirstNodes found no pair. Fall back to single first nodes when each
    				// element has exactly one, otherwise to the ends of a chain between them.
    				if (firsts.size() < 2) {
    					List<AbstractNode> firsta = firstTime.get(v1);
    					List<AbstractNode> firstc = firstTime.get(v2);
    					if ((firsta.size() == 1) && (firstc.size() == 1)) {
    						firsts.add(0, firsta.get(0));
    						firsts.add(1, firstc.get(0));
    					}
    					else {
				    		// we search the nodes which take us from the bottom of the cluster of v2 to the initial
				    		// or examine node
				    		List<AbstractNode> chain = findExtensivePath(v1, v2);
				    		firsts.add(0, chain.get(0));
				    		firsts.add(1, chain.get(chain.size() - 1));
    					}
    				}
		    		AbstractNode ori1 = firsts.get(0);
		    		AbstractNode ori2 = firsts.get(1);
    				List<Integer> lint = createClusterList(ori1, ori2);
    				an = new AbstractNode(v1, v2, v, "D", lint, level, getIdNode());
    				addVertex(an);
    				List<AbstractNode> ld1 = getDependences(ori1);
    				List<AbstractNode> ld2 = getDependences(ori2);
    				List<Object> lo1 = getObjects(ld1);
    				List<Object> lo2 = getObjects(ld2);
    				// If v2 is already among the elements ori1 depends on, one vertical edge from
    				// ori1 is enough; the same holds the other way round. Otherwise both anchors
    				// feed the new node.
    				if (lo1.contains(v2)) addEdge(ori1, an, "V");
    				else if (lo2.contains(v1)) addEdge(ori2, an, "V");
    				else {
	    				addEdge(ori1, an, "V");
	    				addEdge(ori2, an, "V");
    				}
    			}
    		}
    	}
    	return an;
	}

	/**
	 * This methods finds the merge nodes with the smallest cluster list
	 * @param v1
	 * @param v2
	 * @return
	 */
	private List<AbstractNode> findCommonMerge(Object v1, Object v2) {
		
		// Collects every "M" node tied at the smallest cluster-list size. The result is empty when
		// there is no merge node.
		List<AbstractNode> list = new ArrayList<AbstractNode>();
		int nclus = Integer.MAX_VALUE;
		for (int i=0; i<vertices.size(); i++) {
			if (vertices.get(i).getType() == "M") {
				if (vertices.get(i).getClusterList().size() < nclus) {
					nclus = vertices.get(i).getClusterList().size();
					list = new ArrayList<AbstractNode>();
					list.add(vertices.get(i));
				}
				else if (vertices.get(i).getClusterList().size() == nclus) {
					list.add(vertices.get(i));
				}
			}
		}
		return list;
	}

	/**
	 * method which adds a new element and performs an Henneberg type II operation
	 * @param g
	 * @param nextId
	 * @return
	 */
	private int addVertexType2(RandomGraph g, int nextId) {
	    // Splits a random edge v1-v2 and joins the new element to v1, v2 and a third distinct
	    // element.
	    Edge edge = g.getRandomEdge();
	    Object v1 = edge.getSource();
	    Object v2 = edge.getDest();
	    Object v3 = g.getRandomVertex();
	    while ( (v1 == v3) || (v2 == v3) ) {
	    	v3 = g.getRandomVertex();
	    }
	    Object v = new Integer(++nextId);
	    // The edge is removed before the abstract update, so later containsEdge checks on the
	    // random graph see it as split.
	    g.removeEdge(v1, v2);
	    g.addVertex(v);
	    g.addEdge(v1, v);
	    g.addEdge(v2, v);
	    g.addEdge(v3, v);
	    addHenneberg2(v1, v2, v3, v);
	    return nextId;
	}

	/**
	 * This method performs an Henneberg operation
	 * @param a
	 * @param b
	 * @param c
	 * @param d
	 */
	private void addHenneberg2(Object a, Object b, Object c, Object d) {
    	
    	// Skipped entirely once the graph is marked not decomposable.
    	if (state == DECOMPOSABLE) {
    		// checks for the Henneberg type II operation condition
    		AbstractGraph g = isProperOperation(a, b, c, d);
   			if (g != null) {
   				// the new rigid graph created has more vertices than the already existing one
   				if (g.vertices.size() > this.vertices.size()) {
   					substituteGraph(g);
   				}
   			}
   			else {
   				state = NO_DECOMPOSA;
   			}
    	}
	}

	/**
	 * Replaces this graph's contents with copies of g's lists. The node and edge objects stay
	 * shared. The id and level counters are taken over so new nodes do not reuse ids already
	 * present in g; ClusterNumber and graph are kept.
	 */
	private void substituteGraph(AbstractGraph g) {
		
		adjacencies = new Hashtable<AbstractNode, List<AbstractEdge>>();
		Enumeration<AbstractNode> en = g.adjacencies.keys();
		while (en.hasMoreElements()) {
			AbstractNode an = en.nextElement();
			adjacencies.put(an, new ArrayList<AbstractEdge>(g.adjacencies.get(an)));
		}
		vertices = new ArrayList<AbstractNode>(g.vertices);
		numVertices = new Integer(g.numVertices);
		numEdges = new Integer(g.numEdges);
		state = new Integer(g.state);
		flag = new Boolean(g.flag);
		IdNodeNumber = new Integer(g.IdNodeNumber);
		LevelNumber = new Integer(g.LevelNumber);
		numEdges = new Integer(g.numEdges);
		numVertices = new Integer(g.numVertices);
		backwardsAdj = new Hashtable<AbstractNode, List<AbstractEdge>>();
		Enumeration<AbstractNode> enba = g.backwardsAdj.keys();
		while (enba.hasMoreElements()) {
			AbstractNode an = enba.nextElement();
			backwardsAdj.put(an, new ArrayList<AbstractEdge>(g.backwardsAdj.get(an)));
		}
		concurrences = new Hashtable<Object, List<AbstractNode>>();
		Enumeration<Object> enco = g.concurrences.keys();
		while (enco.hasMoreElements()) {
			Object an = enco.nextElement();
			concurrences.put(an, new ArrayList<AbstractNode>(g.concurrences.get(an)));
		}
		elementsOnCluster = new Hashtable<List<Integer>, List<AbstractNode>>();
		Enumeration<List<Integer>> enel = g.elementsOnCluster.keys();
		while (enel.hasMoreElements()) {
			List<Integer> an = enel.nextElement();
			elementsOnCluster.put(an, new ArrayList<AbstractNode>(g.elementsOnCluster.get(an)));
		}
		firstTime = new Hashtable<Object, List<AbstractNode>>();
		Enumeration<Object> enfi = g.firstTime.keys();
		while (enfi.hasMoreElements()) {
			Object an = enfi.nextElement();
			firstTime.put(an, new ArrayList<AbstractNode>(g.firstTime.get(an)));
		}
	}
	
	// CHECK HENNEBERG OPERATIONS FUNCTIONS

	/**
	 * This method returns a new rigid graph if this operation conserved the rigidity
	 * and it returns null otherwise
	 * It performs the calculations needed in order to eliminate the d node from
	 * the graph and create a new rigid (or not) graph.
	 * @return a new graph if the operation has conserved the rigidity of the
	 * original one, and null otherwise
	 */
	public AbstractGraph isProperOperation(Object a, Object b, Object c, Object d) {
		
		// Only the starting triangle exists, so the result is just an initial (a, c, d) plus a
		// node completing (c, d, b).
		if (getObjects(vertices).size() < 4) {
			AbstractGraph g = new AbstractGraph();
			AbstractNode acd = new AbstractNode(a, c, d, "I", 1, 0, g.getIdNode());
			g.addVertex(acd);
			g.addCompletNodeACD(c, d, b);
			return g;
		}
		else {
			// a, b and c share a node. That node, its vertical dependents other than merges, and
			// everything depending on those are removed from the copy newgraph. The dependency
			// lookups read this graph, which still has them all.
			AbstractNode abc = commonNode(a, b, c);
			if (abc != null) {
				AbstractGraph newgraph = new AbstractGraph(this);
				// oldgraph keeps the full structure for addDeletedNodes to rebuild whatever the
				// new components do not already cover.
				AbstractGraph oldgraph = new AbstractGraph(this);
				List<AbstractNode> list = new ArrayList<AbstractNode>();
				List<AbstractNode> deleted = new ArrayList<AbstractNode>();
				List<AbstractNode> dep;
				List<AbstractNode> horizontals = new ArrayList<AbstractNode>();
				newgraph.removeVertex(abc);
				dep = getVerticalDependents(abc, new ArrayList<AbstractNode>());
				for (int j=0; j<dep.size(); j++) {
					if (dep.get(j).getType() != "M") {
						newgraph.removeVertex(dep.get(j));
						deleted.add(dep.get(j));
					}
				}
				List<AbstractNode> hors = getHorizontalAdjacentsOf(abc);
				for (int j=0; j<hors.size(); j++)
					if (!horizontals.contains(hors.get(j)))
						horizontals.add(hors.get(j));
				
				// Saving all the dependent variables which change levels
				while (deleted.size() > 0) {
					dep = getDependents(deleted.get(0), new ArrayList<AbstractNode>());
					for (int j=0; j<dep.size(); j++) {
						newgraph.removeVertex(dep.get(j));
						list.add(dep.get(j));
						deleted.add(dep.get(j));
					}
					deleted.remove(0);
				}
				// We create the list of rigid connected components
				List<AbstractGraph> graphs = new ArrayList<AbstractGraph>();
				AbstractGraph g;
				// rigidConnectedComponent consumes nodes from newgraph. A null result means a lone
				// node was dropped rather than a component found.
				while (newgraph.vertices.size() > 0) {
					g = rigidConnectedComponent(newgraph, horizontals);
					if (g != null) graphs.add(g);
				}
				// No component survived, so only the two new nodes form the rebuilt graph.
				if (graphs.size() == 0) {
					g = new AbstractGraph();
					g.addCompletNodeACD(a, c, d);
					g.addCompletNodeACD(c, d, b);
					g = addDeletedNodes(oldgraph, g, graphs, abc);
					return g;
				}
				else if (graphs.size() == 1) {
					// The pair of a, b and c that the single component holds decides the two new
					// nodes. Pairs are tried in the order (a, c), (b, c), (a, b).
					List<Object> l = getObjects(graphs.get(0).vertices);
					if (l.contains(a) && l.contains(c)) {
						g = new AbstractGraph();
						g.fillInWith(graphs.get(0));
						g.addCompletNodeACD(a, c, d);
						g.addCompletNodeACD(c, d, b);
					}
					else if (l.contains(b) && l.contains(c)) {
						g = new AbstractGraph();
						g.fillInWith(graphs.get(0));
						g.addCompletNodeACD(b, c, d);
						g.addCompletNodeACD(c, d, a);
					}
					else if (l.contains(a) && l.contains(b)) {
						g = new AbstractGraph();
						AbstractNode acd = new AbstractNode(a, c, d, "I", 1, 0, g.getIdNode());
						g.addVertex(acd);
						g.addCompletNodeACD(c, d, b);
						AbstractGraph ng = addGraph(g, graphs.get(0));
						if (ng != null) g = ng;
					}
					else return null;
					g = addDeletedNodes(oldgraph, g, graphs, abc);
					return g;
				}
				else {
					// The first component holding one of the pairs anchors the result; the others
					// are absorbed through addGraphs.
					g = null;
					for (int i=0; i<graphs.size(); i++) {
						List<Object> l = getObjects(graphs.get(i).vertices);
						if (l.contains(a) && l.contains(c)) {
							g = new AbstractGraph();
							g.fillInWith(graphs.get(i));
							g.addCompletNodeACD(a, c, d);
							g.addCompletNodeACD(c, d, b);
							graphs.remove(i);
							g = addGraphs(g, graphs);
							g = addDeletedNodes(oldgraph, g, graphs, abc);
							return g;
						}
						else if (l.contains(b) && l.contains(c)) {
							g = new AbstractGraph();
							g.fillInWith(graphs.get(i));
							g.addCompletNodeACD(b, c, d);
							g.addCompletNodeACD(c, d, a);
							graphs.remove(i);
							g = addGraphs(g, graphs);
							g = addDeletedNodes(oldgraph, g, graphs, abc);
							return g;
						}
						else if (l.contains(a) && l.contains(b)) {
							g = new AbstractGraph();
							AbstractNode acd = new AbstractNode(a, c, d, "I", 1, g.getLevel(), g.getIdNode());
							g.addVertex(acd);
							g.addCompletNodeACD(c, d, b);
							AbstractGraph ng = addGraph(g, graphs.get(i));
							if (ng != null) {
								g = ng;
								graphs.remove(i);
							}
							g = addGraphs(g, graphs);
							g = addDeletedNodes(oldgraph, g, graphs, abc);
							return g;
						}
					}
					// No single component holds a pair, so pairs of components split across a and
					// b are tried. c stands in for e here.
					for (int i=0; i<graphs.size(); i++) {
						for (int j=i+1; j<graphs.size(); j++) {
							if (correctConditions(graphs.get(i), graphs.get(j), a, b, c, c) != null) {
								Object newA = correctConditions(graphs.get(i), graphs.get(j), a, b, c, c);
								// correctConditions returns either a or b. When it returns b, the
								// names are swapped so that a always names the element in the
								// component holding c. Example: a=1, b=2 with result 2 gives a=2,
								// b=1. The swap stays in effect for later pairs.
								if (newA != a) {
									b = a;
									a = newA;
								}
								AbstractGraph ga = graphs.get(i);
								AbstractGraph gb = graphs.get(j);
								List<Object> lga = getObjects(ga.vertices);
								List<Object> lgb = getObjects(gb.vertices);
								if (lga.contains(b) && !lga.contains(a) && lgb.contains(a) && !lgb.contains(b)) {
									ga = graphs.get(j); // to have a in the first graph
									gb = graphs.get(i);
								}
								g = new AbstractGraph();
								g.fillInWith(ga);
								AbstractGraph gab = addGraph(gb, g);
								if (gab != null) g = gab;
								g.addCompletNodeACD(a, c, d);
								g.addCompletNodeACD(c, d, b);
								g = addDeletedNodes(oldgraph, g, graphs, abc);
							}
						}
					}
					// Stays null when no pair of components qualifies, which marks the graph as
					// not decomposable. When several pairs qualify, the last one builds the
					// result.
					return g;
				}
			}
			else {
				// No node holds a, b and c together, so the node holding a and b that lies nearest
				// to c is eliminated instead, and its third element e must reappear in the
				// rebuild.
				AbstractGraph newgraph = new AbstractGraph(this);
				AbstractGraph oldgraph = new AbstractGraph(this);
				/* Trying to find the correct abe node between C and D */
				List<AbstractNode> comab = commonNodes(a, b);
				AbstractNode abe = findCorrectABE(comab, a, b, c);
				if (abe == null) return null;
				else {
					Object e = abe.findLeftElement(a, b);
					List<AbstractNode> list = new ArrayList<AbstractNode>();
					List<AbstractNode> deleted = new ArrayList<AbstractNode>();
					List<AbstractNode> dep;
					List<AbstractNode> horizontals = new ArrayList<AbstractNode>();
					newgraph.removeVertex(abe);
					dep = getVerticalDependents(abe, new ArrayList<AbstractNode>());
					for (int j=0; j<dep.size(); j++) {
						if (dep.get(j).getType() != "M") {
							newgraph.removeVertex(dep.get(j));
							deleted.add(dep.get(j));
						}
					}
					List<AbstractNode> hors = getHorizontalAdjacentsOf(abe);
					for (int j=0; j<hors.size(); j++)
						if (!horizontals.contains(hors.get(j)))
							horizontals.add(hors.get(j));
					
					// Saving all the dependent variables which change levels
					while (deleted.size() > 0) {
						dep = getDependents(deleted.get(0), new ArrayList<AbstractNode>());
						for (int j=0; j<dep.size(); j++) {
							// Unlike the branch above, merge nodes are also kept when removing
							// transitive dependents here.
							if (dep.get(j).getType() != "M") {
								newgraph.removeVertex(dep.get(j));
								list.add(dep.get(j));
								deleted.add(dep.get(j));
							}
						}
						deleted.remove(0);
					}
					// We create the list of rigid connected components
					List<AbstractGraph> graphs = new ArrayList<AbstractGraph>();
					AbstractGraph g;
					while (newgraph.vertices.size() > 0) {
						g = rigidConnectedComponent(newgraph, horizontals);
						if (g != null) graphs.add(g);
					}
					// Here, with no components left, there is nothing to rebuild from, so the
					// operation fails.
					if (graphs.size() == 0) {
						return null;
					}
					else if (graphs.size() == 1) {
						// The single component must hold c, e and a or b. If it does not, control
						// falls through to the final null.
						if (hasACE(graphs.get(0), a, b, c, e) != null) {
							Object newA = hasACE(graphs.get(0), a, b, c, e);
							if (newA != a) {
								b = a;
								a = newA;
							}
							g = new AbstractGraph();
							g.fillInWith(graphs.get(0));
							g.addCompletNodeACD(a, c, d);
							g.addCompletNodeACD(e, d, b);
							g = addDeletedNodes(oldgraph, g, graphs, abe);
							return g;
						}
					}
					else {
						if (existCorrectConditions(graphs, a, b, c, e) != null) {
							g = null;
							boolean ace = false;
							// Every component satisfying hasACE rebuilds g; the search does not
							// stop at the first match.
							for (int i=0; i<graphs.size(); i++) {
								if (hasACE(graphs.get(i), a, b, c, e) != null) {
									Object newA = hasACE(graphs.get(i), a, b, c, e);
									if (newA != a) {
										b = a;
										a = newA;
									}
									g = new AbstractGraph();
									g.fillInWith(graphs.get(i));
									g.addCompletNodeACD(a, c, d);
									g.addCompletNodeACD(e, d, b);
									graphs.remove(i);
									g = addGraphs(g, graphs);
									g = addDeletedNodes(oldgraph, g, graphs, abe);
									ace = true;
								}
							}
							if (!ace) {
								for (int i=0; i<graphs.size(); i++) {
									for (int j=i+1; j<graphs.size(); j++) {
										if (correctConditions(graphs.get(i), graphs.get(j), a, b, c, e) != null) {
											Object newA = correctConditions(graphs.get(i), graphs.get(j), a, b, c, e);
											if (newA != a) {
												b = a;
												a = newA;
											}
											AbstractGraph ga = graphs.get(i);
											AbstractGraph gb = graphs.get(j);
											List<Object> lga = getObjects(ga.vertices);
											List<Object> lgb = getObjects(gb.vertices);
											if (lga.contains(b) && !lga.contains(a) && lgb.contains(a) && !lgb.contains(b)) {
												ga = graphs.get(j); // to have a in the first graph
												gb = graphs.get(i);
											}
											g = new AbstractGraph();
											g.fillInWith(ga);
											AbstractGraph gab = addGraph(gb, g);
											if (gab != null) g = gab;
											g.addCompletNodeACD(a, c, d);
											g.addCompletNodeACD(e, d, b);
											g = addDeletedNodes(oldgraph, g, graphs, abe);
										}
									}
								}
							}
							return g;
						}
						else return null;
					}
				}
			}
		}
		return null;
	}

	/**
	 * This method adds all the graphs existing in g which can be added
	 * @param g
	 * @param graphs
	 * @return
	 */
	private AbstractGraph addGraphs(AbstractGraph g, List<AbstractGraph> graphs) {
		
		// Absorbs any component sharing at least two elements with g that addGraph can join, and
		// repeats until a full pass absorbs none. The caller's list is changed in place and keeps
		// only the components never absorbed.
		boolean put = true;
		while (put && graphs.size() > 0) {
			put = false;
			for (int i=0; i<graphs.size(); i++) {
				List<Object> l1 = getObjects(g.vertices);
				List<Object> l2 = getObjects(graphs.get(i).vertices);
				List<Object> l = listCommonObjects(l1, l2);
				if (l.size()>1) {
					AbstractGraph ng = addGraph(g, graphs.get(i));
					if (ng != null) {
						g = ng;
						put = true;
						graphs.remove(i);
					}
				}
			}
		}
		return g;
	}

	/**
	 * This method adds the final nodes of two or more disconnected graphs
	 * @param oldg
	 * @param newg
	 * @param graphs
	 * @param abe
	 */
	private AbstractGraph addDeletedNodes(AbstractGraph oldg, AbstractGraph newg, List<AbstractGraph> graphs, AbstractNode abe) {
		
		// Nodes of oldg already present in newg by their element triple are removed from oldg
		// first, so oldg is modified.
		for (int i=0; i<newg.vertices.size(); i++) {
			AbstractNode node = oldg.nodeWithElements(newg.vertices.get(i).getElements().get(0), newg.vertices.get(i).getElements().get(1), newg.vertices.get(i).getElements().get(2));
			if (node != null) {
				// the node already exists in the new graph, so it is removed from the old graph
				oldg.removeVertex(node);
			}
		}
		for (int j=0; j<oldg.vertices.size(); j++) {
			// The eliminated node is never carried over.
			if (oldg.vertices.get(j) != abe) {
				if (newg.nodeWithElements(oldg.vertices.get(j).getElements().get(0), oldg.vertices.get(j).getElements().get(1), oldg.vertices.get(j).getElements().get(2)) == null) {
					newg = addNodes(oldg.vertices.get(j), abe, oldg, newg, graphs);
				}
			}
		}
		return newg;
	}

	/**
	 * Adds the node n of the old graph, reached from the eli node, to the new graph,
	 * joining together its corresponding nodes in the different subgraphs
	 * @param n
	 * @param eli
	 * @param oldg
	 * @param newg
	 * @param graphs
	 * @return
	 */
	private AbstractGraph addNodes(AbstractNode n, AbstractNode eli, AbstractGraph oldg, AbstractGraph newg, List<AbstractGraph> graphs) {
		
		// Rebuilds n from oldg into newg. Its backward neighbours are rebuilt first unless newg
		// already holds all of them.
		List<AbstractNode> backadj = oldg.getBackwardsAdjacentsOf(n);
		if (eli != null && backadj.contains(eli)) backadj.remove(eli);
		List<Object> lo1 = getObjects(newg.vertices);
		List<Object> l = listCommonObjects(lo1, n.getElements());
		// If exactly two of n's elements already exist in newg, a node completing them is added
		// before anything else.
		if (l.size() == 2) {
			Object newc = n.findLeftElement(l.get(0), l.get(1));
			newg.addCompletNodeACD(l.get(0), l.get(1), newc);
		}
		// With no backward anchors left, the search moves forward to neighbours of n that share
		// exactly two elements with newg.
		if (backadj.size() == 0) { // search through other vertical edges which might be good anchors for the new node
			List<AbstractNode> adjs = oldg.getAdjacentsOf(n);
			for (int j=0; j<adjs.size(); j++) {
				if (adjs.get(j) != eli) {
					if (listCommonObjects(getObjects(newg.vertices), adjs.get(j).getElements()).size() == 2)
						newg = addNodes(adjs.get(j), n, oldg, newg, graphs);
				}
			}
			return newg;
		}
		else {
			if (!containsNecessaryNodes(newg, backadj)) {
				// Each pass removes at least the head of backadj, either directly or as part of
				// the component that contains it.
				while (backadj.size() > 0) {
					// it must check if the node has been already put in the new graph
					if (newg.vertices.contains(backadj.get(0))) backadj.remove(0);
					else {
						// it must check if the node has been already put in another graph
						AbstractGraph contg = containingGraph(backadj.get(0), graphs);
						if (contg == null) {
							newg = addNodes(backadj.get(0), null, oldg, newg, graphs);
							backadj.remove(0);
						}
						else { // The node is in another of the disconnected graphs
							AbstractGraph ng = addGraph(newg, contg);
							// addGraph returns null when the two graphs cannot be joined, and newg
							// is kept as it was.
							if (ng != null) newg = ng;
							for (int k=0; k<contg.vertices.size(); k++) {
								if (backadj.contains(contg.vertices.get(k))) backadj.remove(contg.vertices.get(k));
							}
						}
					}
				}
				return newg;
			}
			else {
				if (newg.nodeWithElements(n.getElements().get(0), n.getElements().get(1), n.getElements().get(2)) == null)
					newg.addCompletNodeACD(n.getElements().get(0), n.getElements().get(1), n.getElements().get(2));
				return newg;
			}
		}
	}

	/**
	 * This method returns null in the case the graph has no conditions on its relations in order
	 * to be plugged into the main graph, and returns a new graph unifying both disconnected graphs
	 * if they have proper conditions
	 * @param g2
	 * @param g1
	 * @return
	 */
	private AbstractGraph addGraph(AbstractGraph g2, AbstractGraph g1) {
		
		// Joins g1 and g2 into a fresh graph when they share two or three elements. Note the
		// argument order is (g2, g1). The result is null when the shared count is any other
		// number, when neither side has a node holding the shared pair, or, with three shared,
		// when both sides do not hold the triple.
		List<Object> lo1 = getObjects(g1.vertices);
		List<Object> lo2 = getObjects(g2.vertices);
		List<Object> lo = listCommonObjects(lo1, lo2);
		if (lo.size() == 2) {
			AbstractNode n1 = g1.nodeWithElements(lo.get(0), lo.get(1));
			AbstractNode n2 = g2.nodeWithElements(lo.get(0), lo.get(1));
			if (n1 != null) {
				if (n2 != null) {
					AbstractGraph g = new AbstractGraph();
					// With an initial n1, which graph is copied first depends on n2's type. The
					// other graph is replayed from its initials, starting at a node that completes
					// the shared pair.
					if (n1.getType() == "I") {
						if (n2.getType() == "I") {
							g.fillInWith(g1);
							List<AbstractNode> initials = new ArrayList<AbstractNode>();
							for (int i=0; i<g2.vertices.size(); i++) {
								if (g2.vertices.get(i).getType() == "I") initials.add(g2.vertices.get(i));
							}
							Object newc = n2.findLeftElement(lo.get(0), lo.get(1));
							AbstractNode newn = g.addCompletNodeACD(lo.get(0), lo.get(1), newc);
							boolean first = true;
							while (initials.size() > 0) {
								if (first)
									first = false;
								else {
									n2 = initials.get(0);
									newn = new AbstractNode(n2.getElements().get(0), n2.getElements().get(1), n2.getElements().get(2), "I", g.getCluster(), g.getLevel(), g.getIdNode());
									g.addVertex(newn);
								}
								g.addNodes(newn, n2, g2, initials, new ArrayList<AbstractNode>());
								if (initials.contains(n2))	initials.remove(n2);
							}
						}
						else {
							g.fillInWith(g2);
							List<AbstractNode> initials = new ArrayList<AbstractNode>();
							for (int i=0; i<g1.vertices.size(); i++) {
								if (g1.vertices.get(i).getType() == "I") initials.add(g1.vertices.get(i));
							}
							Object newc = n1.findLeftElement(lo.get(0), lo.get(1));
							AbstractNode newn = g.addCompletNodeACD(lo.get(0), lo.get(1), newc);
							boolean first = true;
							while (initials.size() > 0) {
								if (first)
									first = false;
								else {
									n1 = initials.get(0);
									newn = new AbstractNode(n1.getElements().get(0), n1.getElements().get(1), n1.getElements().get(2), "I", g.getCluster(), g.getLevel(), g.getIdNode());
									g.addVertex(newn);
								}
								g.addNodes(newn, n1, g1, initials, new ArrayList<AbstractNode>());
								if (initials.contains(n1))	initials.remove(n1);
							}
						}
						return g;
					}
					else if (n1.getType() == "D") {
						if (n2.getType() == "I") {
							g.fillInWith(g1);
							List<AbstractNode> initials = new ArrayList<AbstractNode>();
							for (int i=0; i<g2.vertices.size(); i++) {
								if (g2.vertices.get(i).getType() == "I") initials.add(g2.vertices.get(i));
							}
							Object newc = n2.findLeftElement(lo.get(0), lo.get(1));
							AbstractNode newn = g.addCompletNodeACD(lo.get(0), lo.get(1), newc);
							boolean first = true;
							while (initials.size() > 0) {
								if (first)
									first = false;
								else {
									n2 = initials.get(0);
									newn = new AbstractNode(n2.getElements().get(0), n2.getElements().get(1), n2.getElements().get(2), "I", g.getCluster(), g.getLevel(), g.getIdNode());
									g.addVertex(newn);
								}
								g.addNodes(newn, n2, g2, initials, new ArrayList<AbstractNode>());
								if (initials.contains(n2))	initials.remove(n2);
							}
						}
						else if (n2.getType() == "D") {
							// Two "D" nodes on the shared pair become merge chains joined both
							// ways, with their cluster lists unioned.
							g.fillInWith(g1);
							List<AbstractNode> initials = new ArrayList<AbstractNode>();
							for (int i=0; i<g2.vertices.size(); i++) {
								if (g2.vertices.get(i).getType() == "I") initials.add(g2.vertices.get(i));
							}
							Object c1 = n1.findLeftElement(lo.get(0), lo.get(1));
							Object c2 = n2.findLeftElement(lo.get(0), lo.get(1));
							while (initials.size() > 0) {
								n2 = initials.get(0);
								AbstractNode newn = new AbstractNode(n2.getElements().get(0), n2.getElements().get(1), n2.getElements().get(2), "I", g.getCluster(), g.getLevel(), g.getIdNode());
								g.addVertex(newn);
								g.addNodes(newn, n2, g2, initials, new ArrayList<AbstractNode>());
								if (initials.contains(n2))	initials.remove(n2);
							}
							AbstractNode n1g = g.nodeWithElements(lo.get(0), lo.get(1), c1);
							AbstractNode n2g = g.nodeWithElements(lo.get(0), lo.get(1), c2);
							g.mergelize(n1g);
							g.mergelize(n2g);
							g.addIniEdge(n1g, n2g);
							List<AbstractNode> l1 = g.getBackwardsAdjacentsOf(n1g);
							for (int i=0; i<l1.size(); i++) {
								n1g.setClusterList(g.mergeClusterLists(n1g.getClusterList(), l1.get(i).getClusterList()));
							}
							List<AbstractNode> l2 = g.getBackwardsAdjacentsOf(n2g);
							for (int i=0; i<l2.size(); i++) {
								n2g.setClusterList(g.mergeClusterLists(n2g.getClusterList(), l2.get(i).getClusterList()));
							}
							// After this line n1g's list already holds every entry of n2g's, so
							// the next line gives n2g the same set. Example: n1g [2] and n2g [3]
							// both end as [3, 2].
							n1g.setClusterList(g.mergeClusterLists(n1g.getClusterList(), n2g.getClusterList()));
							n2g.setClusterList(g.mergeClusterLists(n1g.getClusterList(), n2g.getClusterList()));
						}
						else if (n2.getType() == "M") {
							g.fillInWith(g2);
							List<AbstractNode> initials = new ArrayList<AbstractNode>();
							for (int i=0; i<g1.vertices.size(); i++) {
								if (g1.vertices.get(i).getType() == "I") initials.add(g1.vertices.get(i));
							}
							Object c1 = n1.findLeftElement(lo.get(0), lo.get(1));
							Object c2 = n2.findLeftElement(lo.get(0), lo.get(1));
							while (initials.size() > 0) {
								n1 = initials.get(0);
								AbstractNode newn = new AbstractNode(n1.getElements().get(0), n1.getElements().get(1), n1.getElements().get(2), "I", g.getCluster(), g.getLevel(), g.getIdNode());
								g.addVertex(newn);
								g.addNodes(newn, n1, g1, initials, new ArrayList<AbstractNode>());
								if (initials.contains(n1))	initials.remove(n1);
							}
							AbstractNode n1g = g.nodeWithElements(lo.get(0), lo.get(1), c1);
							AbstractNode n2g = g.nodeWithElements(lo.get(0), lo.get(1), c2);
							g.mergelize(n1g);
							g.addIniEdge(n1g, n2g);
							n1g.setClusterList(g.mergeClusterLists(n1g.getClusterList(), n2g.getClusterList()));
							n2g.setClusterList(g.mergeClusterLists(n1g.getClusterList(), n2g.getClusterList()));
						}
					}
					else if (n1.getType() == "M") {
						if (n2.getType() == "I") {
							g.fillInWith(g1);
							List<AbstractNode> initials = new ArrayList<AbstractNode>();
							for (int i=0; i<g2.vertices.size(); i++) {
								if (g2.vertices.get(i).getType() == "I") initials.add(g2.vertices.get(i));
							}
							Object newc = n2.findLeftElement(lo.get(0), lo.get(1));
							AbstractNode newn = g.addCompletNodeACD(lo.get(0), lo.get(1), newc);
							boolean first = true;
							while (initials.size() > 0) {
								if (first)
									first = false;
								else {
									n2 = initials.get(0);
									newn = new AbstractNode(n2.getElements().get(0), n2.getElements().get(1), n2.getElements().get(2), "I", g.getCluster(), g.getLevel(), g.getIdNode());
									g.addVertex(newn);
								}
								g.addNodes(newn, n2, g2, initials, new ArrayList<AbstractNode>());
								if (initials.contains(n2))	initials.remove(n2);
							}
						}
						else if (n2.getType() == "D") {
							g.fillInWith(g1);
							List<AbstractNode> initials = new ArrayList<AbstractNode>();
							for (int i=0; i<g2.vertices.size(); i++) {
								if (g2.vertices.get(i).getType() == "I") initials.add(g2.vertices.get(i));
							}
							Object c1 = n1.findLeftElement(lo.get(0), lo.get(1));
							Object c2 = n2.findLeftElement(lo.get(0), lo.get(1));
							while (initials.size() > 0) {
								n2 = initials.get(0);
								AbstractNode newn = new AbstractNode(n2.getElements().get(0), n2.getElements().get(1), n2.getElements().get(2), "I", g.getCluster(), g.getLevel(), g.getIdNode());
								g.addVertex(newn);
								g.addNodes(newn, n2, g2, initials, new ArrayList<AbstractNode>());
								if (initials.contains(n2))	initials.remove(n2);
							}
							AbstractNode n1g = g.nodeWithElements(lo.get(0), lo.get(1), c1);
							AbstractNode n2g = g.nodeWithElements(lo.get(0), lo.get(1), c2);
							g.mergelize(n2g);
							g.addIniEdge(n1g, n2g);
							n1g.setClusterList(g.mergeClusterLists(n1g.getClusterList(), n2g.getClusterList()));
							n2g.setClusterList(g.mergeClusterLists(n1g.getClusterList(), n2g.getClusterList()));
						}
						else if (n2.getType() == "M") {
							g.fillInWith(g1);
							List<AbstractNode> initials = new ArrayList<AbstractNode>();
							for (int i=0; i<g2.vertices.size(); i++) {
								if (g2.vertices.get(i).getType() == "I") initials.add(g2.vertices.get(i));
							}
							Object c1 = n1.findLeftElement(lo.get(0), lo.get(1));
							Object c2 = n2.findLeftElement(lo.get(0), lo.get(1));
							while (initials.size() > 0) {
								n2 = initials.get(0);
								AbstractNode newn = new AbstractNode(n2.getElements().get(0), n2.getElements().get(1), n2.getElements().get(2), "I", g.getCluster(), g.getLevel(), g.getIdNode());
								g.addVertex(newn);
								g.addNodes(newn, n2, g2, initials, new ArrayList<AbstractNode>());
								if (initials.contains(n2))	initials.remove(n2);
							}
							AbstractNode n1g = g.nodeWithElements(lo.get(0), lo.get(1), c1);
							AbstractNode n2g = g.nodeWithElements(lo.get(0), lo.get(1), c2);
							g.addIniEdge(n1g, n2g);
							n1g.setClusterList(g.mergeClusterLists(n1g.getClusterList(), n2g.getClusterList()));
							n2g.setClusterList(g.mergeClusterLists(n1g.getClusterList(), n2g.getClusterList()));
						}
					}
					return g;
				}
				else {
					// Only g1 has a node on the shared pair. g2 is copied, g1 is replayed inside
					// that node's cluster, and the copy of n1 is then hung under the right nodes
					// of g2.
					AbstractGraph g = new AbstractGraph();
					g.fillInWith(g2);
					if (n1.getType() == "I") {
						Object newc = n1.findLeftElement(lo.get(0), lo.get(1));
						AbstractNode newn = g.addCompletNodeACD(lo.get(0), lo.get(1), newc);
						List<AbstractNode> initials = new ArrayList<AbstractNode>();
						for (int i=0; i<g1.vertices.size(); i++) {
							if (g1.vertices.get(i).getType() == "I") initials.add(g1.vertices.get(i));
						}
						boolean first = true;
						while (initials.size() > 0) {
							if (first)
								first = false;
							else {
								n1 = initials.get(0);
								newn = new AbstractNode(n1.getElements().get(0), n1.getElements().get(1), n1.getElements().get(2), "I", g.getCluster(), g.getLevel(), g.getIdNode());
								g.addVertex(newn);
							}
							g.addNodesInCluster(newn, n1, g1, initials, new ArrayList<AbstractNode>(), newn.getClusterList());
							if (initials.contains(n1))	initials.remove(n1);
						}
						return g;
					}
					else {
						List<AbstractNode> initials = new ArrayList<AbstractNode>();
						for (int i=0; i<g1.vertices.size(); i++) {
							if (g1.vertices.get(i).getType() == "I") initials.add(g1.vertices.get(i));
						}
						while (initials.size() > 0) {
							AbstractNode ini = initials.get(0);
							AbstractNode newn = new AbstractNode(ini.getElements().get(0), ini.getElements().get(1), ini.getElements().get(2), "I", g.getCluster(), g.getLevel(), g.getIdNode());
							g.addVertex(newn);
							g.addNodesInCluster(newn, ini, g1, initials, new ArrayList<AbstractNode>(), newn.getClusterList());
							if (initials.contains(ini))	initials.remove(ini);
						}
					}
					AbstractNode newn = g.nodeWithElements(n1.getElements().get(0), n1.getElements().get(1), n1.getElements().get(2));
					g.addEdgesGraphToMerge(lo.get(0), lo.get(1), g2, newn);
					// A non-initial anchor turns into a merge chain.
					if (n1.getType() != "I") g.mergelize(newn);
					return g;
				}
			}
			else if (n2 != null){
				AbstractGraph g = new AbstractGraph();
				g.fillInWith(g1);
				if (n2.getType() == "I") {
					Object newc = n2.findLeftElement(lo.get(0), lo.get(1));
					AbstractNode newn = g.addCompletNodeACD(lo.get(0), lo.get(1), newc);
					List<AbstractNode> initials = new ArrayList<AbstractNode>();
					for (int i=0; i<g2.vertices.size(); i++) {
						if (g2.vertices.get(i).getType() == "I") initials.add(g2.vertices.get(i));
					}
					boolean first = true;
					while (initials.size() > 0) {
						if (first)
							first = false;
						else {
							n2 = initials.get(0);
							newn = new AbstractNode(n2.getElements().get(0), n2.getElements().get(1), n2.getElements().get(2), "I", g.getCluster(), g.getLevel(), g.getIdNode());
							g.addVertex(newn);
						}
						g.addNodesInCluster(newn, n2, g2, initials, new ArrayList<AbstractNode>(), newn.getClusterList());
						if (initials.contains(n2))	initials.remove(n2);
					}
					return g;
				}
				else {
					List<AbstractNode> initials = new ArrayList<AbstractNode>();
					for (int i=0; i<g2.vertices.size(); i++) {
						if (g2.vertices.get(i).getType() == "I") initials.add(g2.vertices.get(i));
					}
					while (initials.size() > 0) {
						AbstractNode ini = initials.get(0);
						AbstractNode newn = new AbstractNode(ini.getElements().get(0), ini.getElements().get(1), ini.getElements().get(2), "I", g.getCluster(), g.getLevel(), g.getIdNode());
						g.addVertex(newn);
						g.addNodesInCluster(newn, ini, g2, initials, new ArrayList<AbstractNode>(), newn.getClusterList());
						if (initials.contains(ini))	initials.remove(ini);
					}
				}
				AbstractNode newn = g.nodeWithElements(n2.getElements().get(0), n2.getElements().get(1), n2.getElements().get(2));
				g.addEdgesGraphToMerge(lo.get(0), lo.get(1), g1, newn);
				if (n2.getType() != "I") g.mergelize(newn);
				return g;
			}
		}
		else if (lo.size() == 3) {
			AbstractNode n1 = g1.nodeWithElements(lo.get(0), lo.get(1), lo.get(2));
			AbstractNode n2 = g2.nodeWithElements(lo.get(0), lo.get(1), lo.get(2));
			if (n1 != null && n2 != null) {
				AbstractGraph g = new AbstractGraph();
				g.fillInWith(g1);
				List<AbstractNode> initials = new ArrayList<AbstractNode>();
				for (int i=0; i<g2.vertices.size(); i++) {
					if (g2.vertices.get(i).getType() == "I") initials.add(g2.vertices.get(i));
				}
				n1.findLeftElement(lo.get(0), lo.get(1));
				n2.findLeftElement(lo.get(0), lo.get(1));
				while (initials.size() > 0) {
					n2 = initials.get(0);
					AbstractNode newn = new AbstractNode(n2.getElements().get(0), n2.getElements().get(1), n2.getElements().get(2), "I", g.getCluster(), g.getLevel(), g.getIdNode());
					g.addVertex(newn);
					g.addNodes(newn, n2, g2, initials, new ArrayList<AbstractNode>());
					if (initials.contains(n2)) initials.remove(n2);
				}
				return g;
			}
		}
		return null;
	}

	/**
	 * selects the correct nodes between a and c to join together into the merge node mer
	 * @param a
	 * @param c
	 * @param g
	 * @param mer
	 */
	private void addEdgesGraphToMerge(Object a, Object c, AbstractGraph g, AbstractNode mer) {
		
		// The anchors are chosen in g but looked up here by element triple, so mer must belong to
		// this graph and the triples must already exist here.
		List<AbstractNode> firsts = g.getFirstNodes(a, c);
		if (firsts.size() < 2) {
	    	List<AbstractNode> firsta = g.firstTime.get(a);
	    	List<AbstractNode> firstc = g.firstTime.get(c);
			if ((firsta.size() == 1) && (firstc.size() == 1)) {
				firsts.add(0, firsta.get(0));
				firsts.add(1, firstc.get(0));
			}
			else {
	    		// we search the nodes which take us from the bottom of the cluster of c to the initial
	    		// or examine node
	    		List<AbstractNode> chain = g.findExtensivePath(a, c);
	    		firsts.add(0, chain.get(0));
	    		firsts.add(1, chain.get(chain.size() - 1));
			}
		}
		List<AbstractNode> lda = g.getDependences(firsts.get(0));
		List<AbstractNode> ldc = g.getDependences(firsts.get(1));
		List<Object> loa = getObjects(lda);
		List<Object> loc = getObjects(ldc);
		AbstractNode firsta = null;
		AbstractNode firstc = null;
		if (!loc.contains(a)) firsta = firsts.get(0);
		if (!loa.contains(c)) firstc = firsts.get(1);
		// Only the anchor not already implied by the other's dependences feeds mer. If both are
		// implied, mer gets no edge.
		if (firsta == null) {
			if (firstc != null) {
				AbstractNode correctc = nodeWithElements(firstc.getElements().get(0), firstc.getElements().get(1), firstc.getElements().get(2));
				addEdge(correctc, mer, "V");
				mer.setClusterList(mergeClusterLists(correctc.getClusterList(), mer.getClusterList()));
			}
		}
		else if (firstc == null) {
			AbstractNode correcta = nodeWithElements(firsta.getElements().get(0), firsta.getElements().get(1), firsta.getElements().get(2));
			addEdge(correcta, mer, "V");
			mer.setClusterList(mergeClusterLists(correcta.getClusterList(), mer.getClusterList()));
		}
		else {
			// If the cluster sets are equal, both anchors feed mer; otherwise the smallest merge
			// node covering both does. If there is none, mer gets no edge.
			if (firsta.getClusterList().containsAll(firstc.getClusterList()) && firstc.getClusterList().containsAll(firsta.getClusterList())) {
				AbstractNode correctc = nodeWithElements(firstc.getElements().get(0), firstc.getElements().get(1), firstc.getElements().get(2));
				addEdge(correctc, mer, "V");
				mer.setClusterList(mergeClusterLists(correctc.getClusterList(), mer.getClusterList()));
				AbstractNode correcta = nodeWithElements(firsta.getElements().get(0), firsta.getElements().get(1), firsta.getElements().get(2));
				addEdge(correcta, mer, "V");
				mer.setClusterList(mergeClusterLists(correcta.getClusterList(), mer.getClusterList()));
			}
			else {
				// we get the min M cluster from the different clusters created and containing both nodes
				AbstractNode merge = findMinCommonMergeNode(firsta, firstc);
				if (merge != null) {
					AbstractNode correctc = nodeWithElements(merge.getElements().get(0), merge.getElements().get(1), merge.getElements().get(2));
					addEdge(correctc, mer, "V");
					mer.setClusterList(mergeClusterLists(correctc.getClusterList(), mer.getClusterList()));
				}
			}
		}
	}

	/**
	 * method which (in an iterative manner) turns the chain of horizontal backward nodes of n into merge nodes
	 * @param n
	 */
	private void mergelize(AbstractNode n) {
		
		// Walks back from n through single backward "H" links. The first step ignores vertical
		// backward edges; later steps stop at any node with more than one backward edge of any
		// type.
		List<AbstractNode> merges = new ArrayList<AbstractNode>();
		merges.add(n);
		List<AbstractEdge> le = getBackwardsHorizontalEdgesOf(n);
		while ((le.size() == 1) && (le.get(0).getType() == "H")) {
			merges.add(le.get(0).opposite(n));
			n = le.get(0).opposite(n);
			le = backwardsAdj.get(n);
		}
		for (int i=0; i<merges.size(); i++) {
			merges.get(i).setType("M");
			List<AbstractNode> dep = getDependents(merges.get(i), new ArrayList<AbstractNode>());
			for (int j=0; j<dep.size(); j++) {
				// The union uses n, which by now is the last node reached in the chain, not
				// merges.get(i).
				dep.get(j).setClusterList(mergeClusterLists(n.getClusterList(), dep.get(j).getClusterList()));
			}
			if (i+1 < merges.size()) {
				// The existing edge runs from merges.get(i+1) to merges.get(i). This adds the
				// reverse, so each consecutive pair ends up linked both ways.
				addEdge(merges.get(i), merges.get(i+1), "H");
				merges.get(i+1).setClusterList(merges.get(i).getClusterList());
			}
		}
	}

	/**
	 * initializes the graph by finding the different dependent backward graphs in this graph
	 */
	private void initialize() {
		
		// Follows the first backward vertical edge until none is left. vertices must be non-empty.
		AbstractNode n;
		for (n=vertices.get(0); getBackwardsVerticalAdjacentsOf(n).size() > 0; n=getBackwardsVerticalAdjacentsOf(n).get(0)) {}
		// A non-initial bottom node and its horizontal component become initials. An initial
		// bottom node leaves the graph unchanged.
		if (n.getType() != "I") initializeHorizontalAdj(n, null);
	}
	
	/**
	 * We merge this two lists in a single one with no repetitions
	 * @param l1
	 * @param l2
	 * @return
	 */
	private List<Integer> mergeClusterLists(List<Integer> l1, List<Integer> l2) {
		
		// The result is l2 in its own order, followed by the entries of l1 not in l2. Example: l1
		// [1, 2] and l2 [2, 3] give [2, 3, 1].
		List<Integer> l = new ArrayList<Integer>();
		for (int i=0; i<l2.size(); i++) {
			l.add(l2.get(i));
		}
		for (int i=0; i<l1.size(); i++) {
			if (!l2.contains(l1.get(i))) l.add(l1.get(i));
		}
		return l;
	}

	/**
	 * This method returns a node with the elements a,b
	 * @param a
	 * @param b
	 * @return
	 */
	private AbstractNode nodeWithElements(Object a, Object b) {
		
		// Returns the earliest-added node holding both elements, or null.
		for (int i=0; i<vertices.size(); i++) {
			if ((vertices.get(i).hasElement(a)) && (vertices.get(i).hasElement(b))) {
				return vertices.get(i);
			}
		}
		return null;
	}

	/**
	 * We check that all the backward necessary nodes are included in this graph
	 * @param g
	 * @param l
	 * @return
	 */
	private boolean containsNecessaryNodes(AbstractGraph g, List<AbstractNode> l) {
		
		for (int i=0; i<l.size(); i++) {
			if (g.nodeWithElements(l.get(i).getElements().get(0), l.get(i).getElements().get(1), l.get(i).getElements().get(2)) == null) return false;
		}
		return true;
	}

	/**
	 * returns the graph containing the node n, or null if the node n is not included in any graph
	 * @param n
	 * @param graphs
	 * @return
	 */
	private AbstractGraph containingGraph(AbstractNode n, List<AbstractGraph> graphs) {
		
		for (int i=0; i<graphs.size(); i++) {
			if (graphs.get(i).vertices.contains(n)) {
				return graphs.get(i);
			}
		}
		return null;
	}

	/**
	 * Prefers the initial nodes among c's first nodes, and falls back to the whole list.
	 */
	private List<AbstractNode> initials(Object c) {
		
		List<AbstractNode> list = new ArrayList<AbstractNode>();
		List<AbstractNode> first = firstTime.get(c);
		for (int i=0; i<first.size(); i++) {
			if (first.get(i).getType() == "I") {
				list.add(first.get(i));
			}
		}
		if (list.size() != 0) return list;
		else return first;
	}

	/**
	 * This method returns a list with all the nodes related above to the node nod
	 * @param nod
	 * @param seen
	 * @return
	 */
	private List<AbstractNode> getDependents(AbstractNode nod, List<AbstractNode> seen) {
		
		// Follows forward edges of any type, but recurses only into neighbours of a different type
		// or of type "D". seen is filled but never read, so the recursion ends only where such
		// edges run out.
		List<AbstractNode> dep = new ArrayList<AbstractNode>();
		List<AbstractNode> newseen = new ArrayList<AbstractNode>();
		List<AbstractEdge> adj = adjacencies.get(nod);
		for (int i=0; i<adj.size(); i++) {
			AbstractNode newnod = adj.get(i).opposite(nod);
			if (newnod.getType() != nod.getType() || newnod.getType() == "D") {
				List<AbstractNode> list = getDependents(newnod, seen);
				for (int j=0; j<list.size(); j++) {
					if (!dep.contains(list.get(j)))
						if (!newseen.contains(list.get(j)))
							dep.add(list.get(j));
				}
				dep.add(newnod);
				seen.addAll(newseen);
			}
			seen.add(newnod);
		}
		return dep;
	}

	/**
	 * This method returns a list with all the nodes related above to the node nod through vertical edges
	 * @param nod
	 * @param seen
	 * @return
	 */
	private List<AbstractNode> getVerticalDependents(AbstractNode nod, List<AbstractNode> seen) {
		
		// Only the first hop is restricted to vertical edges; deeper levels go through
		// getDependents.
		List<AbstractNode> dep = new ArrayList<AbstractNode>();
		List<AbstractNode> newseen = new ArrayList<AbstractNode>();
		List<AbstractEdge> adj = adjacencies.get(nod);
		for (int i=0; i<adj.size(); i++) {
			if (adj.get(i).getType() == "V") {
				AbstractNode newnod = adj.get(i).opposite(nod);
				if (newnod.getType() != nod.getType() || newnod.getType() == "D") {
					List<AbstractNode> list = getDependents(newnod, seen);
					for (int j=0; j<list.size(); j++) {
						if (!dep.contains(list.get(j)))
							if (!newseen.contains(list.get(j)))
								dep.add(list.get(j));
					}
					dep.add(newnod);
					seen.addAll(newseen);
				}
				seen.add(newnod);
			}
		}
		return dep;
	}

	// COMPLETING AND FILLING NEW TREE NODES

	/**
	 * Add a new node and edges in the graph from the concurrent node which already exists
	 * @param a
	 * @param c
	 * @param d
	 * @param cluster
	 */
	private AbstractNode addCompletNodeACDInCluster(Object a, Object c, Object d, List<Integer> cluster) {
		
		// Same as addCompletNodeACD, but anchors are taken only from nodes whose cluster set
		// equals cluster, and a missing pair falls back to searchPath. Can return null.
		AbstractNode acd = null;
		// Find the correct paths between the vertical adjacencies of each node
		List<AbstractNode> firsts = getFirstNodesInCluster(a, c, cluster);
		if (firsts.size() < 2) {
	    	List<AbstractNode> firsta = firstTime.get(a);
	    	List<AbstractNode> firstc = firstTime.get(c);
			if ((firsta.size() == 1) && (firstc.size() == 1)) {
				firsts.add(0, firsta.get(0));
				firsts.add(1, firstc.get(0));
			}
			else {
	    		List<AbstractNode> chain = searchPath(a, c);
	    		firsts.add(0, chain.get(0));
	    		firsts.add(1, chain.get(chain.size() - 1));
			}
		}
		if ((firsts.get(0) != firsts.get(1)) && (!firsts.get(0).hasElement(c))) {
			if (firsts.get(1).hasElement(a)) {
				acd = new AbstractNode(a, c, d, firsts.get(1).getType(), firsts.get(1).getClusterList(), firsts.get(1).getLevel(), getIdNode());
	    		addVertex(acd);
	    		if (firsts.get(1).getType() == "I") {
	    			List<AbstractNode> comac = commonNodes(a, c);
	    			for (int i=0; i<comac.size(); i++) 
	    				if (comac.get(i) != acd) addIniEdge(comac.get(i), acd);
	    			return acd;
	    		}
	    		else addEdge(firsts.get(1), acd, "H");
			}
			else {
	    		List<AbstractNode> lda = getDependences(firsts.get(0));
	    		List<AbstractNode> ldc = getDependences(firsts.get(1));
	    		List<Object> loa = getObjects(lda);
	    		List<Object> loc = getObjects(ldc);
	    		AbstractNode firsta = null;
	    		AbstractNode firstc = null;
	    		if (!loc.contains(a)) firsta = firsts.get(0);
	    		if (!loa.contains(c)) firstc = firsts.get(1);
	    		if (firsta == null) {
    				if (firstc != null) {
			    		acd = new AbstractNode(a, c, d, "D", firstc.getClusterList(), getLevel(), getIdNode());
			    		addVertex(acd);
			    		addEdge(firstc, acd, "V");
    				}
	    		}
	    		else if (firstc == null) {
		    		acd = new AbstractNode(a, c, d, "D", firsta.getClusterList(), getLevel(), getIdNode());
		    		addVertex(acd);
		    		addEdge(firsta, acd, "V");
	    		}
	    		else {
		    		if (firsta.getClusterList().containsAll(firstc.getClusterList()) && firstc.getClusterList().containsAll(firsta.getClusterList())) {
			    		acd = new AbstractNode(a, c, d, "D", createClusterList(firsta, firstc), getLevel(), getIdNode());
			    		addVertex(acd);
			    		addEdge(firsta, acd, "V");
			    		addEdge(firstc, acd, "V");
		    		}
		    		else {
		    			// we get the min M cluster from the different clusters created and containing both nodes
		    			AbstractNode merge = findMinCommonMergeNode(firsta, firstc);
		    			if (merge != null) {
				    		acd = new AbstractNode(a, c, d, "D", merge.getClusterList(), getLevel(), getIdNode());
				    		addVertex(acd);
				    		addEdge(merge, acd, "V");
		    			}
		    		}
	    		}
			}
		}
    	else {
    		acd = new AbstractNode(a, c, d, firsts.get(0).getType(), firsts.get(0).getClusterList(), firsts.get(0).getLevel(), getIdNode());
    		addVertex(acd);
    		if (firsts.get(0).getType() == "I") {
    			List<AbstractNode> comac = commonNodes(a, c);
    			for (int i=0; i<comac.size(); i++) 
    				if (comac.get(i) != acd) addIniEdge(comac.get(i), acd);
    			return acd;
    		}
    		else addEdge(firsts.get(0), acd, "H");
    	}
		return acd;
	}

	/**
	 * Add a new node and edges in the graph from the concurrent node which already exists
	 * @param a
	 * @param c
	 * @param d
	 */
	private AbstractNode addCompletNodeACD(Object a, Object c, Object d) {
		
		// Builds node (a, c, d) on the first nodes of a and c. It returns null when neither anchor
		// is usable and no merge node covers both.
		AbstractNode acd = null;
		// Find the correct paths between the vertical adjacencies of each node
		List<AbstractNode> firsts = getFirstNodes(a, c);
		// getFirstNodes returns zero or two nodes, so this is the "none found" case.
		if (firsts.size() < 2) {
	    	List<AbstractNode> firsta = firstTime.get(a);
	    	List<AbstractNode> firstc = firstTime.get(c);
			if (firsta.size() == 1) {
				if (firstc.size() == 1) {
					firsts.add(0, firsta.get(0));
					firsts.add(1, firstc.get(0));
				}
				else {
		    		// The chain runs from c's first node toward a, so its last node is taken as
		    		// the a anchor. An empty chain makes get throw.
		    		List<AbstractNode> chain = searchPath(firstc.get(0), a);
		    		firsts.add(0, chain.get(chain.size() - 1));
		    		firsts.add(1, chain.get(0));
				}
			}
			else {
				if (firstc.size() == 1) {
		    		List<AbstractNode> chain = searchPath(firsta.get(0), c);
		    		firsts.add(0, chain.get(0));
		    		firsts.add(1, chain.get(chain.size() - 1));
				}
				else {
		    		List<AbstractNode> chain = searchPath(a, c);
		    		firsts.add(0, chain.get(0));
		    		firsts.add(1, chain.get(chain.size() - 1));
				}
			}
		}
		// With distinct anchors where the a anchor lacks c: if the c anchor already holds a, the
		// new node copies that anchor's type, cluster and level.
		if ((firsts.get(0) != firsts.get(1)) && (!firsts.get(0).hasElement(c))) {
			if (firsts.get(1).hasElement(a)) {
				acd = new AbstractNode(a, c, d, firsts.get(1).getType(), firsts.get(1).getClusterList(), firsts.get(1).getLevel(), getIdNode());
	    		addVertex(acd);
	    		// An initial copy is joined both ways to every node holding a and c and returns at
	    		// once.
	    		if (firsts.get(1).getType() == "I") {
	    			List<AbstractNode> comac = commonNodes(a, c);
	    			for (int i=0; i<comac.size(); i++) 
	    				if (comac.get(i) != acd) addIniEdge(comac.get(i), acd);
	    			return acd;
	    		}
	    		else addEdge(firsts.get(1), acd, "H");
			}
			else {
	    		List<AbstractNode> lda = getDependences(firsts.get(0));
	    		List<AbstractNode> ldc = getDependences(firsts.get(1));
	    		List<Object> loa = getObjects(lda);
	    		List<Object> loc = getObjects(ldc);
	    		AbstractNode firsta = null;
	    		AbstractNode firstc = null;
	    		// An anchor is dropped when the other's dependences already bring in its element.
	    		if (!loc.contains(a)) firsta = firsts.get(0);
	    		if (!loa.contains(c)) firstc = firsts.get(1);
	    		// Both anchors dropped leaves acd null, and null is returned.
	    		if (firsta == null) {
    				if (firstc != null) {
			    		acd = new AbstractNode(a, c, d, "D", firstc.getClusterList(), getLevel(), getIdNode());
			    		addVertex(acd);
			    		addEdge(firstc, acd, "V");
    				}
	    		}
	    		else if (firstc == null) {
		    		acd = new AbstractNode(a, c, d, "D", firsta.getClusterList(), getLevel(), getIdNode());
		    		addVertex(acd);
		    		addEdge(firsta, acd, "V");
	    		}
	    		else {
		    		if (firsta.getClusterList().containsAll(firstc.getClusterList()) && firstc.getClusterList().containsAll(firsta.getClusterList())) {
			    		acd = new AbstractNode(a, c, d, "D", createClusterList(firsta, firstc), getLevel(), getIdNode());
			    		addVertex(acd);
			    		addEdge(firsta, acd, "V");
			    		addEdge(firstc, acd, "V");
		    		}
		    		else {
		    			// we get the min M cluster from the different clusters created and containing both nodes
		    			AbstractNode merge = findMinCommonMergeNode(firsta, firstc);
		    			if (merge != null) {
				    		acd = new AbstractNode(a, c, d, "D", merge.getClusterList(), getLevel(), getIdNode());
				    		addVertex(acd);
				    		addEdge(merge, acd, "V");
		    			}
		    		}
	    		}
			}
		}
    	else {
    		// The anchors coincide or the a anchor already holds c, so the node copies that
    		// anchor.
    		acd = new AbstractNode(a, c, d, firsts.get(0).getType(), firsts.get(0).getClusterList(), firsts.get(0).getLevel(), getIdNode());
    		addVertex(acd);
    		if (firsts.get(0).getType() == "I") {
    			List<AbstractNode> comac = commonNodes(a, c);
    			for (int i=0; i<comac.size(); i++) 
    				if (comac.get(i) != acd) addIniEdge(comac.get(i), acd);
    			return acd;
    		}
    		else addEdge(firsts.get(0), acd, "H");
    	}
		return acd;
	}

	/**
	 * Returns the "M" node whose list covers both anchors' lists and is strictly the smallest.
	 * Ties keep the earliest node, and the result is null if none covers both.
	 */
	private AbstractNode findMinCommonMergeNode(AbstractNode firsta, AbstractNode firstc) {
		
		int min = Integer.MAX_VALUE;
		AbstractNode merge = null;
		for (int i=0; i<vertices.size(); i++) {
			if (vertices.get(i).getType() == "M" && vertices.get(i).getClusterList().containsAll(firsta.getClusterList()) && vertices.get(i).getClusterList().containsAll(firstc.getClusterList())
					&& vertices.get(i).getClusterList().size() < min) {
				merge = vertices.get(i);
				min = merge.getClusterList().size();
			}
		}
		return merge;
	}

	/**
	 * First pass: for the first same-level pair, take a horizontal chain from a toward c. If there
	 * is none, take one from c toward a, flipped so index 0 is a's side. If there is still none,
	 * use the first entries of each list.
	 */
	private List<AbstractNode> getFirstNodes(Object a, Object c) {
		
    	List<AbstractNode> firsts = new ArrayList<AbstractNode>();
    	List<AbstractNode> firsta = firstTime.get(a);
    	List<AbstractNode> firstc = firstTime.get(c);
		flag = true;
		for (int i=0; i<firsta.size(); i++) {
			for (int j=0; j<firstc.size(); j++) {
				if (flag && (firsta.get(i).getLevel() == firstc.get(j).getLevel())) {
					List<AbstractNode> chain = findChain(new ArrayList<AbstractNode>(), firsta.get(i), a, c, new ArrayList<AbstractNode>());
					if (chain.size() == 0) {
						chain = findChain(new ArrayList<AbstractNode>(), firstc.get(j), c, a, new ArrayList<AbstractNode>());
						if (chain.size() > 0) {
							firsts.add(0, chain.get(chain.size()-1));
							firsts.add(1, chain.get(0));
						}
						else {
							firsts.add(0, firsta.get(0));
							firsts.add(1, firstc.get(0));
						}
					}
					else {
		    			firsts.add(0, chain.get(0));
		    			firsts.add(1, chain.get(chain.size() - 1));
					}
	    			flag = false;
				}
			}
		}
		// Second pass runs only if the first found nothing; it takes the first pair with identical
		// cluster sets.
		for (int i=0; i<firsta.size(); i++) {
			for (int j=0; j<firstc.size(); j++) {
				if (flag && (firsta.get(i).getClusterList().containsAll(firstc.get(j).getClusterList()) && firstc.get(j).getClusterList().containsAll(firsta.get(i).getClusterList()))) {
					firsts.add(0, firsta.get(i));
					firsts.add(1, firstc.get(j));
					flag = false;
				}
			}
		}
		// Refines the pair along a path: the c end moves to the earliest path node holding c among
		// c's first nodes, and the a end to the latest such node for a. Setting i past the bound
		// ends each loop.
		if (firsts.size() == 2) {
			List<AbstractNode> chain = searchExtensivePath(firsts.get(0), firsts.get(1));
			if (chain.size() > 0) {
				for (int i=0; i<(chain.size()-1); i++) {
					if (chain.get(i).hasElement(c) && firstc.contains(chain.get(i))) {
						firsts.remove(1);
						firsts.add(1, chain.get(i));
						i = chain.size();
					}
				}
				for (int i=(chain.size()-1); i>0; i--) {
					if (chain.get(i).hasElement(a) && firsta.contains(chain.get(i))) {
						firsts.remove(0);
						firsts.add(0, chain.get(i));
						i = 0;
					}
				}
			}
		}
		return firsts;
	}

	private List<AbstractNode> getFirstNodesInCluster(Object a, Object c, List<Integer> cluster) {
		
    	List<AbstractNode> firsts = new ArrayList<AbstractNode>();
    	// Works on copies, so filtering leaves firstTime untouched.
    	List<AbstractNode> firsta = new ArrayList<AbstractNode>(firstTime.get(a));
    	for (int i=0; i<firsta.size(); i++) {
    		if (!firsta.get(i).getClusterList().containsAll(cluster) || !cluster.containsAll(firsta.get(i).getClusterList())) {
    			firsta.remove(i);
    			i--;
    		}
    	}
    	List<AbstractNode> firstc = new ArrayList<AbstractNode>(firstTime.get(c));
    	for (int i=0; i<firstc.size(); i++) {
    		if (!firstc.get(i).getClusterList().containsAll(cluster) || !cluster.containsAll(firstc.get(i).getClusterList())) {
    			firstc.remove(i);
    			i--;
    		}
    	}
    	flag = true;
		for (int i=0; i<firsta.size(); i++) {
			for (int j=0; j<firstc.size(); j++) {
				if (flag && (firsta.get(i).getLevel() == firstc.get(j).getLevel())) {
					List<AbstractNode> chain = findChain(new ArrayList<AbstractNode>(), firsta.get(i), a, c, new ArrayList<AbstractNode>());
					if (chain.size() == 0) {
						chain = findChain(new ArrayList<AbstractNode>(), firstc.get(j), c, a, new ArrayList<AbstractNode>());
						Collections.reverse(chain);
					}
					if (chain.size() > 0) {
		    			firsts.add(0, chain.get(0));
		    			firsts.add(1, chain.get(chain.size() - 1));
					}
					else {
						firsts.add(0, firsta.get(0));
						firsts.add(1, firstc.get(0));
					}
	    			flag = false;
				}
			}
		}
		for (int i=0; i<firsta.size(); i++) {
			for (int j=0; j<firstc.size(); j++) {
				if (flag && (firsta.get(i).getClusterList().containsAll(firstc.get(j).getClusterList()) && firstc.get(j).getClusterList().containsAll(firsta.get(i).getClusterList()))) {
					firsts.add(0, firsta.get(i));
					firsts.add(1, firstc.get(j));
					flag = false;
				}
			}
		}
		return firsts;
	}


	/**
	 * Picks a or b to pair with c. Whichever alone has initial clusters covering c's clusters
	 * wins. Then an element the other depends on wins. Finally the shorter path to c wins, with a
	 * chosen on a tie.
	 */
	private Object orderAB(Object a, Object b, Object c) {
		
		List<Integer> clusa = getInitialCluster(a);
		List<Integer> clusb = getInitialCluster(b);
		List<Integer> clusc = getInitialCluster(c);
		if (clusa.containsAll(clusc) && !clusb.containsAll(clusc)) return a;
		else if (clusb.containsAll(clusc) && !clusa.containsAll(clusc)) return b;
		else {
			AbstractNode firsta = getCorrectFirst(a);
			AbstractNode firstb = getCorrectFirst(b);
			List<AbstractNode> lda = getDependences(firsta);
			List<AbstractNode> ldb = getDependences(firstb);
			List<Object> loa = getObjects(lda);
			List<Object> lob = getObjects(ldb);
			if (loa.contains(b)) return b;
			else if (lob.contains(a)) return a;
			else {
				// we check the nearest path to get to the first c element
				List<AbstractNode> pathA = findMinPath(a, c);
				List<AbstractNode> pathB = findMinPath(b, c);
				if (pathA.size() > pathB.size()) return b;
				else return a;
			}
		}
	}

	/**
	 * Shortest non-empty path over all first-node pairs; empty if none connect.
	 */
	private List<AbstractNode> findMinPath(Object a, Object b) {
		
		List<AbstractNode> path = new ArrayList<AbstractNode>();
		List<AbstractNode> concuA = firstTime.get(a);
		List<AbstractNode> concuB = firstTime.get(b);
		int min = Integer.MAX_VALUE;
		List<AbstractNode> list;
		for (int i=0; i<concuA.size(); i++) {
			for (int j=0; j<concuB.size(); j++) {
				list = searchExtensivePath(concuA.get(i), concuB.get(j));
				if (list.size() > 0)
					if (list.size() < min) {
						path = list;
						min = path.size();
					}
			}
		}
		return path;
	}

	private List<Integer> getInitialCluster(Object a) {
		
		List<AbstractNode> inis = initials(a);
		List<Integer> l = new ArrayList<Integer>();
		for (int i=0; i<inis.size(); i++) {
			for (int j=0; j<inis.get(i).getClusterList().size(); j++) {
				if (!l.contains(inis.get(i).getClusterList().get(j))) l.add(inis.get(i).getClusterList().get(j));
			}
		}
		return l;
	}

	/**
	 * A single first node is returned as is. Otherwise the first non-merge node is returned, or
	 * the first node if all are merges. An empty list makes get throw.
	 */
	private AbstractNode getCorrectFirst(Object a) {
		
		List<AbstractNode> firsts = firstTime.get(a);
		if (firsts.size() == 1)
			return firsts.get(0);
		else {
			for (int i=0; i<firsts.size(); i++)
				if (firsts.get(i).getType() != "M")
					return firsts.get(i);
			return firsts.get(0);
		}
	}

	/**
	 * Finds a chain of nodes between the first nodes of the elements a and b
	 */
	private List<AbstractNode> findExtensivePath(Object a, Object b) {
		
		// Same level means a horizontal chain. Otherwise, if one element's dependences hold the
		// other, a backward path is used; failing that, a full search from a's first node.
		AbstractNode fa = getCorrectFirst(a);
		AbstractNode fb = getCorrectFirst(b);
		if (fa.getLevel() == fb.getLevel()) {
			return findNodeChain(a, b);
		}
		else {
			List<Object> lda = getObjects(getDependences(fa));
			List<Object> ldb = getObjects(getDependences(fb));
			flag = true;
			if (lda.contains(b))
				return searchBackwardPath(a, b);
			else if (ldb.contains(a))
				return searchBackwardPath(b, a);
			else {
				return findExtensivePath(new ArrayList<AbstractNode>(), fa, a, b, new ArrayList<AbstractNode>());
			}
		}
	}


	/**
	 * find an extensive signification chain in the nodes in order to find an expressive relation among
	 * the objects o1 and o2
	 * @param chain
	 * @param ab
	 * @param o1
	 * @param o2
	 * @param last
	 * @return
	 */
	public List<AbstractNode> findExtensivePath(List<AbstractNode> chain, AbstractNode ab, Object o1, Object o2, List<AbstractNode> last) {
		
		// Depth-first search through forward "H" edges, then "V" edges, then backward edges, until
		// a node holding o2. The chain restarts at each node holding o1, and nodes it drops are
		// collected in last so they are not revisited.
		if (flag) {
			if (!ab.hasElement(o2)) {
				for (int i=0; i<chain.size(); i++)
					if (!last.contains(chain.get(i))) last.add(chain.get(i));
				if (ab.hasElement(o1)) chain = new ArrayList<AbstractNode>();
				chain.add(ab);
				List<AbstractEdge> adj = getHorizontalEdgesOf(ab);
				Iterator<AbstractEdge> adjit = adj.iterator();
				while (adjit.hasNext() && flag) {
					AbstractNode n = adjit.next().opposite(ab);
					if (!last.contains(n) && !chain.contains(n)) {
						if (chain.size() > 1) {
							List<Object> lo1 = findCommonObjects(ab, n);
							List<Object> lo2 = findCommonObjects(ab, chain.get(chain.size()-2));
							if (lo1.get(0) != null && lo1.get(1) != null && lo2.get(0) != null && lo2.get(1) != null)
								if ((lo1.containsAll(lo2) && lo2.containsAll(lo1)) && (!ab.hasElement(o1) || n.hasElement(o1))) { // remove the node and add the new one to the last list
									chain.remove(ab);
									last.add(ab);
								}
						}
						chain = findExtensivePath(chain, n, o1, o2, last);
					}
				}
				adj = getVerticalEdgesOf(ab);
				adjit = adj.iterator();
				if (flag && !chain.contains(ab)) chain.add(ab);
				while (adjit.hasNext() && flag) {
					AbstractNode n = adjit.next().opposite(ab);
					if (!last.contains(n) && !chain.contains(n)) {
						if (chain.size() > 1) {
							List<Object> lo1 = findCommonObjects(ab, n);
							List<Object> lo2 = findCommonObjects(ab, chain.get(chain.size()-2));
							if (lo1.get(0) != null && lo1.get(1) != null && lo2.get(0) != null && lo2.get(1) != null)
								if ((lo1.containsAll(lo2) && lo2.containsAll(lo1)) && (!ab.hasElement(o1) || n.hasElement(o1))) { // remove the node and add the new one to the last list
									chain.remove(ab);
									last.add(ab);
								}
						}
						findExtensivePath(chain, n, o1, o2, last);
					}
				}
			}
			else {
				chain.add(ab);
				flag = false;
			}
			if (flag) {
				List<AbstractEdge> back = backwardsAdj.get(ab);
				Iterator<AbstractEdge> backit = back.iterator();
				while (backit.hasNext() && flag) {
					AbstractNode n = backit.next().opposite(ab);
					if (!last.contains(n) && !chain.contains(n)) {
						findExtensivePath(chain, n, o1, o2, last);
					}
				}
				// Dead end: this node is taken off the chain while backtracking.
				if (flag) chain.remove(chain.size()-1);
			}
		}
		return chain;
	}

	/**
	 * We find the common objects and select the two proper ones
	 * @param v1
	 * @param v2
	 * @return
	 */
	private List<Object> findCommonObjects(AbstractNode v1, AbstractNode v2) {
		
		// Always returns two slots holding the first two elements shared by identity, with null in
		// any slot not found, which is why callers check for null.
		List<Object> l = new ArrayList<Object>(2);
		Object a = null;
		Object b = null;
		List<Object> l1 = v1.getElements();
		List<Object> l2 = v2.getElements();
		for (int i=0; i<l1.size(); i++) {
			for (int j=0; j<l2.size(); j++) {
				if (l1.get(i) == l2.get(j)) {
					if (a == null) a = l1.get(i);
					else if (b == null) b = l1.get(i);
				}
			}
		}
		l.add(a);
		l.add(b);
		return l;
	}

	/**
	 * This method chooses the correct abe node among those contained in l
	 * @param l
	 * @param a
	 * @param b
	 * @param c
	 * @return
	 */
	private AbstractNode findCorrectABE(List<AbstractNode> l, Object a, Object b, Object c) {
		
		// The result is null for an empty list. Otherwise it is the candidate with the shortest
		// non-empty path to c, trying several search strategies in turn; null if every path is
		// empty.
		if (l.size() == 0) return null;
		else if (l.size() == 1) return l.get(0);
		else {
			AbstractNode correct = null;
			int min = Integer.MAX_VALUE;
			for (int i=0; i<l.size(); i++) {
				AbstractNode an = l.get(i);
				List<AbstractNode> chain = new ArrayList<AbstractNode>();
				if (firstTime.get(c).get(0).getLevel() == an.getLevel()) chain = searchHorizontalPath(an, c);
				else chain = searchForwardPath(an, c);
				if (chain.size() == 0) chain = searchBackForwardPath(an, c);
				if (chain.size() == 0) chain = searchForBackwardPath(an, c);
				if (chain.size() == 0) chain = searchPath(an, c);
				if (chain.size() < min && chain.size() != 0) {
					correct = an;
					min = chain.size();
				}
			}
			return correct;
		}
	}

	/**
	 * we search a path between source and dest, trying horizontal or forward paths first
	 */
	private List<AbstractNode> searchExtensivePath(AbstractNode source, AbstractNode dest) {
		
		// Horizontal search when the levels match, forward otherwise, then back-then-forward, then
		// forward-then-back. The result is empty when all fail.
		List<AbstractNode> chain = new ArrayList<AbstractNode>();
		if (dest.getLevel() == source.getLevel()) chain = searchHorizontalPath(source, dest);
		else chain = searchForwardPath(source, dest);
		if (chain.size() == 0) chain = searchBackForwardPath(source, dest);
		if (chain.size() == 0) chain = searchForBackwardPath(source, dest);
		return chain;
	}

	private List<AbstractNode> searchBackForwardPath(AbstractNode source, Object c) {
		
		AbstractNode target = getCorrectFirst(c);
		List<AbstractNode> path = searchBackForwardPath(source, target);
		for (int i=0; i<path.size(); i++) {
			if (path.get(i).hasElement(c) && (path.get(i) != target)) {
				int j = i+1;
				while (j < path.size()) {
					path.remove(j);
				}
			}
		}
		return path;
	}

	/**
	 * Goes back from source to a dependence or horizontal neighbour, then forward to target, and
	 * keeps the shortest join. The junction node is not repeated because j starts at 1. source ==
	 * target gives [source].
	 */
	private List<AbstractNode> searchBackForwardPath(AbstractNode source, AbstractNode target) {
		
		List<AbstractNode> path = new ArrayList<AbstractNode>();
		if (source != target) {
			int i;
			List<AbstractNode> dep = getDependences(source);
			List<AbstractNode> dep2 = getHorizontalAdjacentsOf(source);
			dep.addAll(dep2);
			int min = Integer.MAX_VALUE;
			List<AbstractNode> deppath, oripath;
			for (i=0; i<dep.size(); i++) {
				deppath = searchForwardPath(dep.get(i), target);
				oripath = searchBackwardPath(source, dep.get(i));
				if (deppath.size() > 0) {
					for (int j=1; j<deppath.size(); j++) {
						oripath.add(deppath.get(j));
					}
					if (oripath.size() < min) {
						min = oripath.size();
						path = oripath;
					}
				}
			}
			return path;
		}
		else {
			path.add(source);
			return path;
		}
	}

	private List<AbstractNode> searchForBackwardPath(AbstractNode source, Object c) {
		
		AbstractNode target = getCorrectFirst(c);
		List<AbstractNode> path = searchForBackwardPath(source, target);
		for (int i=0; i<path.size(); i++) {
			if (path.get(i).hasElement(c) && (path.get(i) != target)) {
				int j = i+1;
				while (j < path.size()) {
					path.remove(j);
				}
			}
		}
		return path;
	}

	private List<AbstractNode> searchForBackwardPath(AbstractNode source, AbstractNode target) {
		
		List<AbstractNode> path = new ArrayList<AbstractNode>();
		if (source != target) {
			List<AbstractNode> dep = getDependents(source, new ArrayList<AbstractNode>());
			int min = Integer.MAX_VALUE;
			List<AbstractNode> deppath, oripath;
			for (int i=0; i<dep.size(); i++) {
				deppath = searchBackwardPath(dep.get(i), target);
				oripath = searchForwardPath(source, dep.get(i));
				if (deppath.size() > 0) {
					for (int j=1; j<deppath.size(); j++) {
						oripath.add(deppath.get(j));
					}
					if (oripath.size() < min) {
						min = oripath.size();
						path = oripath;
					}
				}
			}
			return path;
		}
		else {
			path.add(source);
			return path;
		}
	}

	/**
	 * Uses the Dijkstra algorithm in order to find the shortest path between the source element
	 * until the first node which contains the c object
	 * @param source
	 * @param c
	 * @return
	 */
	private List<AbstractNode> searchForwardPath(AbstractNode source, Object c) {
		
		AbstractNode target = getCorrectFirst(c);
		List<AbstractNode> path = searchForwardPath(source, target);
		for (int i=0; i<path.size(); i++) {
			if (path.get(i).hasElement(c)) {
				int j = i+1;
				while (j < path.size()) {
					path.remove(j);
				}
			}
		}
		return path;
	}

	private List<AbstractNode> searchForwardPath(AbstractNode source, AbstractNode target) {
		
		// Dijkstra with unit weights: H maps each reached node to its path from source, and path
		// length is list size. The search stops once target is visited or nothing reachable is
		// left.
		List<AbstractNode> unvisited = new ArrayList<AbstractNode>(vertices);
		Hashtable<AbstractNode, List<AbstractNode>> H = new Hashtable<AbstractNode, List<AbstractNode>>();
		List<AbstractNode> list = new ArrayList<AbstractNode>();
		list.add(source);
		H.put(source, list);
		AbstractNode actual = minval(H, unvisited);
		while (unvisited.size() > 0 && unvisited.contains(target) && actual != null) {
			if (actual != null) {
				List<AbstractNode> adj = getAdjacentsOf(actual);
				for (int i=0; i<adj.size(); i++) {
					if (H.containsKey(adj.get(i))) {
						list = H.get(actual);
						if ((list.size()+1) < H.get(adj.get(i)).size()) {
							list.add(adj.get(i));
							H.put(adj.get(i), list);
						}
					}
					else {
						list = new ArrayList<AbstractNode>(H.get(actual));
						list.add(adj.get(i));
						H.put(adj.get(i), list);

					}
				}
				unvisited.remove(actual);
				actual = minval(H, unvisited);
			}
		}
		// The path includes both source and target. It is empty when target was never reached.
		if (H.containsKey(target)) return H.get(target);
		else return new ArrayList<AbstractNode>();
	}

	/**
	 * Uses the Dijkstra algorithm in order to find the shortest backward path between the first node of a
	 * until the first node which contains the c object
	 * @param a
	 * @param c
	 * @return
	 */
	private List<AbstractNode> searchBackwardPath(Object a, Object c) {
		
		AbstractNode source = getCorrectFirst(a);
		List<AbstractNode> path = searchBackwardPath(source, c);
		for (int i=0; i<path.size(); i++) {
			if (path.get(i) != source && path.get(i).hasElement(a)) {
				for (int j=0; j<i; j++) {
					path.remove(0);
				}
				i = 0;
			}
		}
		return path;
	}

	private List<AbstractNode> searchBackwardPath(AbstractNode source, Object c) {
		
		AbstractNode target = getCorrectFirst(c);
		List<AbstractNode> path = searchBackwardPath(source, target);
		for (int i=0; i<path.size(); i++) {
			if (path.get(i).hasElement(c)) {
				int j = i+1;
				while (j < path.size()) {
					path.remove(j);
				}
			}
		}
		return path;
	}

	private List<AbstractNode> searchBackwardPath(AbstractNode source, AbstractNode target) {
		
		List<AbstractNode> unvisited = new ArrayList<AbstractNode>(vertices);
		Hashtable<AbstractNode, List<AbstractNode>> H = new Hashtable<AbstractNode, List<AbstractNode>>();
		List<AbstractNode> list = new ArrayList<AbstractNode>();
		list.add(source);
		H.put(source, list);
		AbstractNode actual = minval(H, unvisited);
		while (unvisited.size() > 0 && unvisited.contains(target) && actual != null) {
			if (actual != null) {
				List<AbstractNode> adj = getBackwardsAdjacentsOf(actual);
				for (int i=0; i<adj.size(); i++) {
					if (H.containsKey(adj.get(i))) {
						list = H.get(actual);
						if ((list.size()+1) < H.get(adj.get(i)).size()) {
							list.add(adj.get(i));
							H.put(adj.get(i), list);
						}
					}
					else {
						list = new ArrayList<AbstractNode>(H.get(actual));
						list.add(adj.get(i));
						H.put(adj.get(i), list);

					}
				}
				unvisited.remove(actual);
				actual = minval(H, unvisited);
			}
		}
		if (H.containsKey(target)) return H.get(target);
		else return new ArrayList<AbstractNode>();
	}

	/**
	 * Returns the shortest path between the first nodes of a and c
	 * using the Dijkstra algorithm.
	 * @param a
	 * @param c
	 * @return
	 */
	private List<AbstractNode> searchPath(Object a, Object c) {
		
		List<AbstractNode> defsa = firstTime.get(a);
		List<AbstractNode> defsc = firstTime.get(c);
		int min = Integer.MAX_VALUE;
		List<AbstractNode> path = new ArrayList<AbstractNode>();
		List<AbstractNode> chain;
		for (int i=0; i<defsa.size(); i++) {
			for (int j=0; j<defsc.size(); j++) {
				chain = searchPath(defsa.get(i), defsc.get(j));
				if (chain.size() < min) {
					min = chain.size();
					path = chain;
				}
			}
		}
		return path;
	}

	/**
	 * Returns the shortest path between source and the first nodes of c
	 * using the Dijkstra algorithm.
	 * @param source
	 * @param c
	 * @return
	 */
	private List<AbstractNode> searchPath(AbstractNode source, Object c) {
		
		List<AbstractNode> defs = firstTime.get(c);
		int min = Integer.MAX_VALUE;
		List<AbstractNode> path = new ArrayList<AbstractNode>();
		List<AbstractNode> chain;
		for (int i=0; i<defs.size(); i++) {
			chain = searchPath(source, defs.get(i));
			if (chain.size() < min) {
				min = chain.size();
				path = chain;
			}
		}
		return path;
	}

	private List<AbstractNode> searchPath(AbstractNode source, AbstractNode target) {
		
		List<AbstractNode> unvisited = new ArrayList<AbstractNode>(vertices);
		Hashtable<AbstractNode, List<AbstractNode>> H = new Hashtable<AbstractNode, List<AbstractNode>>();
		List<AbstractNode> list = new ArrayList<AbstractNode>();
		list.add(source);
		H.put(source, list);
		AbstractNode actual = minval(H, unvisited);
		while (unvisited.size() > 0 && unvisited.contains(target) && actual != null) {
			if (actual != null) {
				List<AbstractNode> adj = getAllAdjacentsOf(actual);
				for (int i=0; i<adj.size(); i++) {
					if (H.containsKey(adj.get(i))) {
						list = H.get(actual);
						if ((list.size()+1) < H.get(adj.get(i)).size()) {
							list.add(adj.get(i));
							H.put(adj.get(i), list);
						}
					}
					else {
						list = new ArrayList<AbstractNode>(H.get(actual));
						list.add(adj.get(i));
						H.put(adj.get(i), list);

					}
				}
				unvisited.remove(actual);
				actual = minval(H, unvisited);
			}
		}
		if (H.containsKey(target)) return H.get(target);
		else return new ArrayList<AbstractNode>();
	}

	/**
	 * Returns the shortest horizontal path between the first node of a and the first node of c
	 * using the Dijkstra algorithm.
	 * @param a
	 * @param c
	 * @return
	 */
	private List<AbstractNode> searchHorizontalPath(Object a, Object c) {
		
		AbstractNode source = getCorrectFirst(a);
		List<AbstractNode> path = searchHorizontalPath(source, c);
		for (int i=0; i<path.size(); i++) {
			if (path.get(i) != source && path.get(i).hasElement(a)) {
				for (int j=0; j<i; j++) {
					path.remove(0);
				}
				i = 0;
			}
		}
		return path;
	}

	/**
	 * Returns the shortest horizontal path between source and the first node of c
	 * using the Dijkstra algorithm.
	 * @param source
	 * @param c
	 * @return
	 */
	private List<AbstractNode> searchHorizontalPath(AbstractNode source, Object c) {
		
		AbstractNode target = getCorrectFirst(c);
		List<AbstractNode> path = searchHorizontalPath(source, target);
		// Keeps the path up to the first node holding c. The while loop removes at index j until
		// only that prefix is left.
		for (int i=0; i<path.size(); i++) {
			if (path.get(i).hasElement(c)) {
				int j = i+1;
				while (j < path.size()) {
					path.remove(j);
				}
			}
		}
		return path;
	}

	private List<AbstractNode> searchHorizontalPath(AbstractNode source, AbstractNode target) {
		
		List<AbstractNode> unvisited = new ArrayList<AbstractNode>(vertices);
		Hashtable<AbstractNode, List<AbstractNode>> H = new Hashtable<AbstractNode, List<AbstractNode>>();
		List<AbstractNode> list = new ArrayList<AbstractNode>();
		list.add(source);
		H.put(source, list);
		AbstractNode actual = minval(H, unvisited);
		while (unvisited.size() > 0 && unvisited.contains(target) && actual != null) {
			if (actual != null) {
				List<AbstractNode> adj = getHorizontalAdjacentsOf(actual);
				for (int i=0; i<adj.size(); i++) {
					if (H.containsKey(adj.get(i))) {
						list = H.get(actual);
						if ((list.size()+1) < H.get(adj.get(i)).size()) {
							list.add(adj.get(i));
							H.put(adj.get(i), list);
						}
					}
					else {
						list = new ArrayList<AbstractNode>(H.get(actual));
						list.add(adj.get(i));
						H.put(adj.get(i), list);

					}
				}
				unvisited.remove(actual);
				actual = minval(H, unvisited);
			}
		}
		if (H.containsKey(target)) return H.get(target);
		else return new ArrayList<AbstractNode>();
	}

	/**
	 * Returns the unvisited node with the shortest known path, or null when none remains, which
	 * ends the search. Each call scans all of H.
	 */
	private AbstractNode minval(Hashtable<AbstractNode, List<AbstractNode>> H, List<AbstractNode> unvisited) {
		
		Enumeration<AbstractNode> nodes = H.keys();
		int min = Integer.MAX_VALUE;
		AbstractNode minnode = null;
		while (nodes.hasMoreElements()) {
			AbstractNode node = nodes.nextElement();
			if (unvisited.contains(node) && H.get(node).size() < min) {
				min = H.get(node).size();
				minnode = node;
			}
		}
		return minnode;
	}

	/**
	 * marks the horizontally connected nodes as initial and updates their first-time lists
	 * @param an
	 * @param prev
	 * @return
	 */
	private List<AbstractNode> initializeHorizontalAdj(AbstractNode an, AbstractNode prev) {
		
		// Each element of an must already have a firstTime entry. Recursion skips only the node it
		// came from.
		an.setType("I");
		List<Object> elem = an.getElements();
		for (int i=0; i<elem.size(); i++) {
			if (!firstTime.get(elem.get(i)).contains(an))
				firstTime.get(elem.get(i)).add(an);
		}
		List<AbstractNode> list = new ArrayList<AbstractNode>();
		List<AbstractEdge> le = adjacencies.get(an);
		for (int i=0; i<le.size(); i++) {
			AbstractNode newAn = le.get(i).opposite(an);
			if (newAn != prev && le.get(i).getType() == "H") {
				list.add(newAn);
				List<AbstractNode> list2 = initializeHorizontalAdj(newAn, an);
				for (int j=0; j<list2.size(); j++) {
					if (!(list.contains(list2.get(j)))) list.add(list2.get(j));
				}
			}
		}
		return list;
	}

	/**
	 * Finds the most extensive path between those two elements
	 * @param an
	 * @param o
	 * @return
	 */
	public List<AbstractNode> findExtensivePath(AbstractNode an, Object o) {
		
		// If an already holds o, the chain is just [an]. Otherwise the search runs only when an
		// shares a cluster with o's first node, and an empty chain is returned when it does not.
		List<AbstractNode> chain = new ArrayList<AbstractNode>();
		if (an.hasElement(o)) chain.add(an);
		else {
			List<AbstractNode> l = firstTime.get(o);
			AbstractNode ab = l.get(0);
			flag = true;
			if (existsCommonCluster(an, ab)) chain = findExtensivePath(chain, an, "", o, new ArrayList<AbstractNode>());
		}
		return chain;
	}

	private List<Object> getObjects(List<AbstractNode> l) {
		
		// Distinct elements in first-seen order. Each node must hold at least three elements.
		List<Object> lo = new ArrayList<Object>();
		for (int i=0; i<l.size(); i++) {
			if (!lo.contains(l.get(i).getElements().get(0))) lo.add(l.get(i).getElements().get(0));
			if (!lo.contains(l.get(i).getElements().get(1))) lo.add(l.get(i).getElements().get(1));
			if (!lo.contains(l.get(i).getElements().get(2))) lo.add(l.get(i).getElements().get(2));
		}
		return lo;
	}

	/**
	 * This method returns the object a or b that should be used in a Henneberg operation,
	 * or null if there is none
	 * @return
	 */
	public Object isProperOperationB(Object a, Object b, Object c) {
		
		// Returns a or b, or null. Graphs with fewer than five elements, or where a, b and c share
		// a node, are decided by orderAB alone.
		if (getObjects(vertices).size() < 5) {
			return orderAB(a, b, c);
		}
		else {
			AbstractNode abc = commonNode(a, b, c);
			if (abc != null) {
				return orderAB(a, b, c);
			}
			else {
				AbstractGraph newgraph = new AbstractGraph(this);
				List<AbstractNode> dep;
				List<AbstractNode> comab = commonNodes(a, b);
				List<AbstractNode> list = new ArrayList<AbstractNode>();
				List<AbstractNode> deleted = new ArrayList<AbstractNode>();
				List<AbstractNode> horizontals = new ArrayList<AbstractNode>();
 				// Every node holding a and b is removed here, not only the one nearest to c.
 				for (int i=0; i<comab.size(); i++) {
 					newgraph.removeVertex(comab.get(i));
 					dep = getVerticalDependents(comab.get(i), new ArrayList<AbstractNode>());
 					for (int j=0; j<dep.size(); j++) {
 						newgraph.removeVertex(dep.get(j));
 						deleted.add(dep.get(j));
 					}
 					List<AbstractNode> hors = getHorizontalAdjacentsOf(comab.get(i));
 					for (int j=0; j<hors.size(); j++)
 						if (!horizontals.contains(hors.get(j)))
 							horizontals.add(hors.get(j));
 				}
 				
 				// Saving all the dependent variables which change levels
 				while (deleted.size() > 0) {
 					dep = getDependents(deleted.get(0), new ArrayList<AbstractNode>());
 					for (int j=0; j<dep.size(); j++) {
 						newgraph.removeVertex(dep.get(j));
 						list.add(dep.get(j));
 						deleted.add(dep.get(j));
 					}
 					deleted.remove(0);
 				}
 				
 				AbstractNode abe = findCorrectABE(comab, a, b, c);
 				if (abe == null) return null;
				Object e = abe.findLeftElement(a, b);

 				// We create the list of rigid connected components
				List<AbstractGraph> graphs = new ArrayList<AbstractGraph>();
				AbstractGraph g;
				while (newgraph.vertices.size() > 0) {
					g = rigidConnectedComponent(newgraph, horizontals);
					if (g != null) graphs.add(g);
				}
				if (graphs.size() == 0) return null;
				else if (graphs.size() == 1) {
					if (hasACE(graphs.get(0), a, b, c, e) != null) return hasACE(graphs.get(0), a, b, c, e);
				}
				else {
					if (existCorrectConditions(graphs, a, b, c, e) != null) {
						return existCorrectConditions(graphs, a, b, c, e);
					}
				}
			}
		}
 		return null;
	}

	/**
	 * Single components are tried before pairs.
	 */
	private Object existCorrectConditions(List<AbstractGraph> ccs, Object a, Object b, Object c, Object e) {
		
		for (int i=0; i<ccs.size(); i++) {
			if (hasACE(ccs.get(i), a, b, c, e) != null) return hasACE(ccs.get(i), a, b, c, e);
		}
		for (int i=0; i<ccs.size(); i++) {
			for (int j=i+1; j<ccs.size(); j++) {
				if (correctConditions(ccs.get(i), ccs.get(j), a, b, c, e) != null) return correctConditions(ccs.get(i), ccs.get(j), a, b, c, e);
			}
		}
		return null;
	}

	/**
	 * The components are swapped so that the first one holds c. If neither holds c the result is
	 * null. a is returned when a is with c and b is in the other component, b when mirrored, and
	 * in both cases the two components must share e.
	 */
	private Object correctConditions(AbstractGraph cca, AbstractGraph ccb, Object a, Object b, Object c, Object e) {
		
		List<Object> ccobc = getObjects(cca.vertices);
		List<Object> ccob = getObjects(ccb.vertices);
		if (!ccobc.contains(c) && ccob.contains(c)) { // c must be in the leftmost graph
			List<Object> l = ccobc;
			ccobc = ccob;
			ccob = l;
		}
		else if (!ccobc.contains(c) && !ccob.contains(c)) return null;
		if (ccobc.contains(a) && ccob.contains(b))
			if (listCommonObjects(ccobc, ccob).contains(e)) return a;
		if (ccobc.contains(b) && ccob.contains(a))
			if (listCommonObjects(ccobc, ccob).contains(e)) return b;
		return null;
	}

	/**
	 * Needs c and e; a is preferred over b.
	 */
	private Object hasACE(AbstractGraph cc, Object a, Object b, Object c, Object e) {
		
		List<Object> ccob = getObjects(cc.vertices);
		if (ccob.contains(c) && ccob.contains(e)) {
			if (ccob.contains(a)) return a;
			else if (ccob.contains(b)) return b;
		}
		return null;
	}

	/**
	 * Returns the number of common objects which are included between the two sets given
	 * @param la
	 * @param lb
	 * @return
	 */
	private int numberCommonObjects(List<Object> la, List<Object> lb) {
		
		int num = 0;
		for (int i=0; i<lb.size(); i++) {
			if (la.contains(lb.get(i))) num++;
		}
		return num;
	}

	/**
	 * Returns the list of common objects which are included between the two sets given
	 * @param la
	 * @param lb
	 * @return
	 */
	private List<Object> listCommonObjects(List<Object> la, List<Object> lb) {
		
		// Keeps lb's order and any duplicates in lb. Example: la [1, 2] and lb [2, 2, 3] give [2,
		// 2].
		List<Object> l = new ArrayList<Object>();
		for (int i=0; i<lb.size(); i++) {
			if (la.contains(lb.get(i))) l.add(lb.get(i));
		}
		return l;
	}

	/**
	 * We return the first rigid component found in this graph and delete them from the vertices of this
	 * graph
	 * @return
	 */
	private AbstractGraph rigidConnectedComponent(AbstractGraph newgraph, List<AbstractNode> deletedHori) {
		
		// Each call removes at least one node from newgraph, either the dropped node below or
		// every node createRigidCC visits, so the callers' "while vertices remain" loops always
		// end.
		AbstractGraph cc = new AbstractGraph();
		AbstractNode n = newgraph.vertices.get(0);
		n = backToInitial(newgraph, n, null);
		
		// Check if the node has backward and forward horizontal edges
		if (n.getType() != "I" && newgraph.getHorizontalAdjacentsOf(n).isEmpty() && !deletedHori.contains(n)) {
			newgraph.removeVertex(n);
			return null;
		}
		
		createRigidCC(n, newgraph, cc);
		cc.initialize();
		return cc;
	}

	private AbstractNode backToInitial(AbstractGraph newgraph, AbstractNode n, AbstractNode ant) {
		
		AbstractNode nn;
		while (newgraph.backwardsAdj.get(n).size() > 0 && n.getType() != "I") {
			int i = 0;
			nn = newgraph.backwardsAdj.get(n).get(i).opposite(n);
			while (nn == ant) {
				i++;
				nn = newgraph.backwardsAdj.get(n).get(i).opposite(n);
			}
			ant = n;
			n = nn;
		}
		return n;
	}

	private void createRigidCC(AbstractNode n, AbstractGraph newgraph, AbstractGraph cc) {
		
		if (!cc.containsVertex(n)) cc.addVertex(n);
		List<AbstractNode> notAddedNode = new ArrayList<AbstractNode>();
		List<AbstractEdge> notAddedEdge = new ArrayList<AbstractEdge>();
			
		// cc.vertices grows inside the loop, so this is a breadth-first sweep. Every node
		// processed is removed from newgraph, which also drops its edges there.
		for (int k=0; k<cc.vertices.size(); k++) {
			n = cc.vertices.get(k);
		
			// obtain the lists of horizontal adjacent edges coming forward
			List<AbstractEdge> le = newgraph.getHorizontalEdgesOf(n);	
			for (int i=0; i<le.size(); i++) {
				AbstractNode len = le.get(i).opposite(n);
				if (!cc.containsVertex(len)) cc.addVertex(len);
				if (!cc.containsEdge(n, len)) {
					cc.addEdge(n, le.get(i));
				}
				// copy the backlink as well
				if (newgraph.containsEdge(len, n) && !cc.containsEdge(len, n)) {
					cc.addEdge(len, n, "H");
				}
			}
			
			if (n.getType() == "M") {
				addMergeGraph(n, cc, newgraph);
			}
			
			// obtain the lists of vertical adjacent edges coming forward
			le = newgraph.getVerticalEdgesOf(n);	
			List<Object> obj = getObjects(cc.vertices);
			for (int i=0; i<le.size(); i++) {
				AbstractNode len = le.get(i).opposite(n);
				// the connection is only added if at least two of the elements are included in the CC
				if (numberCommonObjects(obj, len.getElements()) >= 2) {
					if (!cc.containsVertex(len)) cc.addVertex(len);
					cc.addEdge(n, le.get(i));
					
					// we check if the node was previously left out of the graph
					if (notAddedNode.contains(len)) {
						notAddedNode.remove(len);
						// we add the pending links of the node to the CC
						for (int j=0; j<notAddedEdge.size(); j++)
							if (notAddedEdge.get(j).contains(len)) 
								cc.addEdge(notAddedEdge.get(j).getSource(), notAddedEdge.get(j));
					}
				}
				else {
					// we add the node and link to the nonadded nodes and edges respectively
					notAddedNode.add(len);
					notAddedEdge.add(le.get(i));
				}
			}

			// remove the last node
			newgraph.removeVertex(n);
		}
	}

	/**
	 * See if one of the two or more incoming links goes through every cluster plane in the graph stored in cc.
	 * If so, it adds it to the cc 
	 * @param n
	 * @param cc
	 * @param newgraph
	 */
	private void addMergeGraph(AbstractNode n, AbstractGraph cc, AbstractGraph newgraph) {
		
		// Only non-horizontal backward edges are tried. Each trial builds a component from a copy
		// of newgraph and is merged into cc only if it reaches n.
		List<AbstractEdge> back = new ArrayList<AbstractEdge>(newgraph.backwardsAdj.get(n));
		for (int i=0; i<back.size(); i++) {
			if (back.get(i).getType() == "H") {
				back.remove(i);
				i--;
			}
		}
		while (!back.isEmpty()) {
			AbstractNode ant = back.get(0).opposite(n);
			if (newgraph.vertices.contains(ant)) {
				List<AbstractNode> climbed = new ArrayList<AbstractNode>();
				while (newgraph.backwardsAdj.get(ant).size() > 0 && ant.getType() != "I") {
					climbed.add(ant);
					AbstractNode next = null;
					List<AbstractEdge> antBack = newgraph.backwardsAdj.get(ant);
					for (int k=0; k<antBack.size() && next == null; k++)
						if (!climbed.contains(antBack.get(k).opposite(ant))) next = antBack.get(k).opposite(ant);
					if (next == null) break;
					ant = next;
				}
				AbstractGraph newCC = new AbstractGraph();
				AbstractGraph newnewgraph = new AbstractGraph(newgraph);
				createRigidCC(ant, newnewgraph, newCC);
				if (newCC.vertices.contains(n)) {
					merge2graphs(cc, newCC);
					newgraph = newnewgraph;
				}
			}
			back.remove(0);
		}
		newgraph.removeVertex(n);
	}

	private void merge2graphs(AbstractGraph cc, AbstractGraph newCC) {
		
		// Copies forward "H" and "V" edges of newCC into cc, adding missing endpoints. The edge
		// objects are shared.
		for (int i=0; i<newCC.vertices.size(); i++) {
			AbstractNode node = newCC.vertices.get(i);
			if (!cc.vertices.contains(node))
				cc.addVertex(node);
			List<AbstractEdge> edges = newCC.getHorizontalEdgesOf(node);
			for (int j=0; j<edges.size(); j++) {
				if (!cc.vertices.contains(edges.get(j).opposite(node))) cc.addVertex(edges.get(j).opposite(node));
				cc.addEdge(node, edges.get(j));
			}
			edges = newCC.getVerticalEdgesOf(node);
			for (int j=0; j<edges.size(); j++) {
				if (!cc.vertices.contains(edges.get(j).opposite(node))) cc.addVertex(edges.get(j).opposite(node));
				cc.addEdge(node, edges.get(j));
			}
		}
	}

	/**
	 * This method creates the merged combined list of the nodes n1 and n2
	 * @param n1
	 * @param n2
	 * @return
	 */
	public List<Integer> createClusterList(AbstractNode n1, AbstractNode n2) {
		
		// n1's list in order, followed by new entries from n2. Example: [1, 2] and [2, 3] give [1,
		// 2, 3], whereas mergeClusterLists gives [2, 3, 1].
		List<Integer> l1 = n1.getClusterList();
		List<Integer> l2 = n2.getClusterList();
		List<Integer> l = new ArrayList<Integer>(l1);
		for (int i=0; i<l2.size(); i++) {
			if (!l.contains(l2.get(i))) l.add(l2.get(i));
		}
		return l;
	}

	/**
	 * Returns a chain of nodes which might link the elements o1 and o2
	 * @param o1
	 * @param o2
	 * @return
	 */
	public List<AbstractNode> findNodeChain(Object o1, Object o2) {
		
		// A shared node in which o1 or o2 is defined is taken as the whole chain. Otherwise a
		// horizontal chain is searched only when both first nodes share a level, and an empty
		// chain is returned when they do not.
		List<AbstractNode> chain = new ArrayList<AbstractNode>();
		List<AbstractNode> an = commonNodes(o1, o2);
		for (int i=0; i<an.size(); i++) {
			if (!an.get(i).inWhichDefined(o1) && !an.get(i).inWhichDefined(o2)) {
				an.remove(i); i--; // we delete the node from the list
			}
		}
		if (an.size() > 0) {
			chain.add(an.get(0));
		}
		else {
			AbstractNode ab1 = getCorrectFirst(o1);
			AbstractNode ab2 = getCorrectFirst(o2);
			flag = true;
			if (ab1.getLevel() == ab2.getLevel()) {
				chain = findChain(chain, ab1, o1, o2, new ArrayList<AbstractNode>());
			}
		}
		return chain;
	}

	
	/**
	 * find the horizontal node chain in the nodes which links the objects o1 and o2
	 * @param chain
	 * @param ab
	 * @param o1
	 * @param o2
	 * @param last
	 * @return
	 */
	public List<AbstractNode> findChain(List<AbstractNode> chain, AbstractNode ab, Object o1, Object o2, List<AbstractNode> last) {
		
		// Depth-first search along forward "H" edges. The chain restarts at every node holding o1,
		// and flag turns false at the first node holding o2.
		if (flag) {
			if (!ab.hasElement(o2)) {
				for (int i=0; i<chain.size(); i++)
					if (!last.contains(chain.get(i))) last.add(chain.get(i));
				if (ab.hasElement(o1)) chain = new ArrayList<AbstractNode>();
				chain.add(ab);
				List<AbstractEdge> adj = getHorizontalEdgesOf(ab);
				Iterator<AbstractEdge> adjit = adj.iterator();
				while (adjit.hasNext()) {
					AbstractNode n = adjit.next().opposite(ab);
					List<AbstractNode> newChain = new ArrayList<AbstractNode>();
					if (!last.contains(n)) newChain = findChain(chain, n, o1, o2, last);
					if (newChain.size() > 0) chain = newChain;
				}
			}
			else {
				chain.add(ab);
				flag = false;
			}
			if (flag) chain.remove(chain.size()-1);
		}
		return chain;
	}

	// COMMON NODES

	/**
	 * This method returns a list of nodes where the two objects o1 and o2 are included
	 * @param o1
	 * @param o2
	 * @return
	 */
	public List<AbstractNode> commonNodes(Object o1, Object o2) {
		
		// Both elements must be known, or the list lookups throw. Matching by id is safe within
		// one graph because ids are unique there.
		List<AbstractNode> l1 = concurrences.get(o1);
		List<AbstractNode> l2 = concurrences.get(o2);
		List<AbstractNode> l = new ArrayList<AbstractNode>();
		for (int i=0; i<l1.size(); i++)
			for (int j=0; j<l2.size(); j++)
				if (l1.get(i).getId() == l2.get(j).getId()) {
					l.add(l1.get(i));
				}
		return l;
	}

	/**
	 * This method returns a node where the three objects o1, o2 and o3 are included, or null
	 * @param o1
	 * @param o2
	 * @param o3
	 * @return
	 */
	public AbstractNode commonNode(Object o1, Object o2, Object o3) {
		
		List<AbstractNode> l1 = commonNodes(o1, o2);
		List<AbstractNode> l2 = concurrences.get(o3);
		for (int i=0; i<l1.size(); i++)
			for (int j=0; j<l2.size(); j++)
				if (l1.get(i).getId() == l2.get(j).getId())
					return l1.get(i);
		return null;
	}

	/**
	 * This method verifies that the two objects o1 and o2 are included in a common node
	 * @param o1
	 * @param o2
	 */
	public boolean existsCommonNode(Object o1, Object o2) {
		                              
		List<AbstractNode> an = commonNodes(o1, o2);
		if (an.size() > 0) return true;
		else return false;
	}

	/**
	 * This method verifies that the two objects o1 and o2 are related to the same cluster
	 * @param o1
	 * @param o2
	 * @return true if two non merge first nodes of o1 and o2 share a cluster
	 */
	public boolean existsCommonCluster(Object o1, Object o2) {
		
		// Merge first nodes are ignored.
		List<AbstractNode> l1 = firstTime.get(o1);
		List<AbstractNode> l2 = firstTime.get(o2);
		for (int i=0; i<l1.size(); i++) {
			for (int j=0; j<l2.size(); j++) {
				if ((l1.get(i).getType() != "M") && (l2.get(j).getType() != "M") && existsCommonCluster(l1.get(i), l2.get(j))) return true;
			}
		}
		return false;
	}

	/**
	 * This method verifies that two abstract nodes are related to the same cluster
	 * @param an1
	 * @param an2
	 * @return true if they share a cluster
	 */
	public boolean existsCommonCluster(AbstractNode an1, AbstractNode an2) {
		
		List<Integer> l1 = an1.getClusterList();
		List<Integer> l2 = an2.getClusterList();
		for (int i=0; i<l1.size(); i++) {
			if (l2.contains(l1.get(i))) return true;
		}
		return false;
	}

	/**
	 * This method returns the dependences of the node v given as a parameter
	 */
	private List<AbstractNode> getDependences(AbstractNode v) {
		
		// Initial nodes have no dependences. For other nodes, backward edges joining two nodes of
		// the same non-"D" type are skipped, and the rest are followed recursively.
		List<AbstractNode> l = new ArrayList<AbstractNode>();
		List<AbstractNode> ln = new ArrayList<AbstractNode>();
		List<AbstractNode> list = new ArrayList<AbstractNode>();
		if (!isInitial(v)) {
			// We check if its node links to a dependent level
			List<AbstractEdge> le = new ArrayList<AbstractEdge>(backwardsAdj.get(v));
			for (int i=0; i<le.size(); i++) {
				if ((le.get(i).getDest().getType() == le.get(i).getSource().getType()) && (le.get(i).getDest().getType() != "D")) {
					le.remove(i); i--;
				}
			}
			for (int i=0; i<le.size(); i++)
				ln.add(le.get(i).opposite(v));
			
			if (ln.size() == 0) {
				List<AbstractNode> chain = new ArrayList<AbstractNode>();
				for (int i=0; i<l.size(); i++) {
					if (v.getLevel() == l.get(i).getLevel()) {
						chain = findNodeChain(v, l.get(i));
					}
				}
				for (int i=0; i<chain.size(); i++)
					if (!l.contains(chain.get(i))) l.add(chain.get(i));
			}
			else if (ln.size() == 1) {
				l = getDependences(ln.get(0));
				l.add(ln.get(0));
			}
			else if (ln.size() == 2) {
				l = getTwoDependences(ln.get(0), ln.get(1));
			}
			else if (ln.size() == 4 || ln.size() == 6) {
				l = getTwoDependences(ln.get(0), ln.get(1));
				for (int k=2; k<ln.size(); k+=2) {
					list = getTwoDependences(ln.get(k), ln.get(k+1));
					for (int j=0; j<list.size(); j++)
						if (!l.contains(list.get(j))) l.add(list.get(j));
				}
			}
			else {
				for (int i=0; i<ln.size(); i++) {
					if (i < ln.size()-1 && ln.get(i).getLevel() == ln.get(i+1).getLevel()) {
						list = getTwoDependences(ln.get(i), ln.get(i+1));
						for (int j=0; j<list.size(); j++)
							if (!l.contains(list.get(j))) l.add(list.get(j));
						i++;
					}
					else {
						list = getDependences(ln.get(i));
						for (int j=0; j<list.size(); j++)
							if (!l.contains(list.get(j))) l.add(list.get(j));
					}
				}
			}
		}
		// Direct backward neighbours are always included.
		for (int i=0; i<ln.size(); i++)
			if (!l.contains(ln.get(i))) l.add(ln.get(i));

		return l;
	}

	/**
	 * This method returns true if the node v is an initial node and false otherwise
	 * @param v
	 * @return
	 */
	private boolean isInitial(AbstractNode v) {
		
		if (v.getType() == "I") return true;
		else return false;
	}

	/**
	 * Union of both nodes' dependences, plus horizontal paths linking any same-level nodes among
	 * them and a horizontal path between n1 and n2 when they share a level.
	 */
	private List<AbstractNode> getTwoDependences(AbstractNode n1, AbstractNode n2) {
		
		List<AbstractNode> l = new ArrayList<AbstractNode>();
		List<AbstractNode> chain = new ArrayList<AbstractNode>();
		List<AbstractNode> l1 = getDependences(n1);
		List<AbstractNode> l2 = getDependences(n2);
		for (int i=0; i<l1.size(); i++)
			if (!l.contains(l1.get(i))) l.add(l1.get(i));
		for (int i=0; i<l2.size(); i++)
			if (!l.contains(l2.get(i))) l.add(l2.get(i));
		for (int i=0; i<l.size(); i++) {
			if (l.get(i).getLevel() == n1.getLevel()) {
				flag = true;
				List<AbstractNode> chaini = new ArrayList<AbstractNode>();
				chaini = searchHorizontalPath(l.get(i), n1);
				for (int k=0; k<chaini.size(); k++)
					if (!chain.contains(chaini.get(k))) chain.add(chaini.get(k));
			}
			if (l.get(i).getLevel() == n2.getLevel()) {
				flag = true;
				List<AbstractNode> chaini = new ArrayList<AbstractNode>();
				chaini = searchHorizontalPath(l.get(i), n2);
				for (int k=0; k<chaini.size(); k++)
					if (!chain.contains(chaini.get(k))) chain.add(chaini.get(k));
			}
			for (int j=i+1; j<l.size(); j++) {
				if (l.get(i).getLevel() == l.get(j).getLevel()) {
					flag = true;
					List<AbstractNode> chaini = new ArrayList<AbstractNode>();
					chaini = searchHorizontalPath(l.get(i), l.get(j));
					for (int k=0; k<chaini.size(); k++)
						if (!chain.contains(chaini.get(k))) chain.add(chaini.get(k));
				}
			}
		}
		for (int i=0; i<chain.size(); i++)
			if (!l.contains(chain.get(i))) l.add(chain.get(i));
		chain = new ArrayList<AbstractNode>();
		flag = true;
		if (n1.getLevel() == n2.getLevel()) chain = searchHorizontalPath(n1, n2);
		for (int i=0; i<chain.size(); i++)
			if (!l.contains(chain.get(i))) l.add(chain.get(i));
		return l;
	}

	// METHODS TO ADD A NODE IN THE TABLE

	/**
	 * This method adds a new node in the graph
	 * @param v
	 */
	public void addVertex(AbstractNode v) {
		
		// The node is added only if it is not already a key, so adding it twice never duplicates
		// its concurrence or first-time entries.
		if (!adjacencies.containsKey(v)) {
			adjacencies.put(v, new ArrayList<AbstractEdge>());
			backwardsAdj.put(v, new ArrayList<AbstractEdge>());
			vertices.add(v);
			numVertices++;
			// add the node to the group of elements defined in that cluster
			if (!elementsOnCluster.containsKey(v.getClusterList())) {
				List<AbstractNode> clus = new ArrayList<AbstractNode>();
				clus.add(v);
				elementsOnCluster.put(v.getClusterList(), clus);
			}
			else {
				List<AbstractNode> clus = elementsOnCluster.get(v.getClusterList());
				clus.add(v);
			}
			// add the node to the group of vertical concurrent elements
			List<Object> l = v.getElements();
			// An element's first node always starts its firstTime list. Later nodes are added to
			// the lists of their first two elements only when they are "I", and to the list of
			// their third element whenever they are not "M". Example: adding a "D" node (v1, v2,
			// v) where v1 and v2 are known and v is new leaves the lists of v1 and v2 unchanged
			// and sets firstTime[v] = [node].
			if (!concurrences.containsKey(l.get(0))) {
	    		List<AbstractNode> l0 = new ArrayList<AbstractNode>();
	    		l0.add(v);
	    		concurrences.put(l.get(0), l0);
	    		List<AbstractNode> l1 = new ArrayList<AbstractNode>();
	    		l1.add(v);
	    		firstTime.put(l.get(0), l1);    			
			}
			else {
        		List<AbstractNode> l0 = concurrences.get(l.get(0));
        		l0.add(v);
        		if (v.getType() == "I") {
        			l0 = firstTime.get(l.get(0));
        			l0.add(v);
        		}
			}
			if (!concurrences.containsKey(l.get(1))) {
	    		List<AbstractNode> l0 = new ArrayList<AbstractNode>();
	    		l0.add(v);
	    		concurrences.put(l.get(1), l0);
	    		List<AbstractNode> l1 = new ArrayList<AbstractNode>();
	    		l1.add(v);
	    		firstTime.put(l.get(1), l1);    			
			}
			else {
        		List<AbstractNode> l0 = concurrences.get(l.get(1));
        		l0.add(v);
        		if (v.getType() == "I") {
        			l0 = firstTime.get(l.get(1));
        			l0.add(v);
        		}
			}
			if (!concurrences.containsKey(l.get(2))) {
	    		List<AbstractNode> l0 = new ArrayList<AbstractNode>();
	    		l0.add(v);
	    		concurrences.put(l.get(2), l0);
	    		List<AbstractNode> l1 = new ArrayList<AbstractNode>();
	    		l1.add(v);
	    		firstTime.put(l.get(2), l1);    			
			}
			else {
        		List<AbstractNode> l0 = concurrences.get(l.get(2));
        		l0.add(v);
        		if (v.getType() != "M") {
        			l0 = firstTime.get(l.get(2));
        			l0.add(v);
        		}
			}
		}
	}

	/**
	 * This method removes a node in the graph
	 * @param v
	 */
	private void removeVertex(AbstractNode v) {
		
		// Removes the reversed copies of v's forward edges held at its neighbours, then the
		// forward edges reaching v, then v's own lists and entries.
		if (adjacencies.containsKey(v)) {
			List<AbstractEdge> le = adjacencies.get(v);
			for (int i=0; i<le.size(); i++) { // We delete every backtrack link
				List<AbstractEdge> la = backwardsAdj.get(le.get(i).opposite(v));
				for (int j=0; j<la.size(); j++) {
					if (la.get(j).getDest() == v) {
						la.remove(j);
					}
				}
			}
			adjacencies.remove(v);
			List<AbstractEdge> b = backwardsAdj.get(v);
			for (int i=0; i<b.size(); i++) { // We delete every forward link reaching v
				List<AbstractEdge> lan = adjacencies.get(b.get(i).opposite(v));
				for (int j=0; j<lan.size(); j++) {
					if (lan.get(j).getDest() == v) {
						removeEdge(v, lan.get(j));
					}
				}
			}
			backwardsAdj.remove(v);
			vertices.remove(v);
			numVertices--;

			// remove the node from the concurrent and first-time elements
			List<Object> l = v.getElements();
			for (int i=0; i<l.size(); i++) {
				// An unknown element gets fresh empty entries, so later lookups of it do not fail.
				if (!concurrences.containsKey(l.get(i))) {
		    		List<AbstractNode> l0 = new ArrayList<AbstractNode>();
		    		l0.remove(v);
		    		concurrences.put(l.get(i), l0);
		    		List<AbstractNode> l1 = new ArrayList<AbstractNode>();
		    		l1.remove(v);
		    		firstTime.put(l.get(i), l1);    			
				}
				else {
	        		List<AbstractNode> l0 = concurrences.get(l.get(i));
	        		l0.remove(v);
	        		l0 = firstTime.get(l.get(i));
        			l0.remove(v);
				}
			}
			// remove the node from the first-time lists of the remaining elements
			List<Object> ob = getObjects(vertices);
			for (int j=0; j<ob.size(); j++) {
				if (firstTime.get(ob.get(j)).contains(v)) {
					firstTime.get(ob.get(j)).remove(v);
				}
			}
		}
	}

	/**
	 * Removes an edge between the v and e.opposite(v)
	 * @param v
	 * @param e
	 */
	public void removeEdge(AbstractNode v, AbstractEdge e) {
		
		List<AbstractEdge> adj = adjacencies.get(v);
		// When called from removeVertex, v has already been dropped from adjacencies, so adj is
		// null there and only the far end needs updating.
		if (adj != null) {
			adj.remove(e);
		}
		// The opposite node must still be in adjacencies, or dep is null.
		List<AbstractEdge> dep = adjacencies.get(e.opposite(v));
		dep.remove(e);
		AbstractNode op = e.opposite(v);
		List<AbstractEdge> back = backwardsAdj.get(op);
		for (int i=0; i<back.size(); i++) {
			if (back.get(i).opposite(op) == v) back.remove(i);
		}
	}

	/**
	 * Adds an edge in the graph. Note that it is not necessary that the v vertex is in
	 * the ends of the edge
	 */
	public void addEdge(AbstractNode v, AbstractEdge e) {
		
		// v's forward list must exist. An edge equal to one already listed is ignored, so no
		// second reversed copy is made.
		List<AbstractEdge> adj = adjacencies.get(v);
		if (!adj.contains(e)) {
			adj.add(e);
			// The reversed copy lets getBackwardsAdjacentsOf find v from the other end.
			AbstractEdge e2 = new AbstractEdge(e.getDest(), e.getSource(), e.getType());
			List<AbstractEdge> dep = backwardsAdj.get(e.opposite(v));
			dep.add(e2);
		}
	}

	/**
	 * This method adds an edge between the nodes v1 and v2 of type i
	 * @param v1
	 * @param v2
	 * @param i
	 */
	public void addEdge(AbstractNode v1, AbstractNode v2, String i) {
		
		AbstractEdge e = new AbstractEdge(v1, v2, i);
		addEdge(v1, e);
	}

	/**
	 * This method adds horizontal edges in both directions between the nodes v1 and v2
	 * @param v1
	 * @param v2
	 */
	public void addIniEdge(AbstractNode v1, AbstractNode v2) {
		
		// Two directed "H" edges, each with its reversed copy, so both nodes see the other forward
		// and backward.
		AbstractEdge e1 = new AbstractEdge(v1, v2, "H");
		addEdge(v1, e1);
		AbstractEdge e2 = new AbstractEdge(v2, v1, "H");
		addEdge(v2, e2);
	}

	// METHODS TO GET THE LINKS

	public boolean containsEdge(Object v1, Object v2) {
		
		Object v;
		// look for the smallest one
		if (degreeOf(v1) > degreeOf(v2)) {
			v = v2;
		}
		else {
			v = v1;
		}
		List<AbstractEdge> l = adjacencies.get(v);
		if (l != null) {
			for (int i = 0; i < l.size(); ++i) {
				AbstractEdge e = l.get(i);
				if ((e.contains(v1)) && (e.contains(v2))) {
					return true;
				}
			}
			return false;
		}
		else {
			return false;
		}
	}

	public boolean containsVertex(Object v) {
		
		return adjacencies.containsKey(v);
	}

	/**
	 * Counts forward edges only; 0 for an unknown node.
	 */
	public int degreeOf(Object v) {
		
		List<AbstractEdge> adj = adjacencies.get(v);
		if (adj == null) {
			return 0;
		}
		else {
			return adj.size();
		}
	}

	/**
	 * Returns the number of adjacent vertices of v that are inside the
	 * specified set.
	 */
	public int degreeOf(Object v, List lv) {
		
		int degree = 0;
		List<AbstractEdge> edges = adjacencies.get(v);
		if (edges != null) {
			for (int i = 0; i < edges.size(); ++i) {
				Object w = edges.get(i).opposite(v);
				if (lv.contains(w)) ++degree;
			}
			return degree;
		}
		else {
			return degree;
		}
	}

	public List<Object> getAdjacentsOf(Object v) {
		
		List<AbstractEdge> adj = adjacencies.get(v);  
		List<Object> l = new ArrayList<Object>();
		if (adj != null) {
			for (int i = 0; i < adj.size(); ++i) {
				AbstractEdge e = adj.get(i); 
				l.add(e.opposite(v));
			}
			return l;
		}
		else {
			return l;
		}
	}

	public List<AbstractNode> getAdjacentsOf(AbstractNode v) {
		
		List<AbstractEdge> adj = adjacencies.get(v);  
		List<AbstractNode> l = new ArrayList<AbstractNode>();
		if (adj != null) {
			for (int i = 0; i < adj.size(); ++i) {
				AbstractEdge e = adj.get(i); 
				l.add(e.opposite(v));
			}
			return l;
		}
		else {
			return l;
		}
	}

	/**
	 * This method returns all the adjacent nodes to v (forward and backwards)
	 * @param v
	 * @return
	 */
	public List<AbstractNode> getAllAdjacentsOf(AbstractNode v) {
		
		// A node linked in both directions appears twice.
		List<AbstractEdge> adj = adjacencies.get(v);  
		List<AbstractNode> l = new ArrayList<AbstractNode>();
		if (adj != null) {
			for (int i = 0; i < adj.size(); ++i) {
				AbstractEdge e = adj.get(i); 
				l.add(e.opposite(v));
			}
		}
		adj = backwardsAdj.get(v);
		if (adj != null) {
			for (int i = 0; i < adj.size(); ++i) {
				AbstractEdge e = adj.get(i); 
				l.add(e.opposite(v));
			}
			return l;
		}
		else return l;
	}

	public List<AbstractNode> getBackwardsAdjacentsOf(AbstractNode v) {
		
		List<AbstractEdge> adj = backwardsAdj.get(v);  
		List<AbstractNode> l = new ArrayList<AbstractNode>();
		if (adj != null) {
			for (int i = 0; i < adj.size(); ++i) {
				AbstractEdge e = adj.get(i); 
				l.add(e.opposite(v));
			}
			return l;
		}
		else {
			return l;
		}
	}

	public List<AbstractNode> getBackwardsVerticalAdjacentsOf(AbstractNode v) {
		
		List<AbstractEdge> adj = backwardsAdj.get(v);  
		List<AbstractNode> l = new ArrayList<AbstractNode>();
		if (adj != null) {
			for (int i = 0; i < adj.size(); ++i) {
				AbstractEdge e = adj.get(i); 
				if (e.getType() == "V") l.add(e.opposite(v));
			}
			return l;
		}
		else {
			return l;
		}
	}

	public List<AbstractEdge> getBackwardsHorizontalEdgesOf(AbstractNode v) {
		
		List<AbstractEdge> adj = backwardsAdj.get(v);  
		List<AbstractEdge> l = new ArrayList<AbstractEdge>();
		if (adj != null) {
			for (int i = 0; i < adj.size(); ++i) {
				AbstractEdge e = adj.get(i); 
				if (e.getType() == "H") l.add(e);
			}
			return l;
		}
		else {
			return l;
		}
	}

	public List<AbstractEdge> getHorizontalEdgesOf(AbstractNode v) {
		
		List<AbstractEdge> adj = adjacencies.get(v);  
		List<AbstractEdge> l = new ArrayList<AbstractEdge>();
		if (adj != null) {
			for (int i = 0; i < adj.size(); ++i) {
				AbstractEdge e = adj.get(i); 
				if (e.getType() == "H") l.add(e);
			}
			return l;
		}
		else {
			return l;
		}
	}

	public List<AbstractNode> getHorizontalAdjacentsOf(AbstractNode v) {
		
		List<AbstractEdge> adj = adjacencies.get(v);  
		List<AbstractNode> l = new ArrayList<AbstractNode>();
		if (adj != null) {
			for (int i = 0; i < adj.size(); ++i) {
				AbstractEdge e = adj.get(i); 
				if (e.getType() == "H") l.add(e.opposite(v));
			}
			return l;
		}
		else {
			return l;
		}
	}

	public List<AbstractEdge> getVerticalEdgesOf(AbstractNode v) {
		
		List<AbstractEdge> adj = adjacencies.get(v);  
		List<AbstractEdge> l = new ArrayList<AbstractEdge>();
		if (adj != null) {
			for (int i = 0; i < adj.size(); ++i) {
				AbstractEdge e = adj.get(i); 
				if (e.getType() == "V") l.add(e);
			}
			return l;
		}
		else {
			return l;
		}
	}

	public List<AbstractNode> getVerticalAdjacentsOf(AbstractNode v) {
		
		List<AbstractEdge> adj = adjacencies.get(v);  
		List<AbstractNode> l = new ArrayList<AbstractNode>();
		if (adj != null) {
			for (int i = 0; i < adj.size(); ++i) {
				AbstractEdge e = adj.get(i); 
				if (e.getType() == "V") l.add(e.opposite(v));
			}
			return l;
		}
		else {
			return l;
		}
	}

	/**
	 * Returns all vertices in the specified set connected to v.
	 * 
	 */
	public List<Object> getAdjacentsOf(Object v, List lv) {
		
		List<Object> l = new ArrayList<Object>();
		List<AbstractEdge> edges = adjacencies.get(v);
		if (edges != null) {
			for (int i = 0; i < edges.size(); ++i) {
				Object w = edges.get(i).opposite(v);
				if (lv.contains(w)) l.add(w);
			}
			return l;
		}
		else {
			return l;
		}
	}

	public List getEdges() {
		
		Enumeration<AbstractNode> enumeration = adjacencies.keys();
		List<AbstractEdge> l = new ArrayList<AbstractEdge>();
		while (enumeration.hasMoreElements()) {
			AbstractNode v = enumeration.nextElement();
			List<AbstractEdge> adj = adjacencies.get(v);
			for (int i = 0; i < adj.size(); ++i) {
				AbstractEdge edge = adj.get(i);
				if (!l.contains(edge)) {
					l.add(edge);
				}
			}
		}
		return l;
	}

	public List getEdges(List lv) {
		
		List<AbstractEdge> edges = getEdges();
		List<AbstractEdge> l = new ArrayList<AbstractEdge>();
		for (int i = 0; i < edges.size(); ++i) {
			AbstractEdge e = edges.get(i);
			if (lv.contains(e.getSource()) && (lv.contains(e.getDest()))) {
					l.add(e);
			}
		}
		return l;
	}

	public List getEdgesOf(Object v) {
		
		List<AbstractEdge> adj = adjacencies.get(v);  
		if (adj != null) {
			return new ArrayList<AbstractEdge>(adj);		
		}
		else {
			return new ArrayList<AbstractEdge>();
		}
	}

	/**
	 * Returns all the edges of v connected to vertices in lv
	 */
	public List getEdgesOf(Object v, List lv) {
		
		List<AbstractEdge> l = new ArrayList<AbstractEdge>();
		List<AbstractEdge> edges = adjacencies.get(v);
		if (edges != null) {
			for (int i = 0; i < edges.size(); ++i) {
				AbstractEdge e = edges.get(i);
				if (lv.contains(e.opposite(v)))
					l.add(e);
			}
			return l;
		}
		else {
			return l;
		}
	}

	/**
	 * Returns the live list. Changing it bypasses the adjacency, concurrence and first-time maps.
	 */
	public List getVertices() {
		
		return vertices;
	}

	// STATE FUNCTIONS

	/**
	 * Returns the ID for a single node (there are no nodes with the same IDs)
	 * @return
	 */
	public int getIdNode() {
		
		// Post-increment: returns the current value, then advances.
		return IdNodeNumber++;
	}

	/**
	 * Returns the level of the node which is beginning to be defined in this graph
	 * @return
	 */
	public int getLevel() {
		
		return LevelNumber++;
	}

	/**
	 * Returns a list with a new cluster number
	 */
	public List<Integer> getCluster() {
		
		// Pre-increment: in a fresh graph the first call returns [2].
		ClusterNumber++;
		int cluster = ClusterNumber;
		List<Integer> li = new ArrayList<Integer>();
		li.add(new Integer(cluster));
		return li;
	}

	/**
	 * Returns the number of edges of this graph
	 */
	public int numEdges() {
		
		return numEdges;
	}

	/**
	 * Returns the number of vertices of this graph
	 */
	public int numVertices() {
		
		return numVertices;
	}

	/**
	 * returns 0 if the original decomposable graph was decomposable, and 1
	 * otherwise
	 * @return
	 */
	public int getState() {
		
		// DECOMPOSABLE (0) or NO_DECOMPOSA (1).
		return state;
	}

	/**
	 * Return the original graph constructed in this class
	 * @return
	 */
	public RandomGraph getRandomGraph() {
		
		return graph;
	}

	public String toString() {
		
		List vertices = getVertices();
		String s = "Graph {\n";
		s += "  V = " + getVertices() + "\n";
		s += "  E = " + getEdges() + "\n";
		s += "  Edge List = \n";
		for (int i = 0; i < vertices.size(); ++i) {
			Object v = vertices.get(i);
			s += "    " + v + " --> " + getEdgesOf(v) + "\n";
		}
		s += "}\n";
		return s;
	}

}
