/*
 * Exercises LineXY with JUnit 3. Its constructors from coefficients, a direction plus a point, two
 * points or a copy must agree. Perpendicular, parallel and angle-at-point lines must keep their
 * defining relations, and angleRad returns a signed angle. Intersection with a line or a circle
 * yields one point, two sign-chosen points or an IntersectionException.
 */
package test.zalvaTo.mathlib;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.IntersectionException;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;
import zalvaTo.mathlib.VectorXY;

public class LineXYTest extends TestCase {

    /**
     * Constructor for LineXYTest.
     */
    public LineXYTest(final String s) {
        super(s);
    }
    
    public static Test suite() {
        return new TestSuite(LineXYTest.class);
    }
    
    public void testConstructors() {
        LineXY l1 = new LineXY();
        LineXY l2 = new LineXY(0,-1,0);
        LineXY l3 = new LineXY(new VectorXY(1,0),new PointXY(0,0));
        LineXY l4 = new LineXY(new PointXY(0,0),new PointXY(1,0));
        LineXY l5 = new LineXY(l4);
        
        // The test expects coefficients (0,-1,0), direction (1,0) through the origin and the
        // points (0,0),(1,0) to give the same line. The chain also makes the no-argument line
        // equal to it, the x axis.
        assertTrue(l1.equals(l2));
        assertTrue(l2.equals(l3));
        assertTrue(l3.equals(l4));
        assertTrue(l4.equals(l5));
    }
    
    
    public void testPerpendicular() {
        LineXY l1 = new LineXY(+1,5,4);
        PointXY p = new PointXY(+7,-2);
        
        LineXY l2 = l1.getPerpendicular(p);
                
        assertTrue(l2.isPerpendicularTo(l1));
        assertTrue(l2.contains(p));        
    }
    
    public void testParallel() {
        LineXY l1 = new LineXY(+1,5,4);
        PointXY p = new PointXY(+7,-2);
        
        LineXY l2 = l1.getParallel(p); //contains p
        // This parallel is built from a sign and a distance rather than a point. Only its
        // parallelism to l2 is asserted, not where it lies.
        LineXY l3 = l2.getParallel(new SignNP(-1),-100);
        
        assertTrue(l2.isParallelTo(l1));
        assertTrue(l3.isParallelTo(l2));
        
    }
    
    public void testLineAP() {
        LineXY l1 = new LineXY();
        PointXY p = new PointXY(+2,-3);
        double alpha1 = 0.375;
        SignNP positiu = new SignNP();
        
        // getLineAP builds a line through p at alpha1 radians from l1, and angleRad must read that
        // same angle back.
        LineXY l2 = l1.getLineAP(p,alpha1,positiu);
        assertTrue(l2.contains(p));
        assertTrue(MathUtils.equals(l1.angleRad(l2),alpha1));
        
        double alpha2 = -0.175;
        LineXY l3 = l1.getLineAP(p,alpha2,positiu);
        assertTrue(l3.contains(p));

        // Both angles are measured from l1, so they subtract. From l3 to l2 the expected angle is
        // 0.375 - (-0.175) = 0.55 radians.
        assertTrue(MathUtils.equals(l3.angleRad(l2),alpha1 - alpha2));
    }
  
    public void testAngle() {
        LineXY l1 = new LineXY();
        LineXY l2 = l1.getPerpendicular(new PointXY());       
        LineXY l3 = l1.getParallel(new SignNP(),+1);
        
        LineXY l4 = new LineXY(new VectorXY(+1,+1),new PointXY());
        LineXY l5 = new LineXY(new VectorXY(-1,+1),new PointXY());
        
        assertTrue(MathUtils.equals(l1.angleRad(l1),0));
        // angleRad is signed: from the x axis to its perpendicular it is +PI/2, and the reverse is
        // -PI/2. The order of the two lines therefore matters.
        assertTrue(MathUtils.equals(l1.angleRad(l2),Math.PI/2));
        assertTrue(MathUtils.equals(l2.angleRad(l1),-Math.PI/2));
        // For a parallel line, the angle is expected to match whichever line calls angleRad.
        assertTrue(MathUtils.equals(l1.angleRad(l3),l3.angleRad(l1),-0.0)); 
        // Directions (1,1) and (-1,1) lie 45 degrees either side of the x axis, giving +PI/4 and
        // -PI/4.
        assertTrue(MathUtils.equals(l1.angleRad(l4),+0.25 * Math.PI));
        assertTrue(MathUtils.equals(l1.angleRad(l5),-0.25 * Math.PI));
        
        PointXY O = new PointXY();
        
        // At exactly plus or minus PI/2 the measured angle follows the line's orientation, so a
        // negative SignNP passed to getLineAP turns its sign.
        l2 = l1.getLineAP(O,Math.PI/2,new SignNP(+1));
        assertTrue(MathUtils.equals(l1.angleRad(l2),Math.PI/2));
        l2 = l1.getLineAP(O,Math.PI/2,new SignNP(-1));
        assertTrue(MathUtils.equals(l1.angleRad(l2),-Math.PI/2));
        l2 = l1.getLineAP(O,-Math.PI/2,new SignNP(+1));
        assertTrue(MathUtils.equals(l1.angleRad(l2),-Math.PI/2));
        l2 = l1.getLineAP(O,-Math.PI/2,new SignNP(-1));
        assertTrue(MathUtils.equals(l1.angleRad(l2),Math.PI/2));
        
    }
    
