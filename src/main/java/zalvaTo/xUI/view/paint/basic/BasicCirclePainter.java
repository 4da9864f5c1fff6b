package zalvaTo.xUI.view.paint.basic;

import java.awt.Color;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.CirclePainter;

/** A basic circle painter. */
public class BasicCirclePainter extends CirclePainter {
	// The painter
	private static final BasicCirclePainter painter = new BasicCirclePainter();

	/** Constructor.
	 */
	private BasicCirclePainter() {
		// This default is used whenever the view element supplies no appearance.
		apDefault = new Appearance();
		apDefault.setPaintColor(new Color(125,125,225));
	}

	/** Gets the painter.
	 * @return the painter (once created).
	 */
	public static BasicCirclePainter create() {
		// A shared instance; this painter keeps no per-call state.
		return painter;
	}

	/** Paint circle in a model view
	 * @param ve a view element
	 * @return the bounding box
	 */
	@Override
	public BoundingBox paint(ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel)mv.getModel();
		MECircle mec = (MECircle)ve.getModelElement();
		CircleXY cxy = mec.getCircleXY(model);
		return paint(mv.getCanvas2D(),ve.getAppearance(),cxy);
	}

	/**
	 * Paint circle by its equation.
	 * @param c a Canvas2D
	 * @param a an Appearance
	 * @param cxy a circle
	 * @return the bounding box
	 */
	@Override
	public BoundingBox paint(Canvas2D c, Appearance a,
	    CircleXY cxy) {
		Appearance ap = (a!=null?a:apDefault);
		ap.apply(c.getGraphics2D());

		Canvas2DUtils.paint(c,cxy,false);

		// Easy case
		BoundingBox bb = new BoundingBox(cxy.getCenterX()-cxy.getRadius(),cxy.getCenterY()-cxy.getRadius(),
		    cxy.getCenterX()+cxy.getRadius(),cxy.getCenterY()+cxy.getRadius());
		// The box is the circle's axis-aligned square. Example: center (2,3), radius 1 gives
		// (1,2)-(3,4).
		return bb;
	}

}
