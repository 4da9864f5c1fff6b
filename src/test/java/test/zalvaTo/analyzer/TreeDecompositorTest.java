/*
 * Checks four tree decompositors against random graphs from TreeDecomposableGraphFactory, both as
 * a JUnit test and as a command-line benchmark. Each run passes a graph to a decompositor's
 * execute, and the TreeDecompositionFactory registered as its listener builds the
 * TreeDecomposition, which is then read and reset. factoryFor keeps exactly one such factory per
 * decompositor in FACTORIES. testTree and testNode walk the decomposition recursively, checking
 * every node's shape and tallying node kinds in static counters that testTree zeroes before each
 * walk. main parses options with JSAP and runs timing, correctness or both, and a separate test
 * checks the faces found for two crossing bridges.
 */
package test.zalvaTo.analyzer;

import com.martiansoftware.jsap.FlaggedOption;
import com.martiansoftware.jsap.JSAP;
import com.martiansoftware.jsap.JSAPResult;
import com.martiansoftware.jsap.Switch;
import com.martiansoftware.jsap.stringparsers.EnumeratedStringParser;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.analyzer.ConnectivityTreeDecompositor;
import zalvaTo.analyzer.DegreeTreeDecompositor;
import zalvaTo.analyzer.PlanarFacesTreeDecompositor;
import zalvaTo.analyzer.TDInternalNode;
import zalvaTo.analyzer.TDLeafNode;
import zalvaTo.analyzer.TDNode;
import zalvaTo.analyzer.TreeDecomposition;
import zalvaTo.analyzer.TreeDecompositionFactory;
import zalvaTo.analyzer.TreeDecompositor;
import zalvaTo.dataEntities.graph.Bridge;
import zalvaTo.dataEntities.graph.Edge;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.Leg;
import zalvaTo.dataEntities.graph.utils.TreeDecomposableGraphFactory;

public class TreeDecompositorTest extends TestCase {
	
	/**
	 * Tallies filled by testNode during one walk and zeroed at the start of testTree; being
	 * static, they are shared by all recursive calls and by every test in the class, so two walks
	 * must not overlap.
	 */
	private static int DECOMPOSABLES;
	private static int NO_DECOMPOSABLES;
	private static int COMPLETES;
	private static int INCOMPLETES;

	public TreeDecompositorTest(String s) {
		super(s);
	}
	
	public static Test suite() {
		return new TestSuite(TreeDecompositorTest.class);
	}
	
	/**
	 * Checks sizes 3 through 30 with 10 samples per size, running all four decompositors on fully
	 * decomposable graphs and then on decomposable ones; the seed 13 is reapplied at each size.
	 */
	public void testTreeDecompositor() {
		
		// test parameters
		int seed = 13;
		int min = 3;
		int max = 30;
		int samples = 10;
		
		// test types
		boolean debug = false;
		
		// decompositor types to test
		TreeDecompositor[] dec = new TreeDecompositor[4]; 
		dec[0] = new PlanarFacesTreeDecompositor();
		dec[1] = new ConnectivityTreeDecompositor();
		dec[2] = new DegreeTreeDecompositor();
		dec[3] = new BruteForceTreeDecompositor();
		
		// perform the tests (0: fully decomposable graphs, 1: decomposable graphs)
		
		executeCorrectness(dec[0], 0, seed, min, max, samples, debug);
		executeCorrectness(dec[1], 0, seed, min, max, samples, debug);
		executeCorrectness(dec[2], 0, seed, min, max, samples, debug);
		executeCorrectness(dec[3], 0, seed, min, max, samples, debug);
		
		executeCorrectness(dec[0], 1, seed, min, max, samples, debug);
		executeCorrectness(dec[1], 1, seed, min, max, samples, debug);
		executeCorrectness(dec[2], 1, seed, min, max, samples, debug);
		executeCorrectness(dec[3], 1, seed, min, max, samples, debug);
		
	}
	
