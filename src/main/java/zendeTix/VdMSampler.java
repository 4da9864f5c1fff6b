/*
 * Computes, for one driven parameter of a geometric constraint problem, the value ranges over
 * which the construction plan can still be built, grouped by sign choices. computeDomain stores
 * the problem and its parameter and index assignments and builds an anchor geometry from them. It
 * then walks the plan nodes whose implicit signs share a strongly connected dependency component
 * with the driven parameter. Each node's plan fragment yields an interval whose ends are tried
 * directly, or through a substituted parameter and a re-analysed plan; constructible results add
 * sorted candidate bounds, and the node's signs join the refined induced index. buildDomain then
 * samples between consecutive bounds for every induced sign assignment and stores the feasible
 * intervals in m_domain, restoring the driven parameter's value at the end.
 */
package zendeTix;

import zendeTix.dataEntities.AssociatedTDomain;
import zendeTix.dataEntities.IdGen;
import zendeTix.dataEntities.InducedIndex;
import zendeTix.dataEntities.InducedIndexAssig;
import zendeTix.dataEntities.InducedIndexAssigIterator;
import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.TDomain;
import zendeTix.dataEntities.TopologicInterval;
import zendeTix.dataEntities.dependence.DependGraph;
import zendeTix.dataEntities.dependence.DependGraphFactory;
import zendeTix.dataEntities.dependence.DependNode;
import zendeTix.dataEntities.dependence.ImplicitSign;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.constructor.Constructor;
import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.TreeNodeEval;
import zalvaTo.constructor.fragments.all;
import zalvaTo.constructor.fragments.cluster_merge_pll;
import zalvaTo.constructor.fragments.cluster_merge_ppl;
import zalvaTo.constructor.fragments.cluster_merge_ppp;
import zalvaTo.constructor.fragments.dpl;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.Constraints;
import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;
import zalvaTo.selector.selectors.SelectorFromSketch;
import zalvaTo.selector.selectors.SelectorFromSketchInput;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCUtils;

/**
 * Sampler that computes the valid domains of a driven parameter.
 */
public class VdMSampler {
	
	/**
	 * Result of the last buildDomain run, or whatever setDomain stored; getDomain returns it.
	 */
	private TDomain m_domain = null;
	
	/**
	 * Shared by evalAnchor and evalProblem; buildDomain and exploreSolutions build their own
	 * Constructor, so evaluating there does not disturb this one.
	 */
	private Constructor m_constructor = new Constructor();
	/**
	 * Geometry built from the initial assignments; every later construction asks for the geometry
	 * of this anchor and the sign selector starts from it.
	 */
	private zalvaTo.dataEntities.problem.GeometryAssig m_anchor;
	/**
	 * Used only by analyzeProblem, to rebuild a construction plan after a constraint has been
	 * substituted.
	 */
	private Analyzer m_analyzer;
	private Problem m_mainProblem;
	private ParametersAssig m_mainParametersAssig;
	private IndexAssig m_mainIdxAssig;
	
	// New parameter to substitute the pseudoDrvParam
	private Parameter m_newParameter;
	// Parameter Assig for the new parameter
	private ParameterAssig m_newParameterAssig;
	// ConstructionPlan for the new problem
	private ConstructionPlan m_newCP;
	
	// Driven parameter to analyze
	private Parameter m_drvParam;
	// Driven constraint to analyze
	private DimensionalConstraint m_drvConstraint;
	// ParameterAssig for the driven parameter
	private ParameterAssig m_drvParamAssig;
	// Old value for the driven parameter
	private double m_drvOldParamValue;
	
	/**
	 * Interval produced by the last analysed node, in units of the driven parameter or of the
	 * substitute parameter H; null makes computeDomain skip the node.
	 */
	private Interval m_currentInterval;
	/**
	 * Kept sorted ascending with near-equal values merged by addCandidateBound; buildDomain treats
	 * consecutive entries as gap ends.
	 */
	private List<Double> m_candidateBounds;
	/**
	 * Collects the signs whose choice actually matters for the driven parameter; buildDomain
	 * enumerates one AssociatedTDomain per assignment of these signs.
	 */
	private InducedIndex m_refinedInducedIndex = null;
	
	public static final double DS_EPSILON = 0.00001;
	
	/**
	 * Compute the valid domains
	 * @param problem initial geometric problem
	 * @param cp construction plan
	 * @param pa initial anchor parameters assignments
	 * @param ia initial anchor index assignments
	 * @param drvParam driven parameter
	 * @param inducedIndex 
	 * @param type type of the driven parameter
	 */
	public void computeDomain(Problem problem, ConstructionPlan cp
			, ParametersAssig pa, IndexAssig ia
			, Parameter drvParam, InducedIndex inducedIndex, pelnoTra.ParamType type) {
    	// initialize class variables
    	m_mainProblem = problem;	
		m_mainParametersAssig = pa;
		m_mainIdxAssig = ia;
		
		// initialize driven parameter variables
		m_drvParam = drvParam;
		
		// initialize driven constraint;
		m_drvConstraint = m_mainProblem.getConstraint(drvParam);
		
		// initialize driven parameter assignment
		m_drvParamAssig = m_mainParametersAssig.getAssig(drvParam);
		// Saved so that every temporary setValue on the driven parameter can be undone after
		// evaluation and after buildDomain.
		m_drvOldParamValue = m_drvParamAssig.parameterValue();
		
		// initialize the analyzer;
		m_analyzer = new Analyzer(new BruteForceTreeDecompositor(new MyFilter()));
		
		// initialize the constructor
		m_constructor.setConstructionPlan(cp);
		
    	// eval the anchor to build the properly transformation matrix
    	evalAnchor(problem, pa, ia);
		if (m_anchor == null) {
			System.err.println(
					"Warning: The computed anchor is null in DirectSampler module.");
		}
		
		// Only plan nodes that own an ImplicitSign in the same strongly connected component as the
		// driven parameter are analysed; addNode drops repeats, since one node can own several
		// such signs, and keeps the first-seen order.
		DependGraph dependGraph = DependGraphFactory.buildDependGraph(cp);
		DependNode paramNode = dependGraph.getParameterNode(drvParam);
		List scc = dependGraph.stronglyConnectedComponent(paramNode);
		List<ConstructionPlanNode> nodeList = new ArrayList<ConstructionPlanNode>();
		Iterator it = scc.iterator();
		while (it.hasNext()) {
			DependNode node = (DependNode) it.next();
			if ((node.getElement()) instanceof ImplicitSign) {
				ConstructionPlanNode cpn = node.getConstructionPlanNode();
				addNode(nodeList,cpn);
			}
		}		
		System.out.println("List of nodes with degenerated cases:");
		
		// initialize induced index to build the domain
		m_refinedInducedIndex = new InducedIndex(m_mainIdxAssig.getIndex());
		
		// initialize the list of candidate bounds
		initializeCandidateBounds(type);
		
		// for each node in the list:
		Iterator it2 = nodeList.iterator();
		while (it2.hasNext()) {
			ConstructionPlanNode cpn =  (ConstructionPlanNode) it2.next();
			// refine induced-index
			// refine candidated bounds
			analizeNode(cpn);
			// A null interval comes from a cluster_merge_pll node, or from an unrecognised first
			// node, because the field still holds its previous value.
			if (m_currentInterval == null) {
				continue;
			}
			boolean res = false;
			// With a substitute parameter the interval is measured in H, so its ends are not
			// driven values and are not stored; exploreSolutions adds the driven values it
			// measures instead. Without one, the ends are driven values and are stored directly,
			// with an infinite end dropped by addCandidateBound.
			if (m_newParameter != null) {
				res = evaluationForNewParam();
			} else {
				addCandidateBound(m_currentInterval.getBegin());
				addCandidateBound(m_currentInterval.getEnd());
				res = evaluationForDrvParam(cp);
			}
			// A node's signs count as relevant only when at least one interval end gave a
			// constructible solution.
			if (res) {
				addSignsToInducedIndex(cpn);
			}
			
		}
		
		printCandidateBounds();
		System.out.println();
		
		// build the bifurcation domain
		buildDomain(cp,type);	
		
		System.out.println(m_domain);
	}
	
