/*
 * Plays a reachability path as an animation on its own thread. createSimulation must run before
 * start(): it stores the problem data, builds the Constructor and picks an entry vertex. run()
 * then walks the driving parameter along the transition list, one step per tick, while the state
 * read from m_reachSim.m_estat is "g". On each step it evaluates the geometry for the current
 * vertex's index assignment, moves the value, switches vertex when the value leaves the interval,
 * redraws every panel and sleeps for the slider delay. The frame's semaphore ends the loop, and
 * the state is then set to "f".
 */
package reachability;

import zendeTix.ParamType;
import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.DGVType;
import zendeTix.dataEntities.graph.RoutingGraphVertex;

import java.util.Iterator;

import sim.InfoPanel;
import sim.Sim;
import sim.Transition;
import sim.TransitionList;

import simulator.DomainPanel;
import simulator.GoPanel;
import simulator.IndexPanel;
import simulator.SimPanel;

import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.mathlib.Matrix;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCUtils;

public class ReachSimRunner extends Thread {
	private static final long DELAY = 50;
	private DomainPanel m_jpDomain;
	private SimPanel m_jpSim;
	private IndexPanel m_jpIndex;
	private InfoPanel m_jpInfo;
	private GoPanel m_jpGo;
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
	private ReachInstance m_iniReachInst;
	private ReachInstance m_finReachInst;
	private ReachSimFrame m_simFrame;
	private ReachSim m_reachSim;

	public ReachSimRunner(final String name, final SimPanel sp,
			final DomainPanel dp, final IndexPanel ip, final InfoPanel infoPanel,
			final GoPanel goPanel, final ReachSimFrame simF, final ReachSim rs) {
		super(name);
		m_jpDomain = dp;
		m_jpSim = sp;
		m_jpIndex = ip;
		m_jpInfo = infoPanel;
		m_jpGo = goPanel;
		m_delay = DELAY;
		m_simFrame = simF;
		m_reachSim = rs;
	}

	/**
	 * Sets the run data. The entry vertex found here uses the given type, but run() finds it again
	 * from the first transition's direction.
	 */
	public void createSimulation(final Problem problem,
			final ConstructionPlan constructionPlan,
			final ParametersAssig parametersAssig, final GeometryAssig anchor,
			final IndexAssig indexAssig, final ParameterAssig drvParamAssig,
			final BehaviorGraph behaviorGraph, final DGVType type,
			final double step, final ParamType paramType,
			final TransitionList transitionList, final ReachInstance iniInst,
			final ReachInstance finInst) {
		m_problem = problem;

		m_constructionPlan = constructionPlan;
		m_constructor = new Constructor();
		m_constructor.setConstructionPlan(m_constructionPlan);

		m_parametersAssig = parametersAssig;
		m_anchor = anchor;
		m_indexAssig = indexAssig;

		m_drvParamAssig = drvParamAssig;


		m_behaviorGraph = behaviorGraph;
		final double paramValue = m_drvParamAssig.parameterValue();
		m_node = findEntryPoint(m_indexAssig, paramValue, type);
		m_step = step;
		m_paramType = paramType;
		m_transitionList = transitionList;
		m_iniReachInst = iniInst;
		m_finReachInst = finInst;
	}

