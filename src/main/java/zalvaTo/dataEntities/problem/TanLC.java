package zalvaTo.dataEntities.problem;

import java.util.Iterator;
import java.util.Vector;

/**
 * Line tangent to circle constraint.
 *
 */
public class TanLC extends TopologicConstraint {

    /**
       Name of the class
    */
    public final static String CLASS_NAME = "zalvaTo.dataEntities.problem.TanLC";

    /**
       The line in this constraint.
       l != null
    */
    private Line l;

    /**
       The circle in this constraint.
       c != null
    */
    private Circle c;

    
    /**
       Creates a new TanLC constraint for a given line and circle.
       @param s - the given line
       Notes: pre: s != null
       @param d - the given circle
       Notes: pre: d != null
    */
    public TanLC(Line s, Circle d) {
	l = s;
	c = d;
    }

    
    /**
       Gets the line involved in this constraint.
       Notes: post: result != null
       @return the line involved in this constraint
    */
    public Line getLine() { 
	return l; 
    }


    /**
       Gets the circle involved in this constraint.
       Notes: post: result != null
       @return the circle involved in this constraint      
    */
    public Circle getCircle() { 
	return c; 
    }


    /**
       Gets the corresponding iterator over the elements which appear
       in this constraint.

       Notes: post: result != null
       @return a iterator over the geometric elements which appear in
       this constraint.
    */
    public Iterator getGeometry() {
	// The order is fixed: the line comes first, then the circle.
	Vector v = new Vector(2);
	v.add(l);
	v.add(c);
	return v.iterator();
    }


    /**
       Is a given geometrical element involved in the constraint

       @param ge - the geometrical element 
       @return true whether the element ge is involved in the
       constraint

       Notes: pre: ge != null
    */
    public boolean contains(GeometricElement ge) {
	// This compares identities, not equals(), so an element that is equal but is a distinct object
	// counts as not involved.
	if ((ge != l) && (ge != c)) { 
	    return false; 
	} else {
	    return true;
	}
    }


    /**
       Evaluates this constraint with the assignments given. 

       Notes: pre: ga != null
       post: result != null

       @param ga - geometrical elements assignments
       @return true iff the geometrical assignments ga, satisfies
       this constraint
    */
    public boolean eval(GeometryAssig ga) {
	// The casts require that ga holds a LineAssig for l and a CircleAssig for c. Any other
	// assignment type throws ClassCastException.
	LineAssig a1 = (LineAssig) ga.getAssig(l);
	CircleAssig a2 = (CircleAssig) ga.getAssig(c);
	if (a1.lineValue().isTangentTo(a2.circleValue())) {
	    return true;
	} else {
	    return false;
	}
    }


    /**
       Gets the name of the constraint type.

       Notes: post: result != null
       @return the name of the constraint type
    */
    public String getType() {
	return CLASS_NAME;
    }


    /**
     * A caller whose argument is statically typed as GeometricElement gets the other overload.
     * Both overloads use the same identity test.
     */
    public boolean contains(Object v) {
	if ((v != l) && (v != c)) { 
	    return false; 
	} else {
	    return true;
	}
    }
    

    /**
     * This treats the constraint as an edge between the line and the circle. Any object that is
     * neither endpoint gives null.
     */
    public Object opposite(Object v) {
	if (v == l) {
	    return c;
	} else if (v == c) {
	    return l;
	} else {
	    return null;
	}
    }


    /**
     * The edge direction is fixed: the source is always the line and getDest is always the circle.
     */
    public Object getSource() { return l; }
    

    public Object getDest() { return c; }


    /**
       Gets the XML representation for this object

       @return a XML string describing this object
    */
    public String toString() {
	// The arguments are written in the same order as getGeometry: the line, then the circle.
	return "<pred><name>tlc</name><args><name>" 
	    + l.getName() 
	    + "</name><name>" 
	    + c.getName() 
	    + "</name></args></pred>";
    }

}
