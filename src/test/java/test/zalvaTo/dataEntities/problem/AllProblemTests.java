/*
 * Collects the suites of the problem test classes into one named JUnit suite. main runs that suite
 * with the text runner. Suites run in the order they are added, from the geometric elements
 * through the constraint types to the whole problem.
 */
package test.zalvaTo.dataEntities.problem;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class AllProblemTests  {

	public static void main(String[] args) {
        // TestRunner.run prints its report to the console as it goes.
        TestRunner.run(suite());
	}
	
    public static Test suite() {
        TestSuite suite = new TestSuite("All Problem Tests");
        suite.addTest(CircleTest.suite());
    	suite.addTest(LineTest.suite());
    	suite.addTest(PointTest.suite());
    	suite.addTest(GeometryTest.suite());
    	suite.addTest(ParameterTest.suite());
    	suite.addTest(ParametersTest.suite());
    	suite.addTest(ConstraintsTest.suite());
    	suite.addTest(AngleLLTest.suite());
    	suite.addTest(DistPLTest.suite());
    	suite.addTest(DistPPTest.suite());
    	suite.addTest(RadiusTest.suite());
    	suite.addTest(CenterTest.suite());
    	suite.addTest(OnPCTest.suite());
    	suite.addTest(OnPLTest.suite());
    	suite.addTest(TanCCTest.suite());
    	suite.addTest(TanLCTest.suite());
    	suite.addTest(ProblemTest.suite());
        return suite;
    }
}
