/*
 * Builds a 3-4-5 right triangle solution, with l13 the line through p1 and p3, and moves it by a
 * known rigid transform to make a sketch. Each matrix SCUtils.getTransformMatrix recovers, whether
 * from explicit references or on its own, must carry every one of the four elements of the
 * solution onto its sketch value.
 */
package test.zalvaTo.selector;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Geometry;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCUtils;

public class SCUtilsTest extends TestCase {

    public SCUtilsTest(String s) {
        super(s);
    }

    public static Test suite() {
        return new TestSuite(SCUtilsTest.class);
    }

    /**
     * A 3-4-5 solution in its local frame is moved onto a sketch (the same triangle turned 30
     * degrees and moved to (5,-2)), through the references p1 and l13 and through the pair that
     * getTransformMatrix picks by itself.
     */
    public void testAlignOnSketch() throws Exception {
        Geometry geo = new Geometry();
        Point p1 = new Point("p1"), p2 = new Point("p2"), p3 = new Point("p3");
        Line l13 = new Line("l13");
        geo.add(p1); geo.add(p2); geo.add(p3); geo.add(l13);
        GeometryAssig solution = new GeometryAssig(geo);
        solution.add(new PointAssig(p1, 0, 0));
        solution.add(new PointAssig(p2, 3, 0));
        solution.add(new PointAssig(p3, 0, 4));
        solution.add(new LineAssig(l13, new LineXY(new PointXY(0, 0), new PointXY(0, 4))));

        // The sketch is the solution under this composite of a (5,−2) translation and a π/6
        // rotation. A recovered matrix passes only if it reproduces the same placement.
        Matrix move = new Matrix(5, -2).mul(new Matrix(Math.PI / 6));
        GeometryAssig sketch = SCUtils.transform(solution, move);

        // The first matrix uses p1 and l13 as references; the second leaves the choice of the pair
        // to the method.
        Matrix[] found = { SCUtils.getTransformMatrix(sketch, solution, p1, l13),
                           SCUtils.getTransformMatrix(sketch, solution) };
        for (Matrix m : found) {
            GeometryAssig moved = SCUtils.transform(solution, m);
            for (Object e : new Object[] {p1, p2, p3, l13}) {
                Object v = moved.getAssig((GeometricElement) e).elementValue();
                Object w = sketch.getAssig((GeometricElement) e).elementValue();
                // Values are compared through SCUtils.distance with MathUtils.equals against zero.
                // The π/6 rotation introduces rounding, so an exact equality would not hold.
                assertTrue(MathUtils.equals(SCUtils.distance(v, w), 0.0));
            }
        }
    }
}
