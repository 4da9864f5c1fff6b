package test.sim;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import sim.DomainBuilder;
import sim.Transition;
import sim.TransitionList;
import sim.TransitionListBuilder;
import simulator.DomainPanel;
import simulator.GraphPanel;
import simulator.IndexPanel;
import simulator.ScriptPanel;
import simulator.SimPanel;
import simulator.Simulation;
import zendeTix.Router;
import zendeTix.ZendeTixTest;
import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.DGVType;

/**
 * The simulators on testcases/tri: sim.Sim replays tri-1.trn, simulator.Simulator walks the
 * behaviour graph with the next node read from standard input.
 */
public class SimTest extends TestCase {

	private static final String DIR = "testcases/tri/";

	public SimTest(String s) {
		super(s);
	}

	public static Test suite() {
		return new TestSuite(SimTest.class);
	}

	/**
	 * sim.Sim: every transition of tri-1.trn names a vertex of the behaviour graph that Sim builds
	 * from tri.dom, on the interval of its label.
	 */
	public void testSimTransitionsInBehaviorGraph() {
		ZendeTixTest t = new ZendeTixTest();
		assertTrue(t.create(DIR + "tri.ini"));
		DomainBuilder db = new DomainBuilder(t.getIndexAssig(), t.getParametersAssig(),
				t.findParameterByName("d3"));
		db.build(DIR + "tri.dom");
		Domain domain = db.getDomain();
		Router router = new Router();
		router.computeRoutingGraph(domain);
		BehaviorGraph bg = new BehaviorGraph(router.getRoutingGraph());

		TransitionListBuilder tb = new TransitionListBuilder(domain);
		tb.build(DIR + "tri-1.trn");
		TransitionList tl = tb.getTransitionList();
		assertEquals("[ LEFT2 RIGHT1 ]", tl.toString());
		for (Iterator<Transition> it = tl.iterator(); it.hasNext();) {
			Transition tr = it.next();
			assertEquals(tr.getLabel(), bg.getByName(tr.getNodeName()).getInterval().getId());
		}
	}

	/**
	 * simulator.Simulator: Open File (Load), Open Script (Filtration), Run with a blank line before
	 * any node, a name that is no node, "LEFT2" and then a blank line on standard input, and Stop.
	 */
	public void testSimulatorRunAndStop() throws Exception {
		ZendeTixTest t = new ZendeTixTest();
		assertTrue(t.create(DIR + "tri.ini"));
		t.preparePipeline();
		t.trimmer();
		t.sampler();
		t.router();
		assertTrue(t.createDGProblem(DIR + "tri.dgp"));
		t.filter();

		// as loadFinishedEvent leaves it: index and induced index, no assignment yet
		IndexPanel ip = new IndexPanel();
		ip.setIndex(t.getSolver().getIndex());
		ip.setInducedIndex(t.getSolver().getInducedIndex());
		ip.setSize(300, 300);
		ip.paint(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB).getGraphics());

		Simulation sim = new Simulation("Simulation", new DomainPanel(), new SimPanel(),
				new GraphPanel(), new ScriptPanel(), ip);
		sim.createSimulation(t.getProblem(), t.getConstructionPlan(), t.getParametersAssig(),
				t.getGeometryAssig(), t.getIndexAssig(), t.getParameter(), t.getParameterAssig(),
				t.getSolver().getBehaviorGraph(), DGVType.RIGHT, t.getProperties().getStep(),
				t.getProperties().getParamType());

		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream("\nNOSUCH\nLEFT2\n\n".getBytes()));
		System.setOut(new PrintStream(buf, true));
		try {
			sim.start();
			for (int i = 0; i < 100 && buf.toString().indexOf("End Of Sequence") < 0; i++)
				Thread.sleep(100);
			assertTrue(sim.isAlive());
			sim.finish();
			sim.join(5000);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// a blank line with no node named yet is refused, and the simulation goes on
		assertTrue(buf.toString(), buf.toString().indexOf("Warning: Sequence is empty.") > -1);
		// d3 = 5 starts on RIGHT1 (the sketch's sign), whose end at 7 asks for the next node
		assertTrue(buf.toString(), buf.toString().indexOf("RIGHT1 -> LEFT2") > -1);
		// after the warning the nodes next to RIGHT1 are listed again
		String retry = buf.toString().split("Warning: Node name does not exists.")[1];
		assertTrue(retry, retry.trim().startsWith("-Adjacent Nodes: {"));
		assertTrue(buf.toString().indexOf("End Of Sequence") > -1);
		assertFalse(sim.isAlive());
	}
}
