package test.zendeTix;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import animator.ProblemAnimation;
import animator.container.AnimInputter;
import zendeTix.ParamType;
import zendeTix.Sampler;
import zendeTix.Trimmer;
import zendeTix.ZendeTixTest;
import zendeTix.dataEntities.AssociatedDomain;
import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.KeyFrame;
import zendeTix.dataEntities.graph.DGVType;
import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.dataEntities.problem.NoJumping;
import zendeTix.dataEntities.problem.ProblemWithDynamicPredicates;
import zendeTix.graphnav.StateCache;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.mathlib.PointXY;

/**
 * The dynamic-geometry pipeline on testcases/tri (a triangle driven by d3 = |BC|, with |AB| = 4
 * and |AC| = 3). Runs from the project folder, as ZendeTixTest does.
 */
public class PipelineTest extends TestCase {

	private static final String INI = "testcases/tri/tri.ini";

	public PipelineTest(String s) {
		super(s);
	}

	public static Test suite() {
		return new TestSuite(PipelineTest.class);
	}

	/** ZendeTixTest -f: the whole pipeline, ending in the three .dot files and the animation. */
	public void testRunWritesGraphs() throws Exception {
		String[] names = { "dependences_graph.dot", "routing_graph.dot", "behavior_graph.dot" };
		for (int i = 0; i < names.length; i++)
			new File("simulation/tri/" + names[i]).delete();

		ZendeTixTest t = new ZendeTixTest();
		assertTrue(t.create(INI));
		t.run();

		// two intervals, each with a LEFT and a RIGHT vertex
		assertEquals(4, t.getSolver().getBehaviorGraph().numVertices());
		String dep = new String(Files.readAllBytes(new File("simulation/tri/" + names[0]).toPath()));
		assertTrue(dep, dep.indexOf("<s-PPP-A-B-C:") > -1);
		String routing = new String(Files.readAllBytes(new File("simulation/tri/" + names[1]).toPath()));
		assertTrue(routing, routing.indexOf("RIGHT2") > -1);
		assertTrue(new File("simulation/tri/" + names[2]).length() > 0);
		// and the animation of the behaviour graph, with its key frames, as NorneVo loads it
		ProblemAnimation anim = new AnimInputter().load("testcases/tri/tri-anim.xml");
		assertTrue(anim.iterator().next().iterator().hasNext());
	}

	/** The induced index holds each sign reachable from the driving parameter once. */
	public void testTrimmerInducedIndex() {
		ZendeTixTest t = new ZendeTixTest();
		assertTrue(t.create(INI));
		Trimmer trimmer = new Trimmer();
		trimmer.computeInducedIndex(t.getConstructionPlan(), t.findParameterByName("d3"), t.getIndex());

		assertEquals(1, trimmer.getInducedIndex().size());
		Sign s = trimmer.getInducedIndex().getElements().next();
		assertEquals("s-PPP-A-B-C", s.getName());
		assertNotNull(trimmer.getDependGraph().getParameterNode(t.findParameterByName("d3")));
	}

	/**
	 * Each sign gives the interval [1, 7] of d3 (|4-3| to 4+3), with one aligned key frame per
	 * step, and d3 gets its value back.
	 */
	public void testSamplerIntervalsAndKeyFrames() {
		ZendeTixTest t = new ZendeTixTest();
		assertTrue(t.create(INI));
		Parameter d3 = t.findParameterByName("d3");
		Domain domain = sample(t, d3, 0.5, 9.5, 0.25);

		assertEquals(ParamType.DISTANCE, domain.getParamType());
		assertEquals(2, domain.getNumberOfAssociatedDomains());
		GeometricElement a = t.findGeometricElementByName("A");
		GeometricElement b = t.findGeometricElementByName("B");
		GeometricElement c = t.findGeometricElementByName("C");
		PointXY a0 = null;
		for (Iterator<AssociatedDomain> it = domain.getAssociatedDomains(); it.hasNext(); ) {
			Iterator<Interval> intervals = it.next().getIntervals();
			Interval interval = intervals.next();
			assertFalse(intervals.hasNext());
			assertEquals(1.0, interval.getBegin(), 0.0);
			assertEquals(7.0, interval.getEnd(), 0.0);
			assertEquals(25, interval.getKeyFrameSubsequenceSize());
			for (Iterator<KeyFrame> k = interval.getKeyFrameSubsequence().iterator(); k.hasNext(); ) {
				KeyFrame kf = k.next();
				PointXY pa = (PointXY) kf.getGeometryAssig().getAssig(a).elementValue();
				PointXY pb = (PointXY) kf.getGeometryAssig().getAssig(b).elementValue();
				PointXY pc = (PointXY) kf.getGeometryAssig().getAssig(c).elementValue();
				assertEquals(kf.getDrvParamValue(), pb.dist(pc), 1e-6);
				if (a0 == null)
					a0 = pa;
				assertEquals(0.0, a0.dist(pa), 1e-6);
			}
		}
		assertEquals(5.0, t.getParametersAssig().getAssig(d3).parameterValue(), 0.0);
	}

	/** A run of a single feasible value (d3 = 7 alone) makes no interval. */
	public void testSamplerDropsSingleFrameRun() {
		ZendeTixTest t = new ZendeTixTest();
		assertTrue(t.create(INI));
		Domain domain = sample(t, t.findParameterByName("d3"), 7.0, 9.0, 1.0);

		for (Iterator<AssociatedDomain> it = domain.getAssociatedDomains(); it.hasNext(); )
			assertFalse(it.next().getIntervals().hasNext());
	}

	/** A walk that comes back to a vertex one step past its first state is caught as a loop. */
	public void testStateCacheFindsLaterState() {
		RoutingGraphVertex v = new RoutingGraphVertex(null, new Interval(1.0, 7.0), DGVType.RIGHT);
		StateCache cache = new StateCache();
		cache.add(v, 5.0, 0.25);
		cache.add(v, 5.25, 0.25);
		assertTrue(cache.contains(v, 5.25));
		assertFalse(cache.contains(v, 5.75));
	}

	/** The triangle's problem with a dynamic predicate on C keeps the triangle and the predicate. */
	public void testDynamicProblemFromProblem() throws Exception {
		ZendeTixTest t = new ZendeTixTest();
		assertTrue(t.create(INI));
		ProblemWithDynamicPredicates dynamic = new ProblemWithDynamicPredicates(t.getProblem());
		NoJumping noJumping = new NoJumping(t.findGeometricElementByName("C"));
		dynamic.add(noJumping);

		assertSame(noJumping, dynamic.getDynamicPredicates().getDynamicPredicates().next());
		assertSame(t.getProblem().getConstraint(t.findParameterByName("d3")),
				dynamic.getConstraint(t.findParameterByName("d3")));
	}

	private Domain sample(ZendeTixTest t, Parameter drv, double begin, double end, double step) {
		Trimmer trimmer = new Trimmer();
		trimmer.computeInducedIndex(t.getConstructionPlan(), drv, t.getIndex());
		Sampler sampler = new Sampler();
		sampler.computeDomain(t.getProblem(), t.getConstructionPlan(), t.getParametersAssig(),
				t.getIndexAssig(), drv, trimmer.getInducedIndex(), begin, end, step);
		return sampler.getDomain();
	}
}
