/*
 * Searches a graph for a vertex triplet that splits it, trying cheaper tests before a search over
 * faces. A three-vertex graph is taken whole. Otherwise decomposition tries degree-2 vertices,
 * then connected components, then articulation points. Only a connected graph with no articulation
 * points reaches the fundamental cycles of a DFSTree. For each cycle, getBridges collects the
 * pieces hanging off it, mergeBridges fuses interlacing ones, getFaces splits the cycle into faces
 * with them, and exploreFaces tests triplets drawn from one face. The early exits in getCycleNode
 * and getBridgeFace, and the merge order in mergeBridges, expect cycles and bridges to list legs
 * in descending ID order.
 */
package zalvaTo.analyzer;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.graph.Bridge;
import zalvaTo.dataEntities.graph.DFSTree;
import zalvaTo.dataEntities.graph.DFSTreeNode;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.Leg;
import zalvaTo.dataEntities.graph.SimpleGraph;

/**
 * Implements the Tree Decompositor using the planar faces algorithm.
 * 
 */

public class PlanarFacesTreeDecompositor extends ConnectivityTreeDecompositor {
    public PlanarFacesTreeDecompositor(){
	super();
    }
    
    public PlanarFacesTreeDecompositor(Filter f){
	super(f);
    }
    
    /**
     * Returns a DecompositionInfo from the first strategy that finds a triplet, or increments ERR
     * and returns null. Each strategy adds its elapsed time and its success count to its own
     * counters. Fundamental-cycle time is added once, either on success or after every cycle has
     * failed. Any vertex count other than exactly three takes the else branch, smaller graphs
     * included.
     */
    protected TripletTreeDecompositor.DecompositionInfo decomposition(Graph g){
	boolean ok=false;
	List triplet=null;
	TripletTreeDecompositor.DecompositionInfo info=null;
		
	List gVertices=g.getVertices();
	// With exactly three vertices the whole vertex list is the triplet; it is accepted only when
	// there is no filter or the filter approves it, and its pairs are filled in at the end.
	if(g.numVertices()==3){
	    if(debug) System.out.println("|G(V)|==3\n"+g);
	    triplet=gVertices;
	    if((filter==null)||(filter.isValid(g,triplet))){
		V3++;
		info=new TripletTreeDecompositor.DecompositionInfo(triplet);
		ok=true;
	    }
	}
	else{
	    if(debug) System.out.println("|G(V)|>3\n"+g);
	    //DEGREE 2 VERTICES
	    long start=System.currentTimeMillis();
	    info=exploreVerticesDegree2(g,gVertices);
	    long time=System.currentTimeMillis()-start;
	    D2_time+=time;
	    if(info!=null){
		D2++;
		return info;
	    }
	    
	    start=System.currentTimeMillis();
	    DFSTree dfsTree=new DFSTree(g);
	    // If the component search fails, nothing else is tried: control falls through to the final
	    // check with ok still false and null is returned; the articulation-point branch behaves
	    // the same way.
	    if(dfsTree.numConnectedComponents()>1){
		if(debug) System.out.println("CC**"+dfsTree.numConnectedComponents());
		//CONNECTED COMPONENTS				
		info=exploreConnectedComponents(g,dfsTree);
		time=System.currentTimeMillis()-start;
		CC_time+=time;
		if(info!=null){
		    CC++;
		    return info;
		}
	    }
	    else{
		if(dfsTree.numArticulationPoints()>0){
		    if(debug)System.out.println("AP**"+dfsTree.numArticulationPoints());
		    //ARTICULATION POINTS
		    info=exploreArticulationPoints(g,dfsTree);
		    time=System.currentTimeMillis()-start;
		    AP_time+=time;
		    if(info!=null){
			AP++;
			return info;
		    }	
		}
		else{
		    if(debug) System.out.println("FC**"+dfsTree.numFundamentalCycles());
		    // Cycles are tried in index order and the first one whose faces yield a triplet wins;
		    // bridges and faces are rebuilt from scratch for each cycle.
		    for(int i=0;i<dfsTree.numFundamentalCycles();i++){
			List cycle=dfsTree.getFundamentalCycle(i); //path of DFSTreeNodes
			if(debug) System.out.println("****************************************************************");
			if(debug) System.out.println("GRAPH:\n"+g);
			if(debug) System.out.println("CYCLE:\n"+cycle);
			List bridges=getBridges(g,dfsTree,cycle); //Legs are DFSTreeNode
			if(debug) System.out.println("  BRIDGES:\n"+bridges+"\n");
			// Merging must come before getFaces so that bridges whose legs interlace are placed as
			// one bridge carrying all their legs.
			mergeBridges(bridges);
			if(debug) System.out.println("  MERGED BRIDGES:\n"+bridges);
			List faces=getFaces(cycle,bridges); //faces are lists of Legs
			if(debug) System.out.println("  FACES:\n"+faces+"\n");
			if(debug) System.out.println("****************************************************************");
			
			info=exploreFaces(g,faces);
			if(info!=null){
			    time=System.currentTimeMillis()-start;
			    FC_time+=time;
			    FC++;
			    return info;
			}
		    }
		    time=System.currentTimeMillis()-start;
		    FC_time+=time;
		}
	    }
	}
	// For a triplet a, b, c the three leg lists get the pairs a-b (l1), a-c (l2) and b-c (l3).
	if(ok){
	    if(debug) System.out.println("OK : "+triplet+" is VALID");
	    info.l1.add(triplet.get(0));
	    info.l1.add(triplet.get(1));
	    info.l2.add(triplet.get(0));
	    info.l2.add(triplet.get(2));
	    info.l3.add(triplet.get(1));
	    info.l3.add(triplet.get(2));
	    return info;
	}
	ERR++;
	return null;
    }
    
