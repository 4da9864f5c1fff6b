package zendeTix;

import zendeTix.dataEntities.AssociatedDomain;
import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.InducedIndexAssig;
import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.graph.DGVType;
import zendeTix.dataEntities.graph.RoutingGraph;
import zendeTix.dataEntities.graph.RoutingGraphVertex;

import java.util.Iterator;

import zalvaTo.mathlib.MathUtils;

/**
 * Builds a routing graph whose vertices are the two ends of every sampled interval and whose edges
 * join ends that meet.
 */
public class Router {

	public Router() {
		m_routingGraph = null;
		m_epsilon = 0;
	}

	/**
	 * defines epsilon value for REAL ROOT FINDING problems
	 * @param epsilon epsilon value
	 */
	public void setEpsilon(double epsilon) {
		m_epsilon = epsilon;
	}

	public double getEpsilon() {
		return m_epsilon;
	}

	public RoutingGraph getRoutingGraph() {
		return m_routingGraph;
	}

	/**
	 * creates the domain's associated routing graph
	 * routing graph vertices are pairs of values <inducedIndexAssig, interval>
	 * that represents sampling domain's intersections.
	 * NOTE: a Domain represents but doesn't contain solutions. It provides
	 * a suitable structure to store the computed behaviors
	 */
	public void computeRoutingGraph(Domain domain) {
		m_routingGraph = new RoutingGraph();
		addClusterRoutingVertices(domain);
		// Any type other than DISTANCE, UNKNOWN included, is linked with the angle rules.
		if (domain.getParamType() == ParamType.DISTANCE)
			linkCoincidentDistanceIntervals();
		else // ANGLE
			linkCoincidentAngleIntervals();
	}

	/**
	 * Creates graph's nodes for all intervals of all domain's associated domains
	 * @param d the domain that the routing graph is to be created for
	 */
	private void addClusterRoutingVertices(Domain d) {

		Iterator<AssociatedDomain> it = d.getAssociatedDomains();
		while(it.hasNext()) {
			AssociatedDomain ad = it.next();
			addRoutingVertices(ad);
		}

	}

	/**
	 * Adds new graph nodes to m_routingGraph for each intervals in the associated domain
	 * @param ad the associated domain
	 */
	private void addRoutingVertices(AssociatedDomain ad) {

		InducedIndexAssig iia = ad.getInducedIndexAssig();

		Iterator<Interval> it = ad.getIntervals();
		while (it.hasNext())
		{
			Interval interval = it.next();

			// Each interval yields a LEFT and a RIGHT vertex that share its induced index
			// assignment and its interval.
			RoutingGraphVertex v1 = new RoutingGraphVertex(iia, interval, DGVType.LEFT);
			RoutingGraphVertex v2 = new RoutingGraphVertex(iia, interval, DGVType.RIGHT);

			m_routingGraph.addVertex(v1);
			m_routingGraph.addVertex(v2);
	   }

	}

	/**
	 * for all pairs of nodes checks if two neighbour intervals touch each other
	 * and in positive case inserts an arc between both nodes
	 *
	 * NOTE: Also checks if an interval touches itself, thus obtaining some arcs in the inclussion graph that don't appear in the intersecting graph
	 */
	private void linkCoincidentDistanceIntervals() {

		// Visits every ordered pair, so cost grows with the square of the vertex count and each
		// direction is tested separately.
		Iterator<Object> i = m_routingGraph.getVertices().iterator();
		while (i.hasNext()) {

			RoutingGraphVertex v1 = (RoutingGraphVertex)i.next();
			Iterator<Object> j = m_routingGraph.getVertices().iterator();
			while (j.hasNext()) {

				RoutingGraphVertex v2 = (RoutingGraphVertex)j.next();

				// This is only a reference check. The LEFT and RIGHT vertices of one interval are
				// distinct, so they always link both ways, because an interval's end equals its
				// own end and its begin its own begin.
				if (v1 != v2){


					Interval r1 = v1.getInterval();
					Interval r2 = v2.getInterval();


					// Linking rules, using exact == on doubles. RIGHT to RIGHT where r1 ends as r2
					// begins, RIGHT to LEFT on shared ends, LEFT to RIGHT on shared begins, and
					// LEFT to LEFT where r1 begins as r2 ends.
					if (v1.getType() == DGVType.RIGHT) {
						if (v2.getType() == DGVType.RIGHT) {
							if (r1.getEnd() == r2.getBegin()) {
								m_routingGraph.addEdge(v1, v2, Double.POSITIVE_INFINITY);
							}
						} else { // v2 == LEFT
							if (r1.getEnd() == r2.getEnd()) {
								m_routingGraph.addEdge(v1, v2, Double.POSITIVE_INFINITY);
							}
						}
					} else { // v1 == LEFT
						if (v2.getType() == DGVType.RIGHT) {
							if (r1.getBegin() == r2.getBegin()) {
								m_routingGraph.addEdge(v1, v2, Double.POSITIVE_INFINITY);
							}
						} else { // v2 == LEFT
							if (r1.getBegin() == r2.getEnd()) {
								m_routingGraph.addEdge(v1, v2, Double.POSITIVE_INFINITY);
							}								
						}
					}
				}
			}
		}
	}

