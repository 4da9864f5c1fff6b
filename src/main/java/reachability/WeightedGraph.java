package reachability;

import zendeTix.dataEntities.graph.WeightedEdge;
import zendeTix.dataEntities.graphviz.DotOutputter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;

import sim.TransitionList;

import zalvaTo.dataEntities.graph.Edge;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.InducedSubgraph;

/**
 * Planifiable weighted graph
 */
public class WeightedGraph implements Graph{
	private static final String CONNECTION_FILE_NAME_OPT = "c";
	private static final String ENDPOINT_FILE_NAME_OPT = "e";

	private Hashtable adjacencies = new Hashtable(); // also contains return arcs
	/**
	 * Keeps insertion order; findMinPath indexes its arrays by position here.
	 */
	private ArrayList vertices = new ArrayList();
	private int numVertices;
	private int numEdges = 0;
	private ReachInstance iniReachInst;
	private ReachInstance finReachInst;
	private IdNode iniNode;
	private IdNode finNode;


	/**
	 * Constructor of the class
	 */
	public WeightedGraph(){
		numVertices = 0;
		// Placeholder endpoints, replaced through the setters when WeightedGraphBuilder.build
		// runs.
		iniReachInst = new ReachInstance("",0.0);
		finReachInst = new ReachInstance("",0.0);
		iniNode = new IdNode();
		finNode = new IdNode();
	}

	/**
	 * Main method of the class
	 * @param args : -c <connecting file name>.cnx -e <end points file name>.end
	 */
	public static void main( String[] args ){
		System.out.println("Loading data ...");
		System.out.println();

		// Declaration of the options
		OptionBuilder.withArgName("Connect");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withDescription( "Name of the connect file" );
		Option connectFileNameOpt = OptionBuilder.create(CONNECTION_FILE_NAME_OPT);

		OptionBuilder.withArgName("EndPoints");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withDescription( "Name of the end points file" );
		Option endpointFileNameOpt = OptionBuilder.create(ENDPOINT_FILE_NAME_OPT);

		Options opt = new Options();
		opt.addOption(connectFileNameOpt);
		opt.addOption(endpointFileNameOpt);

		String connectFileName = null;
		String endpointFileName = null;
		boolean optRes = false;
		CommandLineParser parser = new PosixParser( );
		// Both options are required, so a missing one makes parse throw. Any parse failure prints
		// the usage line and exits with status 1.
		try{
			CommandLine line = parser.parse( opt, args );
			connectFileName = line.getOptionValue( CONNECTION_FILE_NAME_OPT );
			endpointFileName = line.getOptionValue( ENDPOINT_FILE_NAME_OPT );
		}catch(Exception e){
			System.err.println("Error, Usage: $sim -c <connecting file name>.cnx -e <end points file name>.end");
			System.exit(1);
		}
		// -------------------------------------------------------------
		// Create and build connecting graph
		ConnectingGraph cg = new ConnectingGraph();
		cg.build( connectFileName );
		System.out.println( cg );
		System.out.println( connectFileName );
		// -------------------------------------------------------------
		// Create and build endpoint instances
		WeightedGraph wg = new WeightedGraph();
		wg.iniReachInst.buildIni(endpointFileName);
		wg.finReachInst.buildFin(endpointFileName);
		// -------------------------------------------------------------
		// Connecting graph to check the movements and to obtain the induced subgraph
		List component = cg.areConnected(wg.iniReachInst.getInterval(),wg.finReachInst.getInterval());
		if (component == null) {
			System.err.println("Intervals " + wg.iniReachInst.getInterval() + " and " + wg.finReachInst.getInterval() + " are not connected");
			System.exit(1);
		}
		InducedSubgraph indSub = new InducedSubgraph(cg,component);
		// -------------------------------------------------------------
		// Create, builds and show the weigted graph
		WeightedGraphBuilder wgb = new WeightedGraphBuilder();
		// The builder stores the loaded endpoint instances in its own graph. wg is then replaced
		// by that graph, and the one created above is dropped.
		wgb.build(indSub.getEdges(), wg.iniReachInst, wg.finReachInst);
		wg = wgb.getWeightedGraph();
		System.out.println(wg);
	
		// -------------------------------------------------------------
		// Create and build pathgraph
		PathGraph pg = wg.findMinPath();
		System.out.println("El cami es " + pg);
		// -------------------------------------------------------------
		// Create and build transitionlist
		TransitionList tl = pg.toTransitionList(wg.getIniNode().getPathNode(), wg.getFinNode().getPathNode());
		System.out.println("La llista es " + tl);
	}
	
