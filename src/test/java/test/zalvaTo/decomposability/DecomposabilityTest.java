/*
 * Generates well-constrained graphs of one size and decomposes each with a brute-force tree
 * decompositor. It then checks the decomposition type against the state the graph generator
 * recorded for that graph. main parses size, seed and sample count and hands them to execute.
 * execute logs a header, builds a fresh decompositor with a listener attached, seeds one Random
 * and calls testDecomposable per sample. The static listener, decompositor and counters are shared
 * between these calls, so execute must set them up before testDecomposable runs.
 */
package test.zalvaTo.decomposability;

import obroRa.AbstractGraph;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;

import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.analyzer.TreeDecomposition;
import zalvaTo.analyzer.TreeDecompositionFactory;
import zalvaTo.dataEntities.graph.RandomGraph;

public class DecomposabilityTest {
	
	private final static String DAT_FILE = "DecomposeTest.dat";

	private final static String GRAPH_FILE = "Henneberg.graph";

	private final static String GSIZE_OPT = "g";

	private final static String SEED_OPT = "d";

	private final static String SAMPLES_OPT = "s";


	/**
	 * Receives the decompositor's result, and testDecomposable reads the finished tree from it
	 * after each run.
	 */
	private static TreeDecompositionFactory m_listener;

	private static BruteForceTreeDecompositor m_decompositor;

	/**
	 * The counters are static and never reset, so when execute runs several times in one JVM, as
	 * the meta runner does, they keep accumulating across sizes.
	 */
	private static int nFULL_DECOMPOSABLE = 0;

	/**
	 * Incremented for a DECOMPOSABLE match and also in both branches where the two verdicts
	 * disagree.
	 */
	private static int nDECOMPOSABLE = 0;

	private static int nNO_DECOMPOSABLE = 0;

	private static int nBAD_GUY = 0;


	@SuppressWarnings("static-access")
	public static void main(String args[]) {

		// create the option "g"
		OptionBuilder.withArgName("gsize");
		// OptionBuilder holds these settings statically until create() consumes them, so the call
		// order within each group matters.
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withDescription("Graph size");
		Option graphSizeOpt = OptionBuilder.create(GSIZE_OPT);

		// create the option "d"
		OptionBuilder.withArgName("seed");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withDescription("Seed of random numbers generator");
		Option seedOpt = OptionBuilder.create(SEED_OPT);

		// create the option "s"
		OptionBuilder.withArgName("samples");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withDescription("Number of samples");
		Option sampleSizeOpt = OptionBuilder.create(SAMPLES_OPT);

		// create the necessary options
		Options opt = new Options();
		opt.addOption(graphSizeOpt);
		opt.addOption(seedOpt);
		opt.addOption(sampleSizeOpt);

		CommandLineParser parser = new PosixParser();
		// Missing options make parse throw, and non-integer values make new Integer throw; both
		// land in the catch below.
		try {
			// parse the command line arguments
			CommandLine line = parser.parse(opt, args);

			// get computation parameters
			Integer number = new Integer(line.getOptionValue(GSIZE_OPT));
			int graphSize = number.intValue();
			number = new Integer(line.getOptionValue(SEED_OPT));
			int seed = number.intValue();
			number = new Integer(line.getOptionValue(SAMPLES_OPT));
			int sampleSize = number.intValue();

			execute(graphSize, seed, sampleSize);

		}
		catch (Exception e) { // oops, something went wrong
			System.err.println("Error: " + e.getMessage());
			// automatically generate the help statement
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp("HennebergTest", opt);

		}

	}

	/**
	 * Runs one batch of samples at a single graph size and can be called repeatedly with different
	 * sizes.
	 */
	public static void execute (int graphSize, int seed, int sampleSize) {

		System.out.println("Decompose graphs test [Graph size: " + graphSize + "  Random seed: "
				+ seed + "  Sample size: " + sampleSize + "]");
		// The header is written to the data file as well, so each block of markers there starts
		// with the parameters that produced it.
		appendToFile(DAT_FILE, "Decompose graphs test [Graph size: " + graphSize + "  Random seed: "
				+ seed + "  Sample size: " + sampleSize + "]\n");
		// construct the data model and the decomposition solver
		m_listener = new TreeDecompositionFactory();
		// A new decompositor and listener replace the static ones on each call, so no listener
		// from an earlier size stays attached.
		m_decompositor = new BruteForceTreeDecompositor();

		// setup the solver, add listener,....
		m_decompositor.addListener(m_listener);

		// create the random generator
		Random rand = new Random(seed);

		// construct sample graph

		for (int i = 0; i < sampleSize; i++) {
			// The sample index goes to stdout only, so the data file holds just the markers.
			System.out.print(i);
			// Only at this one index does an extra space follow the printed number.
			if (i==358)
				System.out.print(" ");
			// Every sample draws from the single Random created above rather than reseeding, so
			// the whole batch is fixed by the seed.
			testDecomposable(graphSize, rand);
		}

		System.out.println();
		// Ends the batch's marker line in the data file, so the next batch's header starts on a
		// fresh line.
		appendToFile(DAT_FILE, "\n");
	}



