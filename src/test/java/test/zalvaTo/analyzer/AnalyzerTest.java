/*
 * Times an Analyzer that uses a brute-force tree decompositor and checks that it finishes. For
 * each graph size in a range it generates several FD-graphs, builds a problem from each, times
 * only the eval call, and asserts the analysis is complete. The JUnit test runs fixed parameters,
 * while main parses command-line options with JSAP, clamps them and calls the same execute
 * routine. Timing rows print only in debug mode; otherwise one dot is printed per sample.
 */
package test.zalvaTo.analyzer;

import com.martiansoftware.jsap.FlaggedOption;
import com.martiansoftware.jsap.JSAP;
import com.martiansoftware.jsap.JSAPResult;
import com.martiansoftware.jsap.Switch;

import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.dataEntities.factories.ProblemFactory;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.utils.TreeDecomposableGraphFactory;
import zalvaTo.dataEntities.problem.Problem;

/**
 * Runs some basic connectivity analysis on generated FD-graphs of different
 * sizes and displays simple statistics on the execution time of the analysis.
 */
public class AnalyzerTest extends TestCase {

	// ****************************************************************************
	// Class Creation and Testing
	// ****************************************************************************

	public AnalyzerTest(String s) {
		super(s);
	}

	public static Test suite() {
		return new TestSuite(AnalyzerTest.class);
	}

	// ****************************************************************************
	// * Test Methods
	// ****************************************************************************

	public void testAnalyzer() {
		// Seed 13, sizes 3 to 30 and 10 samples per size give 28 × 10 = 280 evaluations without
		// the timing table.
		execute(13, 3, 30, 10, false);
	}

	// ****************************************************************************
	// * Execution
	// ****************************************************************************

	private static void execute(int seed, int min, int max, int samples, boolean debug) {
		if (debug)
			System.out.println(" N\t   AVG time(ms)\t   MIN time(ms)\t   MAX time(ms)");

		// A single analyzer is reused for every sample, and isComplete is read straight after each
		// eval.
		Analyzer analyzer = new Analyzer(new BruteForceTreeDecompositor());

		TreeDecomposableGraphFactory graphFactory = TreeDecomposableGraphFactory.getInstance();
		ProblemFactory problemFactory = ProblemFactory.getInstance();

		for (int n = min; n <= max; n++) {
			// Reseeding at each size makes that size's sequence start from the same seed instead
			// of continuing from the previous size.
			TreeDecomposableGraphFactory.setSeed(seed);
			long totalTime = 0;
			long maxTime = -1;
			// Sentinel start values: the first sample replaces maxTime, and minTime only changes
			// for samples under 10,000,000 ms.
			long minTime = 10000000;
			for (int i = 0; i < samples; i++) {
				Graph graph = graphFactory.createFDGraph(n);
				Problem problem = problemFactory.createProblem(graph);

				// Graph and problem creation fall outside the timed interval.
				long startTime = System.currentTimeMillis();
				analyzer.eval(problem);
				long endTime = System.currentTimeMillis();

				long currentTime = endTime - startTime;

				assertTrue(analyzer.isComplete());

				if (!debug)
					System.out.print(".");

				if (currentTime < minTime)
					minTime = currentTime;
				if (currentTime > maxTime)
					maxTime = currentTime;
				totalTime += currentTime;
			}
			if (debug)
				System.out.println(" " + n + "\t\t" + totalTime / samples + "\t\t" + minTime + "\t\t" + maxTime);
		}
		// Ends the row of progress dots, or adds a blank line after the table.
		System.out.println();
	}

	// ****************************************************************************
	// * Execution Main
	// ****************************************************************************

	public static void main(String[] args) throws Exception {
		JSAP jsap = new JSAP();
		// The seed is optional and defaults to 13, whereas min, max and samples are required, so
		// parsing fails if any of them is missing.
		FlaggedOption seed = new FlaggedOption("seed", JSAP.INTEGER_PARSER, "13", false, 's', JSAP.NO_LONGFLAG,
				"random number generator seed");
		FlaggedOption min = new FlaggedOption("min", JSAP.INTEGER_PARSER, null, true, 'm', JSAP.NO_LONGFLAG,
				"minimum problem size (> 2)");
		FlaggedOption max = new FlaggedOption("max", JSAP.INTEGER_PARSER, null, true, 'M', JSAP.NO_LONGFLAG,
				"maximum problem size (>= min)");
		FlaggedOption samples = new FlaggedOption("samples", JSAP.INTEGER_PARSER, null, true, 'S', JSAP.NO_LONGFLAG,
				"number of samples generated for each problem size (> 0)");
		Switch debug = new Switch("debug", 'd', "debug", "prints test debug data");

		jsap.registerParameter(seed);
		jsap.registerParameter(min);
		jsap.registerParameter(max);
		jsap.registerParameter(samples);
		jsap.registerParameter(debug);

		JSAPResult config = jsap.parse(args);

		// check whether the command line was valid, and if it wasn't, display usage
		// information and exit.
		if (!config.success()) {
			System.err.println();

			// print out specific error messages describing the problems with the command
			// line, THEN print usage, THEN print full help.
			for (Iterator errs = config.getErrorMessageIterator(); errs.hasNext();) {
				// Each parse error is printed before the usage and help text.
				System.err.println("Error: " + errs.next());
			}

			System.err.println();
			System.err.println("Usage: java " + AnalyzerTest.class.getName());
			System.err.println("                " + jsap.getUsage());
			System.err.println();

			System.err.println("*" + jsap.getHelp());
			// Stops without running anything when the command line is invalid.
			return;
		}

		// get a handle on the various options.
		int seedN = config.getInt("seed");
		int minN = config.getInt("min");
		int maxN = config.getInt("max");
		int samplesN = config.getInt("samples");
		boolean debugB = config.getBoolean("debug");

		// Force invariants.
		if (minN < 3)
			minN = 3;
		// Min is clamped before max is compared with it, so -m 1 -M 2 -S 0 becomes min 3, max 3
		// and samples 1.
		if (maxN < minN)
			maxN = minN;
		if (samplesN < 1)
			samplesN = 1;

		execute(seedN, minN, maxN, samplesN, debugB);
	}
}