	/**
	 * A cycle 5..0 with the crossing bridges 4-1 and 3-0: after 4-1 no face holds both 3 and 0,
	 * so 3-0 is left out and the faces are those of 4-1 alone.
	 */
	public void testFacesOfCrossingBridges() {
		// Legs are added with ids 5 down to 0, so index k holds id 5-k: get(1) and get(4) give the
		// bridge 4-1, and get(2) and get(5) give 3-0.
		List<Leg> cycle = new ArrayList<Leg>();
		for (int i = 5; i >= 0; i--) {
			final int id = i;
			cycle.add(new Leg() {
				public int getID() { return id; }
				public Object getObject() { return null; }
				public String toString() { return String.valueOf(id); }
			});
		}
		List<Bridge> bridges = new ArrayList<Bridge>();
		bridges.add(new Bridge(new ArrayList<Leg>(List.of(cycle.get(1), cycle.get(4)))));
		bridges.add(new Bridge(new ArrayList<Leg>(List.of(cycle.get(2), cycle.get(5)))));

		// Only the string form is compared, so both the order of the faces and the order of the
		// legs inside each face count.
		assertEquals("[[5, 4, 1, 0], [4, 3, 2, 1]]",
				new PlanarFacesTreeDecompositor().getFaces(cycle, bridges).toString());
	}
	
	/**
	 * After a full walk, the counters must agree with the type the tree reports. A fully
	 * decomposable tree may hold no non-decomposable node and no incomplete leaf. A decomposable
	 * tree may hold no non-decomposable node but needs at least one incomplete leaf, and a
	 * non-decomposable tree needs at least one non-decomposable node. The reported type must also
	 * equal the one asked for.
	 */
	private static void testTree(TreeDecomposition tree, int type) {
		// testNode only increments, so without this the counts would carry over from the previous
		// tree.
		INCOMPLETES = 0;
		COMPLETES = 0;
		NO_DECOMPOSABLES = 0;
		DECOMPOSABLES = 0;
		testNode(tree.getRoot());
		// test if the tree has no inconsistent decomposable node
		switch (tree.getType()) {
		case TreeDecomposition.FULL_DECOMPOSABLE: // fully decomposable
			assertTrue(NO_DECOMPOSABLES == 0 && INCOMPLETES == 0);
			break;
		case TreeDecomposition.DECOMPOSABLE: // decomposable
			assertTrue(NO_DECOMPOSABLES == 0 && INCOMPLETES > 0);
			break;
		case TreeDecomposition.NO_DECOMPOSABLE: // not decomposable
			assertTrue(NO_DECOMPOSABLES > 0);
		}
		// test if the tree type is the desired one
		assertTrue(tree.getType() == type);
	}
	
	/**
	 * A leaf must be a TDLeafNode with exactly two vertices, and it is complete exactly when those
	 * two are joined by an edge. An internal node must be a TDInternalNode with more than two
	 * vertices. If it is decomposable, it needs exactly three children that split its graph;
	 * otherwise it must have none.
	 */
	private static void testNode(TDNode node) {
		Graph g = node.getGraph();
		List<Object> vertexs = g.getVertices();
		if (node.isLeaf()) {
			// leaf node
			assertTrue(vertexs.size()==2 && (node instanceof TDLeafNode));
			int type = node.getType();
			if (g.containsEdge(vertexs.get(0), vertexs.get(1))) {
				assertTrue(type==TDLeafNode.COMPLETE);
				COMPLETES++;
			}
			else {
				assertTrue(type==TDLeafNode.INCOMPLETE);
				INCOMPLETES++;
			}
		}
		else {
			// intermediate node
			assertTrue(vertexs.size()>2 && (node instanceof TDInternalNode));
			int type = node.getType();
			TDInternalNode inode = (TDInternalNode)node;
			Iterator<TDNode> children = inode.children();
			if (type != TDInternalNode.NO_DECOMPOSABLE) {
				// the node is desintegrable and thus it must have three children
				assertTrue(type==TDInternalNode.DECOMPOSABLE);
				DECOMPOSABLES++;
				// test the integrity of the decomposition
				TDNode child1 = children.next();
				Graph g1 = child1.getGraph();
				TDNode child2 = children.next();
				Graph g2 = child2.getGraph();
				TDNode child3 = children.next();
				Graph g3 = child3.getGraph();
				assertFalse(children.hasNext());
				List<Object> vertexs1 = new ArrayList<Object>();
				List<Object> vertexs2 = new ArrayList<Object>();
				List<Object> vertexs3 = new ArrayList<Object>();
				Object a = null, b = null, c = null;
				// Sorts each parent vertex by the children that hold it. No vertex may be in all
				// three children, and every vertex must be in at least one. Each pair of children
				// may share at most one vertex, kept in a (children 1 and 2), b (1 and 3) or c (2
				// and 3). For example, children {u,v,w}, {w,x} and {u,x} pass with a=w, b=u, c=x.
				for (int i=0; i<vertexs.size(); i++) {
					Object v = vertexs.get(i);
					if (g1.containsVertex(v)) {
						vertexs1.add(v);
						if (g2.containsVertex(v)) {
							vertexs2.add(v);
							assertFalse((g3.containsVertex(v)));	
							assertTrue(a==null);
							a = v;
						}
						else if (g3.containsVertex(v)) {
							vertexs3.add(v);
							assertTrue(b==null);
							b = v;
						}
					}
					else if (g2.containsVertex(v)) {
						vertexs2.add(v);
						if (g3.containsVertex(v)) {
							vertexs3.add(v);
							assertTrue(c==null);
							c = v;	
						}	
					}
					else if (g3.containsVertex(v)) {
						vertexs3.add(v);
					}
					else {
						// Reached when a parent vertex is in none of the three children.
						assertTrue(false);
					}
				}
				// Each list holds only parent vertices found in that child, so equal sizes mean no
				// child has a vertex outside the parent.
				assertTrue(vertexs1.size()==g1.numVertices());
				assertTrue(vertexs2.size()==g2.numVertices());
				assertTrue(vertexs3.size()==g3.numVertices());
				List<Edge> edges = g.getEdges();
				// Every parent edge must lie in exactly one child; with the edge-count check
				// below, this leaves no room for child edges beyond the parent's.
				for (int i=0; i<edges.size(); i++) {
					Edge edge = edges.get(i);
					int count = 0;
					if (g1.containsEdge(edge.getSource(),edge.getDest())) {
						count++;
					}
					if (g2.containsEdge(edge.getSource(),edge.getDest())) {
						count++;
					}
					if (g3.containsEdge(edge.getSource(),edge.getDest())) {
						count++;
					}
					assertTrue(count==1);
				}
				assertTrue(edges.size()==(g1.numEdges()+g2.numEdges()+g3.numEdges()));
				testNode(child1);
				testNode(child2);
				testNode(child3);
			}
			else {
				// A non-decomposable internal node ends the walk on its branch.
				assertFalse(children.hasNext()); 
				NO_DECOMPOSABLES++;
			}
		}
	}
	
