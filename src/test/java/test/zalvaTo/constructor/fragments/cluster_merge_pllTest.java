/*
 * Tests the cluster_merge_pll fragment through its stack interface: values are pushed, an exec
 * method runs, and results are popped. cas pushes three value and sign pairs and runs execNode to
 * get a point and two lines. It then feeds those back in pairs to execEdge1, execEdge2 and
 * execEdge3, checking that each returns its original value and sign, and finally runs execIndex on
 * all three. Separate tests cover a third value of 0 and the matrix that maps one parallel line
 * pair onto another.
 */
package test.zalvaTo.constructor.fragments;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import zalvaTo.constructor.cluster_merge_xxx;
import zalvaTo.constructor.fragments.cluster_merge_pll;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;

public class cluster_merge_pllTest extends TestCase {

    public cluster_merge_pllTest(String name) {
        super(name);
    }

    public static Test suite() {
        return new TestSuite(cluster_merge_pllTest.class);
    }

    /**
     * result says whether execNode is expected to succeed; when it is false, execNode must throw
     * and the round trips are skipped.
     */
    private void cas(cluster_merge_xxx pf,
                     Double h1, Double h2, Double h3,
                     double ds1, double ds2, double ds3,
                     boolean result)
    {
        PointXY p = null;
        LineXY l1 = null;
        LineXY l2 = null;
        SignNP s1 = new SignNP(ds1);
        SignNP s2 = new SignNP(ds2);
        SignNP s3 = new SignNP(ds3);

        try {
            pf.push(h1);
            pf.push(s1);
            pf.push(h2);
            pf.push(s2);
            pf.push(h3);
            pf.push(s3);
            pf.execNode();
            // Results come off the stack in reverse of their output order: l2, then l1, then p.
            l2 = (LineXY)pf.pop();
            l1 = (LineXY)pf.pop();
            p = (PointXY)pf.pop();
            // AssertionFailedError is an Error, not an Exception, so the catch below cannot
            // swallow this check when execNode succeeds unexpectedly.
            assertTrue(result);
        } catch(Exception e) {
            assertTrue(!result);
        }

        if(result) {

            try {
                pf.push(p);
                pf.push(l1);
                pf.execEdge1();
                // Each edge call leaves its value and then its sign on the stack, so the sign is
                // popped first; Double.equals compares exactly, so the round trip must give back
                // the same double.
                SignNP ss1 = (SignNP)pf.pop();
                Double hh1 = (Double)pf.pop();
                assertTrue(s1.equals(ss1));
                assertTrue(h1.equals(hh1));
            } catch(Exception e) {
                assertTrue(false);
            }

            try {
                pf.push(p);
                pf.push(l2);
                pf.execEdge2();
                SignNP ss2 = (SignNP)pf.pop();
                Double hh2 = (Double)pf.pop();
                assertTrue(s2.equals(ss2));
                assertTrue(h2.equals(hh2));
            } catch(Exception e) {
                assertTrue(false);
            }

            try {
                pf.push(l1);
                pf.push(l2);
                // The third pair is recovered from the two lines alone, without the point.
                pf.execEdge3();
                SignNP ss3 = (SignNP)pf.pop();
                Double hh3 = (Double)pf.pop();
                assertTrue(s3.equals(ss3));
                assertTrue(h3.equals(hh3));
            } catch(Exception e) {
                assertTrue(false);
            }

            try {
                pf.push(p);
                pf.push(l1);
                pf.push(l2);
                // execIndex is only required not to throw; nothing is popped after it.
                pf.execIndex();
                assertTrue(true);
            } catch(Exception e) {
                assertTrue(false);
            }
        }
    }

    public void testAllOk() {
        cluster_merge_pll pllPF = new cluster_merge_pll();
        Double h1 = new Double(2.0);
        Double h2 = new Double(3.0);
        Double h3 = new Double(1.0);

        // With values 2, 3 and 1, all eight sign combinations must build and round-trip.
        cas(pllPF, h1, h2, h3, 1.0, 1.0, 1.0, true);
        cas(pllPF, h1, h2, h3, 1.0, 1.0, -1.0, true);
        cas(pllPF, h1, h2, h3, 1.0, -1.0, 1.0, true);
        cas(pllPF, h1, h2, h3, 1.0, -1.0, -1.0, true);
        cas(pllPF, h1, h2, h3, -1.0, 1.0, 1.0, true);
        cas(pllPF, h1, h2, h3, -1.0, 1.0, -1.0, true);
        cas(pllPF, h1, h2, h3, -1.0, -1.0, 1.0, true);
        cas(pllPF, h1, h2, h3, -1.0, -1.0, -1.0, true);
    }

    /**
     * A third value of 0 makes the two parallels meet nowhere: for every sign combination execNode
     * does not throw and puts p at the origin.
     */
    public void testSignFail() {
        cluster_merge_pll pllPF = new cluster_merge_pll();
        double[] signs = {1.0, -1.0};

        // The nested loops run the 2 × 2 × 2 = 8 sign combinations with values 2, 3 and 0.
        for (double ds1 : signs) for (double ds2 : signs) for (double ds3 : signs) {
            pllPF.push(new Double(2.0));
            pllPF.push(new SignNP(ds1));
            pllPF.push(new Double(3.0));
            pllPF.push(new SignNP(ds2));
            pllPF.push(new Double(0.0));
            pllPF.push(new SignNP(ds3));
            pllPF.execNode();
            // The two lines on top are discarded; only the point below them is checked.
            pllPF.pop();
            pllPF.pop();
            assertTrue(((PointXY)pllPF.pop()).equals(new PointXY()));
        }
    }

    public static void main(String args[]) {
        TestRunner.run(suite());
    }

    /**
     * For the parallel pair r1, r2 moved onto the parallel pair rr1, rr2, the matrix of
     * execEdgeMatrix3 takes r1 onto rr1.
     */
    public void testEdgeMatrix3Parallel() throws Exception {
        cluster_merge_pll pllPF = new cluster_merge_pll();
        LineXY r1 = new LineXY(1, 1, 0);
        LineXY rr1 = new LineXY(1, 1, -4);
        // The source pair is pushed first, r1 then its partner, followed by the target pair, rr1
        // then its partner; the matrix is the only result popped.
        pllPF.push(r1);
        pllPF.push(new LineXY(1, 1, -1));
        pllPF.push(rr1);
        pllPF.push(new LineXY(1, 1, -5));
        pllPF.execEdgeMatrix3();
        Matrix M = (Matrix)pllPF.pop();
        assertTrue(((LineXY)r1.transform(M)).equals(rr1));
    }
}
