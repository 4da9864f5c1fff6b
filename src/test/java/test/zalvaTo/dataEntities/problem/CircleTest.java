/*
 * Checks that a Circle builds an assignment from a circle value and rejects a value of another
 * kind. The assignment must be a CircleAssig that refers back to the same circle and the same
 * CircleXY instance.
 */
package test.zalvaTo.dataEntities.problem;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.ElementAssig;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

public class CircleTest extends TestCase {

    public CircleTest(String s) {
        super(s);
    }

    public static Test suite() {
        return new TestSuite(CircleTest.class);
    }
    
    public void testOps() {
    	Circle c = new Circle();
    	
    	try {
    		CircleXY cxy = new CircleXY(0., 0., 5.);
        	ElementAssig assig = c.createAssig(cxy);
        	assertTrue(c == assig.getElement());
        	assertTrue(cxy == assig.elementValue());
        	assertTrue(assig instanceof CircleAssig);
    	}
    	catch (AssigException ae) {
    		// Any AssigException for a valid circle value fails the test.
    		assertTrue(false);
    	}
    	
    	try {
    		// A point value is the wrong kind for a circle, so an AssigException is expected; fail
    		// runs only if none is thrown.
    		c.createAssig(new PointXY(0., 0.));
    		fail("AssigException");
    	}
    	catch (AssigException ae) {
    	}
    }
}
