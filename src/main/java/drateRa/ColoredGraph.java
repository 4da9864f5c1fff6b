/*
 * Keeps an undirected multigraph of ColoredVertex objects as a Hashtable from each vertex to the
 * list of its incident edges, with every ColoredEdge object stored in both endpoints' lists. An
 * insertion-ordered vertex list and the vertex and edge counters are kept in step by the add and
 * remove methods. colorEdges first colours vertices by degree (3 green, above 3 red), then writes
 * a label on each edge end saying whether that end's vertex can be spliced out there. removeRV and
 * removeGV work on a fresh copy and read those end labels, so colorEdges must have run on this
 * graph before them. findAllV3Colors, existsV3Colors and cloneVertex choose which green vertex to
 * splice next.
 */
package drateRa;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.graph.Edge;
import zalvaTo.dataEntities.graph.Graph;

public class ColoredGraph implements Graph {
	
	// Constants for flag.
	public final static String FLAG_DECOMP = "D";
	public final static String FLAG_NO_DEC = "ND";
	public final static String FLAG_NOFLAG = "NF";
	public final static String FLAG_ERROR = "E";

	// Adjacency table.
	private Hashtable<ColoredVertex,ArrayList<ColoredEdge>> adjacencies = new Hashtable<ColoredVertex,ArrayList<ColoredEdge>>();
	
	// List of vertices.
	private ArrayList<ColoredVertex> vertices = new ArrayList<ColoredVertex>();

	// Number of vertices.
	private int numVertices;
	// Number of edges.
	private int numEdges = 0;
	
	// Flag: D (decomposable), ND (non decomposable), NF (no flag) or E (error).
	private String flag;
	
	public ColoredGraph()
	{
		numVertices = 0;
		flag = FLAG_NOFLAG;
	}
	
	// Creates a colored graph from a normal graph.
	public ColoredGraph(Graph g)
	{
		numVertices = 0;
		flag = FLAG_NOFLAG;
		
		// A null g, or a null edge list, leaves an empty graph with flag NF.
		if (g != null)
		{
			List l = g.getEdges();
			
			if (l != null)
			{
				// Each edge is re-added through addEdge, so the copy gets its own adjacency lists
				// and recounts vertices and edges. The loop runs to g.numEdges(), which must not
				// exceed the size of g's edge list.
				for(int i = 0; i < g.numEdges(); i++)
				{
					Edge e = (Edge) l.get(i);
					ColoredEdge ce = new ColoredEdge(e);
					
					this.addEdge(ce.getSource(), ce.getDest());
				}
				
			}
		}
	}

	/**
	 * Prints two sample vertices and an edge between them; the empty graph it builds is discarded.
	 */
	public static void main(String[] args) {
		System.out.println("Hello!");
		
		ColoredVertex cv1 = new ColoredVertex("v1",ColoredVertex.VERTEX_COLOR_GREEN);
		ColoredVertex cv2 = new ColoredVertex("v2",ColoredVertex.VERTEX_COLOR_RED);
		
		System.out.println(cv1);
		System.out.println(cv2);
		
		ColoredEdge ce = new ColoredEdge(cv1,cv2);
		System.out.println(ce);
		
		new ColoredGraph();
	}
	
	// Returns a copy of the graph with the first degree-2 vertex removed.
	public ColoredGraph removeD2Vertex()
	{
		// Works on a copy, so this graph is unchanged. The first vertex in insertion order with
		// degree 2 is dropped with its two edges, and its neighbours are not joined. If no vertex
		// has degree 2, the plain copy is returned.
		ColoredGraph cg = new ColoredGraph(this);
		List<ColoredVertex> lv = cg.getVertices();
		
		for(int i = 0; i < lv.size(); i++)
		{
			ColoredVertex v = lv.get(i);
			
			if (cg.degreeOf(v) == 2)
			{
				// lv is cg's live vertex list, which removeVertex shrinks, so returning at once
				// keeps the loop off the changed list.
				cg.removeVertex(v);
				return cg;
			}
		}
	
		return cg;
	}
	
