/*
 * Animates a walk along a behavior graph on its own thread, moving a driving parameter by a fixed
 * step inside the current vertex's interval and redrawing both panels each step. createSimulation
 * must be called before start, as it sets the fields run reads. When a step leaves the interval,
 * the next Transition names the vertex to jump to. The loop ends when the frame's semaphore is
 * set, and the result is then handed to the Sim as a ReachInstance.
 */
package sim;

import zendeTix.ParamType;
import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.DGVType;
import zendeTix.dataEntities.graph.RoutingGraphVertex;

import java.util.Iterator;

import reachability.ReachInstance;

import simulator.DomainPanel;
import simulator.SimPanel;

import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.mathlib.Matrix;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCUtils;

public class SimRunner extends Thread {

	/* CONSTANTS */
	private static final long DELAY = 10;

	/* ATTRIBUTES */
	private DomainPanel m_jpDomain;
	private SimPanel m_jpSim;
	/**
	 * Set only here and by setDelay; run takes its pause from the frame's slider.
	 */
	private long m_delay;
	private BehaviorGraph m_behaviorGraph;
	private RoutingGraphVertex m_node;
	private ConstructionPlan m_constructionPlan;
	private ParameterAssig m_drvParamAssig;
	private ParametersAssig m_parametersAssig;
	private ParamType m_paramType;
	private GeometryAssig m_anchor;
	private Constructor m_constructor;
	private Problem m_problem;
	private IndexAssig m_indexAssig;
	private double m_step;
	private TransitionList m_transitionList;
	private SimFrame m_simFrame;
	private Sim m_sim;

	/* CONSTRUCTOR */

	public SimRunner(String name, SimPanel sp, DomainPanel dp, SimFrame simF, Sim sim) {
		super(name);
		m_jpDomain = dp;
		m_jpSim = sp;
		m_delay = DELAY;
		m_simFrame = simF;
		m_sim = sim;
	}

	/* METHODS */

	public void createSimulation(Problem problem,
			ConstructionPlan constructionPlan, ParametersAssig parametersAssig,
			GeometryAssig anchor, 
			IndexAssig indexAssig, Parameter drvParam, 
			ParameterAssig drvParamAssig, BehaviorGraph behaviorGraph, 
			DGVType initType, double step, ParamType paramType,
			TransitionList transitionList) {
		m_problem = problem;
		m_constructionPlan = constructionPlan;
		m_constructor = new Constructor();
		m_constructor.setConstructionPlan(m_constructionPlan);
		m_parametersAssig = parametersAssig;
		m_anchor = anchor;
		m_indexAssig = indexAssig;
		m_drvParamAssig = drvParamAssig;
		m_behaviorGraph = behaviorGraph;
		double paramValue = m_drvParamAssig.parameterValue();
		// run repeats this search using the type named by the first transition.
		m_node = findEntryPoint(m_indexAssig, paramValue, initType);
		m_step = step;
		m_paramType = paramType;
		m_transitionList = transitionList;
	}

	public void run() {
		m_transitionList.reset();
		Transition currentTransition = m_transitionList.get(0);
		// Index 0 was read directly above, so the loop's first next() returns the second
		// transition.
		m_transitionList.nextIdx();
		
		DGVType type;
		if (currentTransition.getNodeName().contains("LEFT")) {
			type = DGVType.LEFT;
		}else {
			type = DGVType.RIGHT;
		}
		m_node = findEntryPoint(m_indexAssig, 
				m_drvParamAssig.parameterValue(), type);
		if (m_node == null) {
			// No entry vertex: back to INITIAL with a fresh runner, so Go can be pressed again.
			m_simFrame.setSemaphore(true);
			m_sim.setEstate(Sim.ESTATE_INITIAL);
			m_sim.run();
			return;
		}
		Interval nInterval = m_node.getInterval();
		
		// 0. PREPARE SIMULATION PARAMETERS.
		GeometryAssig ga;
		IndexAssig ia;
		double paramValue = m_drvParamAssig.parameterValue();
		double nextParamValue = paramValue;
		double prevParamValue = paramValue;
		
		while (!m_simFrame.getSemaphore()) {
			String estat;
			// While the state is "h" the loop spins without stepping, drawing or sleeping.
			synchronized (m_sim.m_estat) {
				estat = m_sim.m_estat;
			}
			if (!estat.equals("h")) {
			// 1. PREPARE SIMULATION.
			// 1.0. Compute geometry assig.
			ia = getIndexAssig(m_node);
			// Evaluated from the vertex held before any switch below; may be null.
			ga = evalProblem(m_problem, m_parametersAssig, ia);

			// 1.1. Compute next step & direction.
			if (m_node.getType() == DGVType.RIGHT) {
				nextParamValue = paramValue + m_step;
				prevParamValue = 2*nInterval.getEnd()-nextParamValue;
			}else {
				nextParamValue = paramValue - m_step;
				prevParamValue = 2*nInterval.getBegin()-nextParamValue;
			}
			if (nInterval.inside(nextParamValue)) {
				paramValue = nextParamValue;
			}else {
				// With no transitions left the semaphore is set; this iteration still draws the
				// old value, then the loop stops.
				currentTransition = m_transitionList.next();
				if (currentTransition == null) {
					m_simFrame.setSemaphore(true);
				}else {
					RoutingGraphVertex lastNode = m_node;
					m_node = m_behaviorGraph.getByName(currentTransition.getNodeName());
					nInterval = m_node.getInterval();
					// DISTANCE keeps the overshoot if the new interval holds it and reflects
					// otherwise; other types wrap by pi on a same-direction jump and reflect on a
					// direction change.
					if (m_paramType == ParamType.DISTANCE) {
						if (nInterval.inside(nextParamValue)) {
							paramValue = nextParamValue;
						}else {
							paramValue = prevParamValue;
						}
					} else {
						if (lastNode.getType() == m_node.getType()) {
							// modPI reads m_node, so it must follow the switch above.
							paramValue = modPI(nextParamValue);
						} else {
							paramValue = prevParamValue;
						}
					}
				}
			}

			// 2. REPRESENT ACTUAL SIMULATION.
			m_drvParamAssig.setValue(paramValue);
			m_jpDomain.setDrvParamValue(paramValue);
			m_jpDomain.setInterval(nInterval, m_node.toString());
			m_jpDomain.draw(); // Draw the advanced s simulation.
			m_jpSim.setGeometryAssig(ga);
			m_jpSim.setParametersAssig(m_parametersAssig);
			m_jpSim.draw(); // Draw the advanced d simulation.

			// 3. CONFORMATION DELAY.
			try {
				sleep(m_simFrame.getSimGoPanel().getSliderVal());
			}
			catch (InterruptedException e) {
			}
			}
		}
		
		// Rounds to two decimals, e.g. 1.2345 gives 1.23; Sim.run then continues on this thread in
		// state "f".
		ReachInstance ri = new ReachInstance(""+nInterval.getId(), Math.round(paramValue * 100)/100.0);
		//Reset state
		m_sim.setIniInst(ri);
		m_sim.setEstate("f");
		m_sim.run();
	}

