package zalvaTo.dataEntities.problem;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.Assignable;
import zalvaTo.dataEntities.ElementAssig;

/**
 * This class represents a parameter of a problem in zalvaTo.
 * A parameter is an element in a problem. 
 * A parameter represents a real constant in the problem and can only take real values. 
 * Parameters enter a problem in two ways. First, they can take values in order to define particular problem instances. 
 * In a problem parameters will usually appear associated with constraints in order to express magnitudes that must
 * be satisfied by the constraint.
 * Second, parameters can be used as bounds in the problem solution search.
 * In both cases parameters are assigned to values that are called problem parameter assignments.
 * 
 */
public class Parameter extends ProblemElement implements Assignable {
	/** The class name of this class */
	public static final String CLASS_NAME = "zalvaTo.dataEntities.problem.Parameter";

	/**
	 * Creates a parameter with no name.
	 */
	public Parameter() {
		super();
	}
	
	/**
	 * Creates a parameter with the given name.
	 * @param n the identifier name of the parameter  
	 */
	public Parameter(String n) {
		super();
		// name is the inherited ProblemElement field and is set after super().
		name = n;
	}

	/**
	 * Create an assignment over this parameter.
	 * To create the assignment the parameter and the value are checked for type
	 * @param value an assignation of type Double over this parameter 
	 * @return the created assignation
	 * @throws AssigException if type check fails
	 */ 
	public ElementAssig createAssig(Object value) throws AssigException{
		// Only a boxed Double is accepted. A null value fails instanceof like any other type and
		// ends in the exception below.
		if(value instanceof Double) return new ParameterAssig(this,(Double)value);
		else throw new AssigException("Assignaci\u00f3 de tipus incorrecte sobre par\u00e0metre "+name);
	}
	
	/**
	 * Gets the type of this parameter.
	 * For this class returns its class name.
	 * @return the class name 
	 */
	public String getType() {
		// CLASS_NAME is a literal, so it must be updated by hand if the class is renamed or moved.
		return CLASS_NAME;
	}
	
	/** 
	 * Gets the xml representation of this parameter.
	 * An example of the xml representation for a parameter is:
	 * <pre>
	 *     <dec><type>real</type><name>par1</name></dec>
	 * </pre>
	 * The internal xml must follow the DTD defined for the <code>problem</code> grammar.  
	 * @return the xml representation  
	 */
	public String toString() { 
		return "<dec><type>real</type><name>"+name+"</name></dec>"; 
	}
	
	/**
	 * Compares two parameters for equality.
	 * @param o the objetc to compare
	 * @return true of the objects are two equal parameters (same name), false otherwise
	 */
	public boolean equals(Object o) { 
		// Two distinct Parameter objects with the same name are equal, so membership and lookups
		// in Parameters and ParametersAssig work by name. The name must not be null here.
		if (o instanceof Parameter) return name.equals(((Parameter)o).getName());
		else return o.equals(this);
	}
	
	/**
	 * Gets the hash code of this parameter (the hash code of the name).
	 * @return the hash code
	 */
	public int hashCode() {
		// Hashes the name alone so that the hash agrees with equals, which also compares only
		// names.
		return name.hashCode();
	}
}