	/**
	 * Sweeps vertices in breadth-first levels starting at index 0 and lowers each neighbour's
	 * minDist through the first stored edge to it. The neighbour also takes the current node's
	 * path plus that edge. A vertex's position in vertices, not its id, indexes visited and level,
	 * since ids keep their gaps after removeVertex. At least one vertex is required, or level[0]
	 * throws.
	 */
	public PathGraph findMinPath(){
		iniNode.setMinDist(0);
		PathNode iNode = new PathNode(iniNode.getName(),iniNode.getId());
		iniNode.addVertex(iNode);
		boolean visited[] = new boolean[numVertices];
		int level[] = new int[numVertices];
		// Only index 0 starts at level 0, so the initial node must be the first vertex added;
		// build in WeightedGraphBuilder adds it first with id 0. A level of -1 marks a vertex not
		// yet reached.
		level[0] = 0;
		for(int i=1;i<numVertices;i++)
			level[i] = -1;
		int k = 0;
		while(!allVisited(visited)){ // Find all possible paths
			boolean found = false;
			for(int i=0;i<numVertices;i++){ // visit all vertex in the same level
				if(level[i] == k && !visited[i]){ // if the vertex is in the correct level and not visited
					visited[i] = true;
					found = true;
					IdNode cNode = (IdNode)vertices.get(i); // current visited node
					List adj = getAdjacentsOf(cNode); // adjacents of the current node
					for(int j=0;j<adj.size();j++){ // visit and process every adjacent
						IdNode nNode = (IdNode)adj.get(j); // next adjacent
						// The final node is still relaxed after it has been visited, so a later
						// arrival with a lower distance can replace its path.
						int index = vertices.indexOf(nNode);
						if(!visited[index] || nNode.equals(finNode)){ // if the adjacent is not visited or it is the final node
							// here is where if the adjacent visited it should compare the one visited with the actual just visited
							// $this doesn't visit always all the possible paths to check all the possible shortest ways
							level[index] = k+1;
							List l = getEdges(cNode,nNode); // if the adjacency is with multiple edges, and the 
														// weight and label are the same will reduce to only one (eg. with final node) 
							IdWeightedEdge edge = (IdWeightedEdge)l.get(0);
							// For example, if cNode has minDist 2.0, the edge weighs 0.5 and nNode
							// has 3.0, then nNode becomes 2.5 and its path is replaced.
							if(cNode.getMinDist()+edge.getWeight() < nNode.getMinDist()){
								nNode.setMinDist(cNode.getMinDist()+edge.getWeight());
								PathGraph cPath = cNode.getPath();
								List cEdges = cPath.getEdges();
								PathGraph nPath = new PathGraph();
								// A fresh PathGraph is filled here, so extending nNode's path
								// never changes the list held by cNode's path.
								for(int n=0;n<cEdges.size();n++){ // copy the path of the current node
									nPath.addEdge((IdWeightedEdge)cEdges.get(n));
								}
								PathNode cPathNode = new PathNode(cNode.getName(),cNode.getId());
								PathNode nPathNode = new PathNode(nNode.getName(),nNode.getId());
								nPath.addEdge(cPathNode,nPathNode,edge.getWeight(),edge.getLabel()); // here needs comparison between two edges
								nNode.setPath(nPath);
							}
						}
					}	
				}
			}
			// Vertices given level k+1 during this sweep are only processed in the next sweep,
			// after k is incremented.
			if(!found)
				break;
			k++;
		}
		return finNode.getPath();
	}
	
	/**
	 * A zero-length array counts as all visited.
	 */
	private boolean allVisited(boolean[] visited){
		for(int i=0;i<visited.length;i++){
			if(!visited[i])
				return false;
		}
		return true;
	}


	/**
	 * Adds $this vertex to the graph
	 * @param v vertex to insert
	 */
	public void addVertex(Object v){
		// Duplicates are detected by key equality in the Hashtable. Vertices and numVertices
		// change only together with the map.
		if(!adjacencies.containsKey(v)){
			adjacencies.put(v,new ArrayList());
			vertices.add(v);
			numVertices++;
		}
	}
	
	/**
	 * The new node's id is the current vertex count, which is the index it gets if added. The node
	 * is returned whether or not it was added.
	 */
	public IdNode addIdNode(Object val){
		IdNode node = new IdNode(val,numVertices);
		if(!containsVertex(node)){
			addVertex(node);
		}
		return node;
	}

