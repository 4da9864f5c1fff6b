package reachability;

import java.io.BufferedReader;
import java.io.FileReader;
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

import zalvaTo.dataEntities.graph.Edge;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.utils.GraphUtils2;

/**
 * Directed edges kept in per-vertex lists keyed by vertex name; vertices also holds the names in
 * insertion order.
 */
public class ConnectingGraph implements Graph {

	private Hashtable<Object, List<Edge>> adjacencies;
	private ArrayList<Object> vertices;
	private int numVertices;
	private int numEdges;

	private static final String CONNECT_FILE_NAME_OPT = "c";

	public static void main(String[] args) {

		System.out.println("Loading data ...");
		System.out.println();

		//file name option
		OptionBuilder.withArgName("Connect");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withDescription("Name of the connect file");
		Option connectFileNameOpt = OptionBuilder.create(CONNECT_FILE_NAME_OPT);


		//add to the options
		Options opt = new Options();
		opt.addOption(connectFileNameOpt);


		String connectFileName = null;
		CommandLineParser parser = new PosixParser();
		//parsing the command line
		try{
			CommandLine line = parser.parse (opt, args);
			connectFileName = line.getOptionValue(CONNECT_FILE_NAME_OPT);
		}catch (Exception exp){
			System.err.println ("Error, Usage: $sim -" + CONNECT_FILE_NAME_OPT + " " +
					"<connecting file name>.cnx ");
			System.exit(1);
		}
		ConnectingGraph cg = new ConnectingGraph();
		cg.build(connectFileName);
		System.out.println(cg);


	}//---------------------------------------------------------------

	/**
	 * Construct an empty graph.
	 */
	public ConnectingGraph() {
		adjacencies = new Hashtable<Object, List<Edge>>();
		vertices =  new ArrayList<Object>();
		numVertices = 0;
		numEdges = 0;
	}//---------------------------------------------------------------

	/**
	 * Add the given edge to the adjacency list of vertex v.
	 * @param v Object
	 * @param e Edge
	 */
	public void addEdge(Object v, Edge e) {
		// v must already be a vertex: for an unknown v the list is null and add throws
		// NullPointerException.
		List adj = (List) adjacencies.get(v);
		adj.add(e);
	}//---------------------------------------------------------------

	/**
	 * Add a edge between vertex v1 and vertex v2.
	 * @param v1 Object
	 * @param v2 Object
	 */
	public void addEdge(String v1, String v2, double d) {
		// The edge is stored only in v1's list, so each vertex's list holds the edges leaving it.
		if ((!vertices.contains(v1)))
			addVertex(v1);
		if ((!vertices.contains(v2)))
			addVertex(v2);
		ConnectingEdge ce = new ConnectingEdge(v1, v2, d);
		addEdge(v1, ce);
		numEdges++;
	}//----------------------------------------------------------------

	/**
	 * Add a edge between vertex v1 and vertex v2.
	 * @param v1 Object
	 * @param v2 Object
	 * @param d1
	 * @param d2
	 */
	public void addEdge(String v1, String v2, double d1, double d2) {
		if ((!vertices.contains(v1)))
			addVertex(v1);
		if ((!vertices.contains(v2)))
			addVertex(v2);
		ConnectingEdge ce = new ConnectingEdge(v1, v2, d1, d2);
		// The same edge object goes into both lists. Since build also adds the reversed edge, the
		// line "3 5 0.2 0.7" leaves [3, 5, 0.2, 0.7] and [5, 3, 0.7, 0.2] in the lists of both 3
		// and 5.
		addEdge(v1, ce);
		addEdge(v2, ce);
		numEdges++;
	}//----------------------------------------------------------------

	/**
	 * Add a new vertex to this graph.
	 * @param v Object
	 */
	public void addVertex(Object v) {
		if (!adjacencies.containsKey(v)) {
			adjacencies.put(v, new ArrayList<Edge>());
			vertices.add(v);
			numVertices++;
		}
	}//---------------------------------------------------------------

