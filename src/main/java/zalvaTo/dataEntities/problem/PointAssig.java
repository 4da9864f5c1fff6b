package zalvaTo.dataEntities.problem;

import zalvaTo.mathlib.PointXY;

/**
 * Represents an assignment over a point.
 * Assignations assign a point to a pair of coordinates.
 * 
 */
public class PointAssig extends GeometricElementAssig {
	/** The pair of coordinates value assigned */
	private PointXY value;
	
	/**
	 * Creates an assignment of the given point to the bair of coordinates (x,y).
	 * @param p the point
	 * @param x the X coordinate
	 * @param y the Y coordinate
	 */
	public PointAssig(Point p, double x, double y) {
		// ge is the inherited assigned element. getPoint casts it back, so it must always hold a
		// Point.
		ge = p;
		value = new PointXY(x, y);
	}
	  
	/**
	 * Creates an assignment of the given point to the given pair of coordinates.
	 * @param p the point
	 * @param pxy the value
	 */
	public PointAssig(Point p, PointXY pxy) {
		ge = p;
		// The PointXY is kept by reference, so the caller's object is shared with this assignment.
		value = pxy;
	}

	/**
	 * Gets the assigned point.
	 * @return the assigned point
	 */
	public Point getPoint() { return (Point)ge; }

	/**
	 * Gets the pair of coordinates value assigned. 
	 * @return the value of the assignment
	 */
	public PointXY pointValue() { return value; }
	
	/**
	 * Gets the value assigned.
	 * @return the value of the assignment
	 */
	public Object elementValue() { return value; }
	
	/**
	 * Sets the value of this assignment.
	 * @param pxy the new value
	 */
	public void setValue(PointXY pxy) {
		// The PointXY is stored by reference, not copied.
		value = pxy;
	}

	/**
	 * Gets the xml representation of this assignment.
	 * An example of the xml representation for an assignment is:
	 * <pre>
	 *      <ass><name>p1</name><val (1.1,2.3)></val></ass>
	 * </pre>
	 * The internal xml must follow the DTD defined for the <code>problem</code> grammar.
	 * @return the xml representation 
	 */
	public String toString() { 
		// The coordinates go inside the opening tag, not as element text, so the output depends on
		// PointXY.toString giving the "(x,y)" form shown above.
		return "<ass><name>"+ge.getName()+"</name>"+
		       "<val "+value+"></val></ass>"; 
	}
}
