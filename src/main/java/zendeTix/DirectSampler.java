/*
 * Computes, for one driving parameter of a solved geometric problem, the value ranges over which
 * the construction plan still yields a solution, for each combination of refined sign choices.
 * computeDomain evaluates the given plan to get an anchor geometry. It then finds plan nodes with
 * implicit signs that are strongly connected to the parameter, and derives an interval of a
 * related distance for each one from triangle-type rules. Each interval end is solved for, and the
 * driving quantity measured in every solution becomes a sorted candidate bound. buildDomain2 then
 * tests feasibility at and between those bounds to fill the Domain. Probing changes the driving
 * value, the parameter set and the problem's constraints, and puts each of them back afterwards.
 */
package zendeTix;

import zendeTix.dataEntities.AssociatedDomain;
import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.InducedIndex;
import zendeTix.dataEntities.InducedIndexAssig;
import zendeTix.dataEntities.InducedIndexAssigIterator;
import zendeTix.dataEntities.Interval;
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

public class DirectSampler {

	/**
	 * Result of buildDomain2; stays null until computeDomain has run, so getDomain returns null
	 * before that.
	 */
	private Domain m_domain;
	/**
	 * Shared constructor, set to the caller's plan in computeDomain and used by evalAnchor and
	 * evalProblem; the probing methods build their own.
	 */
	private Constructor m_constructor;
	/**
	 * Geometry of the original solution, used as the sketch that picks default signs and as the
	 * element set read from each probe's construction.
	 */
	private GeometryAssig m_anchor;
	private Analyzer m_analyzer;
	private Problem m_mainProblem;
	private ParametersAssig m_mainParametersAssig;
	private IndexAssig m_mainIdxAssig;
	/**
	 * Non-null only when the current node lacks one of its three pairwise constraints and a
	 * substitute constraint on a fresh parameter was created for it.
	 */
	private Parameter m_newParameter;
	private ParameterAssig m_newParameterAssig;
	/**
	 * Plan for the problem with the substituted constraint; null when no substitution was done or
	 * analysis failed, and then new-parameter probes do nothing.
	 */
	private ConstructionPlan m_newCP;
	private Parameter m_drvParam;
	private DimensionalConstraint m_drvConstraint;
	private ParameterAssig m_drvParamAssig;
	/**
	 * Value of the driving parameter on entry, written back after every probe and at the end of
	 * buildDomain2.
	 */
	private double m_drvOldParamValue;
	/**
	 * Interval for the node being analysed; null means the node's fragment type has no rule, or no
	 * constraint in it matches the driving one, and the node is skipped.
	 */
	private Interval m_currentInterval;
	/**
	 * Ascending list of Double with no two entries equal under MathUtils.equals, kept by
	 * addCandidateBound.
	 */
	private List m_candidateBounds;
	/**
	 * Index built from the caller's index and grown with the signs of each node whose probing
	 * produced a solution; buildDomain2 iterates over its assignments.
	 */
	private InducedIndex m_refinedInducedIndex = null;

	/**
	 * Lower interval bound used when the two known distances are equal, so the derived range
	 * starts just above zero instead of at it.
	 */
	public final static double DS_EPSILON = 1.0e-5;



	public DirectSampler () {
		m_domain = null;
		m_constructor = new Constructor();
		m_refinedInducedIndex = null;
	}


	/**
	 * Runs the full pipeline in order: store inputs, evaluate the anchor, collect implicit-sign
	 * nodes, probe each node to gather candidate bounds, then build the domain. m_drvConstraint
	 * and m_drvParamAssig must exist for drvParam, or the reads below fail. Console output reports
	 * the candidate bounds and the resulting domain.
	 */
	public void computeDomain( Problem problem, ConstructionPlan cp, ParametersAssig pa,
							   IndexAssig ia, Parameter drvParam, InducedIndex inducedIndex) {
		m_mainProblem = problem;
		m_mainParametersAssig = pa;
		m_mainIdxAssig = ia;
		m_drvParam = drvParam;
		m_drvConstraint = m_mainProblem.getConstraint(drvParam);
		m_drvParamAssig = m_mainParametersAssig.getAssig( drvParam);
		// Saved so every probe that overwrites the driving value can restore it.
		m_drvOldParamValue = m_drvParamAssig.parameterValue();

		// The analyzer is used only by analyzeProblem, to re-plan the problem after a constraint
		// substitution.
		m_analyzer = new Analyzer( new BruteForceTreeDecompositor( new MyFilter()));

		// The anchor must be evaluated with the caller's plan, parameters and index before any
		// probing changes them.
		m_constructor.setConstructionPlan( cp);

		evalAnchor( problem, pa, ia);

		if (m_anchor == null) {
			System.err.println("Warning: The computed anchor is null in DirectSampler module.");
		}

		// Only nodes whose implicit signs are mutually dependent with the driving parameter are
		// collected, because those are the ones whose sign choices can change as the parameter
		// varies.
		DependGraph dependGraph = DependGraphFactory.buildDependGraph( cp);
		DependNode paramNode = dependGraph.getParameterNode( drvParam);
		List scc = dependGraph.stronglyConnectedComponent( paramNode);

		List nodeList = new ArrayList();
		ConstructionPlanNode cpn;
		DependNode node;
		for (Iterator it = scc.iterator(); it.hasNext(); ) {
			node = (DependNode) it.next();
			// Several elements of the component can belong to the same plan node; addNode keeps
			// each node once, in first-seen order.
			if ( node.getElement() instanceof ImplicitSign) {
				cpn = node.getConstructionPlanNode();
				addNode( nodeList, cpn);
			}
		}

		System.out.println( "List of nodes with degenerated cases:");

		// Bounds and the refined index must be reset here because computeDomain may be called
		// again on the same instance.
		m_refinedInducedIndex = new InducedIndex( m_mainIdxAssig.getIndex());

		initializeCandidateBounds();

		for ( Iterator it = nodeList.iterator(); it.hasNext(); ) {
			cpn = (ConstructionPlanNode) it.next();
			// analizeNode sets m_currentInterval, m_newParameter and m_newCP, which decide the
			// branch below.
			analizeNode( cpn);

			boolean res = false;

			if ( m_currentInterval == null) {
				res = false;
			} else if ( m_newParameter != null) {
				res = evaluationForNewParam();
			} else {
				res = evaluationForDrvParam( cp);
			}

			// A node's signs join the refined index only if at least one interval end produced a
			// solution.
			if ( res) {
				addSignsToInducedIndex( cpn);
			}
		}

		printCandidateBounds();

		System.out.println();
		// buildDomain2 needs the full sorted candidate list, so it runs only after every node has
		// been probed.
		buildDomain2( cp);

		System.out.println( m_domain);

	}