	/**
	 * Return the refined induced-index computed by the algorithm
	 * @return
	 */
	public InducedIndex getRefinedInducedIndex() {
		return m_refinedInducedIndex;
	}
	
	/**
	 * Return the assignment of the driven parameter
	 * @return
	 */
	public ParameterAssig getDrvParAss() {		
		return m_drvParamAssig;
	}
	
	/**
	 * Return the index assigment  
	 * @return
	 */
	public IndexAssig getIdxAss() {		
		return m_mainIdxAssig;
	}
	
	
	/**
	 * Set the bifurcation domain
	 * @param dom
	 */
	public void setDomain(TDomain dom) {
		m_domain = dom;
	}
	
	/**
	 * Build the domain
	 * @param cp
	 */
	private void buildDomain(ConstructionPlan cp, pelnoTra.ParamType type) {
		// The sign assignment picked from the anchor sketch supplies the values of every sign not
		// in the refined induced index; the iterator varies only the refined ones.
		IndexAssig idxa = getDefaultIndexAssig(cp,m_anchor);
		Constructor constructor = new Constructor(); 
		constructor.setConstructionPlan(cp);
		InducedIndexAssigIterator iidxIt = new InducedIndexAssigIterator(
								m_refinedInducedIndex, idxa);
		m_domain = new TDomain(idxa, m_mainParametersAssig
						, m_drvParam, ParamType.UNKNOWN, m_refinedInducedIndex);
		IdGen.reset();
		
		iidxIt.first();
		// Each assignment of the refined signs is swept separately, and it keeps its own list of
		// intervals.
		while (iidxIt.hasNext()) {
			InducedIndexAssig iidxAssig = null;
			IndexAssig idxAssig = null;
			try {
			  iidxAssig = iidxIt.next();
			  idxAssig = iidxAssig.getCompossedIndexAssig();
			} catch (Exception e) {
				System.err.println("Error: Can't do the assignation to InducedIndexAssig");
			}
			// create an AssociatedTDomain
			AssociatedTDomain assDom = new AssociatedTDomain(iidxAssig);
			
			TopologicInterval currentInterval = null;
			
			// m_candidateBounds must be non-empty here, since the first next() call is
			// unconditional.
			Iterator it = m_candidateBounds.iterator();
			// Add bounds
			int beginTopo = TopologicInterval.OPEN;
			int endTopo = TopologicInterval.CLOSED;
			boolean prevFeasibility = false;
			Double beginInterval = Double.NEGATIVE_INFINITY;
			Double endInterval = (Double) it.next();
			Double currentCandidate = endInterval-1.0;
			while (currentCandidate != null) {
				// The sample value is written into the shared parameter assignment, so
				// constructor.eval sees it directly.
				m_drvParamAssig.setValue(currentCandidate);
				GeometryAssig geoAssig = null;
				constructor.eval(m_mainParametersAssig, idxAssig);
				if (constructor.isComplete()) {
					try {
						geoAssig = constructor.getGeometryAssig(
													m_anchor.getGeometry());
					} catch (Exception e) {
						geoAssig = null;
					}
				} else {
					geoAssig = null;
				}
				boolean currentFeasibility;
				if (geoAssig != null) {
					currentFeasibility = true;
				} else {
					currentFeasibility = false;
				}
				// A constructible sample still counts as infeasible when it is a negative distance
				// or an angle below -PI/2, the lower end of the allNode range.
				boolean valid = true;
				if ((type == pelnoTra.ParamType.DISTANCE) && (currentCandidate < 0.0)) {
					valid = false;
				} else if ((type == pelnoTra.ParamType.ANGLE) && (currentCandidate < -(Math.PI/2))) {
					valid = false;
				}
				if (currentFeasibility && valid) {
					// Begin topology is tested only when a new run of feasible gaps starts; for
					// the first gap beginInterval is negative infinity and is evaluated as such.
					if (!prevFeasibility) {
						m_drvParamAssig.setValue(beginInterval);
						geoAssig = null;
						constructor.eval(m_mainParametersAssig, idxAssig);
						if (constructor.isComplete()) {
							try {
								geoAssig = constructor.getGeometryAssig(
															m_anchor.getGeometry());
							} catch (Exception e) {
								geoAssig = null;
							}
						} else {
							geoAssig = null;
						}
						if (geoAssig != null) {
							beginTopo = TopologicInterval.CLOSED;
						} else {
							beginTopo = TopologicInterval.OPEN;
						}
					}
					prevFeasibility = true;
					// Tests the gap's upper bound itself to decide whether the interval is closed
					// there; the unbounded last gap keeps the previous endTopo.
					if (endInterval.doubleValue() != Double.POSITIVE_INFINITY) {
						m_drvParamAssig.setValue(endInterval);
						geoAssig = null;
						constructor.eval(m_mainParametersAssig, idxAssig);
						if (constructor.isComplete()) {
							try {
								geoAssig = constructor.getGeometryAssig(
															m_anchor.getGeometry());
							} catch (Exception e) {
								geoAssig = null;
							}
						} else {
							geoAssig = null;
						}
						if (geoAssig != null) {
							endTopo = TopologicInterval.CLOSED;
						} else {
							endTopo = TopologicInterval.OPEN;
						}
					}
					// Every feasible gap adds its own interval, so two adjacent feasible gaps give
					// two intervals that share an endpoint rather than one merged interval.
					currentInterval =  new TopologicInterval(
														beginInterval.doubleValue()
														, beginTopo
														, endInterval.doubleValue()
														, endTopo
														, idxAssig);
					assDom.addInterval(currentInterval);
				} else {
					prevFeasibility = false;
				}
				if (it.hasNext()) {
					beginInterval = endInterval;
					endInterval = (Double) it.next();
					currentCandidate = (beginInterval + endInterval) / 2.0; 
					// After a feasible gap, the shared endpoint has just been tested, so its
					// topology becomes the next gap's begin without evaluating again.
					if (prevFeasibility) {
						beginTopo = endTopo;
					}
				} else {
					// After the last finite bound a final unbounded gap is sampled one unit above
					// it; once endInterval is infinite, the null candidate ends the sweep.
					if (endInterval.doubleValue() != Double.POSITIVE_INFINITY) {
						beginInterval = endInterval;
						endInterval = Double.POSITIVE_INFINITY;
						currentCandidate = beginInterval + 1.0;
						if (prevFeasibility) {
							beginTopo = endTopo;
						}
					} else {
						currentCandidate = null;
					}
				}
			}
			// Add the AssociatedTDomain to the TDomain
			if (assDom.getIntervals().hasNext()) {
				m_domain.addAssociatedTDomain(assDom);
			}
		}
		
		// The sweep leaves the last sample value in the driven parameter, so the original value is
		// put back.
		m_drvParamAssig.setValue(m_drvOldParamValue);
	}
	
