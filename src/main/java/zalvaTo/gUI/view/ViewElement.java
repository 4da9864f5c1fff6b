package zalvaTo.gUI.view;

import java.awt.BasicStroke;
import java.awt.Color;

import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.view.utils.PainterManager;

/**
 * Joins a model element to its view. It is painted by the painter registered in PainterManager
 * for the element's exact class.
 */
public class ViewElement implements Drawable2D
{
	/** Looks of the highlighted and of the selected elements; null is the painter's own look */
	private static Appearance highlightedAp = new Appearance();
	private static Appearance selectedAp = new Appearance();
	static
	{
		highlightedAp.setPaintColor(new Color(255, 150, 0));
		highlightedAp.setStroke(new BasicStroke(2));
		highlightedAp.setPointSize(7);
		selectedAp.setPaintColor(Color.red);
		selectedAp.setStroke(new BasicStroke(2));
		selectedAp.setPointSize(7);
	}

	private ModelView modelView;
	private ModelElement modelElement;
	private boolean selected;
	private boolean highlighted;
	private BoundingBox boundingBox;

	public ViewElement(ModelView mv, ModelElement me)
	{
		modelView = mv;
		modelElement = me;
	}

	public ModelElement getModelElement()
	{
		return modelElement;
	}

	public ModelView getModelView()
	{
		return modelView;
	}

	/** @return null for the normal look, else the highlighted or selected look */
	public Appearance getAppearance()
	{
		if (highlighted) return highlightedAp;
		if (selected) return selectedAp;
		return null;
	}

	public void paint()
	{
		Painter p = PainterManager.getPainter(modelElement.getClass());
		if (p != null)
			boundingBox = p.paint(this);
	}

	public void setSelected(boolean b) {selected = b;}

	public boolean isSelected() {return selected;}

	public void setHighlighted(boolean b) {highlighted = b;}

	public BoundingBox getBoundingBox()
	{
		return boundingBox;
	}

	public String getToolTip()
	{
		return modelElement.getInfo(modelView.getModel());
	}
}
