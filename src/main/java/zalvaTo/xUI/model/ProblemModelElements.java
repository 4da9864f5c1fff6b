/*
 * Holds the ordered list of model elements and the Problem they describe, and sends a ModelEvent
 * to observers when either changes. Elements are looked up by index, by a contained problem
 * element or by name, and each lookup returns null when nothing matches. Removing an element also
 * deletes its problem elements from the Problem, along with the parameter of each dimensional
 * constraint.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.model.ModelEvent;

public class ProblemModelElements extends Observable {
	
	private List elements;
	private Problem problem = new Problem();

	public ProblemModelElements() {
		elements = new ArrayList();
	}
	
	public Problem getProblem() {
		return problem;
	}
	
	/**
	 * The other instance's problem and list are assigned by reference, so later edits through
	 * either object affect both. Observers receive event code 6.
	 */
	public void set(ProblemModelElements pme) {
		problem = pme.problem;
		elements = pme.elements;
		notifyChange(new ModelEvent(6, 0, null));
	}
	
	/**
	 * With fire set to false the element is added, but no observer is notified.
	 */
	public void add(ProblemModelElement pme, boolean fire) {
		elements.add(pme);
		if (fire)
			notifyChange(new ModelEvent(1, 0, pme));
	}	
	
	/**
	 * Problem elements are deleted from the Problem before the model element leaves the list. A
	 * dimensional constraint also takes its parameter with it.
	 */
	public void remove(ProblemModelElement pme, boolean fire) {
		List lep = pme.getProblemElements();
		for (int index = 0; index < lep.size(); index++) {
			ProblemElement pe = (ProblemElement) lep.get(index);
			problem.remove(pe);
			if (pe instanceof DimensionalConstraint) {
				problem.remove(((DimensionalConstraint) pe).getParameter());
			}
		}
		elements.remove(pme);
		if (fire)
			notifyChange(new ModelEvent(3, 0, pme));
	}
	
	public ProblemModelElement getElement(int index) {
		if ((index < 0) || (index >= elements.size()))
			return null;
		else
			return (ProblemModelElement) elements.get(index);
	}

	public Iterator getElements() {
		return elements.iterator();
	}

	/**
	 * Returns the first element whose contains matches, so list order decides when several
	 * elements hold the same problem element.
	 */
	public ProblemModelElement getElement(ProblemElement pe) {
		for (int i = 0; i < elements.size(); i++) {
			ProblemModelElement pme = (ProblemModelElement) elements.get(i);
			if (pme.contains(pe))
				return pme;
		}
		return null;
	}

	/**
	 * Names are compared with equals, and the first match in list order wins.
	 */
	public ProblemModelElement getElement(String name) {
		for (int i = 0; i < elements.size(); i++) {
			ProblemModelElement pme = (ProblemModelElement) elements.get(i);
			if (pme.getName().equals(name))
				return pme;
		}
		return null;
	}
	
	public int size() {
		return elements.size();
	}
	
	public int indexOf(ProblemModelElement pme) {
		return elements.indexOf(pme);
	}
	
	protected void notifyChange() {
		setChanged();
		notifyObservers();
	}

	protected void notifyChange(ModelEvent me) {
		setChanged();
		notifyObservers(me);
	}

	public String toString() {
		return "XML problem = [\n" + problem + "\n];";
	}
}
