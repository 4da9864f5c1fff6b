/*
 * Exercises a Parameters collection and then a ParametersAssig built on it, which pairs parameters
 * with numeric values. The collection part adds three parameters, removes p2, and expects the
 * iterator to yield the other two in either order. The assignment part relies on that removal: a
 * value for p2, no longer in the collection, must be refused with AssigException, while a second
 * value for p1 replaces the first.
 */
package test.zalvaTo.dataEntities.problem;

import java.util.Iterator;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.Parameters;
import zalvaTo.dataEntities.problem.ParametersAssig;

public class ParametersTest extends TestCase {
    
    public ParametersTest(String name) { super(name); }
    
    public static Test suite() { return new TestSuite(ParametersTest.class); }
    
    public void testOps() {
        
        Parameters pars = new Parameters();
        
        Parameter p1 = new Parameter(); pars.add(p1);
        Parameter p2 = new Parameter(); pars.add(p2);
        Parameter p3 = new Parameter(); pars.add(p3);
        assertTrue(pars.contains(p1));
        assertTrue(pars.contains(p2));
        assertTrue(pars.contains(p3));
        pars.remove(p2);
        assertFalse(pars.contains(p2));
        Iterator<Parameter> it = pars.getElements();
        Object o1 = it.next(); Object o2 = it.next();
        assertTrue((o1 == p1 && o2 == p3) || (o1 == p3 && o2 == p1));
        assertFalse(it.hasNext());

        ParametersAssig parsAss = new ParametersAssig(pars);
        assertTrue(pars == parsAss.getParameters());
        ParameterAssig p1Ass = null; ParameterAssig p2Ass = null; ParameterAssig p3Ass = null;
        try {
            // Both a negative and a positive value must be accepted here, since reaching the catch
            // block fails the test.
            p1Ass = new ParameterAssig(p1, new Double(-1.0));
            parsAss.add(p1Ass);
            p3Ass = new ParameterAssig(p3, new Double(10.0));
            parsAss.add(p3Ass);
            assertTrue(p1Ass == parsAss.getAssig(p1));
            assertTrue(p3Ass == parsAss.getAssig(p3));
        }
        catch (AssigException ae) {
            assertTrue(false);
        }
        
        try {
            p2Ass = new ParameterAssig(p2, new Double(0.0));
            parsAss.add(p2Ass);
            fail("AssigException");
        } catch (AssigException ae) {}
        
        try {
            // A second assignment for p1 is expected to replace the one holding -1.0, so
            // getAssig(p1) must now give 11.0.
            p1Ass = new ParameterAssig(p1, new Double(11.0));
            parsAss.add(p1Ass);
            p1Ass = parsAss.getAssig(p1);
            assertTrue(p1Ass.parameterValue().equals(new Double(11.0)));
        }
        catch (AssigException ae) {
            assertTrue(false);
        }
        
        // p1Ass is now the replacing assignment from getAssig. Removing it leaves only p3's, so
        // the iterator and the assigned list each hold one entry.
        parsAss.remove(p1Ass);
        Iterator<ParameterAssig> it2 = parsAss.getAssigs();
        assertTrue(p3Ass == it2.next());
        assertFalse(it2.hasNext());
        List<Parameter> list = parsAss.getAssignedElements();
        assertTrue(list.size() == 1);
        assertTrue(list.get(0) == p3);
    }
}
