package zendeTix.filters.properties;

import zendeTix.dataEntities.KeyFrame;
import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.dataEntities.graph.WeightedEdge;

import java.util.Iterator;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.Geometry;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.mathlib.PointXY;

/**
 * Filter: Jump Global.
 * 
 * <p>
 * Every point jumps its location no more than the mean epsilon of the
 * source vertex interval.
 * </p>
 *
 */
public class JumpGlobal extends Property {
	
	/**
	 * Default epsilon for filter.
	 */
	private static final double DEFAULT_EPSILON = 0.2;

	/**
	 * Epsilon.
	 */
	private double m_epsilon;
	
	/**
	 * Geometry.
	 */
	private Geometry m_geometry;
	
	/**
	 * Build the filter JumpGlobal.
	 *
	 * @param b Boolean.
	 * @param w Weight.
	 * @param geometry Geometry.
	 */
	public JumpGlobal(boolean b, double w, Geometry geometry) {
		super (b, w);
		setPropertyName("JumpGlobal");
		m_epsilon = DEFAULT_EPSILON;
		m_geometry = geometry;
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
	 * Evaluates property.
	 *
	 * @param edge Weighted edge.
	 * @return Boolean.
	 */
	@Override
	public boolean eval(WeightedEdge edge) {
		RoutingGraphVertex source = (RoutingGraphVertex) edge.getSource();
		RoutingGraphVertex dest = (RoutingGraphVertex) edge.getDest();
		// Compares where the source vertex ends with where the destination begins, both at index
		// 0.
		KeyFrame kSource = source.getLastKeyFrame(0);
		KeyFrame kDest = dest.getFirstKeyFrame(0);
		Iterator<GeometricElement> it = m_geometry.getElements();
		boolean ok = true;
		// Stops at the first point whose jump exceeds its mean epsilon. Non-point elements are
		// ignored, so a geometry without points always passes.
		while (it.hasNext() && ok) {
			GeometricElement ge = it.next();
			if (ge instanceof Point) {
				RoutingGraphVertex vtx = (RoutingGraphVertex)edge.getSource();
				double meanEpsilon = vtx.getInterval().getMeanEpsilon(ge);
				GeometricElementAssig geaSource = kSource.getGeometryAssig().getAssig(ge);
				GeometricElementAssig geaDest = kDest.getGeometryAssig().getAssig(ge);
				PointXY pSource = (PointXY)geaSource.elementValue();
				PointXY pDest = (PointXY)geaDest.elementValue();
				// Example: a point moving from (0,0) to (0.3,0.4) jumps 0.5, which passes only if
				// its mean epsilon is at least 0.5.
				ok = (pSource.dist(pDest) <= meanEpsilon);
			}
		}
		return ok;
	}

}
