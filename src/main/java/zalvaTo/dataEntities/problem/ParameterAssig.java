package zalvaTo.dataEntities.problem;

import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.ElementAssig;

/**
 * Represents an assignment over a parameter.
 * Assignations assign a parameter to a real value.
 */
public class ParameterAssig extends ElementAssig {
	/** The assigned parameter */
	private Parameter par;
	/** The value assigned to the parameter */
	private Double value;
	
	/**
	 * Creates an assignment of the given parameters to the given real value.
	 * @param p the parameter
	 * @param v the value
	 */
	public ParameterAssig(Parameter p, double v) {
		par = p;
		// Boxed once here so that parameterValue and elementValue return the same Double object.
		value = new Double(v);
	}
	  
	/**
	 * Creates an assignment of the given parameter to the give real value.
	 * @param p the parameter
	 * @param v the value
	 */
	public ParameterAssig(Parameter p, Double v) {
		par = p;
		// The Double is stored as given. A null is accepted here, but toString and evaluators such
		// as Radius.eval call doubleValue on it.
		value = v;
	}

	/** 
	 * Creates a copy of the given parameter assignment.
	 * @param pa the parameter assignment to copy 
	 */ 
	public ParameterAssig(ParameterAssig pa) {
		par = pa.getParameter();
		// The copy shares the Parameter and the Double of pa. Double is immutable, and setValue
		// replaces the reference, so later changes to one copy do not reach the other.
		value = pa.parameterValue();
	}
	  
	/**
	 * Gets the assigned parameter.
	 * @return the assigned parameter
	 */
	public Parameter getParameter() { return par; }
	
	/**
	 * Gets the value assigned.
	 * @return the value of the assignment
	 */
	public Double parameterValue() { return value; }
	  
	/** 
	 * Gets the parameter assigned.
	 * @return the assigned parameter
	 */
	public Element getElement() { return par; }
	
	/**
	 * Gets the value assigned.
	 * @return the value of the assignment
	 */
	public Object elementValue() { return value; }
	
	/**
	 * Sets the value of this assignment.
	 * @param v the new value
	 */
	public void setValue(double v) {
		value = new Double(v);
	}
	
	/**
	 * Gets the xml representation of this assignment.
	 * An example of the xml representation for an assignment is:
	 * <pre>
	 *      <ass><name>r1</name><val>3.5</val></ass>
	 * </pre>
	 * The internal xml must follow the DTD defined for the <code>problem</code> grammar.
	 * @return the xml representation 
	 */
	public String toString() { 
		// Printed with Double's default formatting, e.g. 3.5 gives "3.5" and 1e10 gives "1.0E10".
		return "<ass><name>"+par.getName()+"</name>"+
		       "<val>"+value.doubleValue()+"</val>"+
			   "</ass>"; 
	}
}