	public InducedIndex getRefinedInducedIndex() {
		return m_refinedInducedIndex;
	}



	/**
	 * Builds one AssociatedDomain per assignment of the refined index by pairing feasible
	 * candidates in order. The first feasible candidate starts an interval and the next feasible
	 * one closes it. For example, with bounds 1, 2, 3, 4 all feasible, it yields [1,2] and [3,4].
	 * Infeasible candidates are skipped and do not affect the pairing.
	 */
	private void buildDomain( ConstructionPlan cp) {

		IndexAssig idxa = getDefaultIndexAssig( cp, m_anchor);

		Constructor constructor = new Constructor();
		constructor.setConstructionPlan( cp);

		InducedIndexAssigIterator iidxIt = new InducedIndexAssigIterator( m_refinedInducedIndex,
																		  idxa);

		m_domain = new Domain( idxa, m_mainParametersAssig, m_drvParam, ParamType.UNKNOWN,
							   m_refinedInducedIndex);

		InducedIndexAssig iidxAssig;
		IndexAssig idxAssig;
		AssociatedDomain assDom;
		Interval currentInterval;
		for ( iidxIt.first(); iidxIt.hasNext(); ) {
			iidxAssig = null;
			idxAssig = null;
			try {
				iidxAssig = iidxIt.next();
				idxAssig = iidxAssig.getCompossedIndexAssig();
			} catch ( Exception e ) {
				System.err.println( "Error: Can't do the assignation to InducedIndexAssig");
			}
			assDom = new AssociatedDomain( iidxAssig);

			currentInterval = null;
			Double d;
			boolean isFirstBound = true;
			double firstBound = 0;
			GeometryAssig geoAssig;
			for ( Iterator it = m_candidateBounds.iterator(); it.hasNext(); ) {
				d = (Double) it.next();

				m_drvParamAssig.setValue( d.doubleValue());

				geoAssig = null;
				constructor.eval( m_mainParametersAssig, idxAssig);
				if ( constructor.isComplete()) {
					try {
						geoAssig = constructor.getGeometryAssig( m_anchor.getGeometry());
					} catch ( Exception e ) {
						geoAssig = null;
					}
				} else {
					geoAssig = null;
				}

				if ( geoAssig == null) {
					continue;
				}

				if ( isFirstBound) {
					firstBound = d.doubleValue();
					isFirstBound = false;
				} else {
					currentInterval = new Interval( firstBound, d.doubleValue());
					assDom.addInterval( currentInterval);

					isFirstBound = true;
				}
			}

			m_domain.addAssociatedDomain( assDom);
		}
	}


