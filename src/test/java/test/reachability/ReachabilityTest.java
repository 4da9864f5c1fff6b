package test.reachability;

import java.io.File;
import java.nio.file.Files;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import reachability.ConnectingGraph;
import reachability.IdNode;
import reachability.ReachException;
import reachability.ReachInstance;
import reachability.TransitionListBuilder_h;
import reachability.WeightedGraph;
import reachability.WeightedGraphBuilder;
import sim.DomainBuilder;
import zalvaTo.dataEntities.graph.InducedSubgraph;
import zendeTix.ZendeTixTest;
import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.graph.DGVType;

/**
 * The reachability programs on testcases/tri, whose d3 has the intervals 1 (sign -) and 2 (sign +),
 * both [1, 7], joined at d3 = 1 and d3 = 7 (tri.cnx), from 5.0 in 2 to 3.0 in 2 (tri.end).
 */
public class ReachabilityTest extends TestCase {

	private static final String DIR = "testcases/tri/";

	public ReachabilityTest(String s) {
		super(s);
	}

	public static Test suite() {
		return new TestSuite(ReachabilityTest.class);
	}

	/** The domain as EndChooser and ReachSim.create build it. */
	private Domain domain() {
		ZendeTixTest t = new ZendeTixTest();
		assertTrue(t.create(DIR + "tri.ini"));
		DomainBuilder db = new DomainBuilder(t.getIndexAssig(), t.getParametersAssig(),
				t.findParameterByName("d3"));
		db.build(DIR + "tri.dom");
		return db.getDomain();
	}

	/** The graph WeightedGraph -c -e builds from tri.cnx, from 5.0 in 2 to 3.0 in 1. */
	private WeightedGraph weightedGraph(ConnectingGraph cg) {
		WeightedGraphBuilder wgb = new WeightedGraphBuilder();
		wgb.build(new InducedSubgraph(cg, cg.areConnected("2", "1")).getEdges(),
				new ReachInstance("2", 5.0), new ReachInstance("1", 3.0));
		return wgb.getWeightedGraph();
	}

	/** ReachSim Go: from 5.0 in 2 to 3.0 in 1, down interval 2 to d3 = 1, then up interval 1. */
	public void testReachSimTransitions() {
		TransitionListBuilder_h tb = new TransitionListBuilder_h();
		DGVType type = tb.build(DIR + "tri.cnx", new ReachInstance("2", 5.0),
				new ReachInstance("1", 3.0), domain());

		assertEquals(DGVType.LEFT, type);
		assertEquals("[ LEFT2 RIGHT1 ]", tb.getTransitionList().toString());
	}

	/** The example's own .end stays in interval 2 and goes down: one LEFT transition. */
	public void testReachSameIntervalGoesLeft() {
		ReachInstance ini = new ReachInstance();
		ini.buildIni(DIR + "tri.end");
		ReachInstance fin = new ReachInstance();
		fin.buildFin(DIR + "tri.end");
		TransitionListBuilder_h tb = new TransitionListBuilder_h();

		assertEquals(DGVType.LEFT, tb.build(DIR + "tri.cnx", ini, fin, domain()));
		assertEquals(-1, tb.getTransitionList().get(0).getDirection());
		assertEquals("[ LEFT2 ]", tb.getTransitionList().toString());
	}

	/** Intervals in two components of the .cnx: the message ReachSim shows in its console. */
	public void testUnconnectedIntervals() throws Exception {
		File cnx = File.createTempFile("split", ".cnx");
		Files.write(cnx.toPath(), "2 3 1.0\n1 4 7.0\n".getBytes());
		try {
			new TransitionListBuilder_h().build(cnx.getPath(), new ReachInstance("2", 5.0),
					new ReachInstance("1", 3.0), null);
			fail();
		} catch (ReachException e) {
			assertEquals("Intervals 2 and 1 are not connected", e.getMessage());
		}
		cnx.delete();
	}

	/** ConnectingGraph -c and WeightedGraph -c -e: the graphs, the path and the list they print. */
	public void testConnectingAndWeightedGraph() {
		ConnectingGraph cg = new ConnectingGraph();
		cg.build(DIR + "tri.cnx");
		assertEquals(4, cg.numEdges());

		WeightedGraph wg = weightedGraph(cg);
		// 5.0 and 3.0 plus the two meeting values 1.0 and 7.0
		assertEquals(4, wg.numVertices());
		// down to 1.0 in interval 2 and up to 3.0 in interval 1
		assertEquals(2, wg.findMinPath().numEdges());
		assertEquals(6.0, wg.getFinNode().getMinDist(), 1e-9);
	}

	/** A vertex removed before the last one leaves an id past the end; the path is the same. */
	public void testMinPathAfterRemovingVertex() {
		ConnectingGraph cg = new ConnectingGraph();
		cg.build(DIR + "tri.cnx");
		WeightedGraph wg = weightedGraph(cg);
		IdNode removed = wg.addIdNode("removed");
		wg.addEdge(wg.getIniNode(), wg.addIdNode("last"), 1.0, "2");
		wg.removeVertex(removed);

		assertEquals(5, wg.numVertices());
		assertEquals(2, wg.findMinPath().numEdges());
		assertEquals(6.0, wg.getFinNode().getMinDist(), 1e-9);
	}
}
