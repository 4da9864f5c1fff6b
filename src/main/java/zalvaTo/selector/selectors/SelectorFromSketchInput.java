/*
 * A selector input that carries a single GeometryAssig, stored at slot 0 of the base list and read
 * back by get().
 */
package zalvaTo.selector.selectors;

import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.selector.SelectorInput;

public class SelectorFromSketchInput extends SelectorInput {

	private static final int GEOMETRY_ASSIG = 0;
	
	public SelectorFromSketchInput(GeometryAssig ga) {
		super();
		add(GEOMETRY_ASSIG, ga);
	}
	
	public GeometryAssig get() {
		return (GeometryAssig)get(GEOMETRY_ASSIG);
	}
	
}
