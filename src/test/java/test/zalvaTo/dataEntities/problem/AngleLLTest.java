/*
 * Checks that an angle constraint between two lines reports exactly those two lines. The test
 * covers contains, the two line getters, the parameter getter, and the geometry iterator.
 */
package test.zalvaTo.dataEntities.problem;

import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Parameter;

public class AngleLLTest extends TestCase {

    public AngleLLTest(String s) {
        super(s);
    }

    public static Test suite() {
        return new TestSuite(AngleLLTest.class);
    }
    
    public void testOps() {
    	Line l1 = new Line("l1");
    	Line l2 = new Line("l2");
    	Line l3 = new Line("l3");
    	Parameter p = new Parameter("p");

    	AngleLL all = new AngleLL(l1, l2, p);
    	assertTrue(all.contains(l1));
    	assertTrue(all.getLine1() == l1);
    	assertTrue(all.contains(l2));
    	assertTrue(all.getLine2() == l2);
    	assertFalse(all.contains(l3));
    	assertTrue(all.getParameter() == p);
    	// The iterator's order is not fixed, so either order of the two lines is accepted. The
    	// final hasNext check then proves it yields exactly two elements.
    	Iterator<GeometricElement> it = all.getGeometry();
    	Object o1 = it.next(), o2 = it.next();
    	assertTrue((o1 == l1 && o2 == l2) || 
    	           (o1 == l2 && o2 == l1));
    	assertFalse(it.hasNext());
    }
}
