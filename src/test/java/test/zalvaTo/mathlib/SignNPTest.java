package test.zalvaTo.mathlib;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;
import zalvaTo.mathlib.VectorXY;

/**
 * Unit tests for the class <tt>SignNP</tt>
 * @see zalvaTo.mathlib.SignNP
 */
public class SignNPTest extends TestCase {

	public SignNPTest(String name) {
		super(name);
	}

	public static Test suite() {
		return new TestSuite(SignNPTest.class);
	}

	/**
	 * Test the constructors of this class.
	 */
	public void testConstructors() {
		// The no-argument sign must equal the sign built from 5.0, and the copy must equal its
		// source. So equality compares only the sign, not the magnitude, and the default is
		// positive.
		SignNP s1 = new SignNP();
		SignNP s2 = new SignNP(5.0);
		SignNP s3 = new SignNP(s2);
		SignNP s4 = new SignNP(-5.0);

		assertTrue(s1.equals(s2));
		assertTrue(s2.equals(s3));
		assertFalse(s3.equals(s4));
	}

	/**
	 * Test constructors involving 3 points
	 */
	public void testConstructors3P() {
		PointXY p1 = new PointXY(); // Origin
		PointXY p2 = new PointXY(1.0, 0.0);
		PointXY p3 = new PointXY(1.0, 1.0);

		// The points run (0,0) to (1,0) to (1,1), a counterclockwise turn, and give positive.
		// Swapping the first two points reverses the turn and must flip the sign.
		SignNP s1 = new SignNP(p1, p2, p3);
		SignNP s2 = new SignNP(p2, p1, p3);

		assertTrue(s1.isPositive());
		assertTrue(s2.isNegative());
	}

	/**
	 * Test constructors involving a point and a line (PL)
	 */
	public void testConstructorsPL() {
		LineXY l1 = new LineXY(1.0, 1.0, 1.0);

		SignNP s1 = new SignNP(new PointXY( 1.0,  1.0), l1);
		SignNP s2 = new SignNP(new PointXY(-1.0,  0.0), l1);
		SignNP s3 = new SignNP(new PointXY(-1.0, -1.0), l1);

		assertTrue(s1.isPositive());
		assertTrue(s2.isPositive());
		assertTrue(s3.isNegative());
	}

	/**
	 * Test constructors involving 2 lines
	 */
	public void testConstructorsLL() {
		PointXY p1 = new PointXY(); // Origin

		// s1 and s2 differ only by the sign of the first line's vector, so the result depends on
		// line orientation, not just position. s3 checks the two axes through the origin: perpendicular
		// lines count as POSITIVE.
		SignNP s1 = new SignNP(new LineXY(new VectorXY( 1.0,  2.0), p1), new LineXY(new VectorXY(3.0, 1.0), p1));
		SignNP s2 = new SignNP(new LineXY(new VectorXY(-1.0, -2.0), p1), new LineXY(new VectorXY(3.0, 1.0), p1));
		SignNP s3 = new SignNP(new LineXY(new VectorXY( 1.0,  0.0), p1), new LineXY(new VectorXY(0.0, 1.0), p1));

		assertTrue(s1.isPositive());
		assertTrue(s2.isNegative());
		assertTrue(s3.isPositive());
	}

	/**
	 * Test constructors involving 2 circumferences
	 */
	public void testConstructorsCC() {
		// Both circles have radius 5 and only the second centre moves along y. The sign must turn
		// negative when the centre distance drops below 5. A distance of exactly 5 still counts as
		// positive.
		SignNP s1 = new SignNP(new CircleXY(0, 0, 5), new CircleXY(0, 5.1, 5));
		SignNP s2 = new SignNP(new CircleXY(0, 0, 5), new CircleXY(0, 5, 5)  );
		SignNP s3 = new SignNP(new CircleXY(0, 0, 5), new CircleXY(0, 4.99, 5));
		assertTrue(s1.isPositive());
		assertTrue(s2.isPositive());
		assertTrue(s3.isNegative());
	}

	/**
	 * Test operation methods
	 */
	public void testOps() {
		SignNP s1 = new SignNP();
		// Negating twice must restore the original sign. Multiplying by -0.1 flips it back, so
		// only the factor's sign matters, not its size.
		SignNP s2 = s1.neg().neg();
		SignNP s3 = new SignNP(s2.neg().mul(-0.1));
		assertTrue(s1.equals(s2));
		assertTrue(s2.equals(s3));
	}

	/**
	 * Test runner
	 */
	public static void main(String[] args) {
		TestRunner.run(suite());
	}
}