	/**
	 * Keyed by object identity, so each decompositor instance gets its own factory whatever its
	 * equals does, and addListener is called only once per instance.
	 */
	private static final Map<TreeDecompositor, TreeDecompositionFactory> FACTORIES =
			new IdentityHashMap<TreeDecompositor, TreeDecompositionFactory>();

	/**
	 * Creates and registers the factory on first use and resets it on later uses, so a
	 * decomposition left from an earlier run is not read as the next result.
	 */
	private static TreeDecompositionFactory factoryFor(TreeDecompositor decompositor) {
		TreeDecompositionFactory tdFactory = FACTORIES.get(decompositor);
		if (tdFactory == null) {
			tdFactory = new TreeDecompositionFactory();
			decompositor.addListener(tdFactory);
			FACTORIES.put(decompositor, tdFactory);
		} else {
			tdFactory.reset();
		}
		return tdFactory;
	}
	
	/**
	 * Times execute on the given number of samples at each size from min to max and checks only
	 * the resulting tree type; any type other than 0 selects decomposable graphs. With debug it
	 * prints one row per size, with the average in whole milliseconds (25 ms over 10 samples shows
	 * 2) and the fastest and slowest sample.
	 */
	private static void executeEfficiency(TreeDecompositor decompositor, 
			                                int type, int seed, int min, int max, int samples, 
			                                boolean debug) {
		if (debug) {
			String s = (type == 1) ? "DEC" : "FULLDEC";
			System.out.println(("" + decompositor.getClass().getName() + 
								" vs " + s +
								"\n N\t   AVG time(ms)\t   MIN time(ms)\t   MAX time(ms)"));
		}
		// initialize some internal variables
		TreeDecomposableGraphFactory graphFactory = TreeDecomposableGraphFactory.getInstance();
		TreeDecompositionFactory tdFactory = factoryFor(decompositor);
		// Each decompositor has one factory as a listener, shared by every call with it.
		for (int i=min; i<=max; i++) {
			// Reseeding here makes every size start from the same random sequence, as
			// executeCorrectness does, so both see the same graphs for equal parameters.
			TreeDecomposableGraphFactory.setSeed(seed);
			long totalTime = 0;
			long maxTime = -1;
			// Sentinels: a duration is not negative, so the first sample always replaces maxTime,
			// and it replaces minTime unless it takes 10000000 ms or more.
			long minTime = 10000000;
			for (int j=0; j<samples; j++) {
				Graph graph = null;
				if (type == 0) {
				    graph = graphFactory.createFDGraph(i);	
				}
				else {
					graph = graphFactory.createDNFGraph(i);
				}
				long startTime = System.currentTimeMillis();
				decompositor.execute(graph);
				long endTime = System.currentTimeMillis();
				long currentTime = endTime-startTime;
				TreeDecomposition td = tdFactory.getTreeDecomposition();
				assertTrue(td.getType()==type);
				if (currentTime<minTime) minTime = currentTime;
				if (currentTime>maxTime) maxTime = currentTime;
				totalTime += currentTime;
				tdFactory.reset();
			}
			if (debug) {
			   System.out.println((" " +i+ "\t\t" +(totalTime/samples)+ "\t\t" +minTime+ "\t\t" +maxTime));
			}
		}	
	}
	
