package zalvaTo.selector;

/**
 * Patrón creador de selectores.
 */
public abstract class SelectorCreator {

	public SelectorCreator() {}

	public abstract Selector newInstance();

}
