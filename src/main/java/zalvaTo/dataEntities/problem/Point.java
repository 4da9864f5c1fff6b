package zalvaTo.dataEntities.problem;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.ElementAssig;
import zalvaTo.mathlib.PointXY;

/**
 * This class represents a point in a problem in zalvaTo.
 * A point is a geometric element in a geometric constraint problem.
 * Points represents a pair of real coordinates.
 * Points enter a problem both as target elements of constraints or as references, in order to position the problem in the 
 * plane, when the solution of the problem is going to be generated.
 * In any case, points should be assigned to a pair of real coordinates which will represent their position in the plane.
 * Such assignments are called point assignments.
 * 
 */
public class Point extends GeometricElement {
	/** The class name of this class */
	public static final String CLASS_NAME = "zalvaTo.dataEntities.problem.Point";

	/**
	 * Creates a point with no name.
	 */
	public Point() {
		super();
	}
	
	/**
	 * Creates a point with the given name.
	 * @param n the identifier name of the point 
	 */
	public Point(String n) {
		super();
		// name is the inherited ProblemElement field and is set after super().
		name = n;
	}

	/**
	 * Creates an assignment over this point.
	 * To create the assignment the point and the value are checked for type compatibility.
	 * @param value an assignation of type PointXY over this point 
	 * @return the created assignation
	 * @throws AssigException if type compatibility check fails
	 */ 
	public ElementAssig createAssig(Object value) throws AssigException{
		// Only a PointXY is accepted. A null fails instanceof and throws. The PointXY is passed on
		// by reference, not copied.
		if(value instanceof PointXY) return new PointAssig(this,(PointXY)value);
		else throw new AssigException("Point: illegal assignment");
	}

	/**
	 * Gets the type of this point.
	 * For this class returns its class name.
	 * @return the class name 
	 */
	public String getType() {
		// CLASS_NAME is a literal, so it must be updated by hand if the class is renamed or moved.
		return CLASS_NAME;
	}

	/** 
	 * Gets the xml representation of this point.
	 * An example of the xml representation for a point is:
	 * <pre>
	 *     <dec><type>pxy</type><name>p1</name></dec>
	 * </pre>
	 * The internal xml must follow the DTD defined for the <code>problem</code> grammar.  
	 * @return the xml representation  
	 */
	public String toString() { 
		// The declared type "pxy" distinguishes points from parameters, which Parameter writes as
		// "real".
		return "<dec><type>pxy</type><name>"+name+"</name></dec>"; 
	}
}
