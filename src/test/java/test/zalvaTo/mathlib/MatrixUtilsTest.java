/*
 * Checks MatrixUtils.getMatrix. Given two points, it must build a transform that sends the first
 * to the origin and the second to (1,0). Given four, it must send the first pair onto the second
 * pair.
 */
package test.zalvaTo.mathlib;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.MatrixUtils;
import zalvaTo.mathlib.PointXY;

public class MatrixUtilsTest extends TestCase{

    /**
     * Constructor for MatrixUtilsTest.
     */
    public MatrixUtilsTest(String s) {
        super(s);
    }
    
    public static Test suite() {
        return new TestSuite(MatrixUtilsTest.class);
    }
    
    public void testOps() {
        PointXY p1 = new PointXY(5.37,6.38);
        PointXY p2 = new PointXY(123.17,-0.38);
        
        Matrix m = MatrixUtils.getMatrix(p1,p2);
        PointXY r1 = m.transform(p1);
        PointXY r2 = m.transform(p2);
        
        assertTrue(r1.equals(new PointXY(0,0)));
        assertTrue(r2.equals(new PointXY(1,0)));
        
        PointXY pp1 = new PointXY(-1.39,21.758);
        PointXY pp2 = new PointXY(12.1,-0.3);
        
        // The source points are about 117.9 apart and the targets about 25.9 apart, so the
        // transform has to scale as well as move the points.
        m = MatrixUtils.getMatrix(p1,p2,pp1,pp2);
        r1 = m.transform(p1);
        r2 = m.transform(p2);
        
        assertTrue(r1.equals(pp1));
        assertTrue(r2.equals(pp2));
        
    }

    public static void main(final String[] args) {
        junit.textui.TestRunner.run(suite());
    }

}
