package pelnoTra;

import java.util.Iterator;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;

/**
 * One sample of a domain: a validity flag, the whole solution geometry and the element that
 * controls the range value.
 */
public class RangeKeyFrame {
	/**
	 * The value of the frame to select from.
	 */
	private boolean m_value;
	/**
	 * The geometry of the solution at the frame.
	 */
	private GeometryAssig m_geo;
	/**
	 * The element to control.
	 */
	private GeometricElementAssig m_gea;
	
	/**
	 * Constructs a new instance of the class RangeKeyFrame.
	 * 
	 * @param value	     Represents if the frame has a valid solution associated
	 * @param geo   	 the assignation of the solution.
	 * @param gea        the element whose position controls the range assignation.
	 */
	public RangeKeyFrame(boolean value,
						 GeometryAssig geo,
						 GeometricElementAssig gea) {
		// The flag is taken as given; Domain sets it from whether the element is non-null.
		m_value = value;
		m_geo = geo;
		m_gea = gea;
	}
	
	/**
	 * Gets the boolean value of the key frame.
	 * @return value
	 */
	public boolean getValue() {return m_value;}
	
	/**
	 * Compute the euclidian distance between two GeometricElementAssigs.
	 * 
	 * @param gea1
	 * @param gea2
	 * @return The Euclidian distance in case of to be references to Points and
	 * 			MaxValue in other case
	 */
	private double distance(GeometricElementAssig gea1, GeometricElementAssig gea2) {
		// Only point pairs are measured. Anything else, null included since instanceof fails on
		// null, gives the Double.MAX_VALUE sentinel.
		if (gea1 instanceof PointAssig && gea2 instanceof PointAssig) {
			PointAssig pa1 = (PointAssig) gea1;
			PointAssig pa2 = (PointAssig) gea2;
			PointXY p1 = pa1.pointValue();
			PointXY p2 = pa2.pointValue();
			return p1.dist(p2); 
		} else
			return Double.MAX_VALUE;
	}
	
	/**
	 * Compute the distance between the controlled elements of two key frames.
	 * 
	 * @param other
	 * @return double the euclidian distance between the controlled elements
	 *         of the two key frames
	 */
	public double interestPointDistance(RangeKeyFrame other) {
		// Double.MAX_VALUE unless both controlled elements are points.
		GeometricElementAssig gea = other.getGeometricElementAssig();
		return distance(m_gea, gea);
	}
	
	/**
	 * Compute the distance between two instances of GeometryAssig, iterating
	 * among the two sets of GeometryElementsAssigs.
	 * 
	 * @param other
	 * @return double the euclidian distance between two key frames of 
	 *         GeometryAssigs
	 */
	public double distance(RangeKeyFrame other) {
		// The largest displacement over point elements, e.g. 1.5 and 3 give 3. Non-point pairs are
		// skipped, and the result is 0 when nothing is comparable.
		GeometryAssig geo = other.getGeometryAssig();
		Iterator it = m_geo.getAssigs();
		double max = 0;
		while (it.hasNext()) {
			GeometricElementAssig gea1 = (GeometricElementAssig) it.next();
			GeometricElementAssig gea2 = geo.getAssig((GeometricElement) gea1.getElement());
			double d = distance(gea1, gea2);			
			// Keeps the sentinel from becoming the result.
			if (d != Double.MAX_VALUE && d > max) max = d;
		}
		return max;
	}
	
	/**
	 * Test two keyFrames for isomorphism, comparing the elements among to
	 * RangeKeyFrames. 
	 * 
	 * @param other
	 */
	public boolean isomorph(RangeKeyFrame other) {
		// True when every comparable point pair coincides as MathUtils.equals judges. Non-point
		// pairs are ignored, so frames without points are isomorphic.
		GeometryAssig geo = other.getGeometryAssig();
		Iterator it = m_geo.getAssigs();
		boolean areIsomorph = true;
		while (it.hasNext() && areIsomorph) {
			GeometricElementAssig gea1 = (GeometricElementAssig) it.next();
			GeometricElementAssig gea2 = geo.getAssig((GeometricElement) gea1.getElement());
			double d = distance(gea1, gea2);			
			if (d != Double.MAX_VALUE) areIsomorph = MathUtils.equals(d,0.0);
		}
		return areIsomorph;
	}
	
	/**
	 * Get the geometry assignation.
	 * @return GeometryAssig
	 */
	public GeometryAssig getGeometryAssig() {return m_geo;}
	
	/**
	 * Get the element in the geometry whose position conditions the discrete
	 * assignation.
	 */
	public GeometricElementAssig getGeometricElementAssig() {return m_gea;}
}
