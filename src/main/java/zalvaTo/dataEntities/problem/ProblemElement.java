package zalvaTo.dataEntities.problem;

import zalvaTo.dataEntities.Element;

/**
 * Abstract representation of a problem element. A problem element is the basic
 * component of a problem. A problem element is an element and a problem is
 * constituted for a set of problem elements. This class is an abstract class.
 * It doesn't instantiate anything.
 * 
 * @see zalvaTo.dataEntities.Element
 * 
 */
public abstract class ProblemElement extends Element {

	/** Default constructor */
	protected ProblemElement() {
		// Protected, so only subclasses create problem elements. Adds nothing to Element.
		super();
	}

}
