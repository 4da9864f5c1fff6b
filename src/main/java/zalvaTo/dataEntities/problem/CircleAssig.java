/*
 * Binds a Circle to a CircleXY value, which is either built from x, y and r or taken as given, and
 * can later be replaced through setValue.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.CircleXY;

public class CircleAssig extends GeometricElementAssig {

    private CircleXY value;

    public CircleAssig(Circle c, double x, double y, double r) {
	ge = c;
	value = new CircleXY(x,y,r);
    }

    public CircleAssig(Circle c, CircleXY cxy) {
	ge = c;
	// The given CircleXY is stored by reference, not copied, so the caller and this assignment
	// share the same object.
	value = cxy;
    }

    public Circle getCircle() {
	return (Circle) ge;
    }

    public CircleXY circleValue() {
	return value;
    }    
    
    public Object elementValue() {
	return value;
    }

    public void setValue(CircleXY cxy) {
	value = cxy;
    }

    public String toString() {
	return "<ass><name>"+ge.getName()+"</name>"+
	    "<val "+value+"></val></ass>";
    }

}