	/**
	 * Applies the full structural check of testTree to every decomposition. Without debug it
	 * prints one dot per sample as progress; with debug it prints a header and one line per size.
	 */
	private static void executeCorrectness(TreeDecompositor decompositor, 
			                                int type, int seed, int min, int max, int samples, 
			                                boolean debug) {
		if (debug) {
			String s = (type == 1) ? "DEC" : "FULLDEC";
			System.out.println(("" + decompositor.getClass().getName() + 
								" vs " + s +
								"\n N\t   OK"));
		}
		// initialize some internal variables
		TreeDecomposableGraphFactory graphFactory = TreeDecomposableGraphFactory.getInstance();
		TreeDecompositionFactory tdFactory = factoryFor(decompositor);
		for (int i=min; i<=max; i++) {
			TreeDecomposableGraphFactory.setSeed(seed);
			for (int j=0; j<samples; j++) {
				Graph graph = null;
				if (type == 0) {
				    graph = graphFactory.createFDGraph(i);	
				}
				else {
					graph = graphFactory.createDNFGraph(i);
				}
				decompositor.execute(graph);
				TreeDecomposition td = tdFactory.getTreeDecomposition();
				TreeDecompositorTest.testTree(td, type);
				tdFactory.reset();
				if (!debug) System.out.print(".");
			}
			if (debug) System.out.println((" " +i+ "\t   *"));
		}	
	}
	
