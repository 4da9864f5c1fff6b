/*
 * Checks that a TanLC built from one line and one circle holds exactly those two, by identity, in
 * contains, its getters and its geometry iterator. A second line and circle of the same types are
 * elements it must not contain.
 */
package test.zalvaTo.dataEntities.problem;

import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.TanLC;

public class TanLCTest extends TestCase {
    
    public TanLCTest(String name) { super(name); }
    
    public static Test suite() { return new TestSuite(TanLCTest.class); }
    
    public void testOps() {
        
        Line l1 = new Line();
        Circle c1 = new Circle();
        Line l2 = new Line();
        Circle c2 = new Circle();
        TanLC tlc = new TanLC(l1,c1);
        assertTrue(tlc.contains(l1));
        assertTrue(tlc.getLine() == l1);
        assertTrue(tlc.contains(c1));
        assertTrue(tlc.getCircle() == c1);
        assertFalse(tlc.contains(l2));
        assertFalse(tlc.contains(c2));
        Iterator<GeometricElement> it = tlc.getGeometry();
        Object o1 = it.next(); Object o2 = it.next();
        // The test does not fix the iterator order, so either order of the line and circle passes,
        // but exactly two elements must come out.
        assertTrue((o1 == l1 && o2 == c1) || (o1 == c1 && o2 == l1));
        assertFalse(it.hasNext());
    }
}