    /**
     * Gets the bridges starting from a cycle.
     * @param g the original graph.
     * @param tree the DFSTree of the original graph.
     * @param cycle the path of DFSTreeNodes containing the cycle.
     * @return a list of bridges.
     */
    protected List getBridges(Graph g,DFSTree tree,List cycle){
	int n=cycle.size();
	List pending=g.getVertices();
	for(int i=0;i<n;i++) pending.remove(((DFSTreeNode)cycle.get(i)).getObject());
	List bridges=new ArrayList();
	// Each exploreBridge call removes one whole connected piece of non-cycle vertices from
	// pending, so this loop makes one bridge per piece.
	while(pending.size()!=0){
	    Object v=pending.get(0);
	    Bridge bridge=new Bridge();
	    exploreBridge(g,tree,cycle,bridge,pending,v);
	    bridges.add(bridge);
	}
	
	//cycle vertices that are ADJACENT (chord) form a bridge too
	for(int i=0;i<n-2;i++){
	    DFSTreeNode nodeI=(DFSTreeNode)cycle.get(i);
	    for(int j=i+2;j<n;j++){
		DFSTreeNode nodeJ=(DFSTreeNode)cycle.get(j);
		// Pairs at least two apart in the path are not consecutive on it, and the pair (0, n-1) is
		// skipped because that edge closes the cycle; with n=5 the tested pairs are (0,2), (0,3),
		// (1,3), (1,4), (2,4).
		if(((i!=0)||(j!=n-1))&&g.containsEdge(nodeI.getObject(),nodeJ.getObject())){//two adjacent nodes and the edge is not in the cycle
		    Bridge bridge=new Bridge();
		    bridge.addLeg(nodeI);
		    bridge.addLeg(nodeJ);
		    bridges.add(bridge);
		}
	    }
	}
	return bridges;
    }
    
