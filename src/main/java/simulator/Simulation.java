/*
 * Runs a simulation thread that moves the driving parameter step by step through the intervals of
 * behavior-graph vertices and rebuilds the geometry at each step. Each step's value, geometry,
 * vertex, transition and index assignment are pushed to the five panels. When the value would
 * leave the current vertex's interval, the user picks the next vertex on standard input until a
 * blank line closes the sequence. After that, the chosen vertices are replayed in a cycle.
 * createSimulation must run before start(), and finish() ends the loop from another thread.
 */
package simulator;

import zendeTix.ParamType;
import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.DGVType;
import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.dataEntities.graph.WeightedEdge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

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
 * A class to keep the state of a simulation.
 */
public class Simulation extends Thread 
{
	/**
	 * Pause between steps, in milliseconds, passed to sleep.
	 */
	private static final long DELAY = 10;
	
	private DomainPanel m_jpDomain;
	private SimPanel m_jpSim;
	private GraphPanel m_jpGraph;
	private ScriptPanel m_jpScript;
	private IndexPanel m_jpIndex;
	/**
	 * Volatile so that a finish() call from another thread is seen by the run loop.
	 */
	private volatile boolean m_stop;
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
	
	public Simulation(String name, DomainPanel dp, SimPanel sp, GraphPanel gp,
			ScriptPanel scp, IndexPanel ip) {
		super(name);
		m_jpDomain = dp;
		m_jpSim = sp;
		m_jpGraph = gp;
		m_jpScript = scp;
		m_jpIndex = ip;
		m_stop = false;
		m_delay = DELAY;
	}
	
	/**
	 * Must be called before start(): it builds the Constructor and selects the entry vertex, and
	 * run() returns at once if no entry vertex was found.
	 */
	public void createSimulation(Problem problem,
			ConstructionPlan constructionPlan, ParametersAssig parametersAssig,
			GeometryAssig anchor, IndexAssig indexAssig, Parameter drvParam,
			ParameterAssig drvParamAssig, BehaviorGraph behaviorGraph, DGVType type, double step, ParamType paramType) {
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
		// The entry vertex depends on the driving parameter's value at this moment.
		m_node = findEntryPoint(m_indexAssig, paramValue, type);
		m_step = step;
		m_paramType = paramType;
	}

	public void run() 
	{
		if (m_node == null) return;
		Interval nInterval = m_node.getInterval();
		double paramValue = m_drvParamAssig.parameterValue();
		double nextParamValue = paramValue;
		double prevParamValue = paramValue;
		WeightedEdge lastTransition = null;
		Scanner in = new Scanner(System.in);
		ArrayList<RoutingGraphVertex> nodeSeq = new ArrayList<RoutingGraphVertex>();
		int nodeSeqLen = 0;
		int nodeSeqCount = 0;
		boolean nodeSeqClosed = false;
		System.out.println("Interactive selection activated:");
		System.out.println("  -Finish the transition sequence using a blank name (press Enter).");
		while (!m_stop) {
			IndexAssig ia = getIndexAssig(m_node);
			GeometryAssig ga = evalProblem(m_problem,
					m_parametersAssig, ia);
			if (m_node.getType() == DGVType.RIGHT) 
			{
				// prevParamValue mirrors the next value across the interval end; with end 1.0,
				// paramValue 0.98 and step 0.05, next is 1.03 and prev is 0.97.
				nextParamValue = paramValue + m_step;
				prevParamValue = 2.0 * nInterval.getEnd() - nextParamValue;
			} 
			else 
			{
				nextParamValue = paramValue - m_step;
				prevParamValue = 2.0 * nInterval.getBegin() - nextParamValue;
			}
			// Inside the interval the value simply advances; only leaving it triggers a vertex
			// change.
			if (nInterval.inside(nextParamValue)) 
			{
				paramValue = nextParamValue;
			} 
			else 
			{
				lastTransition = m_behaviorGraph.getEdgeOf(m_node);
				RoutingGraphVertex lastNode = m_node;
				// While the sequence is open, the user names each next node. A blank name closes
				// a non-empty sequence, and from then on the named nodes are replayed in a cycle.
				if (!nodeSeqClosed){
					boolean nextOne = true;
					while (nextOne) {
						printCandidates(lastNode);
						System.out.println("Enter next node: ");
						String nodeName = in.nextLine();
						// A blank line is refused while nothing has been chosen, so a closed
						// sequence always has at least one vertex and the modulo by nodeSeqLen
						// never divides by zero.
						if (nodeName.toString().equals("") && nodeSeqLen == 0) {
							System.out.println("Warning: Sequence is empty.");
						} else if (nodeName.toString().equals("")) {
							System.out.println("End Of Sequence");
							m_node = null;
							nextOne = false;
						} else {
							m_node = m_behaviorGraph.getByName(nodeName);
							if (m_node != null) {
								nodeSeq.add(m_node);
								nodeSeqLen ++;
								nextOne = false;
							} else {
								System.out
										.println("Warning: Node name does not exists.");
								nextOne = true;
							}
						}
					}
					printCurrentSeq(nodeSeq);
				} else {
					// Once closed, vertices are replayed in the order they were entered, wrapping
					// back to the first.
					m_node = nodeSeq.get(nodeSeqCount);
					nodeSeqCount = (nodeSeqCount + 1) % nodeSeqLen;
				}
				if (m_node != null) {
					System.out.println("  -Current sequence idx: "
						+ nodeSeqCount + " / " + "Sequence lenght: "
						+ nodeSeqLen + "  " + lastNode.toString() + " -> " 
						+ m_node.toString());
					nInterval = m_node.getInterval();
					// For distances, the next value is kept if the new interval holds it,
					// otherwise the mirrored value is used; for other types, the same direction
					// shifts by PI and a reversed direction takes the mirrored value.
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
				} else {
					// A blank line closes the sequence and jumps to its first vertex; the counter
					// moves to 1 so the next transition takes the second vertex, and paramValue is
					// left unchanged for this step.
					nodeSeqClosed = true;
					nodeSeqCount = 0;
					m_node = nodeSeq.get(nodeSeqCount);
					nInterval = m_node.getInterval();
					nodeSeqCount = (nodeSeqCount + 1) % nodeSeqLen;
				}
			}
			
			// Each panel gets its data before its draw call; a null ga makes SimPanel clear
			// itself.
			m_drvParamAssig.setValue(paramValue);
			m_jpDomain.setDrvParamValue(paramValue);
			m_jpDomain.setInterval(nInterval, m_node.toString());
			m_jpDomain.draw();
			m_jpSim.setGeometryAssig(ga);
			m_jpSim.setParametersAssig(m_parametersAssig);
			m_jpSim.draw();
			m_jpGraph.setActualVertex(m_node);
			m_jpGraph.draw();
			m_jpScript.setWeightedEdge(lastTransition);
			m_jpScript.draw();
			m_jpIndex.setIndexAssig(ia);
			m_jpIndex.draw();
			try 
			{
				sleep(m_delay);
			} 
			catch (InterruptedException e) 
			{
			}
		}
		this.stop();
	}
	
