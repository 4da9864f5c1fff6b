/*
 * Generates random graphs by Henneberg-style steps starting from a triangle. Each step adds one
 * vertex and two net edges, keeping 2n − 3 edges for n vertices. The under-constrained variant
 * then deletes random edges; the over-constrained one deletes edges in one vertex subset and adds
 * edges in another. One shared Random, seeded 13 unless replaced, drives every choice, so a fixed
 * seed repeats the same sequence of graphs. Helpers test vertex degrees and a two-triangle
 * degree-3 shape.
 */
package zalvaTo.dataEntities.graph.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import zalvaTo.dataEntities.graph.Edge;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.InducedSubgraph;
import zalvaTo.dataEntities.graph.RandomGraph;

public class HennebergGraphFactory{
	private static final long DEFAULT_SEED = 13;
	private static HennebergGraphFactory m_singleton = null;
	/**
	 * The generator is shared across calls; setRandom and setRandomSeed replace it for all later
	 * builds.
	 */
	private Random m_rand = new Random(DEFAULT_SEED);
	private int m_nextId = 0;
	protected HennebergGraphFactory() {
	}
	public void setRandom(Random rand){
		m_rand = rand;
	}
	public void setRandomSeed(long seed){
		m_rand = new Random(seed);
	}
	public static HennebergGraphFactory getInstance(){
		if(m_singleton == null) {
			m_singleton = new HennebergGraphFactory();
		}
		return m_singleton;
	}
	public Graph createWellConstrained(int nVertexes){
		// Fewer than 3 is raised to 3, the size of the starting triangle.
		if(nVertexes < 3) nVertexes = 3;
		m_nextId = 0;
		RandomGraph g = new RandomGraph(m_rand);
		Object v1 = newVertex();
		Object v2 = newVertex();
		Object v3 = newVertex();
		g.addVertex(v1);
		g.addVertex(v2);
		g.addVertex(v3);
		g.addEdge(v1,v2);
		g.addEdge(v1,v3);
		g.addEdge(v2,v3);
		// Each step is picked by a coin flip; n = 5 gives 3 + 2·2 = 7 = 2·5 − 3 edges either way.
		for(int i = 3; i < nVertexes; i++) {
			if(m_rand.nextInt(2) == 0) addVertexType1(g);
			else addVertexType2(g);
		}
		return g;
	}
	public Graph createUnderConstrained(int nVertexes) {
		RandomGraph g = (RandomGraph)createWellConstrained(nVertexes);
		// nErase is in 0..numEdges−1, so at least one edge survives and the rejection loop below
		// always has an edge to find.
		int nErase = m_rand.nextInt(g.numEdges());
		for(int i = 0; i < nErase; i++){
			Object v1,v2;
			// Draws distinct pairs until one is an existing edge; removed edges no longer match,
			// so no edge is erased twice.
			do{
				v1 = g.getRandomVertex();
				do{
					v2 = g.getRandomVertex();
				}while(v1 == v2);
			}while(!g.containsEdge(v1,v2));
			g.removeEdge(v1,v2);
		}
		return g;
	}
	/**
	* Builds a well constrained graph, splits its vertices randomly into
	* two sets A and B (B with at least 4 vertices), removes some random
	* edges inside A and adds random new edges inside B.
	*/
	public Graph createOverConstrained(int nVertexes) {
		// At least 5 vertices, so set B can hold its required 4.
		if(nVertexes < 5) nVertexes = 5;
		RandomGraph g = (RandomGraph)createWellConstrained(nVertexes);
		int ref; // threshold deciding between setA and setB
		ArrayList setA = new ArrayList();
		ArrayList setB = new ArrayList();
		do{
			setA.clear();
			setB.clear();
			// ref is in −1..n−1, and a vertex goes to A when a draw in 0..n−1 exceeds it; ref = −1
			// puts every vertex in A and ref = n−1 puts every vertex in B.
			ref = m_rand.nextInt(g.numVertices()+1) - 1;
			Iterator it = g.getVerticesReadOnly();
			while (it.hasNext()) {
				Object v = it.next();
				if(m_rand.nextInt(g.numVertices()) > ref){
					setA.add(v);
					continue;
				}
				setB.add(v);
			}
		}while(setB.size() < 4);
		if(setA.size() != 0) {
			// Randomly remove some edges inside setA
			InducedSubgraph gA = new InducedSubgraph(g,setA);
			List edges_gA = gA.getEdges();
			if(edges_gA.size() > 0) {
				// Erases 0..|E(A)|−1 edges; each chosen edge is dropped from the list, so none is
				// picked twice.
				int nErase = m_rand.nextInt(edges_gA.size());
				for(int i = 0; i < nErase; i++) {
					int index = m_rand.nextInt(edges_gA.size());
					Edge edge = (Edge)edges_gA.get(index);
					g.removeEdge(edge.getSource(),edge.getDest());
					edges_gA.remove(index);
				}
			}
		}
		// Randomly add new edges inside setB
		InducedSubgraph gB = new InducedSubgraph(g,setB);
		List edges_gB = gB.getEdges();
		int maxEdges = gB.numVertices()*(gB.numVertices()-1)/2;
		int minEdges = 2*gB.numVertices() - 3;
		// at least 2*nV(B) - 3 edges in a Henneberg graph
		int nAdd = m_rand.nextInt(maxEdges - minEdges) + minEdges - edges_gB.size() + 1;
		for(int i = 0; i < nAdd; i++) {
			Object v1, v2;
			// Draws two distinct B vertices that are not yet joined.
			do{
				v1 = setB.get(m_rand.nextInt(setB.size()));
				do{
					v2 = setB.get(m_rand.nextInt(setB.size()));
				}while(v1 == v2);
			}while(g.containsEdge(v1,v2));
			g.addEdge(v1,v2);
		}
		return g;
	}
	/**
	 * Type 1 step: the new vertex is joined to two distinct existing vertices, which needs at
	 * least two vertices in the graph.
	 */
	private void addVertexType1(RandomGraph g){
		Object v1 = g.getRandomVertex();
		Object v2 = g.getRandomVertex();
		while(v1 == v2) v2 = g.getRandomVertex();
		Object v = newVertex();
		g.addVertex(v);
		g.addEdge(v,v1);
		g.addEdge(v,v2);
	}
	/**
	 * Type 2 step: a random edge v1–v2 is split by the new vertex, which is also joined to a v3
	 * distinct from both, so edges grow by 3 − 1 = 2.
	 */
	private void addVertexType2(RandomGraph g) {
		Edge edge = g.getRandomEdge();
		Object v1,v2,v3;
		v1 = edge.getSource(); v2 = edge.getDest(); v3= g.getRandomVertex();
		while((v1 == v3) || (v2 == v3)){
			v3 = g.getRandomVertex();
		}
		Object v = newVertex();
		g.removeEdge(v1,v2);
		g.addVertex(v);
		g.addEdge(v1,v);
		g.addEdge(v2,v);
		g.addEdge(v3,v);
	}
	/**
	 * Pre-increment makes the first id 1 after a reset.
	 */
	private Object newVertex() {return new Integer(++m_nextId);}
	