	// Removes vertex v from graph.
	// Needed for remove degree two vertex.
	public void removeVertex(ColoredVertex cv)
	{
		// If graph contains the vertex to be removed.
		if (adjacencies.containsKey(cv))
		{
			// getVertices returns the field itself, so this local list is the graph's vertex list.
			// It is only iterated inside the loop, and the remove below changes it after the loop
			// ends.
			List<ColoredVertex> vertices = getVertices();
			Iterator<ColoredVertex> i = vertices.iterator();
			
			while(i.hasNext()) // goes through each vertex in graph.
			{
				ColoredVertex o = i.next();
				
				// For each vertex which is not the one being removed,
				// removes all the edges between them.
				if (!cv.equals(o))
				{
					// Deletes every edge between cv and o from both endpoint lists and lowers
					// numEdges. Edges from cv to itself are not visited here; the whole cv entry
					// is dropped below.
					removeEdges(cv,o);
				}
			}
			
			adjacencies.remove(cv);
			vertices.remove(cv);
			numVertices--;
		}
	}
	
	// Removes all edges from vertex v1 to v2.
	// Needed for remove degree two vertex.
	public void removeEdges(ColoredVertex v1, ColoredVertex v2)
	{
		// If it exists an edge, than it will decrement number of edges.
		if (this.getEdges(v1, v2).size() > 0)
			numEdges -= this.getEdges(v1, v2).size();
		
		// Edges are counted once, from v1's side; for example, two parallel v1–v2 edges lower
		// numEdges by 2. The matching edges are then deleted from each endpoint's list. Both
		// vertices need adjacency entries, because getEdges iterates their lists directly.
		this.removeEdgesFromList(v1, this.getEdges(v1, v2));
		this.removeEdgesFromList(v2, this.getEdges(v2, v1));
	}
	
	/**
	 * Returns a list of edges between v1 and v2.
	 */
	private List<ColoredEdge> getEdges(ColoredVertex v1, ColoredVertex v2)
	{
		// Scans only v1's list and keeps every edge that has v2 as an end, so a parallel pair
		// yields two entries.
		List<ColoredEdge> l = new ArrayList<ColoredEdge>();
		List<ColoredEdge> edges = adjacencies.get(v1);
		
		Iterator<ColoredEdge> i = edges.iterator();
		
		while(i.hasNext())
		{
			ColoredEdge e = i.next();
			
			if (e.contains(v2))
			{
				l.add(e);
			}
		}
		
		return l;
	}
	
	// Removes every edge of the list l from the adjacency list of v.
	private void removeEdgesFromList(ColoredVertex v, List<ColoredEdge> l)
	{
		Iterator<ColoredEdge> i = l.iterator();
		
		while(i.hasNext())
		{
			ColoredEdge e = i.next();
			// List.remove matches by ColoredEdge.equals and drops one occurrence per call.
			this.removeEdge(v, e);
		}
	}
	
	public void removeEdge(ColoredVertex v, ColoredEdge e)
	{
		// A vertex without an adjacency entry is ignored. numEdges is not touched here, so callers
		// adjust the counter themselves.
		List<ColoredEdge> adj = adjacencies.get(v);
		
		if (adj != null)
		{
			adj.remove(e);
		}
	}
	
	// Verifies if there is a vertex of degree 2 in graph.
	public boolean existsD2Vertex()
	{
		// Uses the same degree test as removeD2Vertex, so true means removeD2Vertex will actually
		// remove a vertex.
		List<ColoredVertex> lv = this.getVertices();
		
		for(int i = 0; i < lv.size(); i++)
		{
			ColoredVertex v = lv.get(i);
			
			if (this.degreeOf(v) == 2)
			{
				return true;
			}
		}
		
		return false;
	}

	public boolean isForbiddenMinor()
	{
		// As all vertices have degree 3 and number of vertices is 6,
		// than this minor is of K_3,3.
		boolean n3 = true;
		// Answers true only for exactly six vertices that all have degree 3, which means nine
		// edges. Any vertex of another degree gives false, and so does an empty graph, whose n3
		// stays true but whose vertex count is 0.
		List<ColoredVertex> lv = this.getVertices();
		
		for(int i = 0; i < lv.size(); i++)
		{
			ColoredVertex v = lv.get(i);
			
			if (this.degreeOf(v) != 3)
			{
				n3 = false;
			}
		}
		
		if ((this.numVertices == 6) && (n3 == true))
			return true;
		
		return false;
	}
	
