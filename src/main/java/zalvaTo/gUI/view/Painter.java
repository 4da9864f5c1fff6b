package zalvaTo.gUI.view;

/**
 * Paints the model element of a view element; apDefault is the look used when the view element
 * has no appearance of its own.
 */
public abstract class Painter
{
	protected Appearance apDefault;

	/** @return the bounding box of what was painted (may be null) */
	public abstract BoundingBox paint(ViewElement ve);
}