	/**
	 * for all pairs of nodes checks if two neighbour intervals touch each other
	 * and in positive case inserts an arc between both nodes
	 *
	 * NOTE: Also checks if an interval touches itself, thus obtaining some arcs in the inclussion graph that don't appear in the intersecting graph
	 */
	private void linkCoincidentAngleIntervals() {

		Iterator<Object> i = m_routingGraph.getVertices().iterator();
		while (i.hasNext()) {

			RoutingGraphVertex v1 = (RoutingGraphVertex)i.next();
			Iterator<Object> j = m_routingGraph.getVertices().iterator();
			while (j.hasNext()) {

				RoutingGraphVertex v2 = (RoutingGraphVertex)j.next();

				if (v1 != v2){

					Interval r1 = v1.getInterval();
					Interval r2 = v2.getInterval();

     				if (v1.getType() == DGVType.RIGHT) { 	// v1 == RIGHT 
						if (v2.getType() == DGVType.RIGHT) { // v2 == RIGHT 
							
							// Same four rules as for distances, but compared with MathUtils.equals
							// rather than ==.
							if (MathUtils.equals(r1.getEnd(), r2.getBegin())) {
								 m_routingGraph.addEdge(v1, v2, Double.POSITIVE_INFINITY);
							} 
							// Angles wrap with period π, so a RIGHT end at π/2 continues into an
							// interval starting at -π/2. For example, [1.2, π/2] links to [-π/2,
							// -1.0].
							if (MathUtils.equals(Math.PI / 2, r1.getEnd()) && 
							    MathUtils.equals(-Math.PI / 2, r2.getBegin())) {
							    m_routingGraph.addEdge(v1, v2, Double.POSITIVE_INFINITY);
							}
							
							
						} else { // v2 == LEFT
							if (MathUtils.equals(r1.getEnd(), r2.getEnd())) {
								m_routingGraph.addEdge(v1, v2, Double.POSITIVE_INFINITY);
							}
						}
					} else { // v1 == LEFT
						if (v2.getType() == DGVType.RIGHT) {
							if (MathUtils.equals(r1.getBegin(), r2.getBegin())) {
								m_routingGraph.addEdge(v1, v2, Double.POSITIVE_INFINITY);
							}
						} else { // v2 == LEFT
							
							
							if (MathUtils.equals(r1.getBegin(), r2.getEnd())) {
								m_routingGraph.addEdge(v1, v2, Double.POSITIVE_INFINITY);
							}
							
							//
							// checks edge cases:
							// l1 -> <end = PI/2, begin = -PI/2>
							// l2 -> <end = pi/2, begin = -PI/2>
							//
							if (MathUtils.equals(-Math.PI / 2, r1.getBegin()) && MathUtils.equals(Math.PI / 2, r2.getEnd()))
								m_routingGraph.addEdge(v1, v2, Double.POSITIVE_INFINITY);
							
						}
					}
				}
			}
		}
	}
	
	
	private double m_epsilon;
	private RoutingGraph m_routingGraph;
}
