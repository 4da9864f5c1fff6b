package reachability;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.graph.Edge;

/**
 *	Obtains the weighted graph from the connecting edges
 */

public class WeightedGraphBuilder {
	private ArrayList<Edge> connex = new ArrayList<Edge>();
	private WeightedGraph wg;
	private ArrayList<Edge> special = new ArrayList<Edge>();
		
	/**
	 * Constructor of the class
	 */
	public WeightedGraphBuilder(){
		this.wg = new WeightedGraph();
	}
	
	/**
	 * Adds both directions with the same label and weight |a - b|, skipping any direction already
	 * present. For example, values 2.5 and 4.0 give weight 1.5 each way.
	 */
	public void addDoubleEdge(IdNode node, IdNode nextNode, String nameInt){
		if(!this.hasEdge(node, nextNode, nameInt))
			wg.addEdge(node, nextNode, Math.abs(node.getDouble()-nextNode.getDouble()) , nameInt);
		if(!this.hasEdge(nextNode, node, nameInt))
			wg.addEdge(nextNode, node, Math.abs(node.getDouble()-nextNode.getDouble()), nameInt);
	}
		
	/**
	 * Adds the edges between special vertices connected with special connecting edges
	 */
	public void addSpecialEdges(){
		// For each special edge, reuses the node for each endpoint value in its interval, or
		// creates one and grows the graph from it. The two nodes are then joined both ways with
		// weight 0, so crossing costs nothing.
		for(int i=0;i<special.size();i++){
			ConnectingEdge edge = (ConnectingEdge)special.get(i);
			IdNode v1 = findCorrect(edge.getParSource(),edge.getSource());
			if(v1 == null){
				v1 = wg.addIdNode(edge.getParSource());
				this.buildNextNode(connex, v1, edge.getSource());
			}
			IdNode v2 = findCorrect(edge.getParDest(),edge.getDest());
			if(v2 == null){
				v2 = wg.addIdNode(edge.getParDest());
				this.buildNextNode(connex, v2, edge.getDest());
			}
			wg.addEdge(v1, v2, 0,"");
			wg.addEdge(v2, v1, 0,"");
		}
	}
	
	public boolean builtInterval(String interval){
		if(interval.equals(wg.getIniReachInst().getInterval())){
			return false;
		}
		else{
			List<Edge> l = wg.getEdges();
			for(int i=0;i<l.size();i++){
				IdWeightedEdge edge = (IdWeightedEdge) l.get(i);
				if(edge.getLabel().equals(interval))
					return true;
			}
			return false;
		}
	}
	
	/**
	 * Builds the weighted graph from the connecting edges and the fixed ending interval ones
	 * @param connections connecting edges
	 * @param reachIni initial fixed interval
	 * @param reachFin final fixed interval
	 */
	public void build(List<Edge> connections,ReachInstance reachIni,ReachInstance reachFin){
		wg.setIniReachInst(reachIni);
		wg.setFinReachInst(reachFin);
		if(!wg.getIniReachInst().getInterval().equals(wg.getFinReachInst().getInterval())){
			
			for(int i=0;i<connections.size();i++){
				ConnectingEdge edge = (ConnectingEdge)connections.get(i);
				// Edges whose two parameter values compare equal with == go to connex; all others
				// are special.
				if(edge.getParDest() == edge.getParSource())
					connex.add(edge);
				else
					special.add(edge);
			}
			
			// Added first to an empty graph, so its id 0 equals its index, as findMinPath
			// requires.
			wg.setIniNode(new IdNode(wg.getIniReachInst().getParamValue(),0));
			wg.addVertex(wg.getIniNode());
			
			String currentInt = wg.getIniReachInst().getInterval();
			
			// create all non special vertices
			this.buildNextNode(connex, wg.getIniNode() ,currentInt, wg.getIniNode());
			// create all the special ones from the special adjacency list & add respective edges between them
			this.addSpecialEdges();
		}
		else{
			// When both endpoints share an interval, the graph is just these two nodes, with ids 0
			// and 1, joined both ways.
			IdNode iniNode = new IdNode(wg.getIniReachInst().getParamValue(),0);
			IdNode finNode = new IdNode(wg.getFinReachInst().getParamValue(),1);
			wg.setIniNode(iniNode);
			wg.addVertex(iniNode);
			wg.setFinNode(finNode);
			wg.addVertex(finNode);
			this.addDoubleEdge(iniNode, finNode, wg.getIniReachInst().getInterval());
		}
	}
	
