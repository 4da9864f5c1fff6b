/*
 * Tests PointXY constructors: origin, coordinates, copy, a point at a distance from another point,
 * and a point at a distance from a line on a chosen side. It also checks distances to points and
 * to lines, and the midpoint.
 */
package test.zalvaTo.mathlib;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;

public class PointXYTest extends TestCase {
   
    
    public PointXYTest(final String s) {
        super(s);
    }
    
    public static Test suite() {
        return new TestSuite(PointXYTest.class);   
    }
    
    public void testConstructors() {
        PointXY p1 = new PointXY();
        
        PointXY p2 = new PointXY(0,0);
        
        PointXY p3 = new PointXY(p2);
       
        double dist = 5;
        PointXY p4 = new PointXY(p3,dist);
        
        LineXY l = new LineXY();
        SignNP s = new SignNP();
        // The sign picks the side of the line. The same distance with s and s.neg() gives two
        // different points, each 5 from the line. dist to a line is compared through absVal, so it
        // may carry a sign.
        PointXY p5 = new PointXY(l,s,dist);
        PointXY p6 = new PointXY(l,s.neg(),dist);
                    
           
        assertTrue(p1.equals(p2));
        assertTrue(p2.equals(p3));
        assertTrue(MathUtils.equals(dist,p4.dist(p3)));
        assertTrue(MathUtils.equals(dist,MathUtils.absVal(p5.dist(l))));
        assertTrue(MathUtils.equals(dist,MathUtils.absVal(p6.dist(l))));
        assertFalse(p5.equals(p6));
    }

    public void testDistancePP() {
        PointXY p1 = new PointXY(+1,1);
        PointXY p2 = new PointXY(+4,5);
        
        // From (1,1) to (4,5) the offset is (3,4), a 3-4-5 triangle, so the distance is 5 in both
        // orders.
        assertTrue(MathUtils.equals(p1.dist(p2),5));
        assertTrue(MathUtils.equals(p2.dist(p1),5));
        
    }
    
    public void testDistancePL() {
        PointXY p = new PointXY(1,1);
        LineXY l1 = new LineXY(0,-1,0);
        LineXY l2 = l1.getParallel(p);
    
        // (1,1) is 1 from l1, which the test takes to be the x axis, and 0 from the parallel drawn
        // through it.
        assertTrue(MathUtils.equals(MathUtils.absVal(p.dist(l1)),1));
        assertTrue(MathUtils.equals(MathUtils.absVal(p.dist(l2)),0));
    }
    
    public void testMiddlePoint() {
        PointXY p1 = new PointXY(1,1);
        
        PointXY p2 = p1.middle(p1);
        assertTrue(p1.equals(p2));
    
        p2 = new PointXY(9,0);
        PointXY p3 = new PointXY(5,0.5);
        
        assertTrue(p1.middle(p2).equals(p2.middle(p1)));
        // The midpoint of (1,1) and (9,0) is ((1+9)/2, (1+0)/2) = (5, 0.5), and it must not depend
        // on argument order.
        assertTrue(p1.middle(p2).equals(p3));
        
    }
    
    public static void main(final String[] args) {
        junit.textui.TestRunner.run(suite());
    }
}
