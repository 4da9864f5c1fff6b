/*
 * Checks CircleXY with JUnit 3. Its constructors must all build the same circle. For two circles,
 * intersect with a SignNP picks one of the crossing points, gives a single point when the circles
 * touch, and throws IntersectionException when no point can be chosen.
 */
package test.zalvaTo.mathlib;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.IntersectionException;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;

public class CircleXYTest extends TestCase {

    /**
     * Constructor for CircleXYTest.
     */
    public CircleXYTest(String s) {
        super(s);
    }

    public static Test suite() {
        return new TestSuite(CircleXYTest.class);
    }

    public void testConstructors() {
    
        CircleXY c1 = new CircleXY();
            
        CircleXY c2 = new CircleXY(0,0,1);
        
        CircleXY c3 = new CircleXY(new PointXY(),+1);
        CircleXY c4 = new CircleXY(c3);
        
                            
        // The chained equals checks tie the no-argument circle to centre (0,0) with radius 1.
        assertTrue(c1.equals(c2));
        assertTrue(c2.equals(c3));
        assertTrue(c3.equals(c4));
    }
    
    
    public void testUniqueIntersectionWithCircle() {
    
        // The centres are 10 apart and the radii add to 5+5 = 10, so the circles touch only at
        // (0,0). Both signs must then return that point.
        CircleXY c1 = new CircleXY(new PointXY(-5,0),5);
            
        CircleXY c2 = new CircleXY(new PointXY(5,0),5);
        
        //they intersect in the x=0 point
        PointXY p1 = c1.intersect(c2,new SignNP(+1));
        PointXY p2 = c1.intersect(c2,new SignNP(-1));
        
        //they forcedly are the same
        assertTrue(p1.equals(p2));
        
        //and contained in circles
        assertTrue(c1.contains(p1));
        assertTrue(c2.contains(p2));
        
        assertTrue(c1.isTangentTo(c2));
    }
        
    public void testTwoIntersectionsWithCircle() {
    
        // The radii add to 5.5+5 = 10.5, which is more than the centre distance of 10, so there
        // are two distinct points and the sign chooses between them.
        CircleXY c1 = new CircleXY(new PointXY(-5,0),5.5);    
        CircleXY c2 = new CircleXY(new PointXY(5,0),5);
        
        PointXY p1 = c1.intersect(c2,new SignNP(+1));
        PointXY p2 = c1.intersect(c2,new SignNP(-1));
        
        assertFalse(p1.equals(p2));
        
        //and contained in circles
        assertTrue(c1.contains(p1));
        assertTrue(c2.contains(p1));
        assertTrue(c1.contains(p2));
        assertTrue(c2.contains(p2));
        
        
        assertFalse(c1.isTangentTo(c2));
    }
    
    public void testNoIntersectionWithCircle() {
    
        CircleXY c1 = new CircleXY(new PointXY(-5,0),4.5);    
         
        try {
            // A circle intersected with itself shares every point, and the test expects that to
            // throw, like the disjoint pair below.
            c1.intersect(c1,new SignNP(+1));
            fail("IntersectionException");
        } 
        
        catch  (IntersectionException e) {
        }    
        
        // The radii add to 4.5+5 = 9.5, which is less than the centre distance of 10, so the
        // circles share no point.
        CircleXY c2 = new CircleXY(new PointXY(5,0),5);
                        
        try {
            c1.intersect(c2,new SignNP(+1));
            fail("IntersectionException");
        } 
        
        catch  (IntersectionException e) {
        } 
    }

    
    public static void main(final String[] args) {
        junit.textui.TestRunner.run(suite());
    }

}