	@Override
	public void run() {
		m_transitionList.reset();
		// The first transition only picks the starting direction (LEFT or RIGHT by node name).
		// nextIdx moves past it, and the entry vertex is found again for that type. Without one
		// the run ends at once.
		Transition currentTransition = m_transitionList.get(0);
		m_transitionList.nextIdx();
		DGVType type;
		if (currentTransition.getNodeName().contains("LEFT")) {
			type = DGVType.LEFT;
		} else {
			type = DGVType.RIGHT;
		}
		m_node = findEntryPoint(m_indexAssig, m_drvParamAssig.parameterValue(),
				type);
		if (m_node == null) {
			// No entry vertex: ReachSim makes a new runner on the next Go.
			m_simFrame.setSemaphore(true);
			m_reachSim.setEstate(Sim.ESTATE_INITIAL);
			return;
		}
		IndexAssig ia;
		GeometryAssig ga;
		// nInterval tracks the current vertex's interval. It changes only when a transition moves
		// m_node.
		Interval nInterval = m_node.getInterval();
		double paramValue = m_drvParamAssig.parameterValue();
		double nextParamValue = paramValue;
		double prevParamValue = paramValue;
		while (!m_simFrame.getSemaphore()) {
			String estat;
			synchronized (m_reachSim.m_estat) {
				estat = m_reachSim.m_estat;
			}
			// Only state "g" advances the walk. In "h" or any other state the loop re-checks the
			// semaphore and state without sleeping.
			if (!estat.equals("h")) {
				if (estat.equals("g")) {
					ia = getIndexAssig(m_node);
					ga = evalProblem(m_problem, m_parametersAssig, ia);
					// RIGHT vertices step upward, LEFT vertices downward. prevParamValue mirrors
					// the overshoot back across the edge that was crossed, e.g. end 3.0, step 0.5,
					// value 2.8 gives next 3.3 and prev 2.7.
					if (m_node.getType() == DGVType.RIGHT) {
						nextParamValue = paramValue + m_step;
						prevParamValue = 2 * nInterval.getEnd()
								- nextParamValue;
					} else {
						nextParamValue = paramValue - m_step;
						prevParamValue = 2 * nInterval.getBegin()
								- nextParamValue;
					}
					// The target check comes before the interval check, so the walk stops on the
					// exact target value rather than a stepped one.
					if (valorParameterFinal(nInterval, nextParamValue)) {
						paramValue = m_finReachInst.getParamValue();
						m_simFrame.setSemaphore(true);
					} else {
						if (nInterval.inside(nextParamValue)) {
							paramValue = nextParamValue;
						} else {
							// Leaving the interval uses up the next transition. A null transition
							// means the path is finished and stops the loop.
							currentTransition = m_transitionList.next();
							if (currentTransition == null) {
								m_simFrame.setSemaphore(true);
							} else {
								final RoutingGraphVertex lastNode = m_node;
								m_node = m_behaviorGraph
										.getByName(currentTransition
												.getNodeName());
								nInterval = m_node.getInterval();
								// For DISTANCE the stepped value is kept if the new vertex
								// contains it, otherwise the mirrored value is used. For other
								// parameter types, a vertex of the same type gets a shift by pi
								// and a type change gets the mirrored value.
								if (m_paramType == ParamType.DISTANCE) {
									if (nInterval.inside(nextParamValue)) {
										paramValue = nextParamValue;
									} else {
										paramValue = prevParamValue;
									}
								} else {
									if (lastNode.getType() == m_node.getType()) {
										paramValue = modPI(nextParamValue);
									} else {
										paramValue = prevParamValue;
									}
								}

							}
						}
					}

					// Stores the new value in the driving assignment and pushes it into the
					// parameters assignment that the next evaluate uses. A failure is only
					// printed.
					m_drvParamAssig.setValue(paramValue);
					try {
						m_parametersAssig.add(m_drvParamAssig);
					} catch (final Exception e) {
						System.err.println("Error updating parameter value");
					}
					// ga and ia were evaluated before this step's update. paramValue is the
					// updated value.
					draw(paramValue, nInterval, ga, ia);

					try {
						// The delay is the GoPanel slider value in milliseconds, read on every
						// tick so slider changes take effect at once. An interrupt is ignored.
						sleep(m_simFrame.getGoPanel().getSliderVal());
					} catch (final InterruptedException ie) {
					}
				}
			}
		}
		m_reachSim.setEstate("f");
	}

	/**
	 * True only on the final instance's interval, once the next value passes the target. Going
	 * RIGHT it must exceed target + step/2; going LEFT it must be below target + step/2. Example:
	 * target 1.0, step 0.2, RIGHT, next 1.15 > 1.1 gives true.
	 */
	private boolean valorParameterFinal(final Interval nInterval,
			final double nextParamValue) {
		if (nInterval.getId() == m_finReachInst.getIntInterval()
				&& ((m_node.getType() == DGVType.RIGHT && (nextParamValue > m_finReachInst
						.getParamValue() + (m_step / 2))) || (m_node.getType() == DGVType.LEFT && nextParamValue < m_finReachInst
						.getParamValue() + (m_step / 2)))) {
			return true;
		}
		return false;
	}

	/**
	 * Pushes the value and interval to the domain panel, then the geometry and parameters to the
	 * sim panel, then redraws the info and index panels.
	 */
	public void draw(final double paramValue, final Interval nInterval,
			final GeometryAssig ga, final IndexAssig ia) {
		m_jpDomain.setDrvParamValue(paramValue);
		m_jpDomain.setInterval(nInterval, m_node.toString());
		m_jpDomain.draw();

		m_jpSim.setGeometryAssig(ga);
		m_jpSim.setParametersAssig(m_parametersAssig);
		m_jpSim.draw();

		m_jpInfo.draw();

		m_jpIndex.setIndexAssig(ia);
		m_jpIndex.draw();
	}

	/**
	 * Redraws from the current vertex and driving value without stepping. The geometry is
	 * evaluated again because nothing from the loop is cached.
	 */
	public void paint() {
		final IndexAssig ia = getIndexAssig(m_node);
		final GeometryAssig ga = evalProblem(m_problem, m_parametersAssig, ia);
		this.draw(m_drvParamAssig.parameterValue(), m_node.getInterval(), ga,
				ia);
	}

