/*
 * Checks that a point-to-point distance constraint holds exactly its two points and its parameter.
 * contains, both point getters and the geometry iterator are tested, and a third point must be
 * reported as absent.
 */
package test.zalvaTo.dataEntities.problem;

import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.Point;

public class DistPPTest extends TestCase {

    public DistPPTest(String s) {
        super(s);
    }

    public static Test suite() {
        return new TestSuite(DistPPTest.class);
    }
    
    public void testOps() {
    	Point p1 = new Point();
    	Point p2 = new Point();
    	Point p3 = new Point();
    	Parameter p = new Parameter();
     	
     	DistPP dpp = new DistPP(p1, p2, p);
     	assertTrue(dpp.contains(p1));
     	assertTrue(dpp.getPoint1() == p1);
     	assertTrue(dpp.contains(p2));
     	assertTrue(dpp.getPoint2() == p2);
     	assertFalse(dpp.contains(p3));
     	assertTrue(dpp.getParameter() == p);
     	// The two points may come in either order; hasNext must be false afterwards.
     	Iterator<GeometricElement> it = dpp.getGeometry();
     	Object o1 = it.next(), o2 = it.next();
     	assertTrue((o1 == p1 && o2 == p2) ||
     	           (o1 == p2 && o2 == p1));
     	assertFalse(it.hasNext());
     }
}
