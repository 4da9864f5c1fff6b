/*
 * Draws the marker for a point-on-line element. The element-based paint resolves the point, the
 * line and the label position tp; for a segment it stores the end points in s1/s2 before
 * delegating. The geometry-based paint draws a perpendicular connector for a point off the line,
 * or a small offset hook for a point on or near it. If the line is a segment and the marker ends
 * outside it, an extension from the nearer segment end is also drawn. s1/s2 are shared state of
 * the single painter and are cleared in finally after each call.
 */
package zalvaTo.xUI.view.paint.basic;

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
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEOnPL;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.OnPLPainter;

/**
 * Simple painter class for PointOnLine constraints.
 */
public class BasicOnPLPainter extends OnPLPainter {

	// === PFC::Type Singleton ===
	
	private static final BasicOnPLPainter painter = new BasicOnPLPainter();
	
	private BasicOnPLPainter () {
		apDefault = new Appearance();
		apDefault.setPaintColor (new java.awt.Color (100, 100, 100));
		apDefault.setStroke (new java.awt.BasicStroke (2));
	}
	
	public static BasicOnPLPainter create () {
		return painter;
	}
	
	// === OnPLPainter Implementation ===
	
	@Override
	public BoundingBox paint (ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel)mv.getModel();
		MEOnPL meo = (MEOnPL)ve.getModelElement();
		PointXY pxy = meo.getPointXY (model);
		MELine mel = (MELine)model.getElement (meo.getOnPL().getLine());
		LineXY lxy = (LineXY)mel.getValue(model);
		if (mel instanceof MESegment) {
			MESegment mes = (MESegment)mel;
			s1 = mes.getPointXY1 (model);
			s2 = mes.getPointXY2 (model);
		}
		PointXY tp = null;
		try {
			tp = meo.getTP().getAbsolute(pxy, lxy);
		} catch (Exception e) {
			// With tp equal to pxy, the perpendicular through tp meets the line at the foot of
			// pxy.
			tp = pxy; // fall back to the point itself
		}
		try {
			return paint (mv.getCanvas2D(), ve.getAppearance(), pxy, lxy, tp, meo.getName());
		} finally {
			s1 = s2 = null;
		}
	}

	@Override
	public BoundingBox paint (Canvas2D c, Appearance a, PointXY pxy, LineXY lxy, 
												  PointXY tp, String name) {
		// setup
		Appearance ap = (a != null) ? a : apDefault;
		ap.apply (c.getGraphics2D());
		CoordMapper cm = c.getCoordMapper();
		// Threshold in world units from the coordinate mapper for 25; it decides the case and also
		// sets the hook length.
		double minDist = cm.getWorldDist(25);
		BoundingBox bb;
		// case 1: P not on line
		if (MathUtils.greater (MathUtils.absVal(pxy.dist(lxy)), minDist)) {
			// pxy2 is where the perpendicular through tp meets the parallel through P, and pxy3 is
			// where it meets the line itself; the connector runs P, pxy2, pxy3.
			LineXY lPer = lxy.getPerpendicular(tp);
			LineXY lPar = lxy.getParallel(pxy);
			PointXY pxy2 = lPar.intersect(lPer);
			PointXY pxy3 = lxy.intersect(lPer);
			Canvas2DUtils.paint (c, new SegmentXY(pxy,pxy2));
			Canvas2DUtils.paint (c, new SegmentXY(pxy2,pxy3),0,1);
			bb = new AdvancedBoundingBox (pxy, pxy2, tp);
			bb.expand(pxy3);
			if (s1 != null) {
				double d1 = pxy3.dist(s1);
				double d2 = pxy3.dist(s2);
				// By the triangle inequality, d1+d2 equals the segment length when pxy3 lies on
				// the segment, so a strictly larger sum puts it outside; e.g. s1=(0,0), s2=(4,0)
				// and pxy3=(6,0) give 6+2 > 4 and an extension from s2, while pxy3=(1,0) gives 1+3
				// = 4 and none.
				if (MathUtils.less(s1.dist(s2), (d1+d2))) {
					if (d1 < d2) {
						Canvas2DUtils.paint(c, s1, pxy3);
						bb.expand(s1);
					} else {
						Canvas2DUtils.paint(c, s2, pxy3);
						bb.expand(s2);
					}
				}
			}
		}
		// case 2: P on line
		else {
			// For a point on or near the line, v runs from P to its foot pxy2, or along the
			// perpendicular when the two coincide, and is then scaled by minDist.
			LineXY lPer = lxy.getPerpendicular(pxy);
			PointXY pxy2 = lPer.intersect(lxy);
			VectorXY v = new VectorXY (pxy, pxy2);
			if (v.isZero())
				v = lPer.getVector();
			else
				v = v.getNormalized();
			// paint line
			v = new VectorXY (v.getX()*minDist, v.getY()*minDist);
			VectorXY vPer = v.getPerpendicular();
			// pxy3 steps back from P by v, and pxy4 and pxy5 are offset sideways by vPer, so the
			// hook runs P, pxy3, pxy4 and then across to pxy5 beside the foot.
			PointXY pxy3 = new PointXY (pxy.getX() - v.getX(), pxy.getY() - v.getY());
			PointXY pxy4 = new PointXY (pxy3.getX() + vPer.getX(), pxy3.getY() + vPer.getY());
			PointXY pxy5 = new PointXY (pxy2.getX() + vPer.getX(), pxy2.getY() + vPer.getY());
			Canvas2DUtils.paint (c, new SegmentXY(pxy,pxy3));
			Canvas2DUtils.paint (c, new SegmentXY(pxy3,pxy4));
			Canvas2DUtils.paint (c, new SegmentXY(pxy4,pxy5),0,1);
			bb = new AdvancedBoundingBox (pxy, pxy3, tp);
			bb.expand(pxy4); bb.expand(pxy5);
			if (s1 != null) {
				// Same segment test as in case 1, measured from pxy5.
				double d1 = pxy5.dist(s1);
				double d2 = pxy5.dist(s2);
				if (MathUtils.less(s1.dist(s2), (d1+d2))) {
					if (d1 < d2) {
						Canvas2DUtils.paint(c, s1, pxy5);
						bb.expand(s1);
					} else {
						Canvas2DUtils.paint(c, s2, pxy5);
						bb.expand(s2);
					}
				}
			}
		}
		return bb;
	}
	
	// === private ===
	
	private PointXY s1, s2;
}