	/**
	 * Builds one AssociatedDomain per assignment of the refined index. Each candidate c is checked
	 * for feasibility at c itself and at the midpoint to the next candidate (or c + 1 after the
	 * last). The region before the first candidate counts as infeasible. With bounds 1, 3,
	 * feasible at 1, 2 and 3 but not at 4, c = 1 opens a CLOSED start, and c = 3 closes it CLOSED,
	 * giving [1,3]. An interval still open after the last candidate ends at positive infinity.
	 */
	private void buildDomain2( ConstructionPlan cp) {

		IndexAssig idxa = getDefaultIndexAssig( cp, m_anchor);

		Constructor constructor = new Constructor();
		constructor.setConstructionPlan( cp);

		InducedIndexAssigIterator iidxIt = new InducedIndexAssigIterator( m_refinedInducedIndex,
																		  idxa);

		m_domain = new Domain( idxa, m_mainParametersAssig, m_drvParam, ParamType.UNKNOWN,
							   m_refinedInducedIndex);

		InducedIndexAssig iidxAssig;
		IndexAssig idxAssig;
		AssociatedDomain assDom;
		TopologicInterval currentInterval;
		for ( iidxIt.first(); iidxIt.hasNext(); ) {
			iidxAssig = null;
			idxAssig = null;
			try {
				iidxAssig = iidxIt.next();
				// If the iterator or composition throws, idxAssig stays null and the construction
				// below runs with it.
				idxAssig = iidxAssig.getCompossedIndexAssig();
			} catch ( Exception e ) {
				System.err.println( "Error: Can't do the assignation to InducedIndexAssig");
			}
			assDom = new AssociatedDomain( iidxAssig);

			currentInterval = null;
			Double currentCandidate;
			Double nextCandidate;
			Double midCandidate;
			boolean isFirstBound = true;
			boolean prevFeasibility = false;
			double firstBound = 0;
			int firstBoundTopo = TopologicInterval.CLOSED;
			boolean currentFeasibility = false;
			boolean pointFeasibility = false;
			GeometryAssig geoAssig;
			Iterator it = m_candidateBounds.iterator();
			currentCandidate = it.hasNext() ? (Double) it.next() : null;
			// Only the first candidate is snapped to exact zero when it is within tolerance of it;
			// later candidates are used as stored.
			if ( currentCandidate != null && MathUtils.equals( currentCandidate.doubleValue(), 0)) {
				currentCandidate = new Double( 0.0);
			}
			while ( currentCandidate != null) {
				if ( it.hasNext()) {
					nextCandidate = (Double) it.next();
					midCandidate = new Double( (currentCandidate.doubleValue() +
												nextCandidate.doubleValue()) / 2.0);
				} else {
					nextCandidate = null;
					midCandidate =
						new Double( currentCandidate.doubleValue() + 1.0);
				}

				//check pointCandidate
				m_drvParamAssig.setValue( currentCandidate.doubleValue());
				geoAssig = null;
				// Feasible means the plan completes and the anchor's elements can be read from the
				// result; any exception counts as infeasible.
				constructor.eval( m_mainParametersAssig, idxAssig);
				if ( constructor.isComplete()) {
					try {
						geoAssig = constructor.getGeometryAssig( m_anchor.getGeometry());
					} catch ( Exception e ) {
						geoAssig = null;
					}
				} else {
					geoAssig = null;
				}
				if ( geoAssig != null)
					pointFeasibility = true;
				else
					pointFeasibility = false;

				//check midCandidate
				m_drvParamAssig.setValue(midCandidate.doubleValue());
				geoAssig = null;
				constructor.eval( m_mainParametersAssig, idxAssig);
				if ( constructor.isComplete()) {
					try {
						geoAssig = constructor.getGeometryAssig( m_anchor.getGeometry());
					} catch ( Exception e ) {
						geoAssig = null;
					}
				} else {
					geoAssig = null;
				}
				if ( geoAssig != null)
					currentFeasibility = true;
				else
					currentFeasibility = false;


				// Same midpoint feasibility on both sides of c means c is not a boundary, unless
				// the value at c itself differs.
				if ( prevFeasibility == currentFeasibility) {

					if ( pointFeasibility != prevFeasibility) {

						// With no interval open, the candidate is an isolated feasible value and
						// is stored as the degenerate interval [c, c] with both ends flagged CLOSED.
						// Otherwise the open interval is cut at c with end flag OPEN, and a new one
						// starts at c with flag OPEN, so c belongs to neither piece.
						if ( isFirstBound) {
							currentInterval = new TopologicInterval( currentCandidate.
								doubleValue(), TopologicInterval.CLOSED, currentCandidate.doubleValue(), TopologicInterval.CLOSED, idxAssig);
						} else {
							currentInterval = new TopologicInterval( firstBound, firstBoundTopo,
								currentCandidate.doubleValue(), TopologicInterval.OPEN, idxAssig);
							firstBound = currentCandidate.doubleValue();
							firstBoundTopo = TopologicInterval.OPEN;
						}
						assDom.addInterval( currentInterval);

					}

				} else {

					// Feasibility changes across the candidate. The first change opens an interval
					// at it and the next change closes it. The end flag is CLOSED when the construction
					// also succeeds exactly at the candidate and OPEN when it does not.
					if ( isFirstBound) {
						firstBound = currentCandidate.doubleValue();
						isFirstBound = false;

						if ( pointFeasibility) {
							firstBoundTopo = TopologicInterval.CLOSED;
						} else {
							firstBoundTopo = TopologicInterval.OPEN;
						}
					} else {

						isFirstBound = true;

						if ( pointFeasibility) {
							currentInterval = new TopologicInterval( firstBound, firstBoundTopo,
								currentCandidate.doubleValue(), TopologicInterval.CLOSED, idxAssig);
						} else {
							currentInterval = new TopologicInterval( firstBound, firstBoundTopo,
								currentCandidate.doubleValue(), TopologicInterval.OPEN, idxAssig);
						}

						assDom.addInterval( currentInterval);
					}
				}

				currentCandidate = nextCandidate;
				// The midpoint result describes the open span to the right of c, which is the left
				// side of the next candidate.
				prevFeasibility = currentFeasibility;
			}

			if ( !isFirstBound) {
				currentInterval = new TopologicInterval( firstBound, firstBoundTopo,
					Double.POSITIVE_INFINITY, TopologicInterval.OPEN, idxAssig);
				assDom.addInterval( currentInterval);
			}



			m_domain.addAssociatedDomain( assDom);
		}

		// Restores the caller's driving value, which the loop left at the last midpoint.
		m_drvParamAssig.setValue( m_drvOldParamValue);

	}


	private void checkSubstitutionCorrectness() {


	}


	/**
	 * Both ends are always probed, because each call runs before the OR, so each end can add its
	 * own candidate bound.
	 */
	private boolean evaluationForNewParam() {
		boolean res;

		res = evaluationForNewParam( m_currentInterval.getBegin());
		res = evaluationForNewParam( m_currentInterval.getEnd()) || res;

		return res;
	}


