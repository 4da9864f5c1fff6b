/*
 * Checks that a point-to-line distance constraint holds exactly its point and line and returns its
 * parameter. The test covers contains, the getters and the geometry iterator. A second point and a
 * second line, never given to it, must not be reported as contained.
 */
package test.zalvaTo.dataEntities.problem;

import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.Point;

public class DistPLTest extends TestCase {

    public DistPLTest(String s) {
        super(s);
    }

    public static Test suite() {
        return new TestSuite(DistPLTest.class);
    }
    
    public void testOps() {
    	Point p1 = new Point();
    	Line l1 = new Line();

    	Point p2 = new Point();
     	Line l2 = new Line();

    	Parameter p = new Parameter();
     	
     	DistPL dpl = new DistPL(p1, l1, p);
     	assertTrue(dpl.contains(p1));
     	assertTrue(dpl.getPoint() == p1);
     	assertTrue(dpl.contains(l1));
     	assertTrue(dpl.getLine() == l1);
     	assertFalse(dpl.contains(p2));
     	assertFalse(dpl.contains(l2));
     	assertTrue(dpl.getParameter() == p);
     	// Either iteration order of point and line is accepted, but the iterator must stop after
     	// the two.
     	Iterator<GeometricElement> it = dpl.getGeometry();
     	Object o1 = it.next(), o2 = it.next();
     	assertTrue((o1 == p1 && o2 == l1) ||
     	           (o1 == l1 && o2 == p1));
     	assertFalse(it.hasNext());
     }
}
