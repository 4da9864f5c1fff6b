/*
 * Captures what GraphGen's two generators print to standard output and cuts it into one chunk per
 * graph. It checks that the well-constrained run is the same when repeated with the same seed, and
 * counts the edges of each strip graph.
 */
package test.zalvaTo.dataEntities.graph;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * GraphGen's generators print their samples to standard output.
 */
public class GraphGenTest extends TestCase {

	public GraphGenTest(String s) {
		super(s);
	}

	public static Test suite() {
		return new TestSuite(GraphGenTest.class);
	}

	/**
	 * Output is redirected to an in-memory buffer and restored in finally, so a throwing generator
	 * cannot leave System.out redirected. Splitting on the header with limit -1 puts the text
	 * before the first graph in element 0, so n graphs give n+1 parts.
	 */
	private static String[] print(String type, int seed, int gSize, int samples) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			if (type.equals("well"))
				GraphGen.generateWellConstrainedGraphs(seed, gSize, samples);
			else
				GraphGen.generateStripGraphs(seed, gSize, samples);
		} finally {
			System.setOut(out);
		}
		return buf.toString().split("Graph \\{\n", -1);
	}

	/** well: 3 graphs, the same ones again with the same seed; strip: 2n-3 edges each. */
	public void testGenerate() {
		String[] well = print("well", 11, 7, 3);
		// Three samples give four parts, the first of them empty.
		assertEquals(4, well.length);
		assertEquals(String.join("", well), String.join("", print("well", 11, 7, 3)));

		String[] strip = print("strip", 13, 6, 2);
		assertEquals(3, strip.length);
		for (int i = 1; i < strip.length; i++) {
			// The second line of each chunk is taken as its edge list. For n = 6 it must hold
			// 2·6−3 = 9 entries separated by "],".
			String edges = strip[i].split("\n")[1];
			assertEquals(edges, 2 * 6 - 3, edges.split("\\],").length);
		}
	}
}