	public List<ColoredVertex> findAllV3Colors(String c1, String c2, String c3)
	{
		List<ColoredVertex> l = new ArrayList<ColoredVertex>();
		
		// For every vertex v.
		for(int i = 0; i < this.numVertices; i++)
		{
			// Collects each green vertex that has three distinct incident edges labelled c1, c2
			// and c3 at that vertex. The indices j, k and h must differ, so argument order does
			// not matter: labels EGY, ERN, EGY at v match both (EGY, EGY, ERN) and (ERN, EGY,
			// EGY). Labels are compared with ==, so both sides must use the same interned literal
			// strings. The loop reads vertices up to numVertices, which must equal the list size.
			// Each vertex is added at most once.
			ColoredVertex cv = vertices.get(i);
		
			// If vertex is green.
			if (cv.getColor() == ColoredVertex.VERTEX_COLOR_GREEN)
			{
				List<ColoredEdge> le = this.getEdgesOf(cv);
				
				for(int j = 0; j < le.size(); j++)
				{
					if (le.get(j).getColor(cv) == c1)
					{
						for(int k = 0; k < le.size(); k++)
						{
							if (k != j)
							{
								if (le.get(k).getColor(cv) == c2)
								{
									for(int h = 0; h < le.size(); h++)
									{
										if (h != j && h != k)
										{
											if (le.get(h).getColor(cv) == c3)
											{
												if (! l.contains(cv))
													l.add(cv);
											}
										}
									}
								}
							}
						}
					}	
				}
			}
		}
		
		return l;
	}
	
	public ColoredVertex existsV3Colors(String c1, String c2, String c3, boolean b)
	{
		// The preference order is as follows. First comes a candidate found by cloneVertex.
		// Otherwise, when b is set and one wanted label is EGN, the result is the first candidate
		// owning an edge labelled EGN at its own end and EGY at the far end, or null if none has
		// one. In any other case it is the first candidate. No candidates gives null.
		List<ColoredVertex> l = this.findAllV3Colors(c1, c2, c3);
		ColoredVertex v;
		
		v = this.cloneVertex(l);
		
		if (v != null)
			return v;
		
		if (l.size() > 0)
		{
			if ((b == true) && ((c1 == "EGN") ||
					(c2 == "EGN") ||
					(c3 == "EGN")))
			{
				for(int i = 0; i < l.size(); i++)
				{
					ColoredVertex cv = l.get(i);
					
					List<ColoredEdge> le = this.getEdgesOf(cv);
					
					for(int j = 0; j < le.size(); j++)
					{
						ColoredEdge ce = le.get(j);
						
						if ((ce.getColor(cv) == "EGN") &&
								(ce.getColor(ce.opposite(cv)) == "EGY"))
						{
							return cv;
						}
					}
				}
				
				return null;
			}
			else
				return l.get(0);
		}
		else
			return null;
	}
	
	public ColoredVertex cloneVertex(List<ColoredVertex> l)
	{
		// For every vertex in the list l.
		for(int i = 0; i < l.size(); i++)
		{
			// Checks each pair i < j and returns the earlier vertex cvi when every neighbour of
			// cvj is also a neighbour of cvi. Only that direction is checked, and containsAll
			// ignores how often a neighbour repeats. For example, cvi adjacent to a, b, c and cvj
			// adjacent to a, b gives cvi. Fewer than two vertices, or no such pair, gives null.
			ColoredVertex cvi = l.get(i);
			List<ColoredVertex> li = this.getAdjacentsOf(cvi);
			
			for(int j = i + 1; j < l.size(); j++)
			{
				ColoredVertex cvj = l.get(j);
				List<ColoredVertex> lj = this.getAdjacentsOf(cvj);
				
				// If every neighbour of cvj is also a neighbour of cvi.
				if (li.containsAll(lj))
					return cvi;
			}
		}
		
		return null;
	}
	
