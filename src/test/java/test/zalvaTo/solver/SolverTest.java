/*
 * Stress-tests the Solver pipeline on randomly generated problems; the pipeline is an Analyzer
 * using brute-force tree decomposition, a sketch-based selector and a Constructor. execute seeds
 * one Random that the graph and assignment factories share. For every size from min to max it
 * builds the requested number of samples, solves each, and asserts that the returned geometry
 * satisfies the parameters. testSolver runs a fixed configuration under JUnit. main reads the
 * seed, sizes and sample count from the command line via JSAP, clamps them and calls the same
 * loop.
 */
package test.zalvaTo.solver;

import com.martiansoftware.jsap.FlaggedOption;
import com.martiansoftware.jsap.JSAP;
import com.martiansoftware.jsap.JSAPResult;

import java.util.Iterator;
import java.util.Random;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.factories.AssigFactory;
import zalvaTo.dataEntities.factories.ProblemFactory;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.utils.TreeDecomposableGraphFactory;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.selector.selectors.SelectorFromSketch;
import zalvaTo.selector.selectors.SelectorFromSketchInput;
import zalvaTo.solver.Solver;
import zalvaTo.solver.SolverOutput;

/**
 * Simple stress tests
 */
public class SolverTest extends TestCase {
	public SolverTest(String name) {
		super(name);
	}

	public static Test suite() {
		return new TestSuite(SolverTest.class);
	}

	public void testSolver() {
		execute(13, 3, 30, 10);
	}

	/**
	 * Runs (max - min + 1) * samples solves. The JUnit call with sizes 3..30 and 10 samples makes
	 * 28 * 10 = 280 problems, printing a dot after each one.
	 */
	private static void execute(int seed, int min, int max, int samples) {
		try {
			Solver solver = new Solver(new Analyzer(new BruteForceTreeDecompositor()), new SelectorFromSketch(), new Constructor());
			Random r = new Random(seed);
			TreeDecomposableGraphFactory graphFactory = TreeDecomposableGraphFactory.getInstance();
			AssigFactory assigFactory = AssigFactory.getInstance();
			ProblemFactory problemFactory = ProblemFactory.getInstance();
			// Both factories draw from the same generator, set through static setters. A given
			// seed therefore reproduces the same graphs and assignments only while the factory
			// calls below keep their order.
			TreeDecomposableGraphFactory.setRandom(r);
			AssigFactory.setRandom(r);

			for (int n = min; n <= max; n++) {
				for (int i=0; i<samples; i++) {
					Graph g = graphFactory.createFDGraph(n);
					Problem p = problemFactory.createProblem(g);
					GeometryAssig ga = assigFactory.createGeometryAssig(p, AssigFactory.GENERAL);
					ParametersAssig pa = assigFactory.createParametersAssig(p, ga);

					SolverOutput output = solver.resolve(p, new SelectorFromSketchInput(ga), pa);
					// A failed assertion throws an Error, which catch(Exception) does not
					// intercept; any other exception becomes a test failure carrying its message.
					assertTrue(p.isSolution(output.getGeometryAssig(), pa));
					System.out.print(".");
				}
			}
			System.out.println("");
		} catch(Exception e) {
			fail("SolverTest error: " + e.getMessage());
		}
	}

	/** Test runner with command line parameters processing using package JSAP. */
	public static void main(String[] args) throws Exception {
		JSAP jsap = new JSAP();

		FlaggedOption seedFlag = new FlaggedOption("seed", JSAP.INTEGER_PARSER, "13", false, 's', JSAP.NO_LONGFLAG,
				"random number generator seed");

		FlaggedOption minFlag = new FlaggedOption("min", JSAP.INTEGER_PARSER, null, true, 'm', JSAP.NO_LONGFLAG,
				"minimum problem size (> 2)");

		FlaggedOption maxFlag = new FlaggedOption("max", JSAP.INTEGER_PARSER, null, true, 'M', JSAP.NO_LONGFLAG,
				"maximum problem size (>= min)");

		FlaggedOption samplesFlag = new FlaggedOption("samples", JSAP.INTEGER_PARSER, null, true, 'S', JSAP.NO_LONGFLAG,
				"number of samples generated for each problem size (> 0)");

		jsap.registerParameter(seedFlag);
		jsap.registerParameter(minFlag);
		jsap.registerParameter(maxFlag);
		jsap.registerParameter(samplesFlag);

		JSAPResult config = jsap.parse(args);
		// On a parse error, print every message plus the usage and help text, then return without
		// running anything.
		if (!config.success()) {
			System.err.println();
			for (Iterator errs = config.getErrorMessageIterator(); errs.hasNext();) {
				System.err.println("Error: " + errs.next());
			}

			System.err.println();
			System.err.println("Usage: java " + SolverTest.class.getName());
			System.err.println("                " + jsap.getUsage());
			System.err.println();
			System.err.println("*" + jsap.getHelp());
			return;
		}

		int seed = config.getInt("seed");
		int min = config.getInt("min");
		int max = config.getInt("max");
		int samples = config.getInt("samples");
		
		// Out-of-range values are clamped instead of rejected: for example, -m 1 -M 2 -S 0 runs
		// one sample at size 3.
		if (min < 3) {
			min = 3;
		}
		if (max < min) {
			max = min;
		}
		if (samples < 1) {
			samples = 1;
		}

		execute(seed, min, max, samples);
	}
}