	/**
	 * Adds an edge to the graph
	 * @param v1 first vertex
	 * @param v2 second vertex
	 * @param weight weight of the edge
	 * @return the pair created
	 */
	public Edge addEdge(Object v1, Object v2, double weight){
		if(!containsVertex(v1))
			addVertex(v1);
		if(!containsVertex(v2))
			addVertex(v2);
		numEdges++;
		WeightedEdge edge = new WeightedEdge(v1,v2,weight);
		IdNode v = new IdNode(v1,0);
		addEdge(v,edge);
		return edge;
	}
	
	/**
	 * Adds a labelled weighted edge to the graph
	 * @param v1 first vertex
	 * @param v2 second vertex
	 * @param weight weight of the edge
	 * @param nameInt label of the edge
	 * @return the pair created
	 */
	public Edge addEdge(Object v1, Object v2, double weight, String nameInt){
		if(!containsVertex(v1))
			addVertex(v1);
		if(!containsVertex(v2))
			addVertex(v2);
		numEdges++;
		IdWeightedEdge edge = new IdWeightedEdge(v1,v2,weight,nameInt);
		// A labelled edge with the same source, destination and label is stored only once. It is
		// stored under v1 alone, so the reverse direction must be added by a separate call.
		if(!containsEdge(edge)){
			addEdge(v1,edge);
		}
		return edge;
	}

	/**
	 * This method really adds the edge
	 * @param v vertex where the edge is added
	 * @param e edge to add
	 */
	private void addEdge(Object v, Edge e){
		// Creates the list when the key is absent, so a key can gain edges here without being
		// added to vertices.
		List adj = (List)adjacencies.get(v);
		if(adj == null){
			ArrayList ad = new ArrayList();
			ad.add(e);
			adjacencies.put(v,ad);
		}else{
			adj.add(e);
		}
	}

	/**
	 * Returns true if the graph contains the vertex 
	 * @param v vertex to check
	 * @return true if the graph contains the vertex and false otherwise
	 */
	@Override
	public boolean containsVertex(Object v){
		// Matches on IdNode names, not on node objects. Every stored vertex must be an IdNode, or
		// the cast throws, and two nodes with equal names count as one vertex.
		List vert = getVertices();
		for(int i=0;i<vert.size();i++){
			IdNode node = (IdNode)vert.get(i);
			if(node.getName().equals(v))
				return true;
		}
		return false;
	}

	/**
	 * Returns true if the graph contains the edge given by its vertices 
	 * @param v1 first vertex of the edge
	 * @param v2 second vertex of the edge
	 * @return true if the graph contains the edge and false otherwise
	 */
	@Override
	public boolean containsEdge(Object v1, Object v2){
		// Each edge is stored only under its source, so both lists are searched.
		for (Object v : new Object[] {v1, v2}) {
			List l = (List)adjacencies.get(v);
			if(l != null)
				for (int i=0; i<l.size(); i++){
					Edge e = (Edge)l.get(i);
					if (e.contains(v1) && e.contains(v2))
						return true;
				}
		}
		return false;
	}

	/**
	 * Returns true if the graph contains the given labelled edge
	 * @param e edge to check
	 * @return true if the graph contains the edge and false otherwise
	 */
	public boolean containsEdge(IdWeightedEdge e){
		List l = (List)adjacencies.get(e.getSource());
		if(l != null){
			for (int i=0; i<l.size(); i++){
				IdWeightedEdge edge = (IdWeightedEdge)l.get(i);
				// Direction and label both count, so an edge a->b labelled x does not match b->a
				// labelled x.
				if (edge.getDest().equals(e.getDest()) && edge.getSource().equals(e.getSource()) && edge.getLabel().equals(e.getLabel()))
					return true;
			}
			return false;
		}
		else
			return false;
	}

	/**
	 * Return the number of vertices of the graph
	 * @return the number of vertices of the graph
	 */
	@Override
	public int numVertices(){
		return numVertices;
	}

	/**
	 * Return the number of edges of the graph
	 * @return the number of edges of the graph
	 */
	@Override
	public int numEdges(){
		return numEdges;
	}

	/**
	 * Return the vertices of the graph
	 * @return vertices of the graph
	 */
	@Override
	public List getVertices(){
		return vertices;
	}

