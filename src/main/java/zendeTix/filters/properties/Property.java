package zendeTix.filters.properties;

import zendeTix.dataEntities.graph.WeightedEdge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.problem.GeometricElement;

/**
 * Each property has a literal associated. This literal is composed of one
 * or several parameters.
 */
public abstract class Property {
	
	/**
	 * Weight parameter.
	 */
	private double m_weight;
	
	/**
	 * Linear list of parameters of this proposition.
	 */
	private List<GeometricElement> m_parameters;
	
	/**
	 * A boolean value.
	 */
	private boolean m_value;
	
	/**
	 * The proposition as written in plain text.
	 */
	private String m_propertyName;
	
	/**
	 * Build a proposition.
	 *
	 * @param b A boolean value for this proposition.
	 * @param w Weight of this proposition.
	 */
	public Property(boolean b, double w) {
		m_value = b;
		m_weight = w;
		// Parameters start empty. Subclasses add them in order, and getParameter(i) reads them
		// back by that order.
		m_parameters = new ArrayList<GeometricElement>();
		// A placeholder until a subclass calls setPropertyName.
		m_propertyName = "Property";
	}
	
	/**
	 * Sets weight.
	 *
	 * @param w The weight.
	 */
	public void setWeight(double w) {
		m_weight = w;
	}
	
	/**
	 * Return weight.
	 *
	 * @return The weight.
	 */
	public double getWeight() {
		return m_weight;
	}
	
	/**
	 * Returns proposition value.
	 *
	 * @return True if the proposition is valid.
	 */
	public boolean getValue() {
		return m_value;
	}
	
	/**
	 * Sets the name of the proposition.
	 *
	 * @param name The name of the proposition.
	 */
	public void setPropertyName(String name) {
		m_propertyName = name;
	}
	
	/**
	 * Gets the name of the proposition.
	 *
	 * @return The name of the proposition.
	 */
	public String getPropertyName() {
		return m_propertyName;
	}
	
	/**
	 * Adds geometric element.
	 *
	 * @param e The geometric element.
	 */
	public void addParameter(GeometricElement e) {
		m_parameters.add(e);
	}
	
	/**
	 * Return iterator of parameters.
	 *
	 * @return The iterator.
	 */
	public Iterator<GeometricElement> parameters() {
		return m_parameters.iterator();
	}
	
	/**
	 * Returns parameter with ith order.
	 *
	 * @param i Index for the parameter is zero-based.
	 * @return Parameter, or null when the index is out of range.
	 */
	public Object getParameter(int i) {
		if (i >= 0 && i < m_parameters.size()) {
			return (m_parameters.get(i));
		} else {
			return null;
		}
	}
	
	/**
	 * Evaluates the property on an edge.
	 *
	 * @param edge Weighted edge.
	 * @return Boolean.
	 */
	public abstract boolean eval(WeightedEdge edge);
	
	/**
	 * To string method.
	 *
	 * @return String for this proposition.
	 */
	@Override
	public String toString() {
		// Example: parameters A and B, value true and weight 1.0 give "UniformCircularMovement( A,
		// B ) = true [W:1.0]". With no parameters the result is "JumpGlobal( ) = false [W:0.5]".
		StringBuffer sb = new StringBuffer();
		sb.append(getPropertyName() + "(");
		for (Iterator<GeometricElement> it = parameters(); it.hasNext(); ) {
			GeometricElement ge = it.next();
			sb.append(" " + ge.getName());
			// The comma goes only between names, never after the last one.
			if (it.hasNext())
				sb.append(",");
		}
		sb.append(" )");
		sb.append(" = " + (new Boolean(getValue())).toString());
		Double dWeight = new Double(getWeight());
		sb.append(" [W:" + dWeight.toString() + "]");
		return sb.toString();
	}
}