	/**
	 * Degree is the size of the vertex's edge list; the scan stops at the first mismatch, and a
	 * graph with no vertices yields true.
	 */
	private boolean allVerticesDegree(RandomGraph g, int d){
		Iterator it = g.getVerticesReadOnly();
		boolean b = true;
		while (it.hasNext() && b) {
			Object v = it.next();
			List adjacents = g.getEdgesOf(v);
			if(adjacents.size() != d) b = false;
		}
		return(b);
	}
	/**
	 * Stops at the first vertex whose degree equals d.
	 */
	public boolean someVertexDegree(RandomGraph g, int d){
		Iterator it = g.getVerticesReadOnly();
		boolean b = false;
		while (it.hasNext() && !b) {
			Object v = it.next();
			List adjacents = g.getEdgesOf(v);
			if(adjacents.size() == d) b = true;
		}
		return(b);
	}
	/**
	 * Linear scan of one edge list for an edge that contains both vertices.
	 */
	private boolean isAdjacent(Object v1, Object v2, List edges)
	{
		Iterator it = edges.iterator();
		boolean b = false;
		while(it.hasNext() && !b){
			Edge edge = (Edge)it.next();
			if(edge.contains(v1) && edge.contains(v2)) b = true;
		}
		return(b);
	}
	/**
	 * Checks v1–v2 and v1–v3 in v1's edges and v2–v3 in v2's edges.
	 */
	public boolean isTriangle(Object v1, Object v2, Object v3,
					List edgesV1, List edgesV2, List edgesV3){
		if((isAdjacent(v1,v2,edgesV1)) && (isAdjacent(v1,v3,edgesV1)) 
						&& (isAdjacent(v2,v3,edgesV2)))	 
		{return true;}
		return false;
	}
	
