/*
 * Exercises TupleXY under JUnit 3: the default, coordinate and copy constructors must yield equal
 * tuples, and add, sub, neg, mul, abs and swap are checked against one another.
 */
package test.zalvaTo.mathlib;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.TupleXY;

/**
 * Unit tests for the class TupleXY.
 *
 * @see TupleXY
 */
public class TupleXYTest extends TestCase {

	public TupleXYTest(String name) {
		super(name);
	}

	public static Test suite() {
		return new TestSuite(TupleXYTest.class);
	}

	/**
	 * Test the constructors of this class.
	 */
	public void testConstructors() {
		TupleXY t1 = new TupleXY();
		TupleXY t2 = new TupleXY(0, 0);
		TupleXY t3 = new TupleXY(t2);

		assertTrue(t1.equals(t2));
		assertTrue(t2.equals(t3));
	}

	/**
	 * Test operation methods
	 */
	public void testOps() {
		TupleXY t1 = new TupleXY(-1.0, 1.0);

		// With t1 = (-1,1): t2 = (0,0); t3 = (-2,2), which must equal t1 scaled by 2; t4 = (-2,2)
		// + (1,-1) = (-1,1), which is t1 again; and abs gives (1,1).
		TupleXY t2 = t1.sub(t1);
		TupleXY t3 = t1.add(t1);
		TupleXY t4 = t3.add(t1.neg());
		TupleXY t5 = new TupleXY(1.0, 1.0);
		TupleXY t6 = t1.swap();       //(1,-1)

		assertTrue(t2.isZero());
		assertTrue(t3.equals(t1.mul(2.0)));
		assertTrue(t4.equals(t1));
		assertTrue(t5.equals(t1.abs()));
		assertTrue(MathUtils.equals(t6.getX(), t1.getY()));
		assertTrue(MathUtils.equals(t6.getY(), t1.getX()));
		assertTrue(t1.equals(t6.swap()));
	}

	/**
	 * Test runner
	 */
	public static void main(String[] args) {
		TestRunner.run(suite());
	}
}