	public ColoredGraph removeRV(ColoredVertex cv)
	{
		// The three edges and their labels are read from this graph, while the splice is applied
		// to the copy g. Vertex equality by wrapped object lets g find the same vertices.
		ColoredGraph g = new ColoredGraph(this);
		// A vertex whose degree is not 3 gives null.
		List<ColoredEdge> l = this.getEdgesOf(cv);
		
		if (l.size() == 3)
		{
			ColoredEdge rem = null;
			ColoredEdge e1 = null;
			ColoredEdge e2 = null;
			
			// Verifies if it exists any removable red edge.
			for(int i = 0; i < 3; i++)
			{
				ColoredEdge ce = l.get(i);
				
				// The loop keeps overwriting rem, so the last ERY edge wins. Only when no ERY edge
				// exists is the last EGY edge taken.
				if (ce.getColor(cv) == "ERY")
				{
					rem = ce;
				}
			}
			
			// If not, any removable green edge.
			if (rem == null)
			{
				for(int i = 0; i < 3; i++)
				{
					ColoredEdge ce = l.get(i);
					
					if (ce.getColor(cv) == "EGY")
					{
						rem = ce;
					}
				}
			}
			
			// If not, it is forbidden or non-decomposable.
			if (rem == null)
				return null;
			
			// Find two edges labeled e1 and e2 which will be split by removing cv.
			for(int i = 0; i < 3; i++)
			{
				ColoredEdge ce = l.get(i);
				
				// With exactly three edges and one of them rem, the other two fill e1 and e2 in
				// list order.
				if ((! ce.equals(rem)) && (e1 == null))
					e1 = ce;
				else if ((! ce.equals(rem)) && (e2 == null))
					e2 = ce;
				else if (! ce.equals(rem))
				{
					// If more than two edges.
					return null;
				}
			}
			
			ColoredVertex v1 = e1.opposite(cv);
			ColoredVertex v2 = e2.opposite(cv);
			
			// Joins the two far ends, then deletes cv with its three edges. For example, cv with
			// neighbours a, b, c and rem leading to c leaves an edge a–b, one vertex fewer and
			// numEdges lowered by 2 (one added, three removed).
			g.addEdge(v1, v2);
			g.removeVertex(cv);
		
			return g;
		}
		else
			return null;
	}
	
	public ColoredGraph removeRV(ColoredVertex cv, int ng)
	{
		ColoredGraph g = new ColoredGraph(this);
		List<ColoredEdge> l = this.getEdgesOf(cv);
		
		if (l.size() == 3)
		{
			ColoredEdge e1 = null;
			ColoredEdge e2 = null;
			// Unlike the other overload, only ERY edges can be chosen here, and ng picks one of
			// them as rem[ng-1]. ng is therefore 1-based and must lie in 1..3; other values throw
			// ArrayIndexOutOfBoundsException.
			ColoredEdge[] rem = new ColoredEdge[3];
			
			// Collects the removable red edges.
			for(int i = 0; i < 3; i++)
			{
				ColoredEdge ce = l.get(i);
				
				if (ce.getColor(cv) == "ERY")
				{
					for(int j = 0; j < 3; j++)
					{
						if (rem[j] == null)
						{
							rem[j] = ce;
							// Setting j to 3 ends the inner loop, so each ERY edge fills only the
							// first free slot, in edge-list order.
							j = 3;
						}
					}
				}
			}
			
			// If not removable edge, it is forbidden or non-decomposable.
			if (rem[0] == null)
				return null;
			
			// Find two edges labeled e1 and e2 which will be split by removing cv.
			for(int i = 0; i < 3; i++)
			{
				ColoredEdge ce = l.get(i);
				
				if ((! ce.equals(rem[ng-1])) && (e1 == null))
					e1 = ce;
				else if ((! ce.equals(rem[ng-1])) && (e2 == null))
					e2 = ce;
				else if (! ce.equals(rem[ng-1]))
				{
					// If more than two edges.
					return null;
				}
			}
			
			ColoredVertex v1 = e1.opposite(cv);
			ColoredVertex v2 = e2.opposite(cv);
			
			g.addEdge(v1, v2);
			g.removeVertex(cv);
		
			return g;
		}
		else
			return null;
	}
	
