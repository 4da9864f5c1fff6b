package zalvaTo.gUI.view.utils;

/**
 * Steps a value (e.g. a dimension being dragged) to the next or previous one.
 */
public interface ValueIterator
{
	public void setValue(Object v);

	public Object getValue();

	/** @return the next value, or null when there is none */
	public Object nextValue();

	/** @return the previous value, or null when there is none */
	public Object previousValue();

	public ValueIterator createIterator(Object context);
}