	private boolean evaluationForNewParam( double paramValue) {
		System.out.println( "Testing for: " + paramValue);

		boolean res = false;

		// An unbounded end, as produced by pplRuleH1, cannot be assigned to a parameter and is not
		// probed; neither is any end when the substituted problem could not be analysed.
		if ( paramValue != Double.POSITIVE_INFINITY && m_newCP != null) {

			// The new parameter and its assignment are added to the shared parameter set only for
			// this probe and removed right after, so the main set is unchanged on return.
			m_newParameterAssig = new ParameterAssig( m_newParameter, paramValue);

			try {
				m_mainParametersAssig.getParameters().add( m_newParameter);
				m_mainParametersAssig.add( m_newParameterAssig);
			} catch ( Exception e ) {
				System.err.println( "Error: Adding a new parameter assig");
			}

			// Signs are chosen to match the anchor, and every sign in the new plan's index is
			// opened for exploration.
			IndexAssig idxa = getDefaultIndexAssig( m_newCP, m_anchor);
			InducedIndex iidx = getDefaultInducedIndex( idxa);

			res = exploreSolutions( m_newCP, iidx, idxa);


			//Now we free the space
			m_mainParametersAssig.getParameters().remove( m_newParameter);
			m_mainParametersAssig.remove( m_newParameterAssig);
		}

		return res;
	}

	private boolean evaluationForDrvParam( ConstructionPlan cp) {
		boolean res;

		res = evaluationForDrvParam( cp, m_currentInterval.getBegin());
		res = evaluationForDrvParam( cp, m_currentInterval.getEnd()) || res;

		return res;
	}


	/**
	 * Sets the driving parameter to an interval end, explores every sign assignment of the
	 * original plan, then restores the saved value. An infinite end is skipped and returns false.
	 */
	private boolean evaluationForDrvParam( ConstructionPlan cp, double paramValue) {
		boolean res = false;

		if ( paramValue != Double.POSITIVE_INFINITY) {

			m_drvParamAssig.setValue( paramValue);

			IndexAssig idxa = getDefaultIndexAssig( cp, m_anchor);
			InducedIndex iidx = getDefaultInducedIndex( idxa);

			res = exploreSolutions( cp, iidx, idxa);

			//reset drv param old value
			m_drvParamAssig.setValue( m_drvOldParamValue);
		}

		return res;
	}


	/**
	 * Evaluates the plan once for each assignment the iterator yields over iidx, starting from
	 * idxa. Each solution adds the driving quantity measured in it as a candidate bound. Returns
	 * true if any assignment produced a solution.
	 */
	private boolean exploreSolutions( ConstructionPlan cp, InducedIndex iidx, IndexAssig idxa) {
		boolean res = false;

		Constructor constructor = new Constructor();
		constructor.setConstructionPlan( cp);

		InducedIndexAssigIterator iidxIt = new InducedIndexAssigIterator( iidx, idxa);

		iidxIt.first();
		InducedIndexAssig iidxAssig;
		IndexAssig idxAssig;
		while ( iidxIt.hasNext()) {
			iidxAssig = null;
			idxAssig = null;
			try {
				iidxAssig = iidxIt.next();
				idxAssig = iidxAssig.getCompossedIndexAssig();
			} catch ( Exception e ) {
				System.err.println( "Error: Can't do the assignation to InducedIndexAssig");
			}

			GeometryAssig geoAssig;
			geoAssig = null;
			// Parameters come from m_mainParametersAssig, so the caller must already have set the
			// probe value there.
			constructor.eval( m_mainParametersAssig, idxAssig);
			if ( constructor.isComplete()) {
				try {
					geoAssig = constructor.getGeometryAssig( m_anchor.getGeometry());
				} catch ( Exception e ) {
					geoAssig = null;
				}
			} else {
				geoAssig = null;
			}

			if ( geoAssig != null) {
				measureDrvParam( geoAssig);

				res = true;
			}
		}

		return res;
	}

	/**
	 * Prints the given node.
	 */
	private void checkCP( TreeNodeEval node) {
		System.out.println( node);
	}


	/**
	 * Matches signs of idxa1 to signs of idxa2 by identity and prints each pair whose values
	 * differ, with a final count. A sign missing from idxa2 prints an error and is not counted.
	 */
	private void checkIdxAssig( IndexAssig idxa1, IndexAssig idxa2) {
		Iterator i = idxa1.getAssigs();
		SignAssig sa1;
		SignAssig sa2 = null;
		int count = 0;
		while ( i.hasNext()) {
			sa1 = (SignAssig) i.next();
			boolean b = false;
			for ( Iterator j = idxa2.getAssigs(); j.hasNext() && !b; ) {
				sa2 = (SignAssig) j.next();
				b = sa1.getSign() == sa2.getSign();
			}
			if ( b) {
				if ( !sa1.signValue().equals( sa2.signValue())) {
					System.out.println( "Diff:");
					System.out.println( "  " + sa1);
					System.out.println( "  " + sa2);
					System.out.println( "---");
					count++;
				}
			} else {
				System.err.println( "Error checking index assignation.");
			}
		}

		System.out.println( "*IndexAssig errors: " + count);
	}


