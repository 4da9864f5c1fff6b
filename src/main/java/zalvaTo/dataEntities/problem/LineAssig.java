/*
 * Binds a Line to a LineXY value, which is either built from a, b and c or taken as given, and can
 * be replaced through setValue.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.LineXY;

public class LineAssig extends GeometricElementAssig {

    private LineXY value;

    public LineAssig(Line l, double a, double b, double c) {
	ge = l;
	value = new LineXY(a,b,c);
    }

    public LineAssig(Line l, LineXY lxy) {
	ge = l;
	// The given LineXY is stored by reference, not copied, so the caller and this assignment share
	// the same object.
	value = lxy;
    }

    public Line getLine() {
	return (Line) ge;
    }

    public LineXY lineValue() {
	return value;
    }

    public Object elementValue() {
	return value;
    }

    public void setValue(LineXY lxy) {
	value = lxy;
    }

    public String toString() {
	return "<ass><name>"+ge.getName()+"</name>"+
	    "<val "+value+"></val></ass>";
    }
}