	/**
	 * Return the edges of the graph
	 * @return edges of the graph
	 */
	@Override
	public List getEdges(){
		// A repeated edge object appears once. Order follows the Hashtable key enumeration, not
		// insertion order.
		Enumeration enumeration = adjacencies.keys();
		List l = new ArrayList();
		while(enumeration.hasMoreElements()){
			Object v = enumeration.nextElement();
			List adj = (List)adjacencies.get(v);
			for(int i=0;i<adj.size();i++){
				Object edge = adj.get(i);
				if(!l.contains(edge))
					l.add(edge);
			}
		}
		return l;
	}

	/**
	 * Returns the degree of the vertex v
	 * @param v vertex which the degree is returned
	 * @return degree of the vertex v
	 */
	@Override
	public int degreeOf(Object v){
		// Counts the edges stored under v; a vertex with no list has degree 0.
		List adj = (List)adjacencies.get(v);
		if(adj == null)
			return 0;
		else
			return adj.size();
	}

	/**
	 * Returns all edges which have the vertex v
	 * @param v vertex which is needed the edges
	 * @return edges which have the vertex v
	 */
	@Override
	public List getEdgesOf(Object v){
		List adj = (List)adjacencies.get(v);
		if(adj != null)
			return new ArrayList(adj);
		else
			return new ArrayList();
	}

	/**
	 * Returns the adjacent vertices of the vertex v
	 * @param v vertex which the adjacencies are found
	 * @return adjacencies of the vertex v
	 */
	@Override
	public List getAdjacentsOf(Object v){
		List adj = (List)adjacencies.get(v);
		List l = new ArrayList();
		if(adj != null){
			for(int i=0;i<adj.size();i++){
				Edge e = (Edge)adj.get(i);
				// Yields one entry per stored edge, so parallel edges repeat the same neighbour.
				l.add(e.opposite(v));
			}
			return l;
		}else
			return l; // no arcs
	}

	/**
	 * Get the edges in the given list of vertices list
	 * @param lv the list which is wanted the edges
	 * @return edges in the given list
	 */
	@Override
	public List getEdges(List lv){
		List edges = getEdges();
		List l = new ArrayList();
		for(int i=0;i<edges.size();i++){
			Edge e = (Edge)edges.get(i);
			// Both endpoints must be in lv.
			if(lv.contains(e.getSource()) && lv.contains(e.getDest()))
				l.add(e);
		}
		return l;
	}

	/**
	 * Returns the degree of the vertex v in the list lv
	 * @param v vertex which the degree is counting
	 * @param lv list where the vertex degree is counted
	 * @return degree of the vertex v in the list lv
	 */
	@Override
	public int degreeOf(Object v, List lv){
		int degree = 0;
		List edges = (List)adjacencies.get(v);
		if(edges != null){
			for(int i=0;i<edges.size();i++){
				Object w = ((Edge)edges.get(i)).opposite(v);
				if(lv.contains(w))
					degree++;
			}
			return degree;
		}else
			return degree;
	}

	/**
	 * Returns all edges which have the vertex v in the list lv
	 * @param v vertex which is needed the edges
	 * @param lv list where are needed the edges
	 * @return edges which have the vertex v in the list lv
	 */
	@Override
	public List getEdgesOf(Object v, List lv){
		List l = new ArrayList();
		List edges = (List)adjacencies.get(v);
		if(edges != null){
			for(int i=0;i<edges.size();i++){
				Edge e = (Edge)edges.get(i);
				if(lv.contains(e.opposite(v)))
					l.add(e);
			}
			return l;
		}else
			return l;
	}

	/**
	 * Returns the adjacent vertices of the vertex v in the list lv
	 * @param v vertex which the adjacencies are needed
	 * @param lv list where the adjacencies are needed
	 * @return adjacent vertices of the vertex v in the list lv
	 */
	@Override
	public List getAdjacentsOf(Object v, List lv){
		List l = new ArrayList();
		List edges = (List)adjacencies.get(v);
		if(edges != null){
			for(int i=0;i<edges.size();i++){
				Object w = ((Edge)edges.get(i)).opposite(v);
				if(lv.contains(w))
					l.add(w);
			}
			return l;
		}else
			return l;
	}
	
	public IdNode getIniNode(){
		return this.iniNode;
	}
	
	public IdNode getFinNode(){
		return this.finNode;
	}
	
	public void setIniNode(IdNode n){
		this.iniNode = n;
	}
	
