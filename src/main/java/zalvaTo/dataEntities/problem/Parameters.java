package zalvaTo.dataEntities.problem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a set of problem parameters in zalvaTo. 
 */
public class Parameters {
	/** The list of parameters in the set */
	private List<Parameter> par;
	
	/**
	 * Creates an empty set of parameters.
	 */
	public Parameters() {
		// A list rather than a set, so add and remove keep it free of parameters with the same
		// name.
		par = new ArrayList<Parameter>();
	}

	/**
	 * Gets the cardinality of the set of parameters.
	 * @return the number of parameters
	 */
	public int size() { return par.size(); }
	
	/**
	 * Gets an iterator over the elements of the set.
	 * The elements are not returned in any particular order. 
	 * The number and order of elements returned by the iterator is the same as the number of parameters of the set
	 * and the same each time the get method is called over the same set (unless new parameters are added to the set).
	 * @return an iterator of the elements in the set 
	 */
	public Iterator<Parameter> getElements() {
		// Iterates the live list, so adding or removing during iteration makes the next call throw
		// ConcurrentModificationException.
		return par.iterator();
	}

	/**
	 * Checks if the set contains a particular parameter.
	 * @param p the parameter
	 * @return true if the parameter is in the set, false otherwise
	 */
	public boolean contains(Parameter p) {
		// indexOf uses Parameter.equals, so this is a linear scan that matches by name.
		int ind = par.indexOf(p);
		if (ind > -1) return true;
		else return false;
	}

	/**
	 * Checks if the set contains the elements referenced by the given iterator.
	 * @param it an iterator over a set of parameters
	 * @return true if all the parameters referenced by the iterator are in this set, false otherwise
	 */
	public boolean contains(Iterator<Parameter> it) {
		// An empty iterator yields true. The iterator is consumed and cannot be reused afterwards.
		while(it.hasNext()) {
			Parameter p = it.next();
			int ind = par.indexOf(p);
			if (ind < 0) return false;
		}
		return true;
	}
	
	/**
	 * Adds a parameter to the set.
	 * If the parameter is already in the set it does nothing.
	 * @param p the parameter to add
	 */
	public void add(Parameter p) {
		int ind = par.indexOf(p);
		// Skipping equal names keeps at most one entry per name, which remove relies on because
		// List.remove drops only the first match.
		if (ind < 0) par.add(p);
	}

	/**
	 * Removes the given parameter from the set.
	 * @param p the parameter to remove
	 */
	public void remove(Parameter p) {
		// Matches by name, so any Parameter with the same name removes the stored one.
		par.remove(p);
	}
	
	/**
	 * Gets a string representation of this set of parameters.
	 * The string representation is a nested list of the parameter string representations, one parameter per line, 
	 * and six white spaces at beginning of the line (for one level indentation)
	 * @return a string representation
	 */
	public String toString() {
		Iterator<Parameter> it = par.iterator();
		StringBuffer sb = new StringBuffer();
		while(it.hasNext()) sb.append("      "+it.next()+"\n");
		return sb.toString();
	}
}
