package zalvaTo.gUI.view;

/**
 * An element shown on a Canvas2D.
 */
public interface Drawable2D
{
	/** Paints the element on its canvas */
	public void paint();

	public void setSelected(boolean b);

	public boolean isSelected();

	public void setHighlighted(boolean b);

	/** @return the box of the last paint, or null if the element gave none */
	public BoundingBox getBoundingBox();

	public String getToolTip();
}