	/**
	 * Checks if two vertexts are connected.
	 * @param nameV1, the name of the initial vertex
	 * @param nameV2, the name of the final vertex.
	 * @return the connected component containing both, or null
	 * if they are not connected.
	 * @throws ReachException if any of the vertices does not exist
	 * in the connecting graph.
	 */
	public List<Object> areConnected(String nameV1, String nameV2) throws ReachException {
		List<Object> component = new ArrayList<Object>();
		// Components are computed before any check, so every call pays for the full traversal,
		// even on the early return.
		List components = GraphUtils2.getConnectedComponents2(this);

		// Equal names return a singleton without checking that the vertex exists.
		if(nameV1.equals(nameV2)) {
			component.add(nameV1);
			return component;
		}

		if(containsVertex(nameV1)){
			if(containsVertex(nameV2)) {
				for(Iterator it = components.iterator(); it.hasNext();) {
					component = (List<Object>) it.next();
					if(component.contains(nameV1) && component.contains(nameV2)) {
						return component;
					}
				}
				// Both vertices exist but lie in different components.
				return null;
			}
			else{
				throw new ReachException("There is no connected interval " + nameV2);
			}
		}
		else {
			throw new ReachException("There is no connected interval " + nameV1);
		}
	}//---------------------------------------------------------------