	/**
	 * Shifts by pi toward the current vertex's interval: down and clamped to its begin for RIGHT,
	 * up and clamped to its end for LEFT; e.g. a RIGHT interval [0, pi] with 3.5 gives about 0.36.
	 */
	private double modPI (double d) {
		final double pi = Math.PI;
		double res;
		if (m_node.getType() == DGVType.RIGHT) {
			res = d - pi;
			if (res < m_node.getInterval().getBegin()) {
				res = m_node.getInterval().getBegin();
			}
		}else {
			res = d + pi;
			if (res > m_node.getInterval().getEnd()) {
				res = m_node.getInterval().getEnd();
			}
		}
		return res;
	}
	
	/**
	 * Returns the first vertex whose composed index assignment equals indexAssig, whose interval
	 * holds paramValue with both ends included, and whose type matches; vertices raising
	 * AssigException are reported and skipped, and null means none matched.
	 */
	private RoutingGraphVertex findEntryPoint(IndexAssig indexAssig, double paramValue, DGVType type) {
		Iterator i = m_behaviorGraph.getVertices().iterator();
		boolean b = false;
		RoutingGraphVertex n = null;
		IndexAssig nIndexAssig = null;
		Interval nInterval = null;
		while (i.hasNext() && !b) {
			n = (RoutingGraphVertex) i.next();
			try {
				nIndexAssig = (n.getInducedIndexAssig()).getCompossedIndexAssig();
				nInterval = n.getInterval();
				b = indexAssig.equals(nIndexAssig) && 
					nInterval.getBegin() <= paramValue && 
					paramValue <= nInterval.getEnd() &&
					n.getType() == type;
			}
			catch (AssigException e) {
				System.err.println("ERROR: "+e.getMessage());
			}
		}
		if (b) {
			return n;
		}
		else {
			return null;
		}
	}
	
	/**
	 * When evaluation completes, maps the geometry through a matrix built from m_anchor and the
	 * problem's two reference elements; an incomplete result or any exception gives null.
	 */
	private GeometryAssig evalProblem(Problem problem, ParametersAssig parametersAssig, IndexAssig indexAssig) {
		m_constructor.eval(parametersAssig, indexAssig);
		if (m_constructor.isComplete()) {
			GeometryAssig geoAssig;
			try {
				geoAssig = m_constructor.getGeometryAssig(problem.getGeometry());
				GeometricElement refA = problem.getReferenceA();
				GeometricElement refB = problem.getReferenceB();
				Matrix M = SCUtils.getTransformMatrix(m_anchor, geoAssig, refA, refB);
				geoAssig = SCUtils.transform(geoAssig, M);
				return geoAssig;
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}
	
	/**
	 * Null stands for an AssigException.
	 */
	private IndexAssig getIndexAssig(RoutingGraphVertex n) {
		IndexAssig ia = null;
		try {
			ia = (n.getInducedIndexAssig()).getCompossedIndexAssig();
		}
		catch (AssigException e) {
			ia = null;
		}
		return ia;
	}
	
	public Interval getIniInterval() {
		return m_node.getInterval();
	}

	/* Getters / Setters */

	public void setDelay(long del) {
		m_delay = del;
	}

}