    /**
     * Depth-first walk from v through vertices still in pending, adding every neighbour on the
     * cycle as a leg. v leaves pending before its neighbours are visited, so loops among non-cycle
     * vertices end. Cycle vertices are never recursed into, which stops the bridge at its legs.
     */
    protected void exploreBridge(Graph g, DFSTree tree, List cycle, Bridge bridge, List pending, Object v){
	pending.remove(v);
	List adjacents=g.getAdjacentsOf(v);
	for(int i=0;i<adjacents.size();i++){
	    Object w=adjacents.get(i);
	    DFSTreeNode node=getCycleNode(tree,cycle,w);
	    if(node!=null) bridge.addLeg(node); //this is a leg of the Bridge
	    else{
		if(pending.indexOf(w)>=0) exploreBridge(g,tree,cycle,bridge,pending,w);
	    }
	}
    }
    
    /**
     * Returns the node of the cycle for the vertex, or <code>null</code> if the vertex
     * is not in the cycle.
     */
    
    protected DFSTreeNode getCycleNode(DFSTree tree,List cycle,Object v){
	DFSTreeNode nodeV=tree.getNode(v);
	for(int i=0;i<cycle.size();i++){
	    DFSTreeNode nodeW=(DFSTreeNode)cycle.get(i);
	    if(nodeW==nodeV) return nodeV;
	    // Once a cycle node with a smaller ID than v's appears, v cannot follow in descending
	    // order; for cycle IDs 8,7,6 and a v with ID 9, the first comparison stops the scan and
	    // null is returned.
	    if(nodeW.getID()<nodeV.getID()) break;
	}
	return null;
    }
    
    /**
     * The list of bridges is updated modifying it.
     */
	
    protected void mergeBridges(List bridges){
	// Each bridge at j is compared with every earlier bridge. A merged bridge is appended at the
	// end, so it is later compared against every bridge before it.
	int j=1;
	while(j<bridges.size()){
	    for(int k=j-1;k>=0;k--){
		Bridge b=mergeBridges((Bridge)bridges.get(j),(Bridge)bridges.get(k));
		if(b!=null){
		    // j is removed before k because j>k, so index k still points at the right bridge.
		    bridges.remove(j);
		    bridges.remove(k);
		    bridges.add(b);
		    // Together with the j++ below, this moves j back by one, since two entries before it
		    // left: in [A,B,C,D], merging C (j=2) with A gives [B,D,M], and the next comparison is
		    // D with B.
		    j-=2;
		    break;
		}
	    }
	    j++;
	    // A merge at j=1 with k=0 leaves j at 0, which has no earlier bridge, so the scan restarts
	    // at 1.
	    if(j==0) j=1;
	}
    }
    
    /**
     * Walks both leg lists together in descending ID order, counting in change each switch of the
     * bridge that supplied the last leg. The bridges merge when their legs alternate at least four
     * times (legs left over after the walk count as one more switch) or when they share three or
     * more legs. Example: b1 8,4 and b2 6,2 give 8,6,4 with change 3 and 2 left over, so the
     * result is 8,6,4,2. With b1 8,6 and b2 4,2, change is 1 and the result is null.
     */
    protected Bridge mergeBridges(Bridge b1,Bridge b2){
	boolean ok=false;
	// A bridge with a single leg never merges.
	if((b1.numLegs()>1)&&(b2.numLegs()>1)){ //both bridges have more than one leg
	    List legs=new ArrayList();
	    int same=0;
	    int change=0;
	    int cursor2=0;
	    int cursor1=0;
	    Bridge lastBridge=null;
	    while((cursor1<b1.numLegs())&&(cursor2<b2.numLegs())){
		Leg actualB1=b1.getLeg(cursor1);
		Leg actualB2=b2.getLeg(cursor2);
		// A shared leg is taken once and counts as a switch; flipping lastBridge makes a following
		// leg from the bridge that supplied the previous leg count as one more switch; with no leg
		// taken yet lastBridge stays null.
		if(actualB1==actualB2){ //same node
		    legs.add(actualB1);
		    same++;
		    cursor1++;
		    cursor2++;
		    if(lastBridge==b1) lastBridge=b2;
		    else if(lastBridge==b2) lastBridge=b1;
		    change++;
		}
		else if(actualB1.getID()>actualB2.getID()){
		    legs.add(actualB1);
		    cursor1++;
		    if(lastBridge!=b1) change++;
		    lastBridge=b1;
		}
		else{ //actualB1<actualB2
		    legs.add(actualB2);
		    cursor2++;
		    if(lastBridge!=b2) change++;
		    lastBridge=b2;
		}
	    }
	    
	    if((cursor1<b1.numLegs())&&(change==3)&&(lastBridge==b2)) ok=true;
	    else if((cursor2<b2.numLegs())&&(change==3)&&(lastBridge==b1)) ok=true;
	    else if((same>2)||(change>3)) ok=true;
	    if(ok){
		// The leftover legs are no larger than any leg already taken, so appending them keeps the
		// merged list in descending order.
		for(int i=cursor1;i<b1.numLegs();i++) legs.add(b1.getLeg(i));
		for(int i=cursor2;i<b2.numLegs();i++) legs.add(b2.getLeg(i));
		return new Bridge(legs);
	    }
	}
	return null;
    }
    