	/**
	 * Builds a graph from a file.
	 * @param fileName the name of the file.
	 */
	public void build(String fileName) {
		try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
			String str;

			while ((str = in.readLine()) != null) {
				str = str.trim();
				// Lines shorter than five characters and '#' comments are skipped. Fields are
				// separated by single spaces: "v1 v2 p" or "v1 v2 p1 p2".
				if (str.length() < 5 || str.charAt(0) == '#')
					continue;

				//v1 is the source
				int idx1 = str.indexOf(" ");
				if (idx1 <= 0) {
					continue;
				}
				String v1 = str.substring(0, idx1);
				// v1 is added before the rest is checked, so a line such as "10 20" with no
				// parameter leaves 10 as a vertex with no edges.
				addVertex(v1);
				str = str.substring(idx1 + 1);

				// v2 is the dest
				int idx2 = str.indexOf(" ");
				// A zero index means two spaces in a row; such lines are skipped.
				if (idx2 <= 0) {
					continue;
				}
				String v2 = str.substring(0, idx2);
				addVertex(v2);
				str = str.substring(idx2 + 1);
				int idx3 = str.indexOf(" ");
				// Everything after the third space is parsed as p2, so a fifth field makes parsing
				// fail.
				if (idx3 > 0) {
					Double e1 = new Double(str.substring(0, idx3));
					Double e2 = new Double(str.substring(idx3 + 1));
					addEdge(v1, v2, e1.doubleValue(), e2.doubleValue());
					addEdge(v2, v1, e2.doubleValue(), e1.doubleValue());
				}
				else {
					Double e = new Double(str);
					addEdge(v1, v2, e.doubleValue());
					addEdge(v2, v1, e.doubleValue());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}//---------------------------------------------------------------

	/**
	 * Check if this graph contains an edge between vertices
	 *  v1 and v2.
	 * @param v1 Object
	 * @param v2 Object
	 * @return True if such a edge exist, False
	 * otherwise.
	 */
	public boolean containsEdge(Object v1, Object v2) {
		Object v;

		// Scans the shorter adjacency list; an unknown vertex has degree 0 and yields false.
		if (degreeOf(v1) > degreeOf(v2)) {
			v = v2;
		}
		else {
			v = v1;
		}
		List l = (List) adjacencies.get(v);
		if (l != null) {
			for (int i = 0; i < l.size(); i++) {
				Edge e = (Edge) l.get(i);
				if (e.contains(v1) && e.contains(v2)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}//---------------------------------------------------------------

	/**
	 * Check if this graph contains the given vertex.
	 * @param v Object
	 * @return True if this graph contains vertex v,
	 * False otherwise.
	 */
	public boolean containsVertex(Object v) {
		return adjacencies.containsKey(v);
	}//---------------------------------------------------------------

	/**
	 * Get the degree of the given vertex.
	 * @param v Object
	 * @return Integer
	 */
	public int degreeOf(Object v) {
		List adj = (List) adjacencies.get(v);
		if (adj == null) {
			return 0;
		}
		return adj.size();
	}//---------------------------------------------------------------

	/**
	 * Get the degree of the given vertex concerning
	 * only to the given vertex belonging to the given
	 * set of vertices.
	 * @param v Object
	 * @param lv List
	 * @return Integer
	 */
	public int degreeOf(Object v, List lv) {
		int degree = 0;
		List edges = (List) adjacencies.get(v);
		if (edges != null) {
			for (int i = 0; i < edges.size(); i++) {
				// Several edges between the same pair are each counted.
				Object w = ((Edge) edges.get(i)).opposite(v);
				if (lv.contains(w)) {
					degree++;
				}
			}
			return degree;
		}
		return degree;
	}//---------------------------------------------------------------

	/**
	 * Get all the adjacents of the given vertex.
	 * @param v Object
	 * @return List
	 */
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
	}//---------------------------------------------------------------

	/**
	 * Get all the adjacents of the given vertex
	 * from a given set of vertices.
	 * @param v Object
	 * @param lv List
	 * @return List
	 */
	public List<Object> getAdjacentsOf(Object v, List lv) {
		List<Object> l = new ArrayList<Object>();
		List edges = (List) adjacencies.get(v);
		if (edges != null) {
			for (int i = 0; i < edges.size(); i++) {
				Object w = ((Edge) edges.get(i)).opposite(v);
				if (lv.contains(w))
					l.add(w);
			}
			return l;
		}
		return l;
	}//---------------------------------------------------------------

	/**
	 * Get all the edges contained in this graph.
	 * @return List
	 */
	public List getEdges() {
		Enumeration enumeration = adjacencies.keys();
		List l = new ArrayList();
		while (enumeration.hasMoreElements()) {
			Object v =  enumeration.nextElement();
			List adj = (List)adjacencies.get(v);
			for(int i = 0; i < adj.size(); i++) {
				Object edge = adj.get(i);
				// contains uses equals, which ConnectingEdge does not override, so only the shared
				// object from the two-value form is merged and reversed edges stay separate. The
				// linear check makes this quadratic in the number of edges.
				if(!l.contains(edge)) {
					l.add(edge);
				}
			}
		}
		return l;
	}//--------------------------------------------------------------

	/**
	 * Get all the edges contained in this graph for the
	 * vertices in the given set of vertices.
	 * @param lv List
	 * @return List
	 */
	public List getEdges(List lv) {
		List edges = getEdges();
		List l = new ArrayList();
		for (int i = 0; i < edges.size(); i++) {
			Edge e = (Edge) edges.get(i);
			if (lv.contains(e.getSource()) &&
					lv.contains(e.getDest())) {
				l.add(e);
			}
		}
		return l;
	}//---------------------------------------------------------------

	/**
	 * Get all the edges for the given vertex.
	 * @param v Object
	 * @return List
	 */
	public List getEdgesOf(Object v) {
		List adj = (List) adjacencies.get(v);
		if (adj != null) {
			// A copy, so callers may change it without touching the graph.
			return new ArrayList(adj);
		}
		return new ArrayList();
	}//----------------------------------------------------------------

	/**
	 * Get all the edges for the given vertex.
	 * @param v Object
	 * @param lv List
	 * @return List
	 */
	public List getEdgesOf(Object v, List lv) {
		List l = new ArrayList();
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
	}//---------------------------------------------------------------

	/**
	 * Get all the vertices contained in this graph.
	 * @return List
	 */
	public List getVertices() {
		// The internal list is returned; changes to it update neither adjacencies nor numVertices.
		return vertices;
	}//---------------------------------------------------------------

	/**
	 * Get the number of edges in this graph.
	 * @return Integer
	 */
	public int numEdges() {
		return numEdges;
	}//---------------------------------------------------------------

	/**
	 * Get the number of vertices in this graph.
	 * @return Integer
	 */
	public int numVertices() {
		return numVertices;
	}//---------------------------------------------------------------

	/**
	 * Print the graph for debug.
	 * @return String
	 */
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
	}//---------------------------------------------------------------
}