	public ColoredGraph removeGV()
	{
		ColoredGraph g = new ColoredGraph(this);
		ColoredVertex green;
		
		// Finds an edge with a not removable red end.
		ColoredEdge nr = this.findsNREdge();
		
		// Only the green endpoint of the first ERN-labelled edge is tried, checking the source
		// first. getEdges follows Hashtable key order, so "first" is not insertion order. No such
		// edge, or an edge with no green end, gives null.
		if ((nr != null) && (nr.getSource().getColor() == ColoredVertex.VERTEX_COLOR_GREEN))
		{
			green = nr.getSource();
		}
		else if ((nr != null) && (nr.getDest().getColor() == ColoredVertex.VERTEX_COLOR_GREEN))
		{
			green = nr.getDest();
		}
		else
			return null;
			
		List<ColoredEdge> l = this.getEdgesOf(green);
		if (l.size() == 3)
		{
			ColoredEdge rem = null;
			ColoredEdge e1 = null;
			ColoredEdge e2 = null;
			
			// Verifies if it exists any removable edge.
			for(int i = 0; i < 3; i++)
			{
				ColoredEdge ce = l.get(i);
				
				// Removability is rechecked on the copy g, which has the same structure. The last
				// edge that is EGY at green and passes the check wins.
				if ((ce.getColor(green) == "EGY") && g.removable(ce, green))
				{
					rem = ce;
				}
			}
			
			// If no removable edge, it is forbidden or not-decomposable.
			if (rem == null)
				return null;
			
			// Find two edges labeled e1 and e2 which will be split by removing green.
			for(int i = 0; i < 3; i++)
			{
				ColoredEdge ce = l.get(i);
				
				if ((! ce.equals(rem)) && (e1 == null))
					e1 = ce;
				else if ((! ce.equals(rem)) && (e2 == null))
					e2 = ce;
				else if (! ce.equals(rem))
				{
					// If more than two edges.
					return null;
				}
			}
			
			ColoredVertex v1 = e1.opposite(green);
			ColoredVertex v2 = e2.opposite(green);
			
			// Same splice as in removeRV: the far ends of the kept edges are joined, then green
			// and its three edges are deleted.
			g.addEdge(v1, v2);
			g.removeVertex(green);
		
			return g;
		}
		else
			return null;
	}
	
	private ColoredEdge findsNREdge()
	{
		List<ColoredEdge> l = this.getEdges();
		
		for(int i = 0; i < l.size(); i++)
		{
			// Returns the first edge in getEdges order with an ERN label at either end, or null.
			if ((l.get(i).getSourceColor() == "ERN") ||
					(l.get(i).getDestColor() == "ERN"))
				return l.get(i);
		}
		
		return null;
	}
	
	/**
	 * Degree 3 gives green, above 3 gives red, and 0 to 2 gives no colour. Parallel edges each
	 * count, so a doubled edge plus one more edge makes a vertex green.
	 */
	public void colorVertex(ColoredVertex cv)
	{
		// Gets degree of vertex v.
		int d = degreeOf(cv);
		
		// Colors vertex.
		if (d == 3)
			cv.setColor(ColoredVertex.VERTEX_COLOR_GREEN);
		else if (d > 3)
			cv.setColor(ColoredVertex.VERTEX_COLOR_RED);
		else
			cv.setColor(ColoredVertex.VERTEX_NO_COLOR);
	}
	
	public void colorEdges()
	{
		// Initialization of all vertices and edges, from non-colored to colored. 
		List<ColoredVertex> lv = this.getVertices();
		
		for(int i = 0; i < lv.size(); i++)
		{
			this.colorVertex(lv.get(i));
		}
		
		// getEdges lists each shared edge once, so each edge's end labels are written once per
		// call.
		List<ColoredEdge> l = this.getEdges();
		
		for(int i = 0; i < l.size(); i++)
		{
			ColoredEdge ce = l.get(i);
			
			if (ce.getSource().getColor() == ColoredVertex.VERTEX_NO_COLOR)
			{
				this.colorVertex(ce.getSource());
			}
			
			if (ce.getDest().getColor() == ColoredVertex.VERTEX_NO_COLOR)
			{
				this.colorVertex(ce.getDest());
			}
			
			// Green–green edges go to colorGreenEdge; green–red, red–green and red–red edges go to
			// colorRedEdge. An edge from a coloured source to an uncoloured end gets EO at both
			// ends. An edge whose source is uncoloured gets no new labels.
			if (ce.getSource().getColor() == ColoredVertex.VERTEX_COLOR_GREEN)
			{
				if (ce.getDest().getColor() == ColoredVertex.VERTEX_COLOR_GREEN)
				{
					this.colorGreenEdge(ce);
				}
				else if (ce.getDest().getColor() == ColoredVertex.VERTEX_COLOR_RED)
				{
					colorRedEdge(ce);
				}
				else
				{
					ce.setSourceColor("EO");
					ce.setDestColor("EO");
				}
			}
			else if (ce.getSource().getColor() == ColoredVertex.VERTEX_COLOR_RED)
			{
				if ((ce.getDest().getColor() == ColoredVertex.VERTEX_COLOR_GREEN) || 
						(ce.getDest().getColor() == ColoredVertex.VERTEX_COLOR_RED))
				{
					colorRedEdge(ce);
				}
				else
				{
					ce.setSourceColor("EO");
					ce.setDestColor("EO");
				}
			}

		}
	}
	