    /**
     * Gets the list of faces (list of Legs) splitting the bridges.
     */
	
    public List getFaces(List cycle,List bridges){
	List faces=new ArrayList();
	faces.add(cycle);
	for(int i=0;i<bridges.size();i++){
	    Bridge bridge=(Bridge)bridges.get(i);
	    List oldFace=getBridgeFace(faces,bridge);
	    // A bridge that fits in no face (the graph is not planar) splits none and is left out.
	    if(oldFace==null){ System.out.println("ERROR: face not found!"); continue; }
	    Leg firstLeg=bridge.getLeg(0);
	    Leg lastLeg=bridge.getLeg(bridge.numLegs()-1);
	    // No bound is needed because getBridgeFace has already found firstLeg in this face.
	    for(int first=0;;first++){ //look for the first leg in oldFace
		Object o=oldFace.get(first);
		if(o==firstLeg){
		    List newFace=new ArrayList();
		    newFace.add(firstLeg);
		    int nextLeg=1;
		    Object leg=bridge.getLeg(nextLeg);
		    //WARNING - oldFace.get(first+1) may throw an exception if the face does not contain the leg
		    for(;;){
			Object o1=oldFace.get(first+1);
			if(o1!=lastLeg) oldFace.remove(first+1);
			newFace.add(o1);
			if(o1==leg){
			    faces.add(newFace);
			    if(o1!=lastLeg){
				newFace=new ArrayList();
				newFace.add(leg);
				nextLeg++;
				leg=bridge.getLeg(nextLeg);
			    }
			    else break;
			}
		    }
		    break;
		}
	    }
	}
	return faces;
    }
    
    /**
     * Gets the first face that contains all the legs of the bridge in order,
     * or <code>null</code> if there is none.
     */
	
    protected List getBridgeFace(List faces,Bridge bridge){
	for(int i=0;i<faces.size();i++){
	    List face=(List)faces.get(i);
	    int legs=0;
	    int numLegs=bridge.numLegs();
	    Leg bridgeLeg=bridge.getLeg(0);
	    // The legs must appear in the face as a subsequence in the same order. The loop stops once
	    // fewer face entries remain than legs still wanted, and breaks when the face drops below
	    // the wanted ID. Example: face 8,7,4,3,2,1,0 with bridge 3,2 matches at positions 3 and 4.
	    for(int j=0,faceSize=face.size();(numLegs-legs)<=(faceSize-j);j++){
		Leg faceLeg=(Leg)face.get(j);
		if(faceLeg==bridgeLeg){
		    if(++legs==numLegs) return face;
		    bridgeLeg=bridge.getLeg(legs);
		}
		else if(faceLeg.getID()<bridgeLeg.getID()) break;
	    }
	}
	return null;
    }
    
    /**
     * Explore the faces looking if exists a valid triplet splitting the graph.
     * @return a DecompositionInfo or <code>null</code> if no triplet is found.
     */
    