	/**
	 * Prints SignNP values and angles between the axis lines of both orientations, and between the
	 * x line and lines built from it at plus and minus a right angle with each sign.
	 */
	private void checkAngles() {
		LineXY lx1;
		LineXY lx2;
		LineXY ly1;
		LineXY ly2;
		LineXY l;
		lx1 = new LineXY( 1, 0, 0);
		lx2 = new LineXY( -1, 0, 0);
		ly1 = new LineXY( 0, 1, 0);
		ly2 = new LineXY( 0, -1, 0);

		System.out.println( "lx1 = ( 1,0)");
		System.out.println( "lx2 = (-1,0)");
		System.out.println( "ly1 = (0, 1)");
		System.out.println( "ly2 = (0,-1)");

		System.out.println( "---");

		System.out.println( "lx1/ly1: " + new SignNP( lx1, ly1) + " angle: " +
							lx1.angleRad( ly1));
		System.out.println( "lx2/ly1: " + new SignNP( lx2, ly1) + " angle: " +
							lx2.angleRad( ly1));
		System.out.println( "lx1/ly2: " + new SignNP( lx1, ly2) + " angle: " +
							lx1.angleRad( ly2));
		System.out.println( "lx2/ly2: " + new SignNP( lx2, ly2) + " angle: " +
							lx2.angleRad( ly2));

		System.out.println( "---");

		System.out.println( "ly1/lx1: " + new SignNP( ly1, lx1) + " angle: " +
							ly1.angleRad( lx1));
		System.out.println( "ly2/lx1: " + new SignNP( ly2, lx1) + " angle: " +
							ly2.angleRad( lx1));
		System.out.println( "ly1/lx2: " + new SignNP( ly1, lx2) + " angle: " +
							ly1.angleRad( lx2));
		System.out.println( "ly2/lx2: " + new SignNP( ly2, lx2) + " angle: " +
							ly2.angleRad( lx2));

		System.out.println( "***");

		l = lx1.getLineAP( new PointXY(), Math.PI / 2,
						   new SignNP( +1.0));
		System.out.println( "lx1/l: ( PI/2,+1)" + new SignNP( lx1, l) + " angle: " +
							lx1.angleRad( l) + l);
		l = lx1.getLineAP( new PointXY(), Math.PI / 2,
						   new SignNP( -1.0));
		System.out.println( "lx1/l: ( PI/2,-1)" + new SignNP( lx1, l) + " angle: " +
							lx1.angleRad( l) + l);
		l = lx1.getLineAP( new PointXY(), -Math.PI / 2,
						   new SignNP( +1.0));
		System.out.println( "lx1/l: (-PI/2,+1)" + new SignNP( lx1, l) + " angle: " +
							lx1.angleRad( l) + l);
		l = lx1.getLineAP( new PointXY(), -Math.PI / 2,
						   new SignNP( -1.0));
		System.out.println( "lx1/l: (-PI/2,-1)" + new SignNP( lx1, l) + " angle: " +
							lx1.angleRad( l) + l);

	}

	/**
	 * Measures the quantity the driving constraint fixes, using its first two geometric elements
	 * in the solved geometry, and records it as a candidate bound. With fewer than two elements
	 * nothing is recorded.
	 */
	private void measureDrvParam( GeometryAssig geoAssig) {
		GeometricElement g1 = null;
		GeometricElement g2 = null;
		Iterator it = m_drvConstraint.getGeometry();
		if ( it.hasNext()) {
			g1 = (GeometricElement) it.next();
		}
		if ( it.hasNext()) {
			g2 = (GeometricElement) it.next();
		}

		if ( g1 != null && g2 != null) {
			double d = distance( geoAssig, g1, g2);
			addCandidateBound( d);
		}
	}


	/**
	 * Point-point and point-line pairs give a distance, and line-line gives angleRad, so angle
	 * constraints are measured in radians. Any element that is not a Point is treated as a line.
	 */
	private double distance( GeometryAssig geoAssig, GeometricElement g1, GeometricElement g2) {
		double d = 0;
		GeometricElementAssig gea1 = geoAssig.getAssig( g1);
		GeometricElementAssig gea2 = geoAssig.getAssig( g2);

		PointAssig pa1;
		PointAssig pa2;
		PointXY p1;
		PointXY p2;
		LineXY l1;
		LineAssig la1;
		LineXY l2;
		LineAssig la2;
		if ( g1 instanceof Point) {
			pa1 = (PointAssig) gea1;
			p1 = pa1.pointValue();
			if ( g2 instanceof Point) {
				pa2 = (PointAssig) gea2;
				p2 = pa2.pointValue();
				d = p1.dist( p2);
			} else {
				la2 = (LineAssig) gea2;
				l2 = la2.lineValue();
				d = p1.dist( l2);
			}
		} else {
			la1 = (LineAssig) gea1;
			l1 = la1.lineValue();
			if ( g2 instanceof Point) {
				pa2 = (PointAssig) gea2;
				p2 = pa2.pointValue();
				d = p2.dist( l1);
			} else {
				la2 = (LineAssig) gea2;
				l2 = la2.lineValue();
				d = l1.angleRad( l2);
			}
		}

		return d;
	}


	private void initializeCandidateBounds() {
		m_candidateBounds = new ArrayList();
	}

	private void printCandidateBounds() {
		System.out.println( "--- Result ---");
		if ( m_candidateBounds.size()>0) {
			System.out.print( "Candidate Bounds: ");
			Double d;
			for ( Iterator it = m_candidateBounds.iterator(); it.hasNext(); ) {
				d = (Double) it.next();
				System.out.print( " " + d.doubleValue());
			}
			System.out.println();
		}

	}


