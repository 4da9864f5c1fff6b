package zalvaTo.dataEntities.problem;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class represents a tangency between circles constraint in zalvaTo.
 * The tangency between circles constrains relates two circles. Such a constraint states that the circles are tangent,
 * what is defined as: the distance between the circle centers is equal to the sum of the two radius, or the difference of
 * the radius of the circles is equal to the distance between the circle centers. 
 * 
 */
public class TanCC extends TopologicConstraint {
	/** The class name of this class */
	public static final String CLASS_NAME = "zalvaTo.dataEntities.problem.TanCC";

	/** The first related circle */
	private Circle c1;
	/** The second related circle */
	private Circle c2;
	
	/**
	 * Creates a tangency constraint establishing the relation between the given circles.
	 * @param c the first circle
	 * @param d the second circle
	 */
	public TanCC(Circle c, Circle d) {
		// The circles are kept in argument order: c is the edge source and d the destination.
		c1 = c;
		c2 = d;
	}
	
	/** 
	 * Gets the first circle related by the constraint.
	 * @return the fiest circle related by the constraint 
	 */
	public Circle getCircle1() { return c1; }
	/** 
	 * Gets the second circle related by the constraint.
	 * @return the second circle related by the constraint 
	 */
	public Circle getCircle2() { return c2; }
	
	/**
	 * Gets the set of geometric elements related by the constraint.
	 * In this particular case the set consists of two elements, the two constrained circles.
	 * @return an iterator of the related geometric elements 
	 */
	public Iterator getGeometry() { 
		// A new Vector is built on each call, so callers may consume the iterator without
		// affecting the constraint.
		Vector v = new Vector(2);
		v.add(c1);
		v.add(c2);
		return v.iterator();
	}
	
	/**
	 * Checks if a geometric element is related by the constraint.
	 * @param ge the geometric element
	 * @return true if <code>ge</code> is a circle constrained, false otherwise
	 */
	public boolean contains(GeometricElement ge) {
		// This is an identity comparison: only the two constructor circles match, not equal
		// copies.
		if (ge!=c1 && ge!=c2) return false;
		else return true;
	}

	/**
	 * Evaluates the constraint given the value of the involved circles.
	 * @param ga the circles assignment
	 * @return true if <code>ga(c1)</code> and <code>ga(c2)</code> are tangent, false otherwise
	 */
	public boolean eval(GeometryAssig ga) {
		// Both assignments must be CircleAssig objects. If either circle is unassigned, the result
		// is null and a NullPointerException follows, which Problem treats as not satisfied.
		CircleAssig a1 = (CircleAssig)ga.getAssig(c1);
		CircleAssig a2 = (CircleAssig)ga.getAssig(c2);
		// By the definition in the class comment, centres 5 apart with radii 2 and 3 (2+3=5) or
		// with radii 8 and 3 (8-3=5) are tangent.
		if (a1.circleValue().isTangentTo(a2.circleValue())) return true;
		else return false;
	}	
	
	/**
	 * Gets the type of this tangency between circles constraint.
	 * For this class returns its class name.
	 * @return the class name 
	 */
	public String getType() {
		return CLASS_NAME;
	}

	/** 
	 * Gets the xml representation of this tangency between circles constraint.
	 * An example of the xml representation for a tangency between circles is:
	 * <pre>
	 *      <pred><name>tcc</name>
	 *            <args><name>c</name><name>d</name></args></pred> 
	 * </pre>
	 * The internal xml must follow the DTD defined for the <code>problem</code> grammar.  
	 * @return the xml representation  
	 */
	public String toString() { 
		return "<pred><name>tcc</name>"+ 
		       "<args><name>"+c1.getName()+"</name>"+
		       "<name>"+c2.getName()+"</name></args></pred>"; 
	}

	public boolean contains(Object v) {
		// Edge membership uses identity, the same as contains(GeometricElement).
		if (v!=c1 && v!=c2) return false;
		else return true;
	}

	public Object opposite(Object v) {
		// Returns the other circle, or null for an object not in this edge. GraphView checks
		// contains before calling it.
		if (v == c1) return c2;
		else if (v == c2) return c1;
		else return null;
	}

	public Object getSource() {
		// The source is the first constructor argument and the destination the second.
		return c1;
	}
	
	public Object getDest() {
		return c2;
	}
}