    protected TripletTreeDecompositor.DecompositionInfo exploreFaces(Graph g,List faces){
	boolean ok=false;
	TripletTreeDecompositor.DecompositionInfo info=null;
	    List triplet=new ArrayList(3);
	    for(int j=0;j<faces.size();j++){
		List face=(List)faces.get(j);
		if(face.size()>2){
		    // Every position triple k1<k2<k3 of a face with three or more legs is tried, so a
		    // 5-leg face gives 10 candidates; each loop level fills one slot of triplet and
		    // removes it when that level moves on.
		    for(int k1=0;k1<face.size()-2;k1++){
			//the face holds Legs, the triplet holds their objects
			triplet.add(((Leg)face.get(k1)).getObject());
			for(int k2=k1+1;k2<face.size()-1;k2++){
			    triplet.add(((Leg)face.get(k2)).getObject());
			    for(int k3=k2+1;k3<face.size();k3++){
				triplet.add(((Leg)face.get(k3)).getObject());
				if((filter==null)||(filter.isValid(g,triplet))){
				    info=new TripletTreeDecompositor.DecompositionInfo(triplet);
				    info.pending=g.getVertices();
				    removeTriplet(info.pending,triplet);
				    // The remaining vertices are consumed one component at a time; a component
				    // with flags a and b goes to l1, a alone to l2, and no a to l3.
				    while(info.pending.size()!=0){
					Object v=info.pending.get(0);
					// Flags are reset so each component is routed only by what exploreComponent
					// reports for it.
					info.c=false;info.b=false;info.a=false;
					List cc=new ArrayList();
					ok=exploreComponent(g,v,info,cc);
					// A failed component leaves ok false, so this triplet is not returned and the
					// search continues; info is replaced by the next accepted candidate.
					if(!ok){ System.out.println("ERROR: the decomposition is not valid!"); break; }
					else{
					    if(info.a){
						if(info.b) info.l1.addAll(cc);
						else info.l2.addAll(cc);
					    }
					    else info.l3.addAll(cc);
					}
				    }
				    if(ok){
					if(debug) System.out.println("OK : "+triplet+" is VALID");
					info.l1.add(triplet.get(0));
					info.l1.add(triplet.get(1));
					info.l2.add(triplet.get(0));
					info.l2.add(triplet.get(2));
					info.l3.add(triplet.get(1));
					info.l3.add(triplet.get(2));
					return info;
				    }
				}
				triplet.remove(2);
			    }
			    triplet.remove(1);	
			}
			triplet.remove(0);		
		    }
		}
	    }
	return null;
    }
    
    /**
     * Leg with a fixed ID and no object, for building cycles and bridges by hand; getFaces
     * compares only leg identity and IDs, so it runs on these legs.
     */
    private class DefaultLeg implements Leg{
	public int ID;
	
	public DefaultLeg(int i){
	    ID=i;
	}
	
	public int getID(){
	    return ID;
	}
	
	public Object getObject(){
	    return null;
	}
	
	public String toString(){
	    return new StringBuilder().append(ID).toString();
	}
    }
    
