/*
 * Checks that a TanCC built from two circles holds exactly those two, by identity, in its getters
 * and geometry iterator, and does not contain a third circle.
 */
package test.zalvaTo.dataEntities.problem;

import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.TanCC;

public class TanCCTest extends TestCase {
    
    public TanCCTest(String name) { super(name); }
    
    public static Test suite() { return new TestSuite(TanCCTest.class); }
    
    public void testOps() {
        
        Circle c1 = new Circle();
        Circle c2 = new Circle();
        Circle c3 = new Circle();
        TanCC tcc = new TanCC(c1,c2);
        assertTrue(tcc.contains(c1));
        assertTrue(tcc.getCircle1() == c1);
        assertTrue(tcc.contains(c2));
        assertTrue(tcc.getCircle2() == c2);
        assertFalse(tcc.contains(c3));
        Iterator<GeometricElement> it = tcc.getGeometry();
        Object o1 = it.next(); Object o2 = it.next();
        // The getters keep constructor order, but the iterator may yield the two circles in either
        // order. Exactly two must come out.
        assertTrue((o1 == c1 && o2 == c2) || (o1 == c2 && o2 == c1));
        assertFalse(it.hasNext());
    }
}