	/**
	 * Build the domain
	 * @param cp
	 */
	private void buildDomain_longIntervals(ConstructionPlan cp) {
		// Builds the domain in a different way: the sweep looks at each bound itself
		// (pointFeasibility) and at the midpoint to the next bound (currentFeasibility). A run of
		// feasible gaps opens where midpoint feasibility rises and closes where it falls, so
		// adjacent feasible gaps give one long interval.
		IndexAssig idxa = getDefaultIndexAssig(cp,m_anchor);
		Constructor constructor = new Constructor(); 
		constructor.setConstructionPlan(cp);
		InducedIndexAssigIterator iidxIt = new InducedIndexAssigIterator(
								m_refinedInducedIndex, idxa);
		m_domain = new TDomain(idxa, m_mainParametersAssig
									, m_drvParam, ParamType.UNKNOWN, m_refinedInducedIndex);
		
		IdGen.reset();
		
		iidxIt.first();
		while (iidxIt.hasNext()) {
			InducedIndexAssig iidxAssig = null;
			IndexAssig idxAssig = null;
			try {
				  iidxAssig = iidxIt.next();
				  idxAssig = iidxAssig.getCompossedIndexAssig();
			} catch (Exception e) {
				System.err.println("Error: Can't do the assignation to InducedIndexAssig");
			}
			// create an AssociatedTDomain
			AssociatedTDomain assDom = new AssociatedTDomain(iidxAssig);
			
			TopologicInterval currentInterval = null;
			
			Iterator it = m_candidateBounds.iterator();
			// Add bounds
			boolean isFirstBound = true;
			boolean prevFeasibility = false;
			double firstBound = 0;
			int firstBoundTopo = TopologicInterval.CLOSED;
			boolean currentFeasibility = false;
			boolean pointFeasibility = false;
			// No gap below the first bound is sampled; prevFeasibility starts false, so a run can
			// only open at a bound.
			Double currentCandidate = (Double) it.next();
			// A first bound within MathUtils tolerance of zero is snapped to exactly 0.0, so the
			// interval starts at zero.
			if (MathUtils.equals(currentCandidate.doubleValue(),0.0)) {
				currentCandidate = 0.0;
			}
			while (currentCandidate != null) {
				Double nextCandidate;
				Double midCandidate;
				// For the last finite bound the next candidate is positive infinity and the
				// midpoint is bound plus one; at the infinite candidate the midpoint is null, so
				// it counts as infeasible and closes any open run.
				if (it.hasNext()) {
					nextCandidate = (Double) it.next();
					midCandidate = (currentCandidate + nextCandidate) / 2.0; 
				} else {
					if (currentCandidate.doubleValue() != Double.POSITIVE_INFINITY) {
					  nextCandidate = Double.POSITIVE_INFINITY;
					  midCandidate = currentCandidate + 1.0;
					} else {
						midCandidate = null;
						nextCandidate = null;
					}
				}
				// check feasibility at point
				m_drvParamAssig.setValue(currentCandidate);
				GeometryAssig geoAssig = null;
				constructor.eval(m_mainParametersAssig, idxAssig);
				if (constructor.isComplete()) {
					try {
						geoAssig = constructor.getGeometryAssig(
													m_anchor.getGeometry());
					} catch (Exception e) {
						geoAssig = null;
					}
				} else {
					geoAssig = null;
				}
				if (geoAssig != null) {
					pointFeasibility = true;
				} else {
					pointFeasibility = false;
				}
				// check feasibility at midPoint
				if (midCandidate != null) {
					m_drvParamAssig.setValue(midCandidate);
					geoAssig = null;
					constructor.eval(m_mainParametersAssig, idxAssig);
					if (constructor.isComplete()) {
						try {
							geoAssig = constructor.getGeometryAssig(
														m_anchor.getGeometry());
						} catch (Exception e) {
							geoAssig = null;
						}
					} else {
						geoAssig = null;
					}
					if (geoAssig != null) {
						currentFeasibility = true;
					} else {
						currentFeasibility = false;
					}
				} else {
					currentFeasibility = false;
				}
				// Feasibility is unchanged on both sides of this bound; if a run is open and the
				// bound itself is infeasible, the run is split there with both sides open, leaving
				// that point out.
				if (prevFeasibility == currentFeasibility) {
					if (!(pointFeasibility == prevFeasibility)
							&& !isFirstBound) {
						currentInterval =  new TopologicInterval(
																firstBound
																, firstBoundTopo
																, currentCandidate.doubleValue()
																, TopologicInterval.OPEN
																, idxAssig);
						firstBound = currentCandidate.doubleValue();
						firstBoundTopo = TopologicInterval.OPEN;
						assDom.addInterval(currentInterval);
					}
				} else {
					// Feasibility changes at this bound: the first change opens a run that starts
					// here, the second closes it; in both cases the bound's own feasibility picks
					// CLOSED or OPEN.
					if (isFirstBound) {
						firstBound = currentCandidate.doubleValue();
						isFirstBound = false;
						if (pointFeasibility) {
							firstBoundTopo = TopologicInterval.CLOSED;
						} else {
							firstBoundTopo = TopologicInterval.OPEN;
						}
					} else {
						isFirstBound = true;
						if (pointFeasibility) {
							currentInterval =  new TopologicInterval(
																	firstBound
																	, firstBoundTopo
																	, currentCandidate.doubleValue()
																	, TopologicInterval.CLOSED
																	, idxAssig);
						} else {
							currentInterval =  new TopologicInterval(
																	firstBound
																	, firstBoundTopo
																	, currentCandidate.doubleValue()
																	, TopologicInterval.OPEN
																	, idxAssig);
						}
						assDom.addInterval(currentInterval);
					}
				}
				currentCandidate = nextCandidate;
				prevFeasibility = currentFeasibility;
			}
			// Add the AssociatedTDomain to the TDomain
			if (assDom.getIntervals().hasNext()) {
				m_domain.addAssociatedTDomain(assDom);
			}
		}
		// Restores the driven parameter after the last sample.
		m_drvParamAssig.setValue(m_drvOldParamValue);
	}
	
