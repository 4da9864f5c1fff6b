/*
 * Ties two lines to a parameter and relates that parameter to the angle between them. eval reads
 * the lines' values from a GeometryAssig, measures their angle and compares it with the
 * parameter's value from a ParametersAssig. createParameterAssig turns the same measured angle
 * into a new parameter assignment. The two lines form the constraint's geometry, with l1 as source
 * and l2 as destination.
 */
package zalvaTo.dataEntities.problem;

import java.util.Iterator;
import java.util.Vector;

import zalvaTo.mathlib.MathUtils;

public class AngleLL extends DimensionalConstraint {

    public static final String CLASS_NAME = "zalvaTo.dataEntities.problem.AngleLL";

    private Line l1, l2;

    public AngleLL(Line l, Line m, Parameter p) {
	super(p);
	l1 = l;
	l2 = m;
    }

    public Line getLine1() {
	return l1;
    }

    public Line getLine2() {
	return l2;
    }

    public Iterator getGeometry() {
	Vector v = new Vector(2);
	v.add(l1);
	v.add(l2);
	return v.iterator();
    }

    public boolean contains(GeometricElement ge) {
	if (ge == l1 || ge == l2)         // ge is referred by the i-th 
	    return true;                // argument of the tuple
	return false;
    }

    public boolean eval(GeometryAssig ga, ParametersAssig pa) {

	// Both lines must already have LineAssig entries in ga; getAssig returns null for an
	// unassigned element, so the lineValue call below would then throw a NullPointerException, and
	// an assignment of another kind fails the cast.
	LineAssig a1 = (LineAssig) ga.getAssig(l1);
	LineAssig a2 = (LineAssig) ga.getAssig(l2);
	ParameterAssig a3 = pa.getAssig(par);

	// d is whatever LineXY.angleRad yields for l1 against l2; it is checked against the
	// parameter's double value through MathUtils.equals rather than with ==.
	double d = a1.lineValue().angleRad(a2.lineValue());
        if (MathUtils.equals(d, a3.parameterValue().doubleValue()))
	    return true;
	return false;
    }

    public ParameterAssig createParameterAssig(GeometryAssig ga) {

	LineAssig a1 = (LineAssig) ga.getAssig(l1);
	LineAssig a2 = (LineAssig) ga.getAssig(l2);
	// This is the same measurement eval makes, so calling eval on this ga with the returned
	// assignment compares d with itself.
	double d = a1.lineValue().angleRad(a2.lineValue());
	
	return new ParameterAssig(par, new Double(d));
    }

    public String getType() {
	return CLASS_NAME;
    }

    public boolean contains(Object v) {
	if (v == l1 || v == l2)
	    return true;
	return false;
    }

    /**
     * Returns the other line of the pair, or null when v is neither line.
     */
    public Object opposite(Object v) {
	if (v == l1)
	    return l2;
	else if (v == l2)
	    return l1;
	return null;
    }

    public Object getSource() {
	return l1;
    }

    public Object getDest() {
	return l2;
    }

    public String toString() {
	return "<func><name>all</name>"+
	    "<args>"+
	    "<name>"+l1.getName()+"</name>"+
	    "<name>"+l2.getName()+"</name>"+
	    "</args>"+
	    "<name>"+par.getName()+"</name>"+
	    "</func>";
    }
}

// end of class
