/*
 * Relates two points to a parameter through the distance between them. eval measures the distance
 * between the points assigned in a GeometryAssig and compares it with the parameter's value using
 * MathUtils.equals. createParameterAssig returns the measured distance as a new parameter
 * assignment. p1 is the source and p2 the destination, and opposite swaps one for the other.
 */
package zalvaTo.dataEntities.problem;

import java.util.Iterator;
import java.util.Vector;

import zalvaTo.mathlib.MathUtils;

public class DistPP extends DimensionalConstraint {

    public static final String CLASS_NAME = "zalvaTo.dataEntities.problem.DistPP";

    private Point p1, p2;

    public DistPP(Point p, Point q, Parameter r) {
	super(r);
	p1 = p;
	p2 = q;
    }

    public Point getPoint1() {
	return p1;
    }

    public Point getPoint2() {
	return p2;
    }

    public Iterator getGeometry() {
	Vector v = new Vector(2);
	v.add(p1);
	v.add(p2);
	return v.iterator();
    }

    public boolean contains(GeometricElement ge) {
	if (ge == p1 || ge == p2)         // ge is referred by the i-th 
	    return true;                // argument of the tuple
	return false;
    }

    public boolean eval(GeometryAssig ga, ParametersAssig pa) {

	// Both points must be assigned in ga; an unassigned one comes back as null from getAssig and
	// makes pointValue fail.
	PointAssig a1 = (PointAssig) ga.getAssig(p1);
	PointAssig a2 = (PointAssig) ga.getAssig(p2);
	ParameterAssig a3 = pa.getAssig(par);

	// Unlike DistPL, no absVal is applied here, so the value from dist is compared exactly as it
	// is returned.
	double d = a1.pointValue().dist(a2.pointValue());
        if (MathUtils.equals(d, 
			     a3.parameterValue().doubleValue()))
	    return true;
	return false;
    }

    public ParameterAssig createParameterAssig(GeometryAssig ga) {

	PointAssig a1 = (PointAssig) ga.getAssig(p1);
	PointAssig a2 = (PointAssig) ga.getAssig(p2);
	
	// This is the same measurement eval makes, so eval on this ga with the returned assignment
	// compares d with itself.
	double d = a1.pointValue().dist(a2.pointValue());
	
	return new ParameterAssig(par, new Double(d));
    }

    public String getType() {
	return CLASS_NAME;
    }

    public boolean contains(Object v) {
	if (v == p1 || v == p2)
	    return true;
	return false;
    }

    public Object opposite(Object v) {
	if (v == p1)
	    return p2;
	else if (v == p2)
	    return p1;
	return null;
    }

    public Object getSource() {
	return p1;
    }

    public Object getDest() {
	return p2;
    }

    public String toString() {
	return "<func><name>dpp</name>"+
	    "<args>"+
	    "<name>"+p1.getName()+"</name>"+
	    "<name>"+p2.getName()+"</name>"+
	    "</args>"+
	    "<name>"+par.getName()+"</name>"+
	    "</func>";
    }
}

// end of class
