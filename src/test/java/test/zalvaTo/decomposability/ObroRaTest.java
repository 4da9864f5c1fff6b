package test.zalvaTo.decomposability;

import drateRa.ObroRa;

import java.util.Random;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import obroRa.AbstractGraph;

import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.analyzer.TreeDecomposition;
import zalvaTo.analyzer.TreeDecompositionFactory;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.graph.utils.HennebergGraphFactory;

/**
 * ObroRa against BruteForceTreeDecompositor, joined as DecomposeTest joins them, on
 * well-constrained Henneberg graphs; obroRa.AbstractGraph against it as DecomposabilityTest joins
 * them.
 */
public class ObroRaTest extends TestCase {

	public ObroRaTest(String s) {
		super(s);
	}

	public static Test suite() {
		return new TestSuite(ObroRaTest.class);
	}

	/** The flag is ND exactly when the tree is not decomposable (type 2). */
	public void testFlagAgreesWithTreeType() {
		TreeDecompositionFactory listener = new TreeDecompositionFactory();
		BruteForceTreeDecompositor decompositor = new BruteForceTreeDecompositor();
		decompositor.addListener(listener);
		HennebergGraphFactory factory = HennebergGraphFactory.getInstance();
		int[] sizes = { 8, 12, 16, 24, 32, 48 };
		for (int seed = 1; seed <= 12; seed++) {
			factory.setRandomSeed(seed);
			for (int n : sizes) {
				Graph g = factory.createWellConstrained(n);
				listener.reset();
				decompositor.execute(g);
				TreeDecomposition tree = listener.getTreeDecomposition();
				ObroRa checker = new ObroRa(g);
				checker.check();
				assertEquals("seed " + seed + ", size " + n,
						tree.getType() == TreeDecomposition.NO_DECOMPOSABLE ? "ND" : "D",
						checker.getFlag());
			}
		}
	}

	/**
	 * Size 21, seed 3923 rebuilds a backward anchor that joins another component; size 23, seed
	 * 5238 has a node with four backward neighbours. Both are decomposable.
	 */
	public void testAbstractGraphAgreesWithBruteForce() {
		TreeDecompositionFactory listener = new TreeDecompositionFactory();
		BruteForceTreeDecompositor decompositor = new BruteForceTreeDecompositor();
		decompositor.addListener(listener);
		int[][] cases = { { 21, 3923 }, { 23, 5238 } };
		for (int[] c : cases) {
			AbstractGraph ag = new AbstractGraph();
			ag.createWellConstrained(c[0], 0, new Random(c[1]));
			listener.reset();
			decompositor.execute(ag.getRandomGraph());
			assertTrue(listener.getTreeDecomposition().getType() != TreeDecomposition.NO_DECOMPOSABLE);
			assertEquals("seed " + c[1], AbstractGraph.DECOMPOSABLE, ag.getState());
		}
	}
}
