package zendeTix.graphnav;

import animator.container.AnimOutputter;
import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.DGVType;
import zendeTix.dataEntities.graph.RoutingGraphVertex;

import java.util.Iterator;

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

/**
 * Walks a behavior graph from one entry vertex, stepping the driving parameter and writing the
 * evaluated geometry at each visited state as a key frame.
 */
public class GraphNavigator {
	/**
	 * The behavior graph to be navigated.
	 */
	private BehaviorGraph m_behaviorGraph;
	/**
	 * The construction plan used to evaluate the problem.
	 */
	private ConstructionPlan m_constructionPlan;
	/**
	 * The parameter that drives the animation.
	 */
	private Parameter m_drvParam;
	/**
	 * The parameter assignation that drives the animation.
	 */
	private ParameterAssig m_drvParamAssig;
	/**
	 * The parameters assignations of the problem
	 */
	private ParametersAssig m_parametersAssig;
	/**
	 * The anchor of the geometry
	 */
	private GeometryAssig m_anchor;
	/**
	 * The persistant constructor.
	 */
	private Constructor m_constructor;
	/**
	 * The problem solved by the behavior graph.
	 */
	private Problem m_problem;
	/**
	 * The animation outputter.
	 */
	private AnimOutputter m_output;
	
	/**
	 * Constructs a new instance of the graph navigator.
	 * 
	 * @param behaviorGraph  the behavior graph to navigate.
	 * @param drvParam		 the parameter that drives the animation.
	 * @param parametersAssig the parameters assignations of the problem
	 * @param anchor         the anchor of the geometry
	 * @param constructionPlan
	 * @param problem
	 */
	public GraphNavigator(BehaviorGraph behaviorGraph, Parameter drvParam,
					  ParametersAssig parametersAssig, GeometryAssig anchor,
					  ConstructionPlan constructionPlan,
					  Problem problem) {
		m_behaviorGraph = behaviorGraph;
		m_constructionPlan = constructionPlan; 
		m_drvParam = drvParam;
		m_parametersAssig = parametersAssig;
		m_anchor = anchor;
		m_problem = problem;
		// Created once and reused by every evaluation; its construction plan is set at the start
		// of each navigation.
		m_constructor = new Constructor();
		m_output = null;
	}
	
	/**
	 * Run the navigation of the routing graph: find the entry node that holds
	 * the given index assignation and contains the value of the driving
	 * parameter, and then navigate the graph from it.
	 * 
	 * @param drvParamAssig     the assignation of the parameter that drives
	 * 							the animation.
	 * @param indexAssig		the index for witch to look for
	 * @param step				the step of motion
	 * @param type				the typ of search 
	 * 		(zendeTix.dataEntities.graph.DGVType) LEFT | RIGHT  
	 */
	public void run(ParameterAssig drvParamAssig, IndexAssig indexAssig,
					double step, DGVType type, String outputFileName) {
		//Prepare the outputter
		m_output = new AnimOutputter(outputFileName);
		// The outputter is opened and the problem and parameter sections begun before any key
		// frame is added, then closed in reverse order.
		m_output.open();
		m_output.beginProblem(m_problem, m_parametersAssig, m_anchor);
		m_output.beginParameterAnim(m_drvParam);
		// Set up the driving parameter
		m_drvParamAssig = drvParamAssig;
		// The walk starts at this value and later writes each new value back into this same
		// assignation, so the caller's object ends holding the last value reached.
		double paramValue = drvParamAssig.parameterValue();
		//Find the entry point to the graph, and navigate.
		RoutingGraphVertex node = findEntryPoint(indexAssig, paramValue, type);
		// When no entry vertex matches, the output still gets its begin and end sections but no
		// key frames.
		if (node != null) navigate(node, paramValue, step);
		//End the output and close.
		m_output.endParameterAnim();
		m_output.endProblem();
		m_output.close();
	}
	
	/**
	 * Return the entry point to the behavior graph, and null if none is
	 * found.
	 */
	private RoutingGraphVertex findEntryPoint(IndexAssig indexAssig,
											  double paramValue,
											  DGVType type) {
		// The first vertex in the graph's iteration order that matches wins; here the interval
		// test includes both ends.
		Iterator it = m_behaviorGraph.getVertices().iterator();
		boolean found = false;
		/*
		 * Search for the first node of the right type (RIGHT or LEFT) whose
		 * super index assignation equals indexAssig and whose interval
		 * contains the parameter value.
		 */
		RoutingGraphVertex node = null;
		IndexAssig nIndexAssig = null;
		Interval nInterval = null;
		// The found flag is needed because node keeps the last visited vertex even when nothing
		// matched.
		while (it.hasNext() && !found) {
			node = (RoutingGraphVertex) it.next();
			nIndexAssig = node.getInducedIndexAssig().getSuperIndexAssig();
			nInterval = node.getInterval();
			found = indexAssig.equals(nIndexAssig) &&
					nInterval.getBegin() <= paramValue &&
					paramValue <= nInterval.getEnd() && 
					node.getType() == type;
		}
		if (found)
			return node;
		else 
			return null;
	}
	