	private void checkSubstitutionCorrectness() {
	}
	
	/**
	 * The end is evaluated even when the begin succeeded, because the second call sits on the left
	 * of ||; both calls may add candidate bounds.
	 */
	private boolean evaluationForNewParam() {
		boolean res = evaluationForNewParam(m_currentInterval.getBegin());
		res = evaluationForNewParam(m_currentInterval.getEnd()) || res;
		return res;
	}
	
	private boolean evaluationForNewParam(double paramValue) {
		System.out.println("Testing for: "+paramValue);
		boolean res = false;
		// An infinite end, or a missing new plan, is skipped and counts as not constructible.
		if (paramValue != Double.POSITIVE_INFINITY && m_newCP != null) {
			m_newParameterAssig = new ParameterAssig(m_newParameter, paramValue);
			// evaluate the new construction plan
			try {
				m_mainParametersAssig.getParameters().add(m_newParameter);
				m_mainParametersAssig.add(m_newParameterAssig);
				m_mainParametersAssig.getParameters().remove(m_drvParam);
				m_mainParametersAssig.remove(m_drvParamAssig);
			} catch (Exception e) {
				System.err.println("Error: Adding a new parameter assig");
			}
			// Solutions are tried for every sign combination of the new plan, using the anchor
			// sketch only as a base assignment.
			IndexAssig idxa = getDefaultIndexAssig(m_newCP,m_anchor);
			InducedIndex iidx = getDefaultInducedIndex(idxa);
			res = exploreSolutions(m_newCP, iidx, idxa);
			try {
				m_mainParametersAssig.getParameters().remove(m_newParameter);
				m_mainParametersAssig.remove(m_newParameterAssig);
				m_mainParametersAssig.getParameters().add(m_drvParam);
				m_mainParametersAssig.add(m_drvParamAssig);
			} catch (Exception e) {
				System.err.println("Error: Adding a new parameter assig");
			}
		}
		return res;
	}
	
	private boolean evaluationForDrvParam(ConstructionPlan cp) {	
		// Both ends are always evaluated, so every constructible end measures and stores its
		// driven values.
		boolean res = evaluationForDrvParam(cp, m_currentInterval.getBegin());
		res = evaluationForDrvParam(cp, m_currentInterval.getEnd()) || res;
		return res;
	}
	
	private boolean evaluationForDrvParam(ConstructionPlan cp, double paramValue) {
		boolean res = false;		
		if (paramValue != Double.POSITIVE_INFINITY) {
			// The driven parameter is set to the interval end for the exploration and reset to the
			// saved value right after.
			m_drvParamAssig.setValue(paramValue);
			IndexAssig idxa = getDefaultIndexAssig(cp,m_anchor);
			InducedIndex iidx = getDefaultInducedIndex(idxa);
			res = exploreSolutions(cp,iidx,idxa);
			m_drvParamAssig.setValue(m_drvOldParamValue);
		}
		return res;
	}
	
	/**
	 * Returns true if at least one sign assignment of iidx builds a complete geometry at the
	 * current parameter values. Each such geometry has its driven constraint measured, which adds
	 * one candidate bound per constructible solution.
	 */
	private boolean exploreSolutions(ConstructionPlan cp, InducedIndex iidx, IndexAssig idxa) {
		boolean res = false;
		Constructor constructor = new Constructor(); 
		constructor.setConstructionPlan(cp);
		InducedIndexAssigIterator iidxIt = new InducedIndexAssigIterator(
				iidx, idxa);
		
		iidxIt.first();
		while (iidxIt.hasNext()) {
			InducedIndexAssig iidxAssig = null;
			IndexAssig idxAssig = null;
			try {
			  iidxAssig = iidxIt.next();
			  idxAssig = iidxAssig.getCompossedIndexAssig();
			} catch (Exception e) {
				System.err.println("Error: Can't do the assignation to InducedIndexAssig");
			}
			
			// verify if this solution can be constructed
			GeometryAssig geoAssig = null;
			constructor.eval(m_mainParametersAssig, idxAssig);
			if (constructor.isComplete()) {
				try {
					geoAssig = constructor.getGeometryAssig(
												m_anchor.getGeometry());
				} catch (Exception e) {
					geoAssig = null;
				}
			} else {
				geoAssig = null;
			}
			
			if (geoAssig != null) {
				// measure the driven parameter
				measureDrvParam(geoAssig);
				res = true;
			}
		}//while
		return res;
	}
	