	public void setDelay(final long delay) {
		m_delay = delay;
	}

	/**
	 * Uses m_node, which is already the new vertex. RIGHT subtracts pi and clamps to the interval
	 * begin; LEFT adds pi and clamps to the end. Example: RIGHT on [0, pi] with d = 3.5 gives
	 * about 0.358.
	 */
	private double modPI(final double d) {
		double res;
		if (m_node.getType() == DGVType.RIGHT) {
			res = d - Math.PI;
			if (res < m_node.getInterval().getBegin()) {
				res = m_node.getInterval().getBegin();
			}
		} else {
			res = d + Math.PI;
			if (res > m_node.getInterval().getEnd()) {
				res = m_node.getInterval().getEnd();
			}
		}
		return res;
	}

	/**
	 * Returns the first vertex, in the graph's iteration order, whose composed index assignment
	 * equals indexAssig, whose closed interval holds paramValue and whose type matches. A vertex
	 * whose assignment throws is reported and skipped. Returns null if nothing matches.
	 */
	public RoutingGraphVertex findEntryPoint(final IndexAssig indexAssig,
			final double paramValue, final DGVType type) {
		final Iterator<Object> i = m_behaviorGraph.getVertices().iterator();
		boolean b = false;
		RoutingGraphVertex n = null;
		IndexAssig nIndexAssig = null;
		Interval nInterval = null;
		while (i.hasNext() && !b) {
			n = (RoutingGraphVertex) i.next();
			try {
				nIndexAssig = n.getInducedIndexAssig().getCompossedIndexAssig();
				nInterval = (n.getInterval());
				b = (indexAssig.equals(nIndexAssig)
						&& (nInterval.getBegin() <= paramValue)
						&& (paramValue <= nInterval.getEnd()) && (n.getType() == type));
			} catch (final AssigException e) {
				System.err.println("ERROR: " + e.getMessage());
			}
		}
		if (b) {
			return n;
		} else {
			return null;
		}
	}

	/**
	 * Returns null when the construction is not complete for this assignment or the anchor
	 * transform fails.
	 */
	public GeometryAssig evalProblem(final Problem problem,
			final ParametersAssig parametersAssig, final IndexAssig indexAssig) {
		GeometryAssig geoAssig = null;
		m_constructor.eval(parametersAssig, indexAssig);
		if (m_constructor.isComplete()) {
			geoAssig = m_constructor.getGeometryAssig(problem.getGeometry());

			geoAssig = transformGeoAssig(problem, geoAssig, m_anchor);
		}
		return geoAssig;
	}

	/**
	 * Builds a matrix from the anchor and the problem's reference elements A and B, then moves the
	 * geometry onto the anchor. Any exception gives null.
	 */
	public GeometryAssig transformGeoAssig(final Problem problem,
			GeometryAssig geoAssig, final GeometryAssig anchor) {
		try {
			final GeometricElement refA = problem.getReferenceA();
			final GeometricElement refB = problem.getReferenceB();
			final Matrix M = SCUtils.getTransformMatrix(anchor, geoAssig, refA,
					refB);
			geoAssig = SCUtils.transform(geoAssig, M);
			return geoAssig;
		} catch (final Exception e) {
			return null;
		}
	}

	/**
	 * Returns null when the vertex's induced assignment cannot be composed.
	 */
	public IndexAssig getIndexAssig(final RoutingGraphVertex n) {
		IndexAssig ia = null;
		try {
			ia = n.getInducedIndexAssig().getCompossedIndexAssig();
		} catch (final AssigException e) {
			ia = null;
		}
		return ia;
	}

	/**
	 * Returns the current numeric value, not the assignment object.
	 */
	public double getDrvParamAssig() {
		return m_drvParamAssig.parameterValue();
	}

	public RoutingGraphVertex getNode() {
		return m_node;
	}

	public void setDrvParamAssig(final ParameterAssig pa) {
		m_drvParamAssig = pa;
	}

	public void setParamAssig(final ParametersAssig pa) {
		m_parametersAssig = pa;
	}

	public void setGeomAssig(final GeometryAssig ga) {
		m_anchor = ga;
	}

	public void setIndexAssig(final IndexAssig ia) {
		m_indexAssig = ia;
	}

	public void setIniInst(final ReachInstance ri) {
		m_iniReachInst = ri;
	}

	public void setFinInst(final ReachInstance ri) {
		m_finReachInst = ri;
	}

	public void setTransitionList(final TransitionList tl) {
		m_transitionList = tl;
	}

	public void setNode(final RoutingGraphVertex v) {
		m_node = v;
	}
}
