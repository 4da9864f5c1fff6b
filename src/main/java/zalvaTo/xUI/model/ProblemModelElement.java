/*
 * Base for model elements that wrap problem elements. It keeps a list of dependent model elements
 * and provides default hooks that return null or 0 until a subclass overrides them.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelTransform;

public abstract class ProblemModelElement extends ModelElement {
	
	protected List elements;

	protected ProblemModelElement(String elementName) {
		name = elementName;
		elements = new ArrayList();
	}
	
	/**
	 * Duplicates are not checked, and removeDependency drops only the first equal entry.
	 */
	public void addDependency(ModelElement me) {
		elements.add(me);
	}
	
	public void removeDependency(ModelElement me) {
		elements.remove(me);
	}
	
	/**
	 * This is the live list, so any change a caller makes to it changes this element's
	 * dependencies.
	 */
	public List getDependencies() {
		return elements;
	}

	public abstract List getProblemElements();

	public abstract boolean contains(ProblemElement pe);
	
	public Object getValue(ProblemModel model) {
		return null;
	}
	
	public int setValue(ProblemModel model, Object value) {
		return 0;
	}
	
	public int update(Model model) {
		return 0;
	}

	public int transform(ModelTransform mt) {
		return 0;
	}
}
