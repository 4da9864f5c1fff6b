/*
 * Declares a line element. createAssig wraps a LineXY value into a LineAssig bound to this line,
 * and toString writes the declaration with type lxy and the line's name.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.ElementAssig;
import zalvaTo.mathlib.LineXY;

public class Line extends GeometricElement {

    public static final String CLASS_NAME = "zalvaTo.dataEntities.problem.Line";

    public Line() {
	super();
    }

    public Line (String n) {
	super();
	this.name = n;
    }

    public ElementAssig createAssig(Object value) throws AssigException {
	
	// Any other value raises AssigException, null included, since instanceof is false for null.
	if (value instanceof LineXY) 
	    return new LineAssig(this, (LineXY) value);
	throw new AssigException("Line: illegal assignment");
    }

    public String getType() {
	return CLASS_NAME;
    }

    public String toString() {
	return "<dec><type>lxy</type><name>"+name+"</name></dec>";
    }
}

// end of class
