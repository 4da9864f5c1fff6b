/*
 * Checks that a Radius constraint links one circle with one parameter. It contains its circle but
 * not another, returns both through getters, and its geometry iterator yields only the circle, so
 * the parameter is not counted as geometry.
 */
package test.zalvaTo.dataEntities.problem;

import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.Radius;

public class RadiusTest extends TestCase {
    
    public RadiusTest(String name) { super(name); }
    
    public static Test suite() { return new TestSuite(RadiusTest.class); }
    
    public void testOps() {
        
        Circle c1 = new Circle();
        Circle c2 = new Circle();
        Parameter p = new Parameter();
        Radius rad = new Radius(c1,p);
        assertTrue(rad.contains(c1));
        assertTrue(rad.getCircle() == c1);
        assertFalse(rad.contains(c2));
        assertTrue(rad.getParameter() == p);
        Iterator<GeometricElement> it = rad.getGeometry();
        assertTrue(c1 == it.next());
        assertFalse(it.hasNext());
    }
}
