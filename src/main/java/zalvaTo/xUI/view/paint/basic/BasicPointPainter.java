/*
 * Draws a point element as a dot sized by the appearance's point size and returns a square
 * bounding box around it. The element-based paint resolves the point and name from the model and
 * delegates to the geometry-based paint, which applies the appearance, or apDefault when none is
 * given. create always returns the one shared instance.
 */
package zalvaTo.xUI.view.paint.basic;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.PointPainter;

/**
 * Simple painter class for Points
 */
public class BasicPointPainter extends PointPainter {
		
	// === PFC::Type Singleton ===
	
	private static final BasicPointPainter painter = new BasicPointPainter();
	
	private BasicPointPainter () {
		apDefault = new Appearance();
		apDefault.setPaintColor (new java.awt.Color (90, 90, 255));
	}
	
	public static BasicPointPainter create () {
		return painter;
	}
	
	// === PointPainter Implementation ===
	
	@Override
	public BoundingBox paint (ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel)mv.getModel();
		MEPoint mep = (MEPoint)ve.getModelElement();
		PointXY pxy = mep.getPointXY(model);
		return paint (mv.getCanvas2D(), ve.getAppearance(), pxy, mep.getName());
	}

	@Override
	public BoundingBox paint (Canvas2D c, Appearance a, PointXY pxy, String name) {
		Appearance ap = (a != null) ? a : apDefault;
		ap.apply (c.getGraphics2D());
		int size = ap.getPointSize();
		Canvas2DUtils.paint (c, pxy, size);
		// Half the size uses integer division, so a size of 5 takes its half-width from
		// getWorldDist(2); the box then spans pxy ± d on both axes.
		double d = c.getCoordMapper().getWorldDist(size/2);
		return new BoundingBox (pxy.getX() - d, pxy.getY() - d, pxy.getX() + d, pxy.getY() + d);
	}
}
