/*
 * Classifies a ColoredGraph by recursive reduction and returns one of the strings "ND", "D" or
 * "E". The no-argument check() runs this on the held graph and stores the result with setFlag,
 * which getFlag later reads back. Each call first settles small graphs and forbidden minors, then
 * removes a vertex reported by existsD2Vertex, and only then colors edges. It then tries an
 * ordered table of color triples; the first match produces one, two or three smaller graphs, which
 * are checked recursively and whose results are combined.
 */
package drateRa;

import zalvaTo.dataEntities.graph.Graph;

public class ObroRa {

	private ColoredGraph graph;
	
	public ObroRa() {
		graph = new ColoredGraph();
	}
	
	public ObroRa(Graph g) {
		graph = new ColoredGraph(g);
	}
	
	public static void main(String[] args) {
		System.getProperty("java.classpath");
	}

	/**
	 * Runs only when the held graph has at least one vertex; otherwise it prints a message and the
	 * stored flag is left as it was.
	 */
	public void check() {
		if (graph != null && graph.numVertices() != 0) {
			String s = check(graph);
			graph.setFlag(s);
		}
		else System.out.println("No graph to check\n");
	}
	
	public String check(ColoredGraph g) {
		// Graphs with 0, 1 or 2 vertices give "ND"; graphs with 3 to 5 vertices give "D" without
		// any further test.
		if (g.numVertices() == 0) return "ND";
		if (g.numVertices() < 3) return "ND";
		if (g.numVertices() < 6) return "D";
		if (g.isForbiddenMinor()) return "ND";
		
		// The degree-two reduction is tried before any edge coloring, so the color rules only ever
		// see graphs for which existsD2Vertex is false.
		if (g.existsD2Vertex()) {
			ColoredGraph g1 = g.removeD2Vertex();
			return check(g1);
		}
		
		// Colors are assigned here, before the pattern queries below read them.
		g.colorEdges();

		// This vertex will be checked for rule processing
		ColoredVertex cv = null;
		// The else-if chain is ordered, and the first matching triple decides both the vertex and
		// the kind of removal. Reordering the entries changes which reduction is applied.
		ColoredGraph g1 = null, g2 = null, g3 = null;
		// Cases when there is a single graph to check
		if ((cv = g.existsV3Colors("ERN", "ERN", "EGY", true)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERN", "EGN", "EGY", true)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERY", "EGN", "EGN", true)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERY", "ERN", "EGN", true)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERY", "ERN", "ERN", true)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERN", "EGN", "EGY", false)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERY", "EGN", "EGN", false)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERY", "ERN", "EGN", false)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERY", "ERN", "EGY", true)) != null) {
			g1 = g.removeRV(cv);	
		}
		else if ((cv = g.existsV3Colors("ERY", "EGN", "EGY", true)) != null) {
			g1 = g.removeRV(cv);
		}
		// Cases when there are two graphs to check
		else if ((cv = g.existsV3Colors("ERN", "ERY", "ERY", true)) != null) {
			g1 = g.removeRV(cv, 1);
			g2 = g.removeRV(cv, 2);
		}
		else if ((cv = g.existsV3Colors("ERY", "ERY", "EGN", true)) != null) {
			g1 = g.removeRV(cv, 1);
			g2 = g.removeRV(cv, 2);
		}
		else if ((cv = g.existsV3Colors("ERY", "ERY", "EGN", false)) != null) {
			g1 = g.removeRV(cv, 1);
			g2 = g.removeRV(cv, 2);
		}
		else if ((cv = g.existsV3Colors("ERY", "ERY", "EGY", true)) != null) {
			g1 = g.removeRV(cv, 1);
			g2 = g.removeRV(cv, 2);
		}
		// Cases when there are three graphs to check
		else if ((cv = g.existsV3Colors("ERY", "ERY", "ERY", true)) != null) {
			g1 = g.removeRV(cv, 1);
			g2 = g.removeRV(cv, 2);
			g3 = g.removeRV(cv, 3);
		}
		else if ((cv = g.existsV3Colors("ERY", "EGN", "EGY", true)) != null) {
			g1 = g.removeRV(cv);	
		}
		else if ((cv = g.existsV3Colors("ERY", "EGN", "EGY", false)) != null) {
			g1 = g.removeRV(cv);	
		}
		else if ((cv = g.existsV3Colors("ERY", "EGY", "EGN", true)) != null) {
			g1 = g.removeRV(cv);	
		}
		else if ((cv = g.existsV3Colors("ERY", "EGY", "EGY", true)) != null) {
			g1 = g.removeRV(cv);	
		}
		else {
			// When no color pattern matches, removeGV is the fallback, and a null result makes the
			// answer "E".
			g1 = g.removeGV();
			if (g1 == null) return "E";
		}
			
		// Two-graph case: "ND" from g1 ends the search at once; otherwise any g2 result other than
		// "E" replaces it. For example, g1 "D" and g2 "E" give "D", while g1 "D" and g2 "ND" give
		// "ND".
		if (g2 == null) return check(g1);
		else if (g3 == null) {
			String s = check(g1);
			if (s == "ND") return s;
			String s2 = check(g2);
			if (s2 != "E") s = s2;
			return s;
		}
		else {
			// Three-graph case traced: g1 "D", g2 "E", g3 "ND" gives s = "D" after g2 and then
			// "ND" after g3. An "ND" from g1 or g2 returns early without checking the later
			// graphs.
			String s = check(g1);
			if (s == "ND") return s;
			String s2 = check(g2);
			if (s2 == "ND") return s2;
			if (s2 != "E") s = s2;
			s2 = check(g3);
			if (s2 != "E") s = s2;
			return s;
		}
	}
	
	/* This function checks if a graph can be decomposed using only the
	 * single graph rules */
	public String quickCheck(ColoredGraph g) {
		// Same prefix as check, but only the first eight single-graph rules are tried, and no
		// match gives "ND" instead of falling back to removeGV. Every reduced graph, including one
		// from the degree-two step, is handed to the full check.
		if (g.numVertices() == 0) return "ND";
		if (g.numVertices() < 3) return "ND";
		if (g.numVertices() < 6) return "D";
		if (g.isForbiddenMinor()) return "ND";
		
		if (g.existsD2Vertex()) {
			ColoredGraph g1 = g.removeD2Vertex();
			return check(g1);
		}
		
		g.colorEdges();

		// This vertex will be checked for rule processing
		ColoredVertex cv = null;
		ColoredGraph g1 = null;
		// Cases when there is a single graph to check
		if ((cv = g.existsV3Colors("ERN", "ERN", "EGY", true)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERN", "EGN", "EGY", true)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERY", "EGN", "EGN", true)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERY", "ERN", "EGN", true)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERY", "ERN", "ERN", true)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERN", "EGN", "EGY", false)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERY", "EGN", "EGN", false)) != null)
			g1 = g.removeRV(cv);
		else if ((cv = g.existsV3Colors("ERY", "ERN", "EGN", false)) != null)
			g1 = g.removeRV(cv);
		else
			return "ND"; // It can not be decomposed with the above rules
		
		return check(g1);
	}

	public ColoredGraph getGraph() {
		return graph;
	}
	
	/**
	 * Returns whatever the last no-argument check() stored on the held graph.
	 */
	public String getFlag() {
		return graph.getFlag();
	}
}