	/**
	 * Opens the file in append mode on every call, creating it if absent, and closes it after the
	 * single write, so each marker reaches disk as soon as it is logged. An IOException is
	 * reported on stdout and the run continues without that text.
	 */
	public static void appendToFile(String filename,String str) {
		BufferedWriter out;
		try {
			out = new BufferedWriter(new FileWriter(filename,true));
			out.write(str);
			out.close();
		} catch (IOException e) {
			System.out.println("Error: Can't write log file.");
		}

	}


	/**
	 * Builds one graph, decomposes it, and logs whether the decompositor's verdict matches the
	 * generator's recorded state.
	 */
	public static void testDecomposable (int graphSize, Random rand) {

		// construct well-constrained graph
		AbstractGraph ag = new AbstractGraph();
		// The AbstractGraph records its own state, DECOMPOSABLE or NO_DECOMPOSA, and that state
		// serves as the expected answer below.
		ag.createWellConstrained (graphSize, 0, rand);
		RandomGraph g = ag.getRandomGraph();

		// attach decomposition solver
		m_listener.reset();
		// The listener is reset first because it is shared by all samples; without the reset the
		// tree read next could belong to an earlier graph.
		m_decompositor.execute(g);
		TreeDecomposition tree = m_listener.getTreeDecomposition();

		// check result
		if ((tree.getType() == TreeDecomposition.FULL_DECOMPOSABLE) && (ag.getState() == AbstractGraph.DECOMPOSABLE)) {
			// A full decomposition of a graph marked DECOMPOSABLE counts as a match, and the
			// graph's text is also appended to Decompose_full.graph.
			nFULL_DECOMPOSABLE++;
			System.out.print(".");
			appendToFile(DAT_FILE, ".");
			appendToFile("Decompose_full.graph", g.toString());
		}
		else if (((tree.getType() == TreeDecomposition.DECOMPOSABLE) && (ag.getState() == AbstractGraph.DECOMPOSABLE))) {
			nDECOMPOSABLE++;
			System.out.print(".");
			appendToFile(DAT_FILE, ".");
		}
		else if (((tree.getType() == TreeDecomposition.DECOMPOSABLE) || (tree.getType() == TreeDecomposition.FULL_DECOMPOSABLE))
				&& (ag.getState() == AbstractGraph.NO_DECOMPOSA)) {
			nDECOMPOSABLE++;
			// A tree of FULL_DECOMPOSABLE or DECOMPOSABLE on a graph marked NO_DECOMPOSA misses
			// the first two branches and lands here, writing D on its own line.
			System.out.print("\nD\n");
			appendToFile(DAT_FILE, "\nD\n");
		}
		else if ((tree.getType() == TreeDecomposition.NO_DECOMPOSABLE) && (ag.getState() == AbstractGraph.NO_DECOMPOSA)) {
			nNO_DECOMPOSABLE++;
			System.out.print(".");
			appendToFile(DAT_FILE, ".");
		}
		else if ((tree.getType() == TreeDecomposition.NO_DECOMPOSABLE) && (ag.getState() == AbstractGraph.DECOMPOSABLE)) {
			nDECOMPOSABLE++;
			// N on its own line means the decompositor found no decomposition for a graph the
			// generator marked DECOMPOSABLE.
			System.out.print("\nN\n");
			appendToFile(DAT_FILE, "\nN\n");
		}
		else { // no deberia pasar, puede ser un indecomposable rigido?.
			// All six pairings of the three tree types and two states are handled above, so X
			// appears only for another tree type or another graph state.
			System.out.println("\nX");
			appendToFile(DAT_FILE, "\nX\n");
		}


	}

}