	public void colorGreenEdge(ColoredEdge ce)
	{
		// Each end is judged on its own: EGY when that end's vertex could be spliced out with this
		// edge as the one dropped, EGN otherwise. One edge can therefore be EGY at one end and EGN
		// at the other.
		if (this.removable(ce, ce.getSource()) == true)
			ce.setColor(ce.getSource(), "EGY");
		else
			ce.setColor(ce.getSource(), "EGN");
			
		if (this.removable(ce, ce.getDest()) == true)
			ce.setColor(ce.getDest(), "EGY");
		else
			ce.setColor(ce.getDest(), "EGN");
	}
	
	public void colorRedEdge(ColoredEdge ce)
	{
		// When the source is green, the dest is marked ER; otherwise, when the dest is green, the
		// source is marked ER; with no green end, both get ER. The green end, if any, then gets
		// ERY or ERN from removable.
		ColoredVertex green = null;
			
		// If its source vertex is green.
		if (ce.getSource().getColor() == ColoredVertex.VERTEX_COLOR_GREEN)
		{
			green = ce.getSource();
			ce.setDestColor("ER");
		}
		// Or destiny vertex is green.
		else if (ce.getDest().getColor() == ColoredVertex.VERTEX_COLOR_GREEN)
		{
			green = ce.getDest();
			ce.setSourceColor("ER");
		}
		else
		{
			ce.setSourceColor("ER");
			ce.setDestColor("ER");			
		}
		
		if (green != null)
		{
			if (this.removable(ce, green) == true)
				ce.setColor(green,"ERY");
			else
				ce.setColor(green,"ERN");
		}
	}

	public boolean removable(ColoredEdge ce, ColoredVertex cv)
	{
		// Edges incident to cv.
		List<ColoredEdge> l = this.getEdgesOf(cv);
		ColoredVertex cv1 = null;
		ColoredVertex cv2 = null;
		
		// Collects the far ends cv1 and cv2 of cv's edges other than ce, where an edge counts as
		// ce when it has the same source and the same destination. A third such edge returns false
		// at once. The result is also false when cv1 and cv2 are already adjacent, because
		// splicing cv out adds a cv1–cv2 edge. For example, if cv has ce to a and edges to b and
		// c, the result is true unless b–c exists.
		for(int i = 0; i < l.size(); i++)
		{
			// Get edge e different to ce.
			ColoredEdge c = l.get(i);
			
			if ((! c.getSource().equals(ce.getSource())) || (! c.getDest().equals(ce.getDest())))
			{
				// Catches the neighbour of cv through this edge.
				if (cv1 == null)
					cv1 = c.opposite(cv);
				else if (cv2 == null)
					cv2 = c.opposite(cv);
				else
					return false;
			}
		}
		
		if (containsEdge(cv1, cv2) == true)
			return false;
		
		return true;
	}
	
	public void addVertex(ColoredVertex v)
	{
		// Verifies if vertex is already in graph.
		if (! adjacencies.containsKey(v))
		{
			// Duplicates are found through equals and hashCode, which compare wrapped objects.
			// Re-adding an equal vertex keeps the first instance and its colour.
			adjacencies.put(v,new ArrayList<ColoredEdge>());
			vertices.add(v);
			
			numVertices++;
		}
	}
	
