/*
 * Exercises the Constraints container: adding, rejecting a duplicate, membership, removal and
 * lookups. Lookups are by geometric element, by element pair and by parameter. All three
 * constraints share point p. OnPC and Center both join p with circle c, and the container rejects
 * the second of these. After opc is removed, only dpl is left, which shapes every later lookup.
 */
package test.zalvaTo.dataEntities.problem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.problem.Center;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.Constraints;
import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.Point;

public class ConstraintsTest extends TestCase {

    public ConstraintsTest(String s) {
        super(s);
    }

    public static Test suite() {
        return new TestSuite(ConstraintsTest.class);
    }
    
    public void testOps() {
    	Constraints cons = new Constraints();
    	Point p = new Point();
    	Circle c = new Circle();
    	Line l = new Line();
    	Parameter q = new Parameter();
    	DistPL dpl = new DistPL(p, l, q);
    	OnPC opc = new OnPC(p, c);
    	Center ct = new Center(p, c);
    	

    	try {
    		cons.add(dpl);
    		cons.add(opc);
    		try {
    			// Center links the same p and c as opc, so adding it must throw. fail throws an
    			// Error rather than an Exception, so the inner catch cannot swallow it.
    			cons.add(ct);
    			fail("Add constraint with same geometry");
    		}
    		catch (Exception e) {}
    	}
    	catch (Exception ae) {
    		// Reached only if adding dpl or opc throws.
    		assertTrue(false);
    	}
    	assertTrue(cons.contains(dpl));
    	assertTrue(cons.contains(opc));
    	List<Object> list = new ArrayList<Object>(2);
    	list.add(dpl);
    	list.add(opc);
    	// Iterator-based contains is true only when every listed constraint is present; after opc
    	// is removed it turns false.
    	assertTrue(cons.contains(list.iterator()));

    	cons.remove(opc);
    	assertFalse(cons.contains(opc));
    	assertFalse(cons.contains(list.iterator()));

    	Iterator<Constraint> it = cons.getElements();
    	Object o1 = it.next();
    	assertTrue(o1 == dpl);
    	assertFalse(it.hasNext());
    	
    	// Circle c appeared only in the removed opc, so no constraint now refers to it.
    	it = cons.getConstraints(c);
    	assertFalse(it.hasNext());

    	it = cons.getConstraints(p);
    	o1 = it.next();
    	assertTrue(o1 == dpl);
    	assertFalse(it.hasNext());

    	// A parameter maps back to the single constraint that owns it, here q to dpl.
    	assertTrue(dpl == cons.getConstraint(q));

    	// The pair lookup returns constraints that involve both p and l.
    	it = cons.getConstraints(p, l);
    	assertTrue(dpl == it.next());
    	assertFalse(it.hasNext());
    	
    	// Elements and parameters never added give an empty iterator and null, not an exception.
    	it = cons.getConstraints(new Point());
    	assertFalse(it.hasNext());

    	assertTrue(cons.getConstraint(new Parameter()) == null);
    }
}