	private void checkCP(TreeNodeEval node) {
		System.out.println(node);
	}
	
	/**
	 * Pairs each sign assignment of idxa1 with the one in idxa2 for the identical Sign object,
	 * prints pairs whose values differ and reports their count; a sign absent from idxa2 prints an
	 * error instead.
	 */
	private void checkIdxAssig(IndexAssig idxa1, IndexAssig idxa2) {
		boolean b;
		Iterator i = idxa1.getAssigs();
		int count = 0;
		while (i.hasNext()) {
			SignAssig sa1 = (SignAssig) i.next();
			b = false;
			Iterator j = idxa2.getAssigs();
			SignAssig sa2 = null;
			while (j.hasNext() && !b) {
				sa2 = (SignAssig) j.next();
				b = sa1.getSign() == sa2.getSign();
			}
			if (b) {
				if (!sa1.signValue().equals(sa2.signValue())) {
					System.out.println("Diff:");
					System.out.println("  "+sa1);
					System.out.println("  "+sa2);
					System.out.println("---");
					count++;
				}
			} else {
				System.err.println("Error checking index assignation.");
			}
		}
		System.out.println("*IndexAssig errors: "+count);
	}
	
	/**
	 * Prints the SignNP and angleRad results for four fixed lines taken pairwise in both orders,
	 * then for lines built from lx1 by getLineAP at plus and minus PI/2 with each sign.
	 */
	private void checkAngles() {
		LineXY lx1 = new LineXY(1.0, 0.0, 0.0);
		LineXY lx2 = new LineXY(-1.0, 0.0, 0.0);
		LineXY ly1 = new LineXY(0.0, 1.0, 0.0);
		LineXY ly2 = new LineXY(0.0,-1.0, 0.0);
		
		System.out.println("lx1 = ( 1,0)");
		System.out.println("lx2 = (-1,0)");
		System.out.println("ly1 = (0, 1)");
		System.out.println("ly2 = (0,-1)");
		System.out.println("---");
		System.out.println("lx1/ly1: "+new SignNP(lx1,ly1)+" angle: "+lx1.angleRad(ly1));
		System.out.println("lx2/ly1: "+new SignNP(lx2,ly1)+" angle: "+lx2.angleRad(ly1));
		System.out.println("lx1/ly2: "+new SignNP(lx1,ly2)+" angle: "+lx1.angleRad(ly2));
		System.out.println("lx2/ly2: "+new SignNP(lx2,ly2)+" angle: "+lx2.angleRad(ly2));
		System.out.println("---");
		System.out.println("ly1/lx1: "+new SignNP(ly1,lx1)+" angle: "+ly1.angleRad(lx1));
		System.out.println("ly2/lx1: "+new SignNP(ly2,lx1)+" angle: "+ly2.angleRad(lx1));
		System.out.println("ly1/lx2: "+new SignNP(ly1,lx2)+" angle: "+ly1.angleRad(lx2));
		System.out.println("ly2/lx2: "+new SignNP(ly2,lx2)+" angle: "+ly2.angleRad(lx2));
		
		System.out.println("***");
		LineXY l = lx1.getLineAP(new PointXY(), Math.PI/2, new SignNP(1.0));
		System.out.println("lx1/l: ( PI/2,+1)"+new SignNP(lx1,l)
				+" angle: "+lx1.angleRad(l)+l);
		l = lx1.getLineAP(new PointXY(), Math.PI/2, new SignNP(-1.0));
		System.out.println("lx1/l: ( PI/2,-1)"+new SignNP(lx1,l)
				+" angle: "+lx1.angleRad(l)+l);
		l = lx1.getLineAP(new PointXY(), -(Math.PI/2), new SignNP(1.0));
		System.out.println("lx1/l: (-PI/2,+1)"+new SignNP(lx1,l)
				+" angle: "+lx1.angleRad(l)+l);
		l = lx1.getLineAP(new PointXY(), -(Math.PI/2), new SignNP(-1.0));
		System.out.println("lx1/l: (-PI/2,-1)"+new SignNP(lx1,l)
				+" angle: "+lx1.angleRad(l)+l);
	}
	
	/**
	 * Evaluate the distance or angle between two entities in a GeometryAssig
	 * @param geoAssig GeometryAssig to measure distance or angle
	 */
	private void measureDrvParam(GeometryAssig geoAssig) {
		// Only the first two geometric elements of the driven constraint are measured; a
		// constraint with fewer than two adds nothing.
		GeometricElement g1 = null;
		GeometricElement g2 = null;
		Iterator it = m_drvConstraint.getGeometry();
		if (it.hasNext()) {
			g1 = (GeometricElement) it.next();
		}
		if (it.hasNext()) {
			g2 = (GeometricElement) it.next();
		}
		if ((g1 != null) && (g2 != null)) {
			double d = distance(geoAssig, g1, g2);
			addCandidateBound(d);
		}
	}
	
	/**
	 * Point-point and point-line pairs give a distance and line-line pairs give an angle in
	 * radians, matching what the driven parameter holds; any element that is not a Point is cast
	 * to a Line.
	 */
	private double distance(GeometryAssig geoAssig, GeometricElement g1, GeometricElement g2) {
		double d = 0;
		GeometricElementAssig gea1 = geoAssig.getAssig(g1);
		GeometricElementAssig gea2 = geoAssig.getAssig(g2);
		if (g1 instanceof Point) {
			PointAssig pa1 = (PointAssig) gea1;
			PointXY p1 = pa1.pointValue();
			if (g2 instanceof Point) {
				PointAssig pa2 = (PointAssig) gea2;
				PointXY p2 = pa2.pointValue();
				d = p1.dist(p2);
			} else {
				LineAssig la2 = (LineAssig) gea2;
				LineXY l2 = la2.lineValue();
				d = p1.dist(l2);
			}
		} else {
			LineAssig la1 = (LineAssig) gea1;
			LineXY l1 = la1.lineValue();
			if (g2 instanceof Point) {
				PointAssig pa2 = (PointAssig) gea2;
				PointXY p2 = pa2.pointValue();
				d = p2.dist(l1);
			} else {
				LineAssig la2 = (LineAssig) gea2;
				LineXY l2 = la2.lineValue();
				d = l1.angleRad(l2);
			}
		}
		return d;
	}
	
