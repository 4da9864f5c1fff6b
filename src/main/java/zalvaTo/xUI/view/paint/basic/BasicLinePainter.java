/*
 * Draws a line model element. The element-based paint resolves the element's LineXY from the model
 * and delegates to the geometry-based paint. That paint applies the given appearance, or apDefault
 * when none is given, and draws the line. create always returns the one shared instance, so all
 * callers share apDefault.
 */
package zalvaTo.xUI.view.paint.basic;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.LineXY;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.LinePainter;

/**
 * Simple painter class for Lines.
 */
public class BasicLinePainter extends LinePainter {

	// === PFC::Type Singleton ===
	
	private static final BasicLinePainter painter = new BasicLinePainter();
	
	private BasicLinePainter () {
		apDefault = new Appearance();
		apDefault.setPaintColor (new java.awt.Color (125, 125, 255));
	}
	
	public static BasicLinePainter create () {
		return painter;
	}
	
	// === LinePainter Implementation ===
	
	@Override
	public BoundingBox paint (ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel)mv.getModel();
		MELine mel = (MELine)ve.getModelElement();
		LineXY lxy= mel.getLineXY(model);
		return paint (mv.getCanvas2D(), ve.getAppearance(), lxy);
	}

	@Override
	public BoundingBox paint (Canvas2D c, Appearance a, LineXY lxy) {
		Appearance ap = (a != null) ? a : apDefault;
		ap.apply (c.getGraphics2D());
		Canvas2DUtils.paint (c, lxy);
		// No bounding box is computed for a line; callers receive null.
		return null;
	}
}
