/*
 * Relates a point, a line and a parameter through the distance from the point to the line. eval
 * takes the assigned point and line from a GeometryAssig, measures that distance and checks it
 * against the parameter's value from a ParametersAssig. createParameterAssig instead returns the
 * measured distance as the parameter's assignment. The point is the source and the line the
 * destination for opposite, getSource and getDest.
 */
package zalvaTo.dataEntities.problem;

import java.util.Iterator;
import java.util.Vector;

import zalvaTo.mathlib.MathUtils;

public class DistPL extends DimensionalConstraint {

    public static final String CLASS_NAME = "zalvaTo.dataEntities.problem.DistPL";

    private Point p;
    private Line l;

    public DistPL(Point q, Line r, Parameter s) {
	super(s);
	p = q;
	l = r;
    }

    public Point getPoint() {
	return p;
    }

    public Line getLine() {
	return l;
    }

    public Iterator getGeometry() {
	Vector v = new Vector(2);
	v.add(p);
	v.add(l);
	return v.iterator();
    }

    public boolean contains(GeometricElement ge) {
	if (ge == p || ge == l)         // ge is referred by the i-th 
	    return true;                // argument of the tuple
	return false;
    }

    public boolean eval(GeometryAssig ga, ParametersAssig pa) {

	// The point and the line both need assignments of the matching kinds in ga; a missing one
	// comes back as null and makes the distance call fail.
	PointAssig a1 = (PointAssig) ga.getAssig(p);
	LineAssig a2 = (LineAssig) ga.getAssig(l);
	ParameterAssig a3 = pa.getAssig(par);

	// absVal makes the measure non-negative whatever sign dist returns: a result of -2.5 becomes
	// 2.5, so only a non-negative parameter value can match.
	double d = MathUtils.absVal(a1.pointValue().dist(a2.lineValue()));
	
        if (MathUtils.equals(d, a3.parameterValue().doubleValue()))
	    return true;
	return false;
    }

    public ParameterAssig createParameterAssig(GeometryAssig ga) {

	PointAssig a1 = (PointAssig) ga.getAssig(p);
	LineAssig a2 = (LineAssig) ga.getAssig(l);
	
	// This is the same measurement eval makes, so the assignment built here always stores a
	// non-negative distance.
	double d = MathUtils.absVal(a1.pointValue().dist(a2.lineValue()));
	
	return new ParameterAssig(par, new Double(d));
    }

    public String getType() {
	return CLASS_NAME;
    }

    public boolean contains(Object v) {
	if (v == p || v == l)
	    return true;
	return false;
    }

    public Object opposite(Object v) {
	if (v == p)
	    return l;
	else if (v == l)
	    return p;
	return null;
    }

    public Object getSource() {
	return p;
    }

    public Object getDest() {
	return l;
    }

    public String toString() {
	return "<func><name>dpl</name>"+
	    "<args>"+
	    "<name>"+p.getName()+"</name>"+
	    "<name>"+l.getName()+"</name>"+
	    "</args>"+
	    "<name>"+par.getName()+"</name>"+
	    "</func>";
    }
}

// end of class