	/**
	 * Starts a fresh empty list on every computeDomain call; type does not affect it.
	 */
	private void initializeCandidateBounds(pelnoTra.ParamType type) {
		m_candidateBounds = new ArrayList<Double>();
	}
	
	private void printCandidateBounds() {
		System.out.println("--- Result ---");
		if (m_candidateBounds.size() > 0) {
			System.out.print("Candidate Bounds: ");
			Iterator<Double> it = m_candidateBounds.iterator();
			while (it.hasNext()) {
				Double d = it.next();
				System.out.print(" "+d.doubleValue());
			}
			System.out.println();
		}
	}
	
	/**
	 * Inserts value in ascending order unless an entry equals it within MathUtils tolerance;
	 * positive infinity is never stored. The scan stops at the first entry the value does not
	 * exceed, so with [1.0, 3.0] the value 2.0 passes 1.0 (idx 1), stops at 3.0 and is inserted at
	 * index 1.
	 */
	private void addCandidateBound(double value) {
		boolean exists = false;
		boolean greater = true;
		int idx = 0;
		if (value != Double.POSITIVE_INFINITY) {
			Iterator<Double> it = m_candidateBounds.iterator();
			while (it.hasNext() && !exists && greater){
				Double d = it.next();
				greater = MathUtils.greater(value,d.doubleValue());
				exists = MathUtils.equals(d.doubleValue(),value);
				if (greater) {
					idx++;
				}
			}
			if (!exists) {
				m_candidateBounds.add(idx, new Double(value));
			}
		}
	}
		
	/**
	 * Each branch sets m_currentInterval to the range its fragment allows for the driven
	 * parameter, or for the substitute parameter H, and sets or clears m_newParameter and m_newCP
	 * to match.
	 */
	private void analizeNode(ConstructionPlanNode node) {
		System.out.println("analizeNode:");
		PlanFragment pf = node.getPlanFragment();
		// Unrecognised fragments set none of the m_new* fields or m_currentInterval, so
		// computeDomain uses the values left by the previous node. cluster_merge_pll clears
		// them, so computeDomain skips that node.
		if (pf instanceof cluster_merge_ppl) {
			pplNode(node);
		} else if (pf instanceof cluster_merge_ppp) {
			pppNode(node);
		} else if (pf instanceof all) {
			allNode(node);
		} else if (pf instanceof cluster_merge_pll) {
			System.out.println("  -cluster_merge_pll");
			m_newParameter = null;
			m_newParameterAssig = null;
			m_newCP = null;
			m_currentInterval = null;
		} else if (pf instanceof dpl) {
			dplNode(node);
		} else {
			System.out.println("  -No node - ¿?");
			System.out.println(pf);
		}
	}
	
	/**
	 * Treatment for points with distance to each other and distance to a line
	 * @param node
	 */
	private void pplNode(ConstructionPlanNode node) {
		// Geometry slots 0, 1 and 2 of the node are taken as two points and a line; the casts
		// assume that order.
		System.out.println("  -pplNode");
		// get the two points and the line
		Point point1 = (Point)node.getGeometry(0);
		Point point2 = (Point)node.getGeometry(1);
		Line line = (Line)node.getGeometry(2);
		// get the three distances and angles and evaluate them
		Constraint c1 = getConstraint(point1,point2);
		Constraint c2 = getConstraint(point1,line);
		Constraint c3 = getConstraint(point2,line);
	
		if (c1 != null && c2 != null && c3 != null) {
			// all the distances are parameterized.
			//- Don't create a new parameter.
			//- Don't create a new construction plan.
			m_newParameter = null;
			m_newParameterAssig = null;
			m_newCP = null;
			
			// If none of the three constraints is the driven one, m_currentInterval keeps the
			// value from the previous node.
			if (c1 == m_drvConstraint) {
				// evaluate for distance nP1-nP2
				m_currentInterval = pplRuleH1(constraintValue(c2),constraintValue(c3));
			} else if (c2 == m_drvConstraint) {
				// evaluate for distance nP1-nLn
				m_currentInterval = pplRuleH2(constraintValue(c1),constraintValue(c3));
			} else if (c3 == m_drvConstraint) {
				// evaluate for distance nP2-nLn
				m_currentInterval = pplRuleH3(constraintValue(c1),constraintValue(c2));
			}
		} else {
			// some distances are missing.
			//- Create a new parameter.
			//- Create a new construction plan.
			Constraint newConstraint = null;
			// The substitute H replaces the driven constraint while the plan is rebuilt, so the
			// missing distance gets a value that the interval ends can set. If more than one
			// constraint is missing, constraintValue of null gives 0 for that side.
			m_newParameter = new Parameter("H");
			m_newParameterAssig = null;
			if (c1 == null) {
				// analyze the interval for distance nP1-nP2
				newConstraint = new DistPP(point1, point2, m_newParameter);
				c1 = newConstraint;
				m_currentInterval = pplRuleH1(constraintValue(c2),constraintValue(c3));
			} else if (c2 == null) {
				// analyze the interval for distance nP1-nLn
				newConstraint = new DistPL(point1, line, m_newParameter);
				c2 = newConstraint;
				m_currentInterval = pplRuleH2(constraintValue(c1),constraintValue(c3));
			} else if (c3 == null) {
				// analyze the interval for distance nP2-nLn
				newConstraint = new DistPL(point2, line, m_newParameter);
				c3 = newConstraint;
				m_currentInterval = pplRuleH3(constraintValue(c1),constraintValue(c2));
			}
			// The driven constraint and parameter leave the problem, the new distance takes their
			// place, analyzeProblem rebuilds m_newCP, and the second substitution puts the
			// original problem back before the next node.
			constraintSubstitution(m_drvConstraint,newConstraint,m_drvParam,m_newParameter);
			analyzeProblem();
			// return to the initial problem
			constraintSubstitution(newConstraint,m_drvConstraint,m_newParameter,m_drvParam);
		}
		System.out.println("  ppl: "+dist2Str(c1,point1,point2)+" = "
				+dist2Str(c2,point1,line)+" + "+dist2Str(c3,point2,line)
				+", "+m_currentInterval);
	}
	
