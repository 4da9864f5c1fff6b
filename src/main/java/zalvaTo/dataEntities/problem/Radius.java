package zalvaTo.dataEntities.problem;

import java.util.Iterator;
import java.util.Vector;

import zalvaTo.mathlib.MathUtils;

/**
 * This class represents a radius dimensional constraint in zalvaTo.
 * A radius dimensional constraint relates a circle and a parameter. 
 * Such a constraint states that the value of the parameter is the distance from the circle center to any point in the circunference.
 * 
 */
public class Radius extends DimensionalConstraint {
	
	/** The class name of this class */
	public static final String CLASS_NAME = "zalvaTo.dataEntities.problem.Radius";

	/** The related circle */
	private Circle c;
	
	/**
	 * Creates a radius constraint establishing the relation between the given circle and parameter. 
	 * @param d the related circle
	 * @param p the related parameter
	 */
	public Radius(Circle d, Parameter p) {
		// The parameter is kept by the superclass as par, which eval and toString read.
		super(p);
		c = d;
	}
	
	/**
	 * Gets the related circle
	 * @return the related circle
	 */
	public Circle getCircle() { return c; }
	
	/**
	 * Gets the set of geometric elements related by the constraint.
	 * In this particular case the set consists of one element, the constrained circle.
	 * @return an iterator of the related geometric elements 
	 */
	public Iterator getGeometry() { 
		// A new Vector is built on each call, so callers may consume the iterator without
		// affecting the constraint.
		Vector v = new Vector(1);
		v.add(c);
		return v.iterator();
	}
	
	/**
	 * Checks if a geometric element is related by the constraint.
	 * @param ge the geometric element
	 * @return true if <code>ge</code> is the constrained circle, false otherwise
	 */
	public boolean contains(GeometricElement ge) {
		// This is an identity comparison: only the Circle instance passed to the constructor
		// matches, not an equal one.
		if (ge == c) return true;
		else return false;
	}

	/**
	 * Evaluates the constraint given the value of the involved circle and parameter.
	 * @param ga the circle value assignment
	 * @param pa the parameter value assignment
	 * @return true if the radius of <code>ga(c)</code> is equal to <code>pa(par)</code>, false otherwise
	 */
	public boolean eval(GeometryAssig ga, ParametersAssig pa) { 
		// The circle's assignment must be a CircleAssig. A missing circle or parameter assignment
		// gives null and a NullPointerException below, which Problem treats as not satisfied.
		CircleAssig a1 = (CircleAssig)ga.getAssig(c);
		ParameterAssig a2 = pa.getAssig(par);
		double d = a1.circleValue().getRadius();
		// The radius is compared with the parameter through MathUtils.equals rather than ==.
		if (MathUtils.equals(d, a2.parameterValue().doubleValue())) return true;
		else return false; 
	}	
	
	/**
	 * Creates a parameter assignment giving the related parameter the radius of the circle in the given geometry assignment.
	 * @param ga the geometric element position assignment
	 * @return the created assignment 
	 */
	public ParameterAssig createParameterAssig(GeometryAssig ga) { 
		CircleAssig a1 = (CircleAssig)ga.getAssig(c);
		double d = a1.circleValue().getRadius();
		// Derives the parameter from the geometry: a circle of radius 2.5 yields an assignment of
		// 2.5 to par.
		return new ParameterAssig(par, new Double(d));
	}	

	/**
	 * Gets the type of this radius constraint.
	 * For this class returns its class name.
	 * @return the class name 
	 */
	public String getType() {
		return CLASS_NAME;
	}
	
	/** 
	 * Gets the xml representation of this radius constraint.
	 * An example of the xml representation for a radius is:
	 * <pre>
	 *      <func><name>rd</name>
	 *            <args><name>c</name></args><name>p1</name></func> 
	 * </pre>
	 * The internal xml must follow the DTD defined for the <code>problem</code> grammar.  
	 * @return the xml representation  
	 */
	public String toString() { 
		return "<func><name>rd</name>"+ 
		       "<args><name>"+c.getName()+"</name></args>"+
		       "<name>"+par.getName()+"</name></func>"; 
	}

	/**
	 * Seen as a graph edge, a radius is a loop on its single circle, matched by identity.
	 */
	public boolean contains(Object v) {
		if (v == c) return true;
		else return false;
	}

	public Object opposite(Object v) {
		// The opposite end of the loop is the circle itself. Any other object gives null.
		if (v == c) return c;
		else return null;
	}

	public Object getSource() {
		// Source and destination are both the circle.
		return c;
	}

	public Object getDest() {
		return c;
	}
}