	public void setFinNode(IdNode n){
		this.finNode = n;
	}
	
	public void setIniReachInst(ReachInstance r){
		this.iniReachInst = r;
	}
	
	public void setFinReachInst(ReachInstance r){
		this.finReachInst = r;
	}
	
	public ReachInstance getIniReachInst(){
		return iniReachInst;
	}
	
	public ReachInstance getFinReachInst(){
		return this.finReachInst;
	}

	/**
	 * Returns the string version of the graph
	 * @return string version of the graph
	 */
	@Override
	public String toString(){
		// The edges list does not show each edge twice
		List vertices = getVertices();
		String s = "Graph {\n";
		s += "  V = "+getVertices()+"\n";
		s += "  E = "+getEdges()+"\n";
		s += "  Edge List = \n";
		for(int i=0;i<vertices.size();i++){
			Object v = vertices.get(i);
			s += "    "+v+" --> "+getEdgesOf(v)+"\n";
		}
		return s+"}\n";
	}

	/**
	 * Write the planif in the .dot format (input of the GraphViz library)
	 * @param fileName file where the data is stored
	 */
	public void toDotFile(String fileName){
		DotOutputter dot = new DotOutputter("RoutingGraph");
		dot.beginCluster (); 

		final List vertices = getVertices();
		Iterator i = vertices.iterator();
		while (i.hasNext()) {
			Object v = i.next();
			dot.addNode(v.toString());
			List adjacents = getAdjacentsOf(v);
			Iterator j = adjacents.iterator();
			while (j.hasNext()) {
				Object adj = j.next();
				dot.addAdjacent(adj.toString());
			}
		}
		dot.write(fileName);
	}
	
	public void reset(){
		List l = getEdges();
		Iterator it = l.iterator();
		while(it.hasNext()){
			WeightedEdge we = (WeightedEdge)it.next();
			we.reset();
		}
	}

	/**
	 * Removes the vertex v
	 * @param v vertex to be removed
	 */
	public void removeVertex(Object v){
		// Edges to every other vertex are dropped before the key and list entry go, so no stored
		// edge is left pointing at v.
		if(!adjacencies.containsKey(v))
			return;
		final List vertices = getVertices();
		Iterator i = vertices.iterator();
		while (i.hasNext()) {
			Object o = i.next();
			if(v != o)
				removeEdges(v,o);
		}
		numEdges -= degreeOf(v);
		adjacencies.remove(v);
		vertices.remove(v);
		numVertices--;
	}

	/**
	 * Removes the edges connecting v1 with v2
	 * @param v1 vertex one
	 * @param v2 vertex two
	 */
	public void removeEdges(Object v1, Object v2){
		// Removes v1's stored edges touching v2, then v2's stored edges touching v1.
		removeEdgesFromList(v1,getEdges(v1,v2));
		removeEdgesFromList(v2,getEdges(v2,v1));
	}

	/**
	 * Removes the edges connecting v1 to v2 (not v2 to v1)
	 * @param v1 vertex one
	 * @param v2 vertex two
	 */
	public void removeDirectedEdges(Object v1, Object v2){
		removeEdgesFromList(v1,getEdges(v1,v2));
	}

	/**
	 * Removes the edge e of the vertex v
	 * @param v vertex fom where the edge is removed
	 * @param e edge to remove
	 */
	public void removeEdge(Object v, Edge e){
		List adj = (List)adjacencies.get(v);
		if(adj != null && adj.remove(e))
			numEdges--;
	}

	/**
	 * Returns all edges of the vertex v1 which connects the vertex v2
	 * @param v1 vertex one
	 * @param v2 vertex two
	 * @return edges of the vertex v1 which connects the vertex v2
	 */
	private List getEdges(Object v1, Object v2){
		List l = new ArrayList();
		List edges = (List)adjacencies.get(v1);
		// v1 must have an adjacency list, otherwise edges is null and iteration throws.
		Iterator i = edges.iterator();
		while(i.hasNext()){
			Edge e = (Edge)i.next();
			if(e.contains(v2))
				l.add(e);
		}
		return l;
	}

	/**
	 * Remove all edges in the list l from the vertex v
	 * @param v vertex where the edges are removed
	 * @param l edges to be removed
	 */
	private void removeEdgesFromList(Object v, List l){
		Iterator i = l.iterator();
		while (i.hasNext()) {
			Edge e = (Edge)i.next();
			removeEdge(v,e);
		}
	}

}