	/**
	 * Sorted insert that ignores near-duplicates. idx counts the leading entries the value is
	 * greater than. For [1,3] and value 2, it passes 1 (idx = 1), stops at 3, and inserts to give
	 * [1,2,3]. A value equal to an entry within tolerance is dropped. An empty list inserts at 0.
	 */
	private void addCandidateBound( double value) {
		Double d;
		boolean exists = false;
		boolean greater = true; // m_candidateBounds is already sorted!!!!!!
		Iterator it;
		int idx = 0;
		for ( it = m_candidateBounds.iterator(); it.hasNext() && !exists && greater; ) {
			d = (Double) it.next();

			greater = MathUtils.greater( value, d);
			exists = MathUtils.equals( d.doubleValue(), value);

			if ( greater) {
				idx++;
			}
		}

		if (! exists) {
			m_candidateBounds.add( idx, new Double( value));
		}
	}


	/**
	 * Resets the per-node state, then dispatches on the plan fragment type. Only ppl, ppp and all
	 * fragments set an interval, so other nodes leave m_currentInterval null and are skipped by
	 * computeDomain.
	 */
	private void analizeNode( ConstructionPlanNode node) {

		System.out.println( "analizeNode:");

		PlanFragment pf = node.getPlanFragment();

		m_newParameter = null;
		m_currentInterval = null;

		if ( pf instanceof cluster_merge_ppl) {

			pplNode( node);

		} else if ( pf instanceof cluster_merge_ppp) {

			pppNode( node);

		} else if ( pf instanceof all) {

			allNode( node);

		} else if ( pf instanceof cluster_merge_pll) {

			System.out.println( "  -cluster_merge_pll");

		} else {

			System.out.println( "  -No node - \u00bf?");
			System.out.println( pf);

		}
	}


	/**
	 * Node made of two points and a line; the rules relate the point-point distance to the two
	 * point-line distances.
	 */
	private void pplNode( ConstructionPlanNode node) {
		System.out.println( "  -pplNode");

		Point point1 = (Point) node.getGeometry( 0);
		Point point2 = (Point) node.getGeometry( 1);
		Line line = (Line) node.getGeometry( 2);

		Constraint c1, c2, c3;

		c1 = getConstraint( point1, point2); // PP distance constraint
		c2 = getConstraint( point1, line); //PL distance constraint
		c3 = getConstraint( point2, line); // PL distance constraint

		// When a pair has no constraint, that pair's distance gets an interval from the other two
		// values. The driving constraint is then swapped for a constraint on new parameter H, so
		// the problem can be solved by fixing H instead.
		if ( c1 == null || c2 == null || c3 == null) {

			//We add a new constraint and perform the complete process
			Constraint newConstraint = null;
			m_newParameter = new Parameter( "H");
			m_newParameterAssig = null;

			if ( c1 == null) {

				newConstraint = new DistPP( point1, point2, m_newParameter);

				c1 = newConstraint;
				m_currentInterval = pplRuleH1( constraintValue( c2), constraintValue( c3));

			} else if ( c2 == null) {

				newConstraint = new DistPL( point1, line, m_newParameter);

				c2 = newConstraint;
				m_currentInterval = pplRuleH2( constraintValue( c1), constraintValue( c3));

			} else if ( c3 == null) {

				newConstraint = new DistPL( point2, line, m_newParameter);

				c3 = newConstraint;
				m_currentInterval = pplRuleH3( constraintValue( c1), constraintValue( c2));

			}

			//substitution
			constraintSubstitution( m_drvConstraint, newConstraint, m_drvParam, m_newParameter);

			//We analize the new problem and we get the new construction plan
			analyzeProblem();

			//revert substitution
			constraintSubstitution( newConstraint, m_drvConstraint, m_newParameter, m_drvParam);


		} else {

			//We use the implicit formula in original problem
			m_newParameter = null;
			m_newParameterAssig = null;
			m_newCP = null;

			// Constraints are compared by identity; if none of the three is the driving
			// constraint, the interval stays null.
			if ( c1 == m_drvConstraint) {

				m_currentInterval = pplRuleH1( constraintValue( c2), constraintValue( c3));

			} else if ( c2 == m_drvConstraint) {

				m_currentInterval = pplRuleH2( constraintValue( c1), constraintValue( c3));

			} else if ( c3 == m_drvConstraint) {

				m_currentInterval = pplRuleH3( constraintValue( c1), constraintValue( c2));

			}

		}

		System.out.println( "  ppl: " + dist2Str( c1, point1, point2) +
							" = " + dist2Str( c2, point1, line) +
							" + " + dist2Str( c3, point2, line) +
							", " + m_currentInterval);
	}