	public ColoredEdge addEdge(ColoredVertex v1, ColoredVertex v2, String c1, String c2)
	{
		if (! containsVertex(v1))
			addVertex(v1);
			
		if (! containsVertex(v2))
			addVertex(v2);
		
		numEdges++;
		
		ColoredEdge edge = new ColoredEdge(v1,v2,c1,c2);
		
		// Parallel edges are allowed, and each raises numEdges. The same edge object goes into
		// both endpoint lists, so a loop with v1 equal to v2 sits twice in one list and adds 2 to
		// the degree.
		addEdge(v1,edge);
		addEdge(v2,edge);
		
		return edge;
	}
	
	public ColoredEdge addEdge(ColoredVertex v1, ColoredVertex v2)
	{
		if (! containsVertex(v1))
			addVertex(v1);
			
		if (! containsVertex(v2))
			addVertex(v2);
		
		numEdges++;
		
		ColoredEdge edge = new ColoredEdge(v1,v2);
		
		addEdge(v1,edge);
		addEdge(v2,edge);
		
		return edge;
	}
	
	private void addEdge(ColoredVertex v, ColoredEdge e) {
		List<ColoredEdge> adj = adjacencies.get(v);
		
		// Creates the list when v has no entry yet; the public overloads register both vertices
		// beforehand.
		if (adj == null)
		{
			ArrayList<ColoredEdge> ad = new ArrayList<ColoredEdge>();
			
			ad.add(e);
			
			adjacencies.put(v, ad);
		}
		else
			adj.add(e);

	}
	
	public boolean containsVertex(ColoredVertex v)
	{
		List<ColoredVertex> vert = this.getVertices();

		for(int i = 0; i < vert.size(); i++)
		{
			ColoredVertex node = vert.get(i);
			
			// Linear scan that matches wrapped objects, the same test ColoredVertex.equals applies
			// to the adjacency keys.
			if (node.getObject().equals(v.getObject()))
				return true;
		}
			
		return false;
	}
	
	public boolean containsEdge(ColoredVertex v1, ColoredVertex v2)
	{
		ColoredVertex v;
		
		// Any edge between the two sits in both lists, so only the smaller one is scanned; degrees
		// 5 and 2 mean the 2-entry list is searched.
		if (this.degreeOf(v1) > this.degreeOf(v2))
			v = v2;
		else
			v = v1;
		
		List<ColoredEdge> l = adjacencies.get(v);
		
		if (l != null)
		{
			for(int i = 0; i < l.size(); i++)
			{
				ColoredEdge e = l.get(i);
				
				if (e.contains(v1) && e.contains(v2))
					return true;
			}
			
			return false;
		}
		
		return false;
	}
	
	public int degreeOf(ColoredVertex v)
	{
		List<ColoredEdge> adj = this.adjacencies.get(v);
		
		// An unknown vertex has degree 0. The degree is the list length, so each parallel edge
		// counts.
		if (adj == null)
			return 0;
		
		return adj.size();
	}
	
	public List<ColoredEdge> getEdgesOf(ColoredVertex v)
	{
		List<ColoredEdge> adj = adjacencies.get(v);
		
		if (adj != null) 
		{
			// Returns a copy, so callers can change the list without touching the graph.
			return new ArrayList<ColoredEdge>(adj);
		} 
		else 
		{
			return new ArrayList<ColoredEdge>();
		}
	}
	
	public List<ColoredVertex> getAdjacentsOf(ColoredVertex v)
	{
		List<ColoredEdge> adj = adjacencies.get(v);
		List<ColoredVertex> l = new ArrayList<ColoredVertex>();
		
		if (adj != null)
		{
			for(int i = 0; i < adj.size(); i++)
			{
				ColoredEdge e = adj.get(i);
				
				// One entry per incident edge, so a neighbour reached through parallel edges
				// repeats.
				l.add(e.opposite(v));
			}
			
			return l;
		}
		
		return l;
	}

	@Override
	public List<ColoredEdge> getEdges(List lv) {
		List<ColoredEdge> edges = this.getEdges();
		List<ColoredEdge> l = new ArrayList<ColoredEdge>();

		for(int i = 0; i < edges.size(); i++)
		{
			ColoredEdge e = edges.get(i);
			
			// Keeps edges with both ends in lv, that is, the edges of the subgraph lv induces.
			if ( lv.contains(e.getSource()) && lv.contains(e.getDest()) )
			{
				l.add(e);
			}
		}
		
		return l;
	}