	public void finish()
	{
		m_stop=true;
	}
	
	/**
	 * Prints the vertices adjacent to n in one brace-delimited line, with the closing brace
	 * printed after the last element.
	 */
	private void printCandidates(RoutingGraphVertex n){
		System.out.print("  -Adjacent Nodes: {");
		List <Object > l = m_behaviorGraph.getAdjacentsOf(n);
		for (Iterator<Object> it = l.iterator();it.hasNext();) {
			RoutingGraphVertex v = (RoutingGraphVertex)it.next();
			System.out.print(v.toString());
			if (it.hasNext()) {
				System.out.print(", ");
			} else {
				System.out.println("}");
			}
		}
	}
	
	private void printCurrentSeq(List<RoutingGraphVertex> nodeSeq){
		System.out.print("  -Current sequence: {");
		for (Iterator<RoutingGraphVertex> it = nodeSeq.iterator();it.hasNext();) {
			RoutingGraphVertex v = it.next();
			System.out.print(v.toString());
			if (it.hasNext()) {
				System.out.print(", ");
			} else {
				System.out.println("}");
			}
		}
	}
	
	/**
	 * Shifts an angle by PI toward the current vertex's direction and clamps it to the interval;
	 * for a RIGHT vertex on [0.5, 3], 4.0 gives about 0.858, while 3.5 gives about 0.358, which is
	 * clamped to 0.5.
	 */
	private double modPI(double d) {
		double res;
		if (m_node.getType() == DGVType.RIGHT) {
			res = d - Math.PI;
			if (res < m_node.getInterval().getBegin())
				res = m_node.getInterval().getBegin();
		} else {
			res = d + Math.PI;
			if (res > m_node.getInterval().getEnd())
				res = m_node.getInterval().getEnd();
		}
		return res;
	}
	
	/**
	 * Returns the first vertex, in the graph's iteration order, whose super index assignment
	 * equals indexAssig, whose closed interval holds paramValue and whose type matches; otherwise
	 * it returns null.
	 */
	private RoutingGraphVertex findEntryPoint(IndexAssig indexAssig,
			double paramValue, DGVType type)
	{
		Iterator<Object> i = m_behaviorGraph.getVertices().iterator();
		boolean b=false;
		RoutingGraphVertex n=null;
		IndexAssig nIndexAssig=null;
		Interval nInterval=null;
		while(i.hasNext()&&!b)
		{
			n = (RoutingGraphVertex) i.next();
			nIndexAssig=n.getInducedIndexAssig().getSuperIndexAssig();
			nInterval=n.getInterval();
			b=	indexAssig.equals(nIndexAssig)&&
				nInterval.getBegin()<=paramValue&&paramValue<=nInterval.getEnd()&&
				n.getType()==type;
		}
		if(b)
			return n;
		else
			return null;
	}
	
	private GeometryAssig evalProblem(Problem problem,
			ParametersAssig parametersAssig, IndexAssig indexAssig)
	{
		// Evaluates the construction plan for this index assignment; a null is returned if it is
		// incomplete or if any step below throws.
		m_constructor.eval(parametersAssig, indexAssig);
		if (m_constructor.isComplete()) {
			try
			{
				GeometryAssig geoAssig=m_constructor.getGeometryAssig(problem.getGeometry());
				GeometricElement refA = problem.getReferenceA();
				GeometricElement refB = problem.getReferenceB();
				// The geometry is transformed by a matrix computed from the anchor and the
				// problem's two reference elements.
				Matrix M = SCUtils.getTransformMatrix(m_anchor, geoAssig,
						refA, refB);
				geoAssig = SCUtils.transform(geoAssig, M);			
				return geoAssig;
			}
			catch( Exception e)
			{
				return null;
			}
		} 
		else
			return null;
	}

	/**
	 * Returns null when the composed index assignment cannot be built.
	 */
	private IndexAssig getIndexAssig(RoutingGraphVertex n) 
	{
		IndexAssig ia = null;
		try 
		{
			ia = n.getInducedIndexAssig().getCompossedIndexAssig();		
		} 
		catch (AssigException e) 
		{
			ia = null;
		}
		return ia;
	}
}
