/*
 * Checks that a Line turns a matching LineXY value into an assignment that refers back to both the
 * line and that exact value, and that it rejects a value of another geometric type. The first
 * block must not throw, and the second must throw AssigException.
 */
package test.zalvaTo.dataEntities.problem;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.ElementAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

public class LineTest extends TestCase {

    public LineTest(String name) { super(name); }
    
    public static Test suite() { return new TestSuite(LineTest.class); }

    public void testOps() {
        
        Line l = new Line();
        
        try {
            LineXY lxy = new LineXY(1,-1,0);  
            // The checks compare by reference, so the assignment must hold the very Line and
            // LineXY objects, not copies.
            ElementAssig assig = l.createAssig(lxy);   
            assertTrue(l == assig.getElement());
            assertTrue(lxy == assig.elementValue());
            assertTrue(assig instanceof LineAssig);
        }
        catch (AssigException ae) {
            assertTrue(false); // This is not an exception!!
        }
        
        try {
            // A PointXY is the wrong kind of value for a Line, so createAssig is expected to throw
            // before fail is reached.
            l.createAssig(new PointXY(0,0));  
            fail("AssigException");
        }
        catch (AssigException ae) {
        }
    }
}
