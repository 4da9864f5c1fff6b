/*
 * Gathers the suites of the nine mathlib test classes into one JUnit 3 suite. main runs it with
 * the text runner, and suite() hands it to any other runner.
 */
package test.zalvaTo.mathlib;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AllMathlibTests {
   
    public static void main(final String[] args) {
        junit.textui.TestRunner.run(suite());
    }
    
    public static Test suite() {
    TestSuite suite = new TestSuite("All Mathlib Tests");
    
    suite.addTest(MathUtilsTest.suite());
    suite.addTest(SignNPTest.suite());
    suite.addTest(TupleXYTest.suite());
    suite.addTest(PointXYTest.suite());
    suite.addTest(VectorXYTest.suite());
    suite.addTest(LineXYTest.suite());
    suite.addTest(CircleXYTest.suite());
    suite.addTest(MatrixTest.suite());
    suite.addTest(MatrixUtilsTest.suite());
    
    return suite;
    }

}
