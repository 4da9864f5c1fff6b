/*
 * Creator subclass whose newInstance returns a new SimpleSelector on every call, never a shared
 * instance.
 */
package zalvaTo.selector.creators;

import zalvaTo.selector.Selector;
import zalvaTo.selector.SelectorCreator;
import zalvaTo.selector.selectors.SimpleSelector;

/**
 * Crea selectores SimpleSelector.
 */
public class SimpleSelectorCreator extends SelectorCreator {

	public Selector newInstance() {
		return new SimpleSelector();
	}

}