	/**
	 * Node made of three points; every rule is the triangle inequality on the third side.
	 */
	private void pppNode( ConstructionPlanNode node) {
		System.out.println( "  -pppNode");

		Point point1 = (Point) node.getGeometry( 0);
		Point point2 = (Point) node.getGeometry( 1);
		Point point3 = (Point) node.getGeometry( 2);

		Constraint c1, c2, c3;

		c1 = getConstraint( point1, point2); //PP distance constraint
		c2 = getConstraint( point1, point3); //PP distance constraint
		c3 = getConstraint( point2, point3); //PP distance constraint

		if ( c1 == null || c2 == null || c3 == null) {

			//We add a new constraint and perform the complete process
			Constraint newConstraint = null;
			m_newParameter = new Parameter( "H");
			m_newParameterAssig = null;

			if ( c1 == null) {

				newConstraint = new DistPP( point1, point2, m_newParameter);

				c1 = newConstraint;
				m_currentInterval = pppRuleH1( constraintValue( c2), constraintValue( c3));

			} else if ( c2 == null) {

				newConstraint = new DistPP( point1, point3, m_newParameter);

				c2 = newConstraint;
				m_currentInterval = pppRuleH2( constraintValue( c1), constraintValue( c3));

			} else if ( c3 == null) {

				newConstraint = new DistPP( point2, point3, m_newParameter);

				c3 = newConstraint;
				m_currentInterval = pppRuleH3( constraintValue( c1), constraintValue( c2));

			}

			//substitution
			constraintSubstitution( m_drvConstraint, newConstraint, m_drvParam, m_newParameter);

			//We analize the new problem and we get the new construction plan
			analyzeProblem();

			//revert substitution
			constraintSubstitution( newConstraint, m_drvConstraint, m_newParameter, m_drvParam);


		} else {

			//We use the implicit formula in original problem
			m_newParameter = null;
			m_newParameterAssig = null;
			m_newCP = null;

			if ( c1 == m_drvConstraint) {

				m_currentInterval = pppRuleH1( constraintValue( c2), constraintValue( c3));

			} else if ( c2 == m_drvConstraint) {

				m_currentInterval = pppRuleH2( constraintValue( c1), constraintValue( c3));

			} else if ( c3 == m_drvConstraint) {

				m_currentInterval = pppRuleH2( constraintValue( c1), constraintValue( c2));

			}

		}

		System.out.println( "  ppp: " + dist2Str( c1, point1, point2) +
							" = " + dist2Str( c2, point1, point3) +
							" + " + dist2Str( c3, point2, point3) +
							", " + m_currentInterval);

	}

	/**
	 * All-type node; its interval is the fixed angle range from allRule, probed on the original
	 * plan.
	 */
	private void allNode( ConstructionPlanNode node) {
		System.out.println( "  -allNode");

		m_newParameter = null;
		m_newParameterAssig = null;
		m_newCP = null;
		m_currentInterval = allRule();

		System.out.println( "  all: " + m_currentInterval);
	}

	/**
	 * Point-point distance from two point-line distances: at least their difference, with no upper
	 * bound. h2 = 5 and h3 = 2 give [3, infinity).
	 */
	private Interval pplRuleH1( double h2, double h3) {
		Interval result;

		if ( h2 > h3) {
			result = new Interval( h2 - h3, Double.POSITIVE_INFINITY);
		} else if ( h2 < h3) {
			result = new Interval( h3 - h2, Double.POSITIVE_INFINITY);
		} else {
			result = new Interval( DS_EPSILON, Double.POSITIVE_INFINITY);
		}

		return result;
	}

	/**
	 * Point-line distance from h1 and h3: between their difference and their sum. h1 = 4 and h3 =
	 * 1 give [3, 5]. Equal inputs give a lower bound of 0.
	 */
	private Interval pplRuleH2( double h1, double h3) {
		Interval result;

		if ( h1 > h3) {
			result = new Interval( h1 - h3, h1 + h3);
		} else {
			result = new Interval( h3 - h1, h1 + h3);
		}

		return result;
	}

	private Interval pplRuleH3( double h1, double h2) {
		Interval result;

		if ( h1 > h2) {
			result = new Interval( h1 - h2, h1 + h2);
		} else {
			result = new Interval( h2 - h1, h1 + h2);
		}

		return result;
	}

	/**
	 * Triangle inequality for the third side. h2 = 3 and h3 = 5 give [2, 8]; equal sides 4 and 4
	 * give [DS_EPSILON, 8].
	 */
	private Interval pppRuleH1( double h2, double h3) {
		Interval result;

		if ( h2 > h3) {
			result = new Interval( h2 - h3, h2 + h3);
		} else if ( h2 < h3) {
			result = new Interval( h3 - h2, h2 + h3);
		} else {
			result = new Interval( DS_EPSILON, h2 + h3);
		}

		return result;
	}

	private Interval pppRuleH2( double h1, double h3) {
		Interval result;

		if ( h1 > h3) {
			result = new Interval( h1 - h3, h1 + h3);
		} else if ( h1 < h3) {
			result = new Interval( h3 - h1, h1 + h3);
		} else {
			result = new Interval( DS_EPSILON, h1 + h3);
		}

		return result;
	}

	private Interval pppRuleH3( double h1, double h2) {
		Interval result;

		if ( h1 > h2) {
			result = new Interval( h1 - h2, h1 + h2);
		} else if ( h1 < h2) {
			result = new Interval( h2 - h1, h1 + h2);
		} else {
			result = new Interval( DS_EPSILON, h1 + h2);
		}

		return result;
	}

	/**
	 * Fixed range from minus to plus a right angle, in radians.
	 */
	private Interval allRule() {
		return new Interval( -Math.PI / 2, Math.PI / 2);
	}

	private void addSignsToInducedIndex( ConstructionPlanNode cpn) {
		int count = cpn.getNumberOfIndexs();
		System.out.println( "  Number of signs in node: " + count);
		Sign s;
		for ( int i = 0; i < count; i++) {
			s = cpn.getIndex( i);

			m_refinedInducedIndex.add( s);
		}
	}

	/**
	 * Reads the current value of a dimensional constraint's parameter; any other constraint yields
	 * 0.
	 */
	private double constraintValue( Constraint c) {
		double result = 0;

		if ( c instanceof DimensionalConstraint) {
			DimensionalConstraint dc = (DimensionalConstraint) c;
			Parameter p = dc.getParameter();
			ParameterAssig pa = m_mainParametersAssig.getAssig( p);
			result = pa.parameterValue();
		}

		return result;
	}