	/**
	* Checks that every vertex has degree 3, that the first vertex lies
	* in a triangle with two of its neighbours, and that its remaining
	* neighbour lies in a triangle with its other two neighbours.
	*/
	public boolean isTheDoubleTriangleGraph(RandomGraph g){
		boolean b = true;
		// Degree 3 means v1 has exactly three edges to read below, and the leftover neighbour has
		// exactly two neighbours besides v1.
		if(allVerticesDegree(g,3)){
			Object v1 = g.getVertex(0), v2, v3, v4, // v1 and its neighbours
			v5,v6; // other neighbours of the vertex outside the first triangle
			List adjacentsV1 = g.getEdgesOf(v1);
			Edge edge = (Edge)adjacentsV1.get(0);
			v2 = edge.opposite(v1);
			edge = (Edge)adjacentsV1.get(1);
			v3 = edge.opposite(v1);
			edge = (Edge)adjacentsV1.get(2);
			v4 = edge.opposite(v1);
			List adjacentsV2 = g.getEdgesOf(v2);
			List adjacentsV3 = g.getEdgesOf(v3);
			List adjacentsV4 = g.getEdgesOf(v4);
			// The first pair of v1's neighbours that forms a triangle with v1 decides which
			// neighbour is left over; if no pair matches, the result is false.
			if(isTriangle(v1,v2,v3,adjacentsV1,adjacentsV2,adjacentsV3)){
				v5 = null; v6 = null;
				Iterator it = adjacentsV4.iterator();
				while(it.hasNext()){
					edge = (Edge)it.next();
					Object adjacent = edge.opposite(v4);
					// Skipping v1 leaves the leftover neighbour's other two neighbours in v5 and
					// v6.
					if(adjacent != v1){
						if(v5 == null) {v5 = adjacent;}
						else{v6 = adjacent;}
					}
				}
				List adjacentsV5 = g.getEdgesOf(v5);
				List adjacentsV6 = g.getEdgesOf(v6);
				if(isTriangle(v4,v5,v6,adjacentsV4,adjacentsV5,adjacentsV6)){
					b = true;
				}
				else b = false;
			}
			else if(isTriangle(v1,v2,v4,adjacentsV1,adjacentsV2,adjacentsV4)){
				v5 = null; v6 = null;
				Iterator it = adjacentsV3.iterator();
				while(it.hasNext()){
					edge = (Edge)it.next();
					Object adjacent = edge.opposite(v3);
					if(adjacent != v1){
						if(v5 == null) {v5 = adjacent;}
						else {v6 = adjacent;}
					}
				}
				List adjacentsV5 = g.getEdgesOf(v5);
				List adjacentsV6 = g.getEdgesOf(v6);
				if(isTriangle(v3,v5,v6,adjacentsV3,adjacentsV5,adjacentsV6)){
					b = true;
				}
				else b= false;
			}
			else if(isTriangle(v1,v3,v4,adjacentsV1,adjacentsV3,adjacentsV4)){
				v5 = null; v6 = null;
				Iterator it = adjacentsV2.iterator();
				while(it.hasNext()){
					edge = (Edge)it.next();
					Object adjacent = edge.opposite(v2);
					if(adjacent != v1){
						if(v5 == null) {v5 = adjacent;}
						else{v6 = adjacent;}
					}
				}
				List adjacentsV5 = g.getEdgesOf(v5);
				List adjacentsV6 = g.getEdgesOf(v6);
				if(isTriangle(v2,v5,v6,adjacentsV2,adjacentsV5,adjacentsV6)){
					b  = true;
				}
				else b = false;
			}
			else b = false;
		}
		else b = false;
		return(b);
	}
}
