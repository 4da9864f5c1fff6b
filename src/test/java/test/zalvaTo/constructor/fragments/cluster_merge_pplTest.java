/*
 * Runs the same stack round trip for cluster_merge_ppl, which builds two points and a line from
 * three values and three signs. Values and signs are pushed interleaved, and each sign comes back
 * from a different call. s3 returns with execEdge2 and s1 with execEdge3, while s2 returns only
 * from execIndex; execEdge1 returns just the value between the two points. testSignFail checks
 * which sign combinations can be built for one set of values.
 */
package test.zalvaTo.constructor.fragments;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import zalvaTo.constructor.cluster_merge_xxx;
import zalvaTo.constructor.fragments.cluster_merge_ppl;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;

public class cluster_merge_pplTest extends TestCase {
    public cluster_merge_pplTest(String name) {
        super(name);
    }

    public static Test suite() {
        return new TestSuite(cluster_merge_pplTest.class);
    }

    private void cas(cluster_merge_xxx pf,
                     Double h1, Double h2, Double h3,
                     double ds1, double ds2, double ds3,
                     boolean result)
    {
        LineXY l = null;
        PointXY p1 = null;
        PointXY p2 = null;
        SignNP s1 = new SignNP(ds1);
        SignNP s2 = new SignNP(ds2);
        SignNP s3 = new SignNP(ds3);

        // This interleaved push order (h1, h2, s3, h3, s1, s2) is what execNode must consume; the
        // results pop in reverse as l, p2, p1.
        try {
            pf.push(h1);
            pf.push(h2);
            pf.push(s3);
            pf.push(h3);
            pf.push(s1);
            pf.push(s2);
            pf.execNode();
            l = (LineXY)pf.pop();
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
                // The point-to-point edge gives back only h1, with no sign.
                pf.execEdge1();
                Double hh1 = (Double)pf.pop();
                assertTrue(h1.equals(hh1));
            } catch(Exception e) {
                assertTrue(false);
            }

            try {
                pf.push(p1);
                pf.push(l);
                pf.execEdge2();
                SignNP ss3 = (SignNP)pf.pop();
                Double hh2 = (Double)pf.pop();
                assertTrue(s3.equals(ss3));
                assertTrue(h2.equals(hh2));
            } catch(Exception e) {
                assertTrue(false);
            }

            try {
                pf.push(p2);
                pf.push(l);
                pf.execEdge3();
                SignNP ss1 = (SignNP)pf.pop();
                Double hh3 = (Double)pf.pop();
                assertTrue(s1.equals(ss1));
                assertTrue(h3.equals(hh3));
            } catch(Exception e) {
                assertTrue(false);
            }

            try {
                pf.push(p1);
                pf.push(p2);
                pf.push(l);
                // execIndex supplies s2, the one sign that no edge call returns.
                pf.execIndex();
                SignNP ss2 = (SignNP)pf.pop();
                assertTrue(s2.equals(ss2));
            } catch(Exception e) {
                assertTrue(false);
            }
        }
    }

    /**
     * With values 10, 6 and 3, all eight sign combinations must build and round-trip.
     */
    public void testAllOk() {
        cluster_merge_ppl pplPF = new cluster_merge_ppl();
        Double h1 = new Double(10.0);
        Double h2 = new Double(6.0);
        Double h3 = new Double(3.0);

        cas(pplPF, h1, h2, h3, 1.0, 1.0, 1.0, true);
        cas(pplPF, h1, h2, h3, 1.0, 1.0, -1.0, true);
        cas(pplPF, h1, h2, h3, 1.0, -1.0, 1.0, true);
        cas(pplPF, h1, h2, h3, 1.0, -1.0, -1.0, true);
        cas(pplPF, h1, h2, h3, -1.0, 1.0, 1.0, true);
        cas(pplPF, h1, h2, h3, -1.0, 1.0, -1.0, true);
        cas(pplPF, h1, h2, h3, -1.0, -1.0, 1.0, true);
        cas(pplPF, h1, h2, h3, -1.0, -1.0, -1.0, true);
    }

    /**
     * With h1 lowered to 5, a case succeeds exactly when ds1 equals ds3, whatever ds2 is: for
     * example (1, -1, 1) passes and (1, 1, -1) must throw.
     */
    public void testSignFail() {
        cluster_merge_ppl pplPF = new cluster_merge_ppl();
        Double h1 = new Double(5.0);
        Double h2 = new Double(6.0);
        Double h3 = new Double(3.0);

        cas(pplPF, h1, h2, h3, 1.0, 1.0, 1.0, true);
        cas(pplPF, h1, h2, h3, 1.0, 1.0, -1.0, false);
        cas(pplPF, h1, h2, h3, 1.0, -1.0, 1.0, true);
        cas(pplPF, h1, h2, h3, 1.0, -1.0, -1.0, false);
        cas(pplPF, h1, h2, h3, -1.0, 1.0, 1.0, false);
        cas(pplPF, h1, h2, h3, -1.0, 1.0, -1.0, true);
        cas(pplPF, h1, h2, h3, -1.0, -1.0, 1.0, false);
        cas(pplPF, h1, h2, h3, -1.0, -1.0, -1.0, true);
    }

    public static void main(String args[]) {
        TestRunner.run(suite());
    }
}
