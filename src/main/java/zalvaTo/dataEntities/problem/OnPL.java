/*
 * Relates a point to a line. eval holds when the line assigned in a GeometryAssig contains the
 * assigned point, as decided by LineXY.contains. getGeometry, opposite, getSource and getDest
 * present the point first and the line second. toString writes the constraint as a pred element
 * named opl.
 */
package zalvaTo.dataEntities.problem;

import java.util.Iterator;
import java.util.Vector;

public class OnPL extends TopologicConstraint {

    public static final String CLASS_NAME = "zalvaTo.dataEntities.problem.OnPL";

    private Point p;
    private Line l;

    public OnPL(Point q, Line r) {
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

    public boolean eval(GeometryAssig ga) {
	
	// Both elements need assignments of the matching kinds in ga; a missing one comes back as null
	// and fails on the next call, while a wrong kind raises ClassCastException.
	LineAssig a1 = (LineAssig) ga.getAssig(l);
	PointAssig a2 = (PointAssig) ga.getAssig(p);

	if (a1.lineValue().contains(a2.pointValue()))
	    return true;
	return false;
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
	return "<pred><name>opl</name>"+
	    "<args><name>"+p.getName()+"</name>"+
	    "<name>"+l.getName()+"</name></args></pred>";
    }
}

// end of class