	public int degreeOf(ColoredVertex v, List<ColoredVertex> lv)
	{
		int degree = 0;
		List<ColoredEdge> edges = adjacencies.get(v);
		
		if (edges != null) 
		{
			for(int i = 0; i < edges.size(); i++)
			{
				// Counts only edges whose far end is in lv; the result is 0 when v is unknown.
				ColoredVertex w = edges.get(i).opposite(v);
				
				if (lv.contains(w))
					degree++;
			}
			
			return degree;
		}
		
		return degree;
	}
	
	public List<ColoredEdge> getEdgesOf(ColoredVertex v, List<ColoredVertex> lv)
	{
		List<ColoredEdge> l = new ArrayList<ColoredEdge>();
		List<ColoredEdge> edges = adjacencies.get(v);
		
		if (edges != null) 
		{
			for(int i = 0; i < edges.size(); i++)
			{
				ColoredEdge e = edges.get(i);
				
				// Same filter as the lv degree count, but returns the edges themselves.
				if (lv.contains(e.opposite(v)))
					l.add(e);
			}
			
			return l;
		}
		
		return l;
	}
	
	public List<ColoredVertex> getAdjacentsOf(ColoredVertex v, List<ColoredVertex> lv)
	{
		List<ColoredVertex> l = new ArrayList<ColoredVertex>();
		List<ColoredEdge> edges = adjacencies.get(v);
		
		if (edges != null)
		{
			for(int i = 0; i < edges.size(); i++)
			{
				ColoredVertex w = edges.get(i).opposite(v);
				
				if (lv.contains(w))
					l.add(w);
			}

			return l;
		}
		
		return l;
	}

	@Override
	public boolean containsEdge(Object v1, Object v2) {
		return false;
	}

	@Override
	public boolean containsVertex(Object v) {
		return false;
	}

	@Override
	public int degreeOf(Object v) {
		return 0;
	}

	@Override
	public int degreeOf(Object v, List lv) {
		return 0;
	}

	@Override
	public List getAdjacentsOf(Object v) {
		return null;
	}

	@Override
	public List getAdjacentsOf(Object v, List lv) {
		return null;
	}

	@Override
	public List<ColoredEdge> getEdges() 
	{
		// Walks the Hashtable keys, whose order is not insertion order, and keeps each shared edge
		// once through contains.
		Enumeration<ColoredVertex> enumeration = adjacencies.keys();
		List<ColoredEdge> l = new ArrayList<ColoredEdge>();
		
		// Take one vertex
		while(enumeration.hasMoreElements()) 
		{
			ColoredVertex v = enumeration.nextElement();
			List<ColoredEdge> adj = adjacencies.get(v);
			
			for(int i = 0; i < adj.size(); i++)
			{
				ColoredEdge edge = adj.get(i);
				
				if (! l.contains(edge))
					l.add(edge);
			}
			
		}
		
		return l;
	}

	@Override
	public List getEdgesOf(Object v) {
		return null;
	}

	@Override
	public List getEdgesOf(Object v, List lv) {
		return null;
	}

	@Override
	public List<ColoredVertex> getVertices() {
		// Returns the live list, not a copy; removeVertex depends on this, and any caller that
		// changes it changes the graph.
		return this.vertices;
	}

	@Override
	public int numEdges() {
		return this.numEdges;
	}

	@Override
	public int numVertices() {
		return this.numVertices;
	}

	public String getFlag()
	{
		return this.flag;
	}
	
	public void setFlag(String s)
	{
		this.flag = s;
	}
	
	@Override
	public String toString()
	{
		List<ColoredVertex> vertices = this.getVertices();
		String s = "Graph {\n";
		
		s += "  V = " + this.getVertices() + "\n";
		s += "  E = " + this.getEdges() + "\n";
		
		s += "  Edge List = \n";
		
		for(int i = 0; i < vertices.size(); i++)
		{
			ColoredVertex v = vertices.get(i);
			// Neighbours repeat once per parallel edge, as in getAdjacentsOf.
			s += "    " + v + " --> " + this.getAdjacentsOf(v) + "\n";
		}
		
		s += "}\n";
		
		return s;
	}
}
