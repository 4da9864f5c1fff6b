/*
 * Draws a distance dimension between two points. The element-based paint reads both points, the
 * label position tp and the name/value text from the model, then hands them to the geometry-based
 * paint. That paint picks one of two layouts by comparing the point distance with twice a minimum
 * gap. It draws extension lines, a dimension line and the label, and returns a bounding box that
 * covers them. One shared instance serves every caller, and apDefault is used whenever the view
 * element has no appearance.
 */
package zalvaTo.xUI.view.paint.basic;

import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.view.AdvancedBoundingBox;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.CoordMapper;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;
import zalvaTo.mathlib.SignNP;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MEDistPP;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.DistPPPainter;

/**
 * Simple painter class for MEDistPP.
 */
public class BasicDistPPPainter extends DistPPPainter {

	// === PFC::Type Singleton ===
	
	private static final BasicDistPPPainter painter = new BasicDistPPPainter();
	
	private BasicDistPPPainter () {
		apDefault = new Appearance();
		apDefault.setPaintColor (new java.awt.Color (100, 100, 100));
		apDefault.setStroke (new java.awt.BasicStroke (2));
	}
	
	/**
	 * Always returns the same instance, built once when the class loads, so every caller shares
	 * apDefault.
	 */
	public static BasicDistPPPainter create () {
		return painter;
	}
	
	// === DistPPPainter Implementation ===
	
	@Override
	public BoundingBox paint (ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel)mv.getModel();
		MEDistPP med = (MEDistPP)ve.getModelElement();
		PointXY pxy1 = med.getPointXY1 (model);
		PointXY pxy2 = med.getPointXY2 (model);
		PointXY tp = null;
		try {
			// If getAbsolute throws, tp stays null and is passed on unchanged.
			tp = med.getTP().getAbsolute(pxy1, pxy2);
		} catch (Exception e) {} // ignore
		String name = "";
		if (showName())
			name = med.getName();
		// The value is appended after any name, so with both flags set the text is the name
		// followed by the formatted value in parentheses; with neither flag it stays empty and no
		// label is drawn.
		if (showValue())
			name += " (" + ObjectFormat.format (med.getValue(model)) + ") ";
		return paint (mv.getCanvas2D(), ve.getAppearance(), pxy1, pxy2, tp, name);
	}

	@Override
	public BoundingBox paint (Canvas2D c, Appearance a, PointXY pxy1, PointXY pxy2, PointXY tp, String name) {
		// setup
		Appearance ap = (a != null) ? a : apDefault;
		// Applied to the Graphics2D before any drawing, so every shape below uses this appearance.
		ap.apply (c.getGraphics2D());
		CoordMapper cm = c.getCoordMapper();
		// Minimum gap in world units, taken from the coordinate mapper for 15, so the layout
		// choice follows the current mapping.
		double minDist = cm.getWorldDist(15);
		BoundingBox bb;
		
		// case 1: P1 and P2 not nearly identical
		if (MathUtils.greater (pxy1.dist(pxy2), 2*minDist)) {
			// calc parallel
			LineXY l = new LineXY (pxy1, pxy2);
			// The dimension line runs through tp parallel to P1P2; dropping perpendiculars from P1
			// and P2 onto it gives its ends pxy3 and pxy4.
			LineXY lPar = l.getParallel (tp);
			PointXY pxy3 = lPar.intersect (l.getPerpendicular(pxy1));
			PointXY pxy4 = lPar.intersect (l.getPerpendicular(pxy2));
			// paint
			Canvas2DUtils.paint (c, new SegmentXY(pxy1,pxy3));
			Canvas2DUtils.paint (c, new SegmentXY(pxy3,pxy4),1,1);
			Canvas2DUtils.paint (c, new SegmentXY(pxy2,pxy4));
			// text
			SignNP s = new SignNP (tp, new LineXY(pxy1,pxy2));
			if (name != null && name.length() > 0)
				Canvas2DUtils.paint(c, name, pxy3, pxy4, s.getValue());
			// bb
			bb = new AdvancedBoundingBox (pxy1, pxy2, tp);
			bb.expand(pxy3); bb.expand(pxy4);
			return bb;
		}
		// case 2: P1,P2 nearly identical
		// paint line
		VectorXY v = new VectorXY (pxy1, pxy2);
		if (v.isZero())
			v = new VectorXY (1,0);
		else
			v = v.getNormalized();
		// v is scaled to length minDist; e.g. pxy1=(0,0), pxy2=(0.5,0) and minDist=1 give v=(1,0),
		// pxy3=(-1,0) and pxy5=(1.5,0), so the two extension lines start on opposite outer sides.
		v = new VectorXY (v.getX()*minDist, v.getY()*minDist);
		VectorXY vPer = v.getPerpendicular();
		PointXY pxy3 = new PointXY (pxy1.getX() - v.getX(), pxy1.getY() - v.getY());
		PointXY pxy4 = new PointXY (pxy3.getX() + vPer.getX(), pxy3.getY() + vPer.getY());
		PointXY pxy5 = new PointXY (pxy2.getX() + v.getX(), pxy2.getY() + v.getY());
		PointXY pxy6 = new PointXY (pxy5.getX() + vPer.getX(), pxy5.getY() + vPer.getY());
		// paint
		Canvas2DUtils.paint (c, new SegmentXY(pxy1,pxy3));
		Canvas2DUtils.paint (c, new SegmentXY(pxy3,pxy4));
		Canvas2DUtils.paint (c, new SegmentXY(pxy2,pxy5));
		Canvas2DUtils.paint (c, new SegmentXY(pxy5,pxy6));
		// The dimension line joins the outer ends of both extension lines, which are offset from
		// the points by vPer.
		Canvas2DUtils.paint (c, new SegmentXY(pxy4,pxy6),1,1);
		// text
		if (name != null && name.length() > 0)
			Canvas2DUtils.paint (c, name, pxy4.middle(pxy6), 15, 15);
		// bb
		bb = new AdvancedBoundingBox (pxy3, pxy4, tp);
		bb.expand(pxy5); bb.expand(pxy6);
		return bb;
	}
}