	/**
	 * Options are -s seed (default 13), -m min, -M max, -S samples, -t test type, -g graph type
	 * and -d for debug output. When both are chosen, timing runs before correctness, and each runs
	 * fully decomposable graphs before decomposable ones.
	 */
	public static void main(String args[]) 
	  throws Exception {
		// arguments
		int seed;
		int min;
		int max;
		int samples;
		int type;
		int t;
		// generates the parser that will parse the command line arguments
		JSAP jsap = new JSAP();
		FlaggedOption seedFlag = new FlaggedOption("seed",
					       			JSAP.INTEGER_PARSER,
					       			"13",  // default value
					       			false,  // is not required
					       			's',    // short flag name
					      			JSAP.NO_LONGFLAG,
					      			"random number generator seed");
	   FlaggedOption minFlag = new FlaggedOption("min",
	              			   JSAP.INTEGER_PARSER,
	              			   null,  // default value
	              			   true,  // is required
	              			   'm',    // short flag name
	             			   JSAP.NO_LONGFLAG,
	             			   "minimum problem size (> 2)"); 
	   FlaggedOption maxFlag = new FlaggedOption("max",
	              			   JSAP.INTEGER_PARSER,
	              			   null,  // default value
	              			   true,  // is required
	              			   'M',    // short flag name
	             			   JSAP.NO_LONGFLAG,
	             			   "maximum problem size (>= min)"); 
	   FlaggedOption samplesFlag = new FlaggedOption("samples",
	              			   JSAP.INTEGER_PARSER,
	              			   null,  // default value
	              			   true,  // is required
	              			   'S',    // short flag name
	             			   JSAP.NO_LONGFLAG,
	             			   "number of samples generated for each problem size (> 0)");
	   
	   FlaggedOption testTypeFlag = ((FlaggedOption) new FlaggedOption("test type")  
	              			   .setStringParser(EnumeratedStringParser.getParser("correctness;efficiency;all"))
	             			   .setRequired(true)
	             			   .setShortFlag('t')
	             			   .setHelp("type of the test ('correctness', 'efficiency' or 'all')"));
	   FlaggedOption graphTypeFlag = ((FlaggedOption) new FlaggedOption("graph type")  
	              			   .setStringParser(EnumeratedStringParser.getParser("fulldecomposable;decomposable;all"))
	             			   .setRequired(true)
	             			   .setShortFlag('g')
	             			   .setHelp("type of the graphs ('fulldecomposable', 'decomposable' or 'all')"));
	   Switch debugFlag = new Switch("debug",
			                         'd',
			                         "debug",
			                         "prints test debug data"); 
	   jsap.registerParameter(seedFlag);
	   jsap.registerParameter(minFlag);
	   jsap.registerParameter(maxFlag);
	   jsap.registerParameter(samplesFlag);
	   jsap.registerParameter(testTypeFlag);
	   jsap.registerParameter(graphTypeFlag);
	   jsap.registerParameter(debugFlag);
	   // parse command line arguments
	   JSAPResult config = jsap.parse(args);
	   // error in arguments, then exit with usage
		if (!config.success()) {
 			System.err.println();
 			for (Iterator errs = config.getErrorMessageIterator(); errs.hasNext();) {
 				System.err.println("Error: " + errs.next());
 			}
			System.err.println();
			System.err.println("Usage: java " + TreeDecompositorTest.class.getName());
			System.err.println("                " + jsap.getUsage());
			System.err.println();
			System.err.println("*" + jsap.getHelp());
			return;
		}
		// read command line arguments
		seed = config.getInt("seed");
		min = config.getInt("min");
		max = config.getInt("max");
        samples = config.getInt("samples");
        boolean debug = config.getBoolean("debug");
        String s = config.getString("test type");
        boolean efficiency = false;
        boolean correctness = false;
        boolean all = false;
        // The enumerated parser admits only the three listed words, so the last branch means
        // 'all'; likewise graph type 'all' becomes -1, which selects both graph kinds below.
        if (s.equals("efficiency")) efficiency = true;
        else if (s.equals("correctness")) correctness = true;
        else all = true;
        s = config.getString("graph type");
        if (s.equals("fulldecomposable")) type = 0;
        else if (s.equals("decomposable")) type = 1;
        else type = -1 ;
		// rectify parameters for a correct test execution
		if (min  < 3) min = 3;
		if (max  < min) max = min;
		if (samples < 1) samples = 1;
		// decompositor types to test
		TreeDecompositor [] dec = new TreeDecompositor[4]; 
		dec[0] = new PlanarFacesTreeDecompositor();
		dec[1] = new ConnectivityTreeDecompositor();
		dec[2] = new DegreeTreeDecompositor();
		dec[3] = new BruteForceTreeDecompositor();
		//perform the tests
		if (efficiency || all) {
			if (type == -1 || type == 0) {
				t = 0;
				TreeDecompositorTest.executeEfficiency(dec[0], t, seed, min, max, samples, debug);
				TreeDecompositorTest.executeEfficiency(dec[1], t, seed, min, max, samples, debug);
				TreeDecompositorTest.executeEfficiency(dec[2], t, seed, min, max, samples, debug);
				TreeDecompositorTest.executeEfficiency(dec[3], t, seed, min, max, samples, debug);
			}
			if (type == -1 || type == 1) {
				t = 1;
				TreeDecompositorTest.executeEfficiency(dec[0], t, seed, min, max, samples, debug);
				TreeDecompositorTest.executeEfficiency(dec[1], t, seed, min, max, samples, debug);
				TreeDecompositorTest.executeEfficiency(dec[2], t, seed, min, max, samples, debug);
				TreeDecompositorTest.executeEfficiency(dec[3], t, seed, min, max, samples, debug);
			}
		}
		if (correctness || all) {
			if (type == -1 || type == 0) {
				t = 0;
				TreeDecompositorTest.executeCorrectness(dec[0], t, seed, min, max, samples, debug);
				TreeDecompositorTest.executeCorrectness(dec[1], t, seed, min, max, samples, debug);
				TreeDecompositorTest.executeCorrectness(dec[2], t, seed, min, max, samples, debug);
				TreeDecompositorTest.executeCorrectness(dec[3], t, seed, min, max, samples, debug);
			}
			if (type == -1 || type == 1) {
				t = 1;
				TreeDecompositorTest.executeCorrectness(dec[0], t, seed, min, max, samples, debug);
				TreeDecompositorTest.executeCorrectness(dec[1], t, seed, min, max, samples, debug);
				TreeDecompositorTest.executeCorrectness(dec[2], t, seed, min, max, samples, debug);
				TreeDecompositorTest.executeCorrectness(dec[3], t, seed, min, max, samples, debug);
			}
		}
	}
	
}
