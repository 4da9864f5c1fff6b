package zalvaTo.xUI.view.paint.basic;

import java.awt.BasicStroke;
import java.awt.Color;

import zalvaTo.gUI.view.AdvancedBoundingBox;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.CoordMapper;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;
import zalvaTo.xUI.model.MECenter;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.CenterPainter;

/** A basic center painter. */
public class BasicCenterPainter extends CenterPainter {
	// The painter
	private static final BasicCenterPainter painter = new BasicCenterPainter();

	/** Constructor.
	 */
	private BasicCenterPainter() {
		// This default is used whenever the view element supplies no appearance.
		apDefault = new Appearance();
		apDefault.setPaintColor(new Color(100,100,100));
		apDefault.setStroke(new BasicStroke(2));
	}

	/** Gets the painter.
	 * @return the painter (once created).
	 */
	public static BasicCenterPainter create() {
		return painter;
	}

	/** Paint center in a model view
	 * @param ve a view element
	 * @return the bounding box
	 */
	@Override
	public BoundingBox paint(ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel)mv.getModel();
		MECenter mec = (MECenter)ve.getModelElement();
		PointXY pxy = mec.getPointXY(model);
		CircleXY cxy = mec.getCircleXY(model);

		PointXY tp = null;
		try {
			// If the stored text position cannot be resolved, tp falls back to the point.
			tp = mec.getTP().getAbsolute(pxy, cxy);
		} catch (Exception e) {
			tp = pxy;
		}

		return paint(mv.getCanvas2D(),ve.getAppearance(),pxy, cxy, tp, mec.getName());
	}

	/** Paint center.
	 * @param c a Canvas2D
	 * @param a an Appearance
	 * @param pxy point to (eventually) project over the circle
	 * @param cxy a circle
	 * @param tp text position (null if centered)
	 * @param name the text (null if none)
	 * @return the bounding box
	 */
	@Override
	public BoundingBox paint(Canvas2D c, Appearance a,
	    PointXY pxy, CircleXY cxy, PointXY tp, String name) {
		Appearance ap = (a!=null?a:apDefault);
		ap.apply(c.getGraphics2D());

		BoundingBox bb;

		// Check point and circle
		PointXY center = cxy.getCenter();
		// When the point differs from the center, a bent leader pxy → tp → center is drawn through
		// the text position.
		if(!pxy.equals(center)) { // Use as text position reference
			Canvas2DUtils.paint(c, new SegmentXY(pxy, tp),Canvas2DUtils.DEFAULT,Canvas2DUtils.DEFAULT);
			Canvas2DUtils.paint(c, new SegmentXY(tp, center),Canvas2DUtils.DEFAULT,Canvas2DUtils.ARROW);

			bb = new AdvancedBoundingBox(pxy, center, tp);
			bb.expand(tp); // Will be painted
		} else {
			// A point at the center is marked with a cross whose arms reach 1 pixel at any zoom.
			// The world size is recomputed from the mapper on every paint.
			CoordMapper cm = c.getCoordMapper();
			// Fixed size
			double minDist = cm.getWorldDist(1); // 1 pixel
			PointXY pxy1 = new PointXY(pxy.getX()-minDist,pxy.getY());
			PointXY pxy2 = new PointXY(pxy.getX()+minDist,pxy.getY());
			PointXY pxy3 = new PointXY(pxy.getX(),pxy.getY()-minDist);
			PointXY pxy4 = new PointXY(pxy.getX(),pxy.getY()+minDist);

			// Two light crossed lines
			Canvas2DUtils.paint(c, new SegmentXY(pxy1,pxy2),Canvas2DUtils.INVERSE_ARROW,Canvas2DUtils.INVERSE_ARROW);
			Canvas2DUtils.paint(c, new SegmentXY(pxy3,pxy4),Canvas2DUtils.INVERSE_ARROW,Canvas2DUtils.INVERSE_ARROW);

			// The box spans the cross and also takes in tp.
			bb = new AdvancedBoundingBox(pxy1.getX(),pxy3.getY(),
			    pxy2.getX(),pxy4.getY(),tp);
		}

		return bb;
	}
}
