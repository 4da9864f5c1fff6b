/*
 * Checks that a Center constraint links exactly one given point and one given circle. The test
 * uses contains, the getters and the geometry iterator, and a second unrelated point and circle
 * must be reported as not contained.
 */
package test.zalvaTo.dataEntities.problem;

import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.problem.Center;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Point;

public class CenterTest extends TestCase {

    public CenterTest(String s) {
        super(s);
    }

    public static Test suite() {
        return new TestSuite(CenterTest.class);
    }
    
    public void testOps() {
    	Point p1 = new Point();
    	Circle c1 = new Circle();

    	Point p2 = new Point();
     	Circle c2 = new Circle();

    	Center ct = new Center(p1, c1);
    	assertTrue(ct.contains(p1));
    	assertTrue(ct.getPoint() == p1);
    	assertTrue(ct.contains(c1));
    	assertTrue(ct.getCircle() == c1);
    	assertFalse(ct.contains(p2));
    	assertFalse(ct.contains(c2));
    	// The two elements may come in either order, but no third one may follow.
    	Iterator<GeometricElement> it = ct.getGeometry();
    	Object o1 = it.next(), o2 = it.next();
    	assertTrue((o1 == p1 && o2 == c1) ||
    	           (o1 == c1 && o2 == p1));
    	assertFalse(it.hasNext());
    }
}