	public void buildExtrem(List<Edge> connections, String interval, IdNode node){
		if(interval.equals(wg.getIniReachInst().getInterval())){
			this.addDoubleEdge(node, new IdNode(wg.getIniReachInst().getParamValue(),0),interval);
		}else{
			IdNode finNode = wg.getFinNode();
			// The final node is created on the first arrival at the final interval, while its id
			// is still negative; later arrivals link to it.
			if(finNode.getId()>-1){
				this.addDoubleEdge(node, finNode, interval);
			}else{
				finNode = this.createNode(node, wg.getFinReachInst().getParamValue(), interval);
				wg.setFinNode(finNode);
				this.buildNextNode(connections,node,interval,finNode);
			}
		}
	}
	
	public void buildNextNode(List<Edge> connections, IdNode node, String interval){
		if(this.isExtrem(interval)!=null)
			this.buildExtrem(connections, interval, node);
		else
			this.buildNextNode(connections, node, interval, node);
	}
		
	/**
	 * For each connecting edge touching the interval, links fNode to a node for the edge's source
	 * value, reusing a matching node when findCorrect finds one. It then recurses into the other
	 * interval. Each recursion gets the list minus the edge just used, so no path reuses an edge
	 * and depth is bounded by the list size.
	 */
	public void buildNextNode(List<Edge> connections, IdNode node, String interval, IdNode fNode){
		for(int i=0;i<connections.size();i++){ // visit all connecting edges
			ConnectingEdge edge = (ConnectingEdge)connections.get(i); // one edge
			// Edges whose source value equals the current node's value are skipped.
			if(edge.contains(interval) && !node.getName().equals(edge.getParSource())){ // if contains the interval (not visited previously)
				double nextNode = edge.getParSource(); // next node (source)
				String nextInterval = findNextInterval(interval,edge); // next interval to visit
				IdNode correct = this.findCorrect(nextNode,interval); // for reentrant it will find good instances of nodes
				if(wg.containsVertex(nextNode) && correct!=null){ 
					// Adds the pair if either direction is missing; addDoubleEdge skips any
					// direction already present.
					if(!this.hasEdge(fNode, correct, interval) || !this.hasEdge(correct, fNode, interval))
						this.addDoubleEdge(fNode, correct, interval);
					// Recursion stops at intervals already used as an edge label; the initial
					// interval never counts as used.
					if(!this.builtInterval(nextInterval)){	
						List<Edge> conn = this.createConnections(connections, i);
						this.buildNextNode(conn,correct,nextInterval);
					}
				}
				else{
					IdNode newNode = this.createNode(fNode, nextNode, interval);
					if(!this.builtInterval(nextInterval)){	
						List<Edge> conn = this.createConnections(connections, i);
						this.buildNextNode(conn,newNode,nextInterval);
					}
				}
			}
		}
	}
	
	/**
	 * Copies the list without index ind, leaving the input unchanged; ind must be a valid index.
	 */
	public List<Edge> createConnections(List<Edge> connections, int ind){
		ArrayList<Edge> conn = new ArrayList<Edge>();
		for(int i=0;i<connections.size();i++)
			conn.add(i,connections.get(i));
		conn.remove(ind);
		return conn;		
	}
	
	public IdNode createNode(IdNode node, Object newVal, String nameInt){
		IdNode newNode = wg.addIdNode(newVal);
		this.addDoubleEdge(node, newNode, nameInt);
		return newNode;
	}
	
	/**
	 * Returns the first vertex with this value whose first stored edge is labelled with the
	 * interval or is tied to it by a connex edge with that value. Vertices with no edges never
	 * match.
	 */
	public IdNode findCorrect(double newNode, String interval){
		List<Object> vert = wg.getVertices();
		for(int i=0;i<vert.size();i++){
			IdNode node = (IdNode)vert.get(i);
			Object nodeVal = node.getName();
			if(nodeVal.equals(newNode)){
				List<Edge> edges = wg.getEdgesOf(node);
				if(edges.size()>0){
					String label = ((IdWeightedEdge)edges.get(0)).getLabel();
					if(this.hasConnection(label,interval,newNode))
						return node;
				}
			}
		}
		return null;
	}
	
