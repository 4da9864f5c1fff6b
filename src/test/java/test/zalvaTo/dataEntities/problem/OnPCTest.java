/*
 * Builds an OnPC over one point and one circle and checks that it reports exactly those two
 * elements, by identity, through contains, its getters and its geometry iterator. A second point
 * and circle of the same types are elements it must not contain.
 */
package test.zalvaTo.dataEntities.problem;

import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.Point;

public class OnPCTest extends TestCase {
    
    public OnPCTest(String name) { super(name); }
    
    public static Test suite() { return new TestSuite(OnPCTest.class); }
    
    public void testOps() {
        
        Point p1 = new Point();
        Circle c1 = new Circle();
        Point p2 = new Point();
        Circle c2 = new Circle();
        OnPC opc = new OnPC(p1,c1);
        assertTrue(opc.contains(p1));
        assertTrue(opc.getPoint() == p1);
        assertTrue(opc.contains(c1));
        assertTrue(opc.getCircle() == c1);
        assertFalse(opc.contains(p2));
        assertFalse(opc.contains(c2));
        Iterator<GeometricElement> it = opc.getGeometry();
        Object o1 = it.next(); Object o2 = it.next();
        // The test does not fix the iterator order, so either order of the point and circle
        // passes, but exactly two elements must come out.
        assertTrue((o1 == p1 && o2 == c1) || (o1 == c1 && o2 == p1));
        assertFalse(it.hasNext());
    }
}
