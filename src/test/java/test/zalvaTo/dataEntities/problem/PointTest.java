/*
 * Checks that a Point turns a PointXY value into a PointAssig that keeps both the point and that
 * exact value, and that it rejects a CircleXY with AssigException. Reaching fail, or the catch
 * block of the first try, makes the test fail.
 */
package test.zalvaTo.dataEntities.problem;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.ElementAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

public class PointTest extends TestCase {

    public PointTest(String name) { super(name); }
    
    public static Test suite() { return new TestSuite(PointTest.class); }

    public void testOps() {
        
        Point p = new Point();
        
        try {
            PointXY pxy = new PointXY(1,-1);  
            // Identity checks against p and pxy mean the assignment must hold the same objects,
            // not copies.
            ElementAssig assig = p.createAssig(pxy);   
            assertTrue(p == assig.getElement());
            assertTrue(pxy == assig.elementValue());
            assertTrue(assig instanceof PointAssig);
        }
        catch (AssigException ae) {
            assertTrue(false); // This is not an exception!!
        }
        
        try {
            p.createAssig(new CircleXY(new PointXY(0,0),5.0));  
            fail("AssigException");
        }
        catch (AssigException ae) {
        }
    }
}