	/**
	 * Label for the debug line: the parameter name, the constraint name, or d(a,b) when no
	 * constraint exists.
	 */
	private String dist2Str( Constraint c
						   , GeometricElement elem1
						   , GeometricElement elem2) {
		if ( c == null) {
			return "d(" + elem1.getName() + "," + elem2.getName() + ")";
		} else if ( c instanceof DimensionalConstraint) {
			DimensionalConstraint dc = (DimensionalConstraint) c;
			Parameter p = dc.getParameter();
			return p.getName();
		} else {
			return c.getName();
		}
	}


	/**
	 * Returns the first constraint linking the two elements, or null if none does; any further
	 * constraints are ignored.
	 */
	private Constraint getConstraint( GeometricElement elem1, GeometricElement elem2) {
		Constraint c = null;

		Iterator it = m_mainProblem.getConstraints( elem1, elem2);
		if ( it.hasNext()) {
			c = (Constraint) it.next();
		}

		return c;
	}


	/**
	 * Adds inC before removing outC and adds inP before removing outP. Calling again with the
	 * arguments swapped restores the original problem.
	 */
	private void constraintSubstitution( Constraint outC, Constraint inC, Parameter outP,
										 Parameter inP) {
		Constraints constraints = m_mainProblem.getConstraints();
		try {
			constraints.add( inC);
			constraints.remove( outC);
		} catch ( Exception e ) {
			System.err.println( "Error: Problem in a constraints substitution.");
		}

		m_mainProblem.add( inP);
		m_mainProblem.remove( outP);
	}


	/**
	 * Plans the current (substituted) problem; m_newCP is null when the analysis is incomplete.
	 */
	private void analyzeProblem() {
		m_analyzer.eval( m_mainProblem);
		if (! m_analyzer.isComplete()) {
			System.err.println(
				"Error Analyzating the geometric problem. Incomplete geometric problem.");
			m_newCP = null;
			return;
		}

		m_newCP = m_analyzer.getConstructionPlan();

	}


	private void addNode( List nodeList, ConstructionPlanNode cpn) {
		if (! nodeList.contains( cpn)) {
			nodeList.add( cpn);
		}
	}


	/**
	 * Picks, for each sign of the plan, the value that reproduces the given geometry.
	 */
	private IndexAssig getDefaultIndexAssig( ConstructionPlan cp, GeometryAssig ga) {
		SelectorFromSketch selector = new SelectorFromSketch();
		selector.setConstructionPlan( cp);
		selector.eval( new SelectorFromSketchInput( ga));

		return selector.getIndexAssig();
	}


	/**
	 * Builds an induced index that contains every sign of the assignment's index, so exploration
	 * varies all of them.
	 */
	private InducedIndex getDefaultInducedIndex( IndexAssig idxa) {
		Index idx = idxa.getIndex();
		InducedIndex iidx = new InducedIndex( idx);
		Sign s;

		for ( Iterator it = idx.getElements(); it.hasNext(); ) {
			s = (Sign) it.next();
			iidx.add( s);
		}

		return iidx;
	}


	public Domain getDomain() {
		return m_domain;
	}


	/**
	 * Fills m_anchor, or null if the plan is incomplete or the geometry cannot be read.
	 */
	private void evalAnchor( Problem problem, ParametersAssig parametersAssig,
							 IndexAssig indexAssig) {
		m_constructor.eval( parametersAssig, indexAssig);

		if ( m_constructor.isComplete()) {
			try {
				m_anchor = m_constructor.getGeometryAssig( problem.getGeometry());
			} catch ( Exception e ) {
				m_anchor = null;
			}
		} else {
			m_anchor = null;
		}
	}


	/**
	 * Evaluates the plan and moves the result onto the anchor, using a transform aligned on the
	 * problem's two reference elements. Returns null on any failure.
	 */
	private GeometryAssig evalProblem( Problem problem, ParametersAssig parametersAssig,
									   IndexAssig indexAssig) {
		m_constructor.eval( parametersAssig, indexAssig);

		if ( m_constructor.isComplete()) {
			try {
				GeometryAssig geoAssig =
					m_constructor.getGeometryAssig( problem.getGeometry());

				GeometricElement refA = problem.getReferenceA();
				GeometricElement refB = problem.getReferenceB();
				Matrix M = SCUtils.getTransformMatrix( m_anchor, geoAssig, refA, refB);

				geoAssig = SCUtils.transform( geoAssig, M);

				return geoAssig;
			} catch ( Exception e ) {
				return null;
			}
		} else {
			return null;
		}

	}


	/**
	 * UNKNOWN when no dimensional constraint uses p, ANGLE for a line-line angle, DISTANCE for any
	 * other dimensional constraint.
	 */
	private ParamType getParameterType( Problem problem, Parameter p) {
		DimensionalConstraint dc = problem.getConstraints().getConstraint( p);

		if ( dc == null) {
			return ParamType.UNKNOWN;
		}

		if ( dc instanceof AngleLL) {
			return ParamType.ANGLE;
		}

		return ParamType.DISTANCE;
	}


	///////////////////////////////////////////////////////////////////////////


	public class MyFilter implements zalvaTo.analyzer.Filter {

		public MyFilter() {
		}


		/**
		 * Only the first three entries of l are checked, so l must hold at least three. The method
		 * returns false only when all three are Line instances.
		 */
		@Override
		public boolean isValid( Graph g, List l) {

			//valido si hay algun elemento en l que no sea una linea.
			for ( int i = 0; i < 3; i++) {
				if ( l.get( i) instanceof Line) {
					continue;
				} else {
					return true;
				}
			}
			return false;
		}

	}


}