    public void testUniqueIntersectionWithLine() {
        LineXY l1 = new LineXY();
        
        LineXY l2 = l1.getPerpendicular(new PointXY());
        
        // The x axis and its perpendicular through the origin must meet at the same point
        // whichever line calls intersect, and that point must lie on both lines.
        PointXY p1 = l1.intersect(l2);
        PointXY p2 = l2.intersect(l1);
        
        assertTrue(p1.equals(p2));
        
        assertTrue(l1.contains(p1));
        assertTrue(l2.contains(p2));
    }
    
    public void testNoIntersectionWithLine() {
        LineXY l1 = new LineXY();
        
        try {
            // A line intersected with itself has no single common point. It must throw just as the
            // two parallels below do.
            l1.intersect(l1);
            fail("IntersectionException");
        } catch (IntersectionException e) {
        }
        
        LineXY l2 = l1.getParallel(new SignNP(+1),5);     
        
        try {
            l1.intersect(l2);
            fail("IntersectionException");
        } catch (IntersectionException e) {
        }
        // A parallel built through a point off the line must fail in the same way as one built
        // from a distance.
        LineXY l3 = l1.getParallel(new PointXY(2.3,1.5));
        try {
            l1.intersect(l3);
            fail("IntersectionException");
        } catch (IntersectionException e) {
        }
    }
        
    public void testTwoIntersectionsWithCircle() {
    
        LineXY l = new LineXY();
        
        // The x axis passes through the centre of this radius-5 circle, so it crosses the circle
        // twice and the sign selects which point is returned.
        CircleXY c = new CircleXY(new PointXY(0,0),5);
        
        PointXY p1 = l.intersect(c,new SignNP(+1));
        
        PointXY p2 = l.intersect(c,new SignNP(-1));
        
        assertFalse(p1.equals(p2));
        
        //and contained in circles
        assertTrue(l.contains(p1));
        assertTrue(c.contains(p1));
        assertTrue(l.contains(p2));
        assertTrue(c.contains(p2));
        
        assertFalse(l.isTangentTo(c));
    }
    
    public void testUniqueIntersectionsWithCircle() {
            
        LineXY l = new LineXY();
        
        // Centre (0,5) with radius 5 lies exactly 5 above the x axis. The line touches the circle
        // at one point, so both signs return the same point.
        CircleXY c = new CircleXY(new PointXY(0,5),5);
        
        PointXY p1 = l.intersect(c,new SignNP(+1));
        
        PointXY p2 = l.intersect(c,new SignNP(-1));
        
        assertTrue(p1.equals(p2));
        
        //and contained in circles
        assertTrue(l.contains(p1));
        assertTrue(c.contains(p2));
        
        
        assertTrue(l.isTangentTo(c));
    }
    
    public void testNoSuchIntersectionWithCircle() {
        
        LineXY l = new LineXY();
        
        // The centre is 10 above the axis and the radius is 5, which leaves a gap of 5. Either
        // sign must throw.
        CircleXY c = new CircleXY(new PointXY(0,10),5);
        
        
        
        try {
            l.intersect(c,new SignNP(+1));
            fail("IntersectionException");
        } catch (IntersectionException e) {
        }
        
        try {
            l.intersect(c,new SignNP(-1));
            fail("IntersectionException");
        } catch (IntersectionException e) {
        }
            
    }
    
    public static void main(final String[] args) {
        junit.textui.TestRunner.run(suite());
    }
}