	/**
	 * Treatment for three points
	 * @param node
	 */
	private void pppNode(ConstructionPlanNode node) {
		System.out.println("  -pppNode");
		// get the three points
		Point point1 = (Point)node.getGeometry(0);
		Point point2 = (Point)node.getGeometry(1);
		Point point3 = (Point)node.getGeometry(2);
		// get the three distances and evaluate them
		Constraint c1 = getConstraint(point1,point2);
		Constraint c2 = getConstraint(point1,point3);
		Constraint c3 = getConstraint(point2,point3);
		
		if (c1 != null && c2 != null && c3 != null) {
			// all the distances are parameterized.
			//- Don't create a new parameter.
			//- Don't create a new construction plan.
			m_newParameter = null;
			m_newParameterAssig = null;
			m_newCP = null;
			
			// As in pplNode, no match with the driven constraint leaves m_currentInterval
			// unchanged.
			if (c1 == m_drvConstraint) {
				// evaluate for distance nP1-nP2
				m_currentInterval = pppRule(constraintValue(c2),constraintValue(c3));
			} else if (c2 == m_drvConstraint) {
				// evaluate for distance nP1-nP3
				m_currentInterval = pppRule(constraintValue(c1),constraintValue(c3));
			} else if (c3 == m_drvConstraint) {
				// evaluate for distance nP2-nP3
				m_currentInterval = pppRule(constraintValue(c1),constraintValue(c2));
			}
		} else {
			// some distances are missing.
			//- Create a new parameter.
			//- Create a new construction plan.
			Constraint newConstraint = null;
			m_newParameter = new Parameter("H");
			m_newParameterAssig = null;
			if (c1 == null) {
				// analyze the interval for distance nP1-nP2
				newConstraint = new DistPP(point1, point2, m_newParameter);
				c1 = newConstraint;
				m_currentInterval = pppRule(constraintValue(c2),constraintValue(c3));
			} else if (c2 == null) {
				// analyze the interval for distance nP1-nP3
				newConstraint = new DistPP(point1, point3, m_newParameter);
				c2 = newConstraint;
				m_currentInterval = pppRule(constraintValue(c1),constraintValue(c3));
			} else if (c3 == null) {
				// analyze the interval for distance nP2-nP3
				newConstraint = new DistPP(point2, point3, m_newParameter);
				c3 = newConstraint;
				m_currentInterval = pppRule(constraintValue(c1),constraintValue(c2));
			}
			constraintSubstitution(m_drvConstraint,newConstraint,m_drvParam,m_newParameter);			
			analyzeProblem();
			// return to the initial problem
			constraintSubstitution(newConstraint,m_drvConstraint,m_newParameter,m_drvParam);
		}
		System.out.println("  ppp: "+m_drvParam.getName()+" in "
				+m_currentInterval);
	}
	
	/**
	 * Treatment for a dpl node
	 * @param node
	 */
	private void dplNode(ConstructionPlanNode node) {
		System.out.println("  -dplNode");
		m_newParameter = null;
		m_newParameterAssig = null;
		m_newCP = null;
		// Distance range with no upper limit; the infinite end is skipped by both evaluation
		// paths.
		m_currentInterval = new Interval(0,Double.POSITIVE_INFINITY);
		System.out.println("  dpl: "+m_currentInterval);
	}
	
	/**
	 * Treatment for an all node
	 * @param node
	 */
	private void allNode(ConstructionPlanNode node) {
		System.out.println("  -allNode");
		m_newParameter = null;
		m_newParameterAssig = null;
		m_newCP = null;
		// allRule gives the fixed range -PI/2 to PI/2, which buildDomain also uses as the lower
		// limit for angles.
		m_currentInterval = allRule();
		System.out.println("  all: "+m_currentInterval);
	}
	
	/**
	 * Two points at distances h2 and h3 from a line are at least |h3-h2| apart, with no upper
	 * limit; for h2=2, h3=5 the range is [3, +infinity).
	 */
	private Interval pplRuleH1(double h2, double h3) {
		return new Interval(Math.abs(h3-h2),Double.POSITIVE_INFINITY);
	}
	
	/**
	 * The point-to-line distance lies between the difference and the sum of the point-point
	 * distance h1 and the other point's line distance h3; for h1=5, h3=2 it is [3, 7].
	 */
	private Interval pplRuleH2(double h1, double h3) {
		if (h1 > h3) {
			return new Interval((h1-h3),(h1+h3));
		} else {
			return new Interval((h3-h1),(h1+h3));
		}
	}
	
	/**
	 * Same rule as pplRuleH2 for the second point; for h1=2, h2=5 it is [3, 7].
	 */
	private Interval pplRuleH3(double h1, double h2) {
		if (h1 > h2) {
			return new Interval((h1-h2),(h1+h2));
		} else {
			return new Interval((h2-h1),(h1+h2));
		}
	}
	
	/**
	 * Triangle inequality for the third side; for sides 3 and 4 the range is [1, 7].
	 */
	private Interval pppRule(double h1, double h2) {
		return new Interval(Math.abs(h1-h2),h1+h2);
	}
	
	private Interval allRule() {
		return new Interval(-(Math.PI/2),(Math.PI/2));
	}
	
	/**
	 * Adds each sign the node owns, so buildDomain enumerates its choices; duplicates are handled
	 * by InducedIndex.add.
	 */
	private void addSignsToInducedIndex(ConstructionPlanNode node) {
		int count = node.getNumberOfIndexs();
		System.out.println("  Number of signs in node: "+count);
		for (int i=0;i<count;i++){
			Sign s = node.getIndex(i);
			m_refinedInducedIndex.add(s);
		}
	}
	
	/**
	 * Reads the constraint's current value from the main parameter assignment; a non-dimensional
	 * constraint, or null, gives 0.
	 */
	private double constraintValue(Constraint c) {
		if (c instanceof DimensionalConstraint) {
			DimensionalConstraint dc = (DimensionalConstraint) c;
			Parameter p = dc.getParameter();
			ParameterAssig pa = m_mainParametersAssig.getAssig(p);
			return pa.parameterValue();
		}
		return 0;
	}
	
