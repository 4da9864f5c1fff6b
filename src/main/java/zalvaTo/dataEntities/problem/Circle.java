/*
 * Declares a circle element. createAssig wraps a CircleXY value into a CircleAssig bound to this
 * circle, and toString writes the declaration with type cxy and the circle's name.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.ElementAssig;
import zalvaTo.mathlib.CircleXY;

public class Circle extends GeometricElement {

    public static final String CLASS_NAME = "zalvaTo.dataEntities.problem.Circle";

    public Circle() {
	super();
    }

    public Circle (String n) {
	super();
	name = n;
    }

    public ElementAssig createAssig(Object value) throws AssigException {
	
	// Any other value raises AssigException, null included, since instanceof is false for null.
	if (value instanceof CircleXY) 
	    return new CircleAssig(this, (CircleXY) value);
	throw new AssigException("Circle: illegal assignment");
    }

    public String getType() {
	return CLASS_NAME;
    }

    public String toString() {
	return "<dec><type>cxy</type><name>"+name+"</name></dec>";
    }
}

// end of class
