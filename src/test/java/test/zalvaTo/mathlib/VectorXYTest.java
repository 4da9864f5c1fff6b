/*
 * Checks VectorXY under JUnit 3: constructors, length and normalization, perpendicular and
 * parallel detection, and unsigned versus signed angles in radians. Doubles are compared through
 * MathUtils.equals on small vectors whose answers are known.
 */
package test.zalvaTo.mathlib;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;

/**
 * Unit tests for the class VectorXY
 *
 * @see zalvaTo.mathlib.VectorXY
 */
public class VectorXYTest  extends TestCase {

	public VectorXYTest(String name) {
		super(name);
	}

	public static Test suite() {
		return new TestSuite(VectorXYTest.class);
	}

	/**
	 * Test the constructors of this class.
	 */
	public void testConstructors() {
		VectorXY v1 = new VectorXY();
		VectorXY v2 = new VectorXY(0, 0);
		VectorXY v3 = new VectorXY(v2);
		PointXY p = new PointXY(5, 5);
		// Built from the same point at both ends, so it must be the zero vector, like the default
		// and (0,0) vectors.
		VectorXY v4 = new VectorXY(p, p);

		assertTrue(v1.equals(v2));
		assertTrue(v2.equals(v3));
		assertTrue(v3.equals(v4));
	}

	/**
	 * Test length/normalize operations
	 */
	public void testLength() {
		VectorXY v1 = new VectorXY(0, 5);
		// (3,4) has length sqrt(9+16) = 5, the same as (0,5), and normalizing either one must give
		// length 1.
		VectorXY v2 = new VectorXY(3, 4);
		assertTrue(MathUtils.equals(v1.length(), v2.length(), 5.0));
		assertTrue(MathUtils.equals(v1.getNormalized().length(), v2.getNormalized().length(), 1.0));
	}

	/**
	 * Test perpendicular vector
	 */
	public void testPerpendicular() {
		VectorXY v1 = new VectorXY(1, 1);
		VectorXY v2 = v1.getPerpendicular();
		// For (1,1), the dot product with its perpendicular must be 0 in either order.
		assertTrue(MathUtils.equals(v1.dot(v2), v2.dot(v1), 0.0));
		assertTrue(v1.isPerpendicularTo(v2));
	}

	/**
	 * Test if parallel vectors are correctly detected
	 */
	public void testParallel() {
		VectorXY v1 = new VectorXY(1, 1);
		VectorXY v2 = new VectorXY(-5, -5);
		// (-5,-5) points the opposite way to (1,1), and opposite direction must still count as
		// parallel.
		assertTrue(v1.isParallelTo(v2));
	}

	/**
	 * Test angle computation
	 */
	public void testAngle() {
		VectorXY v1 = new VectorXY( 1,  0); // (1,0)
		VectorXY v2 = new VectorXY( 0,  1); // (0,1)
		VectorXY v3 = new VectorXY(-1,  0); // (-1,0)
		VectorXY v4 = new VectorXY( 0, -1); // (0,-1)
		VectorXY v5 = new VectorXY( 1,  1); // (1,1)

		assertTrue(MathUtils.equals(v1.angleRad(v1), 0.0));
		assertTrue(MathUtils.equals(v1.angleRad(v2), v2.angleRad(v1), Math.PI/2));
		// With the signed flag, the sign follows the turn from receiver to argument: (1,0) to
		// (0,1) is +pi/2 and back is -pi/2. Opposite vectors give pi in both orders.
		assertTrue(MathUtils.equals(v2.angleRad(v1, true), -Math.PI/2));
		assertTrue(MathUtils.equals(v1.angleRad(v2, true), Math.PI/2));
		assertTrue(MathUtils.equals(v1.angleRad(v3, true), v3.angleRad(v1, true), Math.PI));
		assertTrue(MathUtils.equals(v1.angleRad(v4, true), -Math.PI/2));
		assertTrue(MathUtils.equals(v4.angleRad(v1, true), Math.PI/2));
		assertTrue(MathUtils.equals(v1.angleRad(v5, true), Math.PI/4));
	}

	/**
	 * Test runner
	 */
	public static void main(String[] args) {
		TestRunner.run(suite());
	}
}