	/**
	 * Label for log output: the parameter name for a dimensional constraint, or d(a,b) when no
	 * constraint links the two elements.
	 */
	private String dist2Str(Constraint c, GeometricElement elem1, GeometricElement elem2) {
		if (c == null) {
			return "d("+elem1.getName()
					+","+elem2.getName()+")"; 
		}
		if (c instanceof DimensionalConstraint) {
			DimensionalConstraint dc = (DimensionalConstraint) c;
			Parameter p = dc.getParameter();
			return p.getName();
		}
		return c.getName();
	}
	
	/**
	 * Only the first constraint between the two elements is used; null means the pair is
	 * unconstrained.
	 */
	private Constraint getConstraint(GeometricElement elem1, GeometricElement elem2) {
		// get the first constraint between the two elements
		Constraint c = null;
		Iterator it = m_mainProblem.getConstraints(elem1, elem2);
		
		if (it.hasNext()) {
			c = (Constraint) it.next();
		}
		return c;
	}
	
	/**
	 * The incoming constraint is added before the outgoing one is removed; the parameter swap runs
	 * even if the constraint swap throws.
	 */
	private void constraintSubstitution(Constraint outC, Constraint inC, Parameter outP, Parameter inP) {
		Constraints constraints = m_mainProblem.getConstraints();
		try {
		  constraints.add(inC);
		  constraints.remove(outC);
		} catch (Exception e) {
			System.err.println("Error: Problem in a constraints substitution.");
		}
		m_mainProblem.add(inP);
		m_mainProblem.remove(outP);
	}
	
	/**
	 * An incomplete analysis leaves m_newCP null, which makes evaluationForNewParam skip
	 * evaluation and return false.
	 */
	private void analyzeProblem() {
		m_analyzer.eval(m_mainProblem);
		if (!m_analyzer.isComplete()) {
			System.err.println("Error Analyzating the geometric problem. Incomplete geometric problem.");
			m_newCP = null;
		} else {
			m_newCP = m_analyzer.getConstructionPlan();
		}
	}
	
	private void addNode(List nodeList, ConstructionPlanNode cpn) {
		if (!nodeList.contains(cpn)) {
			nodeList.add(cpn);
		}
	}
	
	/**
	 * The selector picks, for each sign of cp, the value that matches the given sketch geometry,
	 * here always the anchor.
	 */
	private IndexAssig getDefaultIndexAssig(ConstructionPlan cp, GeometryAssig ga) {
		SelectorFromSketch selector = new SelectorFromSketch();
		selector.setConstructionPlan(cp);
		selector.eval(new SelectorFromSketchInput(ga));
		return selector.getIndexAssig();
	}
	
	/**
	 * Puts every sign of the index into the induced index, so exploreSolutions tries all sign
	 * combinations of the plan.
	 */
	private InducedIndex getDefaultInducedIndex(IndexAssig idxa) {
		Index idx = idxa.getIndex();
		InducedIndex iidx = new InducedIndex(idx);
		Iterator it = idx.getElements();
		while (it.hasNext()) {
			Sign s = (Sign) it.next();
			iidx.add(s);
		}
		return iidx;
	}
	
	/**
	 * Return the bifurcation domain
	 * @return TDomain
	 */
	public TDomain getDomain() {		
		return m_domain;
	}
	
	/**
	 * Return the List containing the valid candidate bounds
	 * @return list of candidate bounds
	 */
	public List<Double> getCandidateBounds() {
		// Returns the list itself, so later computeDomain calls replace it but further additions
		// to the current one are visible to the caller.
		return m_candidateBounds;
	}

	/**
	 * m_anchor is null when the plan cannot be completed or building the geometry throws.
	 */
	private void evalAnchor(Problem problem, ParametersAssig parametersAssig, IndexAssig indexAssig) {
		m_constructor.eval(parametersAssig, indexAssig);
		if (m_constructor.isComplete()) {
			try {
				m_anchor = m_constructor.getGeometryAssig(problem.getGeometry());
			} catch (Exception e) {
				m_anchor = null;
			}
		} else {
			m_anchor = null;
		}	
	}

	/**
	 * Evaluate the geometric problem and return a GeometryAssig
	 * aligned with the anchor.
	 */
	private zalvaTo.dataEntities.problem.GeometryAssig evalProblem(Problem problem, ParametersAssig parametersAssig, IndexAssig indexAssig) {
		// The geometry is moved by a matrix computed from the problem's two reference elements, so
		// that it lines up with the anchor; null is returned when construction fails or alignment
		// throws.
		zalvaTo.dataEntities.problem.GeometryAssig geoAssig;
		m_constructor.eval(parametersAssig, indexAssig);
		if (m_constructor.isComplete()) {
			try {
				geoAssig = m_constructor.getGeometryAssig(problem.getGeometry());
				// align geoAssig to anchor
				// create the transform Matrix
				GeometricElement refA = problem.getReferenceA();
				GeometricElement refB = problem.getReferenceB();
				Matrix M = SCUtils.getTransformMatrix(m_anchor,geoAssig,refA,refB);
				// transform geoAssig such that geoAssig and anchor
				// have the same alignment
				geoAssig = SCUtils.transform(geoAssig,M);
				return geoAssig;
			} catch (Exception e) {
				return null;
			}
		} else {
			return null;
		}	
	}
	
	/**
	 * A parameter without a dimensional constraint is UNKNOWN, an AngleLL parameter is ANGLE, and
	 * any other is DISTANCE.
	 */
	private ParamType getParameterType(Problem problem, Parameter p) {
		DimensionalConstraint dc = problem.getConstraints().getConstraint(p);
		if (dc == null) {
			return ParamType.UNKNOWN;
		}
		if (dc instanceof AngleLL) {
			return ParamType.ANGLE;
		}
		return ParamType.DISTANCE;
	}
	
    /**
     * Filter used by the tree decompositor of the analyzer.
     */
    public class MyFilter implements zalvaTo.analyzer.Filter {
    	
    	/**
    	 * A step is valid unless its first three geometric elements
    	 * are all lines.
    	 * @param g
    	 * @param l
    	 * @return
    	 */
    	@Override
    	public boolean isValid(Graph g, List l) {
    		// Any non-line among the first three entries makes the step valid; l must hold at
    		// least three entries, since List.get throws for a missing index.
    		for (int i=0;i<3;i++) {
    			if (!(l.get(i) instanceof Line)) {
    				return true;
    			}
    		}
    		return false;
    	}
	}
}
