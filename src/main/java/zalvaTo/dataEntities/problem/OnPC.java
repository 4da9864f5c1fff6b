/*
 * Relates a point to a circle. eval holds when the circle assigned in a GeometryAssig contains the
 * assigned point, as decided by CircleXY.contains. getGeometry, opposite, getSource and getDest
 * present the point first and the circle second. toString writes the constraint as a pred element
 * named opc.
 */
package zalvaTo.dataEntities.problem;

import java.util.Iterator;
import java.util.Vector;

public class OnPC extends TopologicConstraint {

    public static final String CLASS_NAME = "zalvaTo.dataEntities.problem.OnPC";

    private Point p;
    private Circle c;

    public OnPC(Point q, Circle d) {
	p = q;
	c = d;
    }

    public Point getPoint() {
	return p;
    }

    public Circle getCircle() {
	return c;
    }

    public Iterator getGeometry() {
	Vector v = new Vector(2);
	v.add(p);
	v.add(c);
	return v.iterator();
    }

    public boolean contains(GeometricElement ge) {
	if (ge == p || ge == c)         // ge is referred by the i-th 
	    return true;                // argument of the tuple
	return false;
    }

    public boolean eval(GeometryAssig ga) {
	
	// Both elements need assignments of the matching kinds in ga; a missing one comes back as null
	// and fails on the next call, while a wrong kind raises ClassCastException.
	CircleAssig a1 = (CircleAssig) ga.getAssig(c);
	PointAssig a2 = (PointAssig) ga.getAssig(p);

	if (a1.circleValue().contains(a2.pointValue()))
	    return true;
	return false;
    }

    public String getType() {
	return CLASS_NAME;
    }

    public boolean contains(Object v) {
	if (v == p || v == c)
	    return true;
	return false;
    }

    public Object opposite(Object v) {
	if (v == p)
	    return c;
	else if (v == c)
	    return p;
	return null;
    }

    public Object getSource() {
	return p;
    }

    public Object getDest() {
	return c;
    }

    public String toString() {
	return "<pred><name>opc</name>"+
	    "<args><name>"+p.getName()+"</name>"+
	    "<name>"+c.getName()+"</name></args></pred>";
    }
}

// end of class
