/*
 * JUnit 3 test of Parameter.createAssig: a Double yields a ParameterAssig that points back to the
 * same Parameter and holds the same value object, while a Float makes it throw AssigException.
 */
package test.zalvaTo.dataEntities.problem;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.ElementAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;

public class ParameterTest extends TestCase {

    public ParameterTest(String name) { super(name); }
    
    public static Test suite() { return new TestSuite(ParameterTest.class); }

    public void testOps() {
        
        Parameter p = new Parameter();
        
        try {
            Double d = new Double(-1.0);
            ElementAssig assig = p.createAssig(d);   
            // Uses reference equality (==), not equals, so the assignment must hold this exact
            // Parameter instance.
            assertTrue(p == assig.getElement());
            // elementValue must return the very Double passed in.
            assertTrue(d == assig.elementValue());
            assertTrue(assig instanceof ParameterAssig);
        }
        catch (AssigException ae) {
            fail("Unexpected AssigException: " + ae);
        }
        
        try {
            // A Float is rejected even though it holds the same number; createAssig must throw
            // AssigException.
            p.createAssig(new Float(-1.0f));  
            // Reached only if createAssig returns normally; the empty catch below is the passing
            // path.
            fail("AssigException");
        }
        catch (AssigException ae) {
        }
    }
}
