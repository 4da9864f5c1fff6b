/*
 * Tests cluster_merge_ppp, which builds three points from three values and one sign. cas pushes
 * h1, h2, h3 and s1, runs execNode and pops p3, p2, p1. The round trips check that p1 with p2
 * gives back h1, p1 with p3 gives h2 and p2 with p3 gives h3, and that execIndex on all three
 * points gives back s1. The tests vary the values to cover success, failure and a boundary case.
 */
package test.zalvaTo.constructor.fragments;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import zalvaTo.constructor.cluster_merge_xxx;
import zalvaTo.constructor.fragments.cluster_merge_ppp;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;

public class cluster_merge_pppTest extends TestCase {

    public cluster_merge_pppTest(String name) {
        super(name);
    }

    public static Test suite() {
        return new TestSuite(cluster_merge_pppTest.class);
    }

    /**
     * result false means execNode must throw for these values, and all round trips are then
     * skipped.
     */
    private void cas(cluster_merge_xxx pf,
                     Double h1, Double h2, Double h3, double ds1,
                     boolean result)
    {
        PointXY p1 = null;
        PointXY p2 = null;
        PointXY p3 = null;
        SignNP s1 = new SignNP(ds1);

        try {
            pf.push(h1);
            pf.push(h2);
            pf.push(h3);
            pf.push(s1);
            pf.execNode();
            // The points pop in reverse, so p3 comes first.
            p3 = (PointXY)pf.pop();
            p2 = (PointXY)pf.pop();
            p1 = (PointXY)pf.pop();
            assertTrue(result);
        } catch(Exception e) {
            assertTrue(!result);
        }

        if(result) {

            try {
                pf.push(p1);
                pf.push(p2);
                pf.execEdge1();
                Double hh1 = (Double)pf.pop();
                assertTrue(h1.equals(hh1));
            } catch(Exception e) {
                assertTrue(false);
            }

            try {
                pf.push(p1);
                pf.push(p3);
                pf.execEdge2();
                Double hh2 = (Double)pf.pop();
                assertTrue(h2.equals(hh2));
            } catch(Exception e) {
                assertTrue(false);
            }

            try {
                pf.push(p2);
                pf.push(p3);
                pf.execEdge3();
                Double hh3 = (Double)pf.pop();
                assertTrue(h3.equals(hh3));
            } catch(Exception e) {
                assertTrue(false);
            }

            try {
                pf.push(p1);
                pf.push(p2);
                pf.push(p3);
                pf.execIndex();
                SignNP ss1 = (SignNP)pf.pop();
                assertTrue(s1.equals(ss1));
            } catch(Exception e) {
                assertTrue(false);
            }
        }
    }

    public void testAllOk() {
        cluster_merge_ppp pppPF = new cluster_merge_ppp();
        Double h1 = new Double(2.0);
        Double h2 = new Double(3.0);
        Double h3 = new Double(2.0);

        // With 2, 3 and 2, both signs must build and round-trip.
        cas(pppPF, h1, h2, h3, 1.0, true);
        cas(pppPF, h1, h2, h3, -1.0, true);
    }

    public void testSignFail() {
        cluster_merge_ppp pppPF = new cluster_merge_ppp();
        Double h1 = new Double(6.0);
        Double h2 = new Double(3.0);
        Double h3 = new Double(2.0);

        // Here h1 = 6 exceeds h2 + h3 = 5, and execNode must throw for both signs.
        cas(pppPF, h1, h2, h3, 1.0, false);
        cas(pppPF, h1, h2, h3, -1.0, false);
    }

    public void testTangency() {
        cluster_merge_ppp pppPF = new cluster_merge_ppp();
        Double h1 = new Double(6.0);
        Double h2 = new Double(3.0);
        Double h3 = new Double(3.0);

        // Here h1 = 6 equals h2 + h3 = 3 + 3 exactly, and this boundary must still build, with
        // each value recovered exactly.
        cas(pppPF, h1, h2, h3, 1.0, true);
    }

    public static void main(String args[]) {
        TestRunner.run(suite());
    }

}
