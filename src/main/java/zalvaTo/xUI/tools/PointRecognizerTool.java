package zalvaTo.xUI.tools;

import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.tools.RecognizerTool;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.xUI.model.MEPoint;

/**
 * RecognizerTool that accepts Drawable2D elements whose ModelElement is an MEPoint.
 */
public class PointRecognizerTool extends RecognizerTool {

	public PointRecognizerTool( Canvas2D c ) { super( c ); }

	/**
	 * Checks whether d shows a point.
	 */
	public boolean recognized( Drawable2D d ) {
		// A null element, such as from a click on an empty spot, is never recognized. Every
		// non-null d is cast to ViewElement.
		if (d==null) return false;
		ModelElement me = ((ViewElement)d).getModelElement();
		return (me instanceof MEPoint);
	}


}
