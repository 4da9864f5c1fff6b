/*
 * Builds a problem of three points, two lines, two circles and four parameters tied by ten
 * constraints, then gives them values that satisfy every constraint. Geometry values go into a
 * GeometryAssig and parameter values into a ParametersAssig, and the two are passed together to
 * isSolution and getUnsatisfiedConstraints. One point is then moved to break some constraints. The
 * closing removals expect that an element still used by a constraint cannot be removed, so remove
 * returns false until those constraints are gone.
 */
package test.zalvaTo.dataEntities.problem;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.Center;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.dataEntities.problem.Radius;
import zalvaTo.dataEntities.problem.TanCC;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;

public class ProblemTest extends TestCase {
    
    public ProblemTest(String name) { super(name); }
    
    public static Test suite() { return new TestSuite(ProblemTest.class); }
    
    public void testOps() {
        
        Problem problem = new Problem();
        
        Point p1 = new Point(); Point p2 = new Point(); Point p3 = new Point();
        Line l1 = new Line(); Line l2 = new Line();
        Circle c1 = new Circle(); Circle c2 = new Circle();
        Parameter d1 = new Parameter(); Parameter d2 = new Parameter();
        Parameter r1 = new Parameter(); Parameter a1 = new Parameter(); 
        
        DistPP dpp = new DistPP(p1,p2,d1);
        DistPL dpl = new DistPL(p3,l1,d2);
        Radius rd = new Radius(c1,r1);
        AngleLL all = new AngleLL(l1,l2,a1);
        OnPL opl1 = new OnPL(p1,l1); OnPL opl2 = new OnPL(p2,l1); OnPL opl3 = new OnPL(p2,l2);
        OnPC opc = new OnPC(p3,c2);
        TanCC tcc = new TanCC(c1,c2);
        Center ct = new Center(p1,c1);
        
        try {
            problem.add(p1); problem.add(p2); problem.add(p3); problem.add(l1); problem.add(l2); problem.add(c1); problem.add(c2);
            problem.add(d1); problem.add(d2); problem.add(a1); problem.add(r1);
            problem.add(dpp); problem.add(dpl); problem.add(all);
            problem.add(opl1); problem.add(opl2); problem.add(opl3); problem.add(ct); problem.add(rd);
            problem.add(tcc); problem.add(opc);
        }
        catch (Exception e) { assertTrue(false); }
        
        GeometryAssig ass1 = new GeometryAssig("ass1",problem.getGeometry());
        ParametersAssig ass2 = new ParametersAssig("ass2",problem.getParameters());
        try {
            // Worked numbers: p1 (0,0) and p2 (200,0) are 200 apart, matching d1. p3 (0,200) is 50
            // from c2's centre (0,150), matching c2's radius. The centres of c1 and c2 are 150
            // apart, which equals 100 + 50 for tangency. l2 starts at (0,200) with direction
            // (1,-1), so it reaches (200,0), where p2 must lie.
            ass1.add(new PointAssig(p1,0,0));
            ass1.add(new PointAssig(p2,200,0));
            PointXY pxy3 = new PointXY(0,200);
            ass1.add(new PointAssig(p3,pxy3));
            ass1.add(new LineAssig(l1,0,-1,0));
            ass1.add(new LineAssig(l2,new LineXY(new VectorXY(1,-1),pxy3)));
            ass1.add(new CircleAssig(c1,0,0,100));
            ass1.add(new CircleAssig(c2,0,150,50));
            ass2.add(new ParameterAssig(d1,200)); ass2.add(new ParameterAssig(d2,200)); ass2.add(new ParameterAssig(r1,100));
            ass2.add(new ParameterAssig(a1,-Math.PI/4.0));
        }
        catch (Exception ae) { assertTrue(false); }
        
        try { 
            assertTrue(problem.isSolution(ass1, ass2));
            assertTrue(problem.getUnsatisfiedConstraints(ass1, ass2).size() == 0);
        } 
        catch(Exception e) { assertTrue(false); }
        
        try {
            // Adding a new assignment for p1 is expected to replace the old one. At
            // (134245,134215), p1 breaks the three constraints that use it (dpp, opl1 and ct),
            // hence exactly three unsatisfied constraints.
            ass1.add(new PointAssig(p1,134245,134215));
            assertFalse(problem.isSolution(ass1, ass2));
            assertTrue(problem.getUnsatisfiedConstraints(ass1, ass2).size() == 3);
        }
        catch (Exception ae) { assertTrue(false); }
        
        assertTrue(problem.contains(dpp));
        problem.remove(dpp);
        assertFalse(problem.contains(dpp));
        assertTrue(problem.contains(d1));
        // d1 was used only by dpp, which has just been removed, so it can go.
        problem.remove(d1);
        assertFalse(problem.contains(d1));
        // p1 is still used by opl1 and ct, so remove must refuse and return false.
        assertFalse(problem.remove(p1));
        assertTrue(problem.remove(opl1));
        assertTrue(problem.remove(ct));
        // With dpp, opl1 and ct gone, nothing refers to p1 any more.
        assertTrue(problem.remove(p1));
        assertFalse(problem.contains(p1));
        assertFalse(problem.contains(opl1));
        assertFalse(problem.contains(ct));
        // p2 is still used by opl2 and opl3, so it stays.
        assertFalse(problem.remove(p2));
        // dpl is the only constraint using d2, so removing it first lets d2 be removed.
        assertTrue(problem.remove(dpl));
        assertTrue(problem.remove(d2));
        assertFalse(problem.contains(d2));
        assertFalse(problem.contains(dpl));
    }
}
