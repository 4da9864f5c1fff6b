package zalvaTo.dataEntities.problem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.AssigException;

/**
 * This class represents an assignment over problem parameters.
 * Objects of type ParamtersAssig are sets of parameter assignments over problem parameters.
 * These sets of parameter assignments will usually represent partial solutions over the parameters. 
 * ParamtersAssig are identified by a string id.
 * 
 */
public class ParametersAssig {
	/** The identifier of the parameter assignment */
	private String assigID;
	/** The set of parameters to which the assignment is carried out */
	private Parameters parameters;
	/** The table of current assignments. The table is indexed by the assigned parameter */
	private Hashtable<Parameter, ParameterAssig> assigs;

	/**
	 * Creates a parameters assignment with no identifier for the given parameters.
	 * @param p the parameters
	 */
	public ParametersAssig(Parameters p) {
		// The identifier defaults to the empty string.
		this("", p);
	}
	
	/**
	 * Creates a parameters assignment with the given identifier for the given parameters.
	 * @param p the parameters
	 * @param id the identifier of the parameters assignment
	 */
	public ParametersAssig(String id, Parameters p) {
		assigID = id;
		// The Parameters object is shared, not copied. Problem compares it by identity with its
		// own parameters, so the same instance must be passed.
		parameters = p;
		// Hashtable rejects null keys and values, and hashes keys by parameter name.
		assigs = new Hashtable<Parameter, ParameterAssig>();
	}

	/** 
	 * Adds an assignment over a parameter.
	 * If there is already an assignment over the paramter it will be replaced by the new one.   
	 * @param pa an assignment over a parameter
	 * @throws AssigException if the assignment is over a parameter not in the parameters assignment set 
	 */
	public void add(ParameterAssig pa) throws AssigException {
		Parameter p = pa.getParameter();
		// Membership is checked only at this moment. An earlier assignment over a parameter with
		// the same name is replaced, and removing the parameter from the set later leaves its
		// assignment here.
		if (parameters.contains(p)) assigs.put(p, pa);
		else throw new AssigException("ParametersAssig: assignment over a parameter out of this set"); 
	}

	/**
	 * Removes the given assignment.
	 * If the assignment is not in the parameters assignment set it does nothing.
	 * @param pa the assignment to remove
	 */
	public void remove(ParameterAssig pa) {
		// Removes by parameter key, so an assignment over any same-named parameter is removed, not
		// only pa itself.
		assigs.remove(pa.getParameter());
	}

	/**
	 * Removes the assignment over the given parameter.
	 * If the parameter is not in the parameters assignment set it does nothing.
	 * @param p the parameter
	 */
	public void remove(Parameter p) {
		// Removing through the values iterator deletes the entry from the table. Calling
		// assigs.remove inside this loop would make the next step throw
		// ConcurrentModificationException.
		Iterator<ParameterAssig> it = getAssigs();
		while(it.hasNext()) {
			ParameterAssig pa = it.next();
			if (pa.getParameter().equals(p)) it.remove();
		}
	}
	
	/**
	 * Gets the identifier of this parameters assignment.
	 * @return the parameters assignment identifier
	 */
	public String getID() { return assigID; }
	
	/**
	 * Gets the set of parameters referenced by this parameters assignment.
	 * @return the parameters
	 */
	public Parameters getParameters() { return parameters; }

	/**
	 * Gets an iterator over the assignments.
	 * There are no assumptions about the order in which the assignments are returned by the iterator.
	 * Each time the get method is called over a parameters assignment the order of assignments returned will be the same,
	 * if new assignments are not added to the parameters assignment. 
	 * @return an iterator of the assignments
	 */
	public Iterator<ParameterAssig> getAssigs() { 
		// This is a view of the live table, and its iterator's remove deletes table entries, which
		// remove(Parameter) uses.
		return assigs.values().iterator();
	}
		
	/**
	 * Gets the assignment over a parameter.
	 *  @param p the parameter
	 * @return the assignment over the parameter, null if there is not assignement over the parameter
	 */
	public ParameterAssig getAssig(Parameter p) {
		// p must not be null, since Hashtable.get throws NullPointerException on a null key.
		Object obj = assigs.get(p);
		if (obj != null) return (ParameterAssig)obj;
		else return null;
	}
		
	/**
	 * Gets a list of paramters that are assigned in this parameters assignment.
	 * @return a list of elements, empty if no parameter is assigned
	 */
	public List getAssignedElements() {
		// The order follows the table's value iteration, so it matches getAssigs as long as the
		// table is unchanged.
		Iterator it = assigs.values().iterator();
		List l = new ArrayList();
		while (it.hasNext()) {
			ParameterAssig pa = (ParameterAssig)it.next();
			l.add(pa.getParameter());
		}
		return l;
	}
	
	/**
	 * Gets a string representation of this parameters assignment.
	 * The string consists of a nested list of string representations of every assignment, one assignment per line and
	 * two white spaces at the beginning of every line (for 1 level indentation), enclosed between
	 * a mark up "<parametersAss>" and a mark off "</parametersAss>".
	 * @return the string representation
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Iterator<ParameterAssig> it = assigs.values().iterator();
		sb.append("<parametersAss>\n");
		while(it.hasNext()) sb.append("  "+it.next()+"\n");
		sb.append("</parametersAss>");
		return sb.toString();
	}
}