    /**
     * Builds a fixed 19-vertex graph and prints the cycle, bridges, merged bridges and faces for
     * fundamental cycle 0 only.
     */
    private void test1(){
	SimpleGraph graph=new SimpleGraph();
	Object v1=new Integer(1);
	Object v2=new Integer(2);
	Object v3=new Integer(3);
	Object v4=new Integer(4);
	Object v5=new Integer(5);
	Object v6=new Integer(6);
	Object v7=new Integer(7);
	Object v8=new Integer(8);
	Object v9=new Integer(9);
	Object v10=new Integer(10);
	Object v11=new Integer(11);
	Object v12=new Integer(12);
	Object v13=new Integer(13);
	Object v14=new Integer(14);
	Object v15=new Integer(15);
	Object v16=new Integer(16);
	Object v17=new Integer(17);
	Object v18=new Integer(18);
	Object v19=new Integer(19);
	graph.addEdge(v1,v2);
	graph.addEdge(v2,v3);
	graph.addEdge(v3,v4);
	graph.addEdge(v5,v4);
	graph.addEdge(v5,v6);
	graph.addEdge(v7,v6);
	graph.addEdge(v7,v8);
	graph.addEdge(v1,v8);
	graph.addEdge(v5,v3);
	graph.addEdge(v1,v9);
	graph.addEdge(v3,v11);
	graph.addEdge(v9,v10);
	graph.addEdge(v10,v11);
	graph.addEdge(v2,v12);
	graph.addEdge(v4,v13);
	graph.addEdge(v12,v13);
	graph.addEdge(v5,v14);
	graph.addEdge(v6,v15);
	graph.addEdge(v7,v16);
	graph.addEdge(v14,v15);
	graph.addEdge(v15,v16);
	graph.addEdge(v5,v17);
	graph.addEdge(v6,v18);
	graph.addEdge(v7,v19);
	graph.addEdge(v17,v18);
	graph.addEdge(v18,v19);
	DFSTree tree=new DFSTree(graph);
	System.out.println("****************************************************************");
	for(int i=0;i<1;i++){
	    List cycle=tree.getFundamentalCycle(i);
	    System.out.println("****************************************************************");
	    System.out.println("CICLE:\n"+cycle);
	    System.out.println("****************************************************************");
	    List bridges=getBridges(graph,tree,cycle);
	    System.out.println("****************************************************************");
	    System.out.println("  PONTS:\n"+bridges+"\n");
	    System.out.println("****************************************************************");
	    mergeBridges(bridges);
	    System.out.println("****************************************************************");
	    System.out.println("  PONTS fusionats:\n"+bridges);
	    System.out.println("****************************************************************");
	    List faces=getFaces(cycle,bridges);
	    System.out.println("****************************************************************");
	    System.out.println("  OUTPUT:\n"+faces+"\n");
	    System.out.println("****************************************************************");
	}
    }
    
    /**
     * Runs getFaces without merging on a hand-built cycle of legs 8 down to 0 and four bridges;
     * the first bridge, 7,4, splits off face 7,6,5,4.
     */
    private void test2(){
	DefaultLeg l0=new DefaultLeg(0);
	DefaultLeg l1=new DefaultLeg(1);
	DefaultLeg l2=new DefaultLeg(2);
	DefaultLeg l3=new DefaultLeg(3);
	DefaultLeg l4=new DefaultLeg(4);
	DefaultLeg l5=new DefaultLeg(5);
	DefaultLeg l6=new DefaultLeg(6);
	DefaultLeg l7=new DefaultLeg(7);
	DefaultLeg l8=new DefaultLeg(8);
	List cycle=new ArrayList();
	cycle.add(l8);
	cycle.add(l7);
	cycle.add(l6);
	cycle.add(l5);
	cycle.add(l4);
	cycle.add(l3);
	cycle.add(l2);
	cycle.add(l1);
	cycle.add(l0);
	List bridges=new ArrayList();
	List legs=new ArrayList();
	legs.add(l7);
	legs.add(l4);
	bridges.add(new Bridge(legs));
	legs=new ArrayList();
	legs.add(l3);
	legs.add(l2);
	bridges.add(new Bridge(legs));
	legs=new ArrayList();
	legs.add(l4);
	legs.add(l3);
	legs.add(l1);
	bridges.add(new Bridge(legs));
	legs=new ArrayList();
	legs.add(l8);
	legs.add(l1);
	bridges.add(new Bridge(legs));	
	
	List faces=getFaces(cycle,bridges);
	System.out.println("****************************************************************");
	System.out.println("OUTPUT:\n"+faces);
	System.out.println("****************************************************************");
    }
    
    /**
     * Only test1 is run.
     */
    public static void main(String[] args){
	PlanarFacesTreeDecompositor decompositor=new PlanarFacesTreeDecompositor();
	decompositor.test1();
    }
}
