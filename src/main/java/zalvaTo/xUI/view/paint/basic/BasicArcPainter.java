package zalvaTo.xUI.view.paint.basic;

import java.awt.Color;

import zalvaTo.gUI.view.AdvancedBoundingBox;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MEArc;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.ArcPainter;

/** A basic arc painter. */
public class BasicArcPainter extends ArcPainter {
	// The painter
	private static final BasicArcPainter painter = new BasicArcPainter();

	/** Constructor.
	 */
	private BasicArcPainter() {
		// This default is used whenever the view element supplies no appearance.
		apDefault = new Appearance();
		apDefault.setPaintColor(new Color(125,125,255));
	}

	/** Gets the painter.
	 * @return the painter (once created).
	 */
	public static BasicArcPainter create() {
		// A shared instance; this painter keeps no per-call state.
		return painter;
	}

	/** Paint arc in a model view
	 * @param ve a view element
	 * @return the bounding box
	 */
	@Override
	public BoundingBox paint(ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel)mv.getModel();
		MEArc mea = (MEArc)ve.getModelElement();

		PointXY pxy1 = mea.getPointXY1(model);
		PointXY pxy2 = mea.getPointXY2(model);
		CircleXY cxy = mea.getCircleXY(model);

		// Without both endpoints the full circle is drawn by the circle painter. Without a circle
		// nothing is painted and null is returned.
		if (pxy1!=null && pxy2!=null){
			// When both endpoints exist, cxy must be non-null.
			return paint(mv.getCanvas2D(),ve.getAppearance(),pxy1, pxy2, cxy.getCenter());
		} else {
			if(cxy!=null) {
				BasicCirclePainter bcp = BasicCirclePainter.create();
				return bcp.paint(mv.getCanvas2D(), ve.getAppearance(), cxy);
			} else return null;
		}
	}

	/**
	 * Paint arc centered at center
	 * @param c a Canvas2D
	 * @param a an Appearance
	 * @param pxy1 first point
	 * @param pxy2 second point
	 * @param center center
	 * @return the bounding box
	 */
	@Override
	public BoundingBox paint(Canvas2D c, Appearance a,
	    PointXY pxy1, PointXY pxy2, PointXY center) {
		Appearance ap = (a!=null?a:apDefault);
		ap.apply(c.getGraphics2D());

		// center already known
		Canvas2DUtils.paint(c,pxy1,pxy2, center);

		// Calculates radius
		double rad = pxy1.dist(center);

		// The box covers the whole circle, not just the arc. Example: center (1,1), radius 2 gives
		// (-1,-1)-(3,3).
		return new AdvancedBoundingBox(center.getX()-rad,center.getY()-rad,
		    center.getX()+rad,center.getY()+rad,center);
	}

}