	private void navigate(RoutingGraphVertex initialNode,
						  double initialParamValue,
						  double step) {
		m_constructor.setConstructionPlan(m_constructionPlan);
		// A fresh cache per navigation, so loop detection sees only states from this walk.
		StateCache cache = new StateCache();
		RoutingGraphVertex node = initialNode;
		Interval nInterval = node.getInterval();
		double paramValue = initialParamValue;
		double nextParamValue = paramValue, prevParamValue = paramValue;
		boolean exit = false;
		while (!exit) {
			/*
			 * Get the index assignation of the current node, and evaluate the
			 * problem solution.
			 */
			IndexAssig ia = getIndexAssig(node);
			GeometryAssig ga = evalProblem(m_problem,
										   m_parametersAssig,
										   ia);
			// The current state is emitted before moving, so the entry state is the first key
			// frame.
			m_output.addKeyFrame(m_drvParamAssig, ga);
			cache.add(node, paramValue, step);
			
			// RIGHT vertices step upward and others step downward. The second value reflects the
			// overshoot about the interval bound: end 1.0, value 0.95, step 0.1 gives 1.05 and
			// 2*1.0-1.05 = 0.95.
			if (node.getType() == DGVType.RIGHT) {
				nextParamValue = paramValue + step; 
				prevParamValue = 2 * nInterval.getEnd() - nextParamValue;
			} else {
				nextParamValue = paramValue - step; 
				prevParamValue = 2 * nInterval.getBegin() - nextParamValue; 
			}
			// Stays on the same vertex while the next value lies inside its interval.
			if (nInterval.inside(nextParamValue)) {
				paramValue = nextParamValue;
			} else {
				// Otherwise it moves to the adjacent vertex and keeps the direction if that
				// vertex's interval holds the next value, else it takes the reflected value.
				node = m_behaviorGraph.getAdjacent(node);
				if (node != null) {
					nInterval = node.getInterval();
					if (nInterval.inside(nextParamValue)) 
						 paramValue = nextParamValue; 
					else paramValue = prevParamValue;
				} 
			}
			// The assignation is updated even when no adjacent vertex exists, just before the walk
			// ends.
			m_drvParamAssig.setValue(paramValue);
			// Ends when there is no adjacent vertex or this vertex already has a recorded value
			// near the new one, i.e. the walk has closed a loop.
			exit = node == null || cache.contains(node,paramValue);
		}
	}
	
	/**
	 * Evaluates the problem with the parameter assignation, and the index
	 * assignation compossed from a IndexAssig of the graph.
	 * 
	 * @param problem
	 * @param parametersAssig
	 * @param indexAssig			IndexAssig of the behavior graph.
	 * @return the geometry assignation that solve the geometry problem.
	 */
	private GeometryAssig evalProblem(Problem problem,
						 ParametersAssig parametersAssig,
					     IndexAssig indexAssig) {
		// Returns null when the construction is incomplete or any step of extraction or alignment
		// throws.
		m_constructor.eval(parametersAssig, indexAssig);
		if (m_constructor.isComplete())
			try {
				GeometryAssig geoAssig =  m_constructor.getGeometryAssig(problem.getGeometry());
				// Align the geometry with the anchor through the reference elements.
				GeometricElement refA = problem.getReferenceA();
			    GeometricElement refB = problem.getReferenceB();
				// Aligns the solution with the anchor through the two reference elements, so
				// frames share one placement.
				Matrix M = SCUtils.getTransformMatrix(m_anchor, 
													  geoAssig,
													  refA,
													  refB);
				geoAssig = SCUtils.transform(geoAssig,M);
				return geoAssig;
			}
			catch (Exception e) {
				return null;
			}
		else 
			return null;
	}
	
	/**
	 * Get the compossed index Assignation of the Node
	 * @param node
	 * @return IndexAssig the compossed index assig of the node
	 */
	private IndexAssig getIndexAssig(RoutingGraphVertex node) {
		IndexAssig ia = null;
		try {
			// Null on AssigException; that null is passed on to the evaluation unchanged.
			ia = node.getInducedIndexAssig().getCompossedIndexAssig();
		} catch (AssigException e) {
			ia = null;
		}
		return ia;
	}
}