	/**
	 * Find next interval in two connecting edges
	 * @param interval actual interval
	 * @param edge edge to move
	 * @return next interval in the movement
	 */
	public String findNextInterval(String interval,ConnectingEdge edge){
		// Any interval other than the edge's destination, even one matching neither end, leads to
		// the destination.
		String next = null;
		if(interval.equals(edge.getDest())){
			next = edge.getSource();
		}else{
			next = edge.getDest();
		}
		return next;
	}
	
	/**
	 * Gets the weighted graph
	 * @return weighted graph
	 */
	public WeightedGraph getWeightedGraph(){
		return wg;
	}
	
	/**
	 * Check if the connecting edges has the connection with the correct instances of the edges
	 * useful for systems with loops and re-entrant entities
	 * @param int1 one endpoint of the connection
	 * @param int2 the other endpoint of the connection
	 * @param value instance of time used to differentiate the edges in two instances of the same interval
	 * @return true if there are connection and false otherwise
	 */
	public boolean hasConnection(String int1, String int2, double value){
		// An interval is always connected to itself; otherwise a connex edge in either direction
		// with this value is required.
		if(int1.equals(int2))
			return true;
		ConnectingEdge edge1 = new ConnectingEdge(int1,int2,value);
		ConnectingEdge edge2 = new ConnectingEdge(int2,int1,value);
		for(int i=0;i<connex.size();i++){
			ConnectingEdge con = (ConnectingEdge)connex.get(i);
			if(con.equalsEdge(edge1) || con.equalsEdge(edge2))
				return true;
		}
		return false;	
	}
	
	/**
	 * Check if the weighted graph has the edge between the two nodes with the label
	 * @param node one endpoint of the edge
	 * @param next other endpoint of the edge
	 * @param interval label to be checked
	 * @return true if the edge exists and false otherwise
	 */
	public boolean hasEdge(IdNode node, IdNode next, String interval){
		List<Edge> edges = wg.getEdges();
		for(int i=0;i<edges.size();i++){
			IdWeightedEdge edge = (IdWeightedEdge)edges.get(i);
			if(edge.getSource().equals(node) && edge.getDest().equals(next) && edge.getLabel().equals(interval))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns true if has an edge with the label given by parameter
	 * @param node the actual created node 
	 * @param interval interval of the edge to be checked
	 * @return true if has an adjacent which contains the interval and false otherwise
	 */
	public boolean hasWeightedAdjacent(double node, String interval){
		boolean has = false;
		List<Edge> adj = wg.getEdgesOf(node);
		for(int i=0;i<adj.size();i++){
			IdWeightedEdge edge = (IdWeightedEdge)adj.get(i);
			if(interval.equals(edge.getLabel())){
				has = true;
			}
		}
		return has;
	}
	
	/**
	 * Returns how many vertices has the weighted graph with the name $val
	 * @param val name of the vertex to be counted
	 * @return how many vertices has with the name $val
	 */
	public int howManyVertices(Object val){
		int how = 0;
		List<Object> vertices = wg.getVertices();
		for(int i=0;i<vertices.size();i++){
			IdNode vertex = (IdNode)vertices.get(i);
			if(vertex.getName().equals(val)){
				how++;
			}
		}
		return how;
	}
	
	/**
	 * Checks if the actual interval is the first or the last instead of going to the origin or destination ending one
	 * @param interval interval to be checked about if it extrem or not
	 * @return the interval if it is an extrem one and null otherwise
	 */
	public String isExtrem(String interval){
		// The initial interval is checked first.
		String extrem = null;
		if(interval.equals(wg.getIniReachInst().getInterval()))
			extrem = wg.getIniReachInst().getInterval();
		else if(interval.equals(wg.getFinReachInst().getInterval()))
			extrem = wg.getFinReachInst().getInterval();
		return extrem;
	}
}
