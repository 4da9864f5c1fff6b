package zalvaTo.xUI.tools;

import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.tools.RecognizerTool;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.xUI.model.MECircle;

/**
 * A recognizer which returns true when a circle is the selected element.
 */
public class CircleRecognizerTool extends RecognizerTool {

	/** constructor
	 * @param c the main canvas
	 */
	public CircleRecognizerTool(Canvas2D c) {
		super(c);
	}

	/**
	 * @see zalvaTo.gUI.tools.RecognizerTool#recognized(zalvaTo.gUI.view.Drawable2D)
	 */
	@Override
	public boolean recognized(Drawable2D d) {
		// No element under the cursor is never recognized as a circle.
		if (d==null) return false;
		// Assumes every element passed in is a ViewElement; anything else fails the cast.
		ModelElement me = ((ViewElement) d).getModelElement();
		return (me instanceof MECircle);
	}

}
