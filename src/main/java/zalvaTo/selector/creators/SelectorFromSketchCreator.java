/*
 * Creator subclass whose newInstance builds a new SelectorFromSketch on each call, so callers
 * never share one selector.
 */
package zalvaTo.selector.creators;

import zalvaTo.selector.Selector;
import zalvaTo.selector.SelectorCreator;
import zalvaTo.selector.selectors.SelectorFromSketch;

/**
 * Crea selectores SelectorFromSketch.
 */
public class SelectorFromSketchCreator extends SelectorCreator {

	public Selector newInstance() {
		return new SelectorFromSketch();
	}

}
