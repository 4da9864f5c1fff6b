package zalvaTo.constructor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.Element;

/**
 * Base for nodes and edges. The order of the inputs is the order their values are pushed, and the
 * last output is the first one popped.
 */
public abstract class TreeElement {
	private List m_input;	// elements consumed in the calculation
	private List m_output;	// elements produces in the calculation
	
	// Constructor creates the input and output arrays
	public TreeElement() {
		m_input = new ArrayList();
		m_output = new ArrayList();
	}
	
	// Add a input simbol to the tree
	public void addInputSimbol(Element simbol) {
		m_input.add(simbol);
	}
	
	// Add a output symbol to the tree
	public void addOutputSimbol(Element simbol) {
		m_output.add(simbol);
	}
	
	// Returns an iterator for the input
	public Iterator getInputIterator() {
		return m_input.iterator();	
	}
	
	// Returns an iterator for the output
	public Iterator getOutputIterator() {
		return m_output.iterator();	
	}
	
	// Return the number of inputs
	public int inputSize() {
		return m_input.size();
	}

	// Return the number of ouputs
	public int outputSize() {
		return m_output.size();
	}
	
	// Return the input symbols on this index
	public Element inputGet(int i) {
		// Out-of-range indexes give null instead of throwing.
		if(i < 0 || i>=inputSize()) return null;		// Return null if index not good
		
		return (Element)m_input.get(i);
	}
	
	// Return the output symbols on this index
	public Element outputGet(int i) {
		if(i < 0 || i>=outputSize()) return null;		// Return null if index not good
		
		return (Element)m_output.get(i);
	}
	
	// Return the list of inputs
	public List getInputList() {
		return m_input;
	}
	// Return the list of outputs
	public List getOutputList() {
		return m_output;
	}
	
	// returns the string representation (symbol list) of the cluster tree element
	public String toString() {
		// Produces for example "( a, b ) : < c >". An element with no symbols prints "(  ) : <
		// >".
		String res = new String("( ");
		
		Iterator it = getInputIterator();
		// Marks the first symbol of each list, which is written without a leading comma.
		boolean estrena = true;
		while(it.hasNext()) {
			Element simbol = (Element)it.next();
			if(estrena) {
				res += simbol.toString();
				estrena = false;
			} else {
				res += ", " + simbol.toString();
			}
		}
		res += " ) : < ";
		it = getOutputIterator();
		estrena = true;
		while(it.hasNext()) {
			Element simbol = (Element)it.next();
			if(estrena) {
				res += simbol.toString();
				estrena = false;
			} else {
				res += ", " + simbol.toString();
			}
		}
		res += " >";
		return res;
	}
}
