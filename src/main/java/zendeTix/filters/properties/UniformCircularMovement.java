package zendeTix.filters.properties;

import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.dataEntities.graph.WeightedEdge;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.mathlib.VectorXY;

/**
 * Filter: Uniform circular movement.
 *
 */
public class UniformCircularMovement extends Property {
	
	/**
	 * Default epsilon for filter.
	 */
	private static final double DEFAULT_EPSILON = 0.3;
	
	/**
	 * Epsilon.
	 */
	private double m_epsilon;
	
	/**
	 * Build the filter UniformCircularMovement.
	 *
	 * @param b Boolean.
	 * @param w Weight.
	 * @param p1 Point.
	 * @param p2 Point.
	 */
	public UniformCircularMovement(boolean b, double w, Point p1, Point p2) {
		super (b, w);
		addParameter(p1);
		addParameter(p2);
		setPropertyName("UniformCircularMovement");
		m_epsilon = DEFAULT_EPSILON;
	}
	
	/**
	 * Return the epsilon.
	 *
	 * @return Epsilon.
	 */
	public double getEpsilon() {
		return m_epsilon;
	}
	
	/**
	 * Sets a new epsilon.
	 *
	 * @param e Epsilon.
	 */
	public void setEpsilon(double e) {
		m_epsilon = e;
	}
	
	/**
	 * Return true if it is an uniform circular movement.
	 *
	 * @param edge Weighted edge.
	 * @return Boolean.
	 */
	@Override
	public boolean eval(WeightedEdge edge) {
		GeometricElement ge = (GeometricElement) getParameter(0);		
		RoutingGraphVertex source = (RoutingGraphVertex) edge.getSource();
		RoutingGraphVertex dest = (RoutingGraphVertex) edge.getDest();
		// Compares the point's velocity leaving the source vertex with its velocity entering the
		// destination.
		VectorXY vSource = source.getOutputVelocity(ge);
		VectorXY vDest = dest.getInputVelocity(ge);
		// If either velocity is missing, the edge fails.
		if (vSource != null && vDest != null) {
			// Epsilon is an angle in radians; the default 0.3 is about 17.2 degrees.
			if (vSource.angleRad(vDest) <= getEpsilon()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

}
