/*
 * Builds an OnPL over one point and one line and checks that it reports exactly those two
 * elements, by identity, through contains, its getters and its geometry iterator. A second point
 * and line of the same types are elements it must not contain.
 */
package test.zalvaTo.dataEntities.problem;

import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Point;

public class OnPLTest extends TestCase {
    
    public OnPLTest(String name) { super(name); }
    
    public static Test suite() { return new TestSuite(OnPLTest.class); }
    
    public void testOps() {
        
        Point p1 = new Point();
        Line l1 = new Line();
        Point p2 = new Point();
        Line l2 = new Line();
        OnPL opl = new OnPL(p1,l1);
        assertTrue(opl.contains(p1));
        assertTrue(opl.getPoint() == p1);
        assertTrue(opl.contains(l1));
        assertTrue(opl.getLine() == l1);
        assertFalse(opl.contains(p2));
        assertFalse(opl.contains(l2));
        Iterator<GeometricElement> it = opl.getGeometry();
        Object o1 = it.next(); Object o2 = it.next();
        // The test does not fix the iterator order, so either order of the point and line passes,
        // but exactly two elements must come out.
        assertTrue((o1 == p1 && o2 == l1) || (o1 == l1 && o2 == p1));
        assertFalse(it.hasNext());
    }
}
