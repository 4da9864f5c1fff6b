/*
 * Draws the marker for a point-on-circle element. The element-based paint resolves the point, the
 * circle's CircleXY and the label position tp; for an arc it also stores the arc's end points in
 * s1/s2 before delegating. The geometry-based paint picks one of four cases by where the point and
 * tp lie relative to the circle and draws a connector to a chosen circlePoint. When s1 is set and
 * circlePoint lies beyond the arc, it also draws an arc from the nearer arc end. Because s1/s2
 * live on the single shared instance, they must be set just before that call and cleared right
 * after it.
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
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.IntersectionException;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;
import zalvaTo.mathlib.SignNP;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MEArc;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MEOnPC;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.OnPCPainter;

/**
 * Simple painter class for MEOnPC.
 */
public class BasicOnPCPainter extends OnPCPainter {

	// === PFC::Type Singleton ===
	
	private static final BasicOnPCPainter painter = new BasicOnPCPainter();
	
	private BasicOnPCPainter () {
		apDefault = new Appearance();
		apDefault.setPaintColor (new java.awt.Color (100, 100, 100));
		apDefault.setStroke (new java.awt.BasicStroke (2));
	}
	
	public static BasicOnPCPainter create () {
		return painter;
	}
	
	// === OnPCPainter Implementation ===
	
	@Override
	public BoundingBox paint (ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel)mv.getModel();
		MEOnPC meo = (MEOnPC)ve.getModelElement();
		MECircle mec = (MECircle)model.getElement (meo.getOnPC().getCircle());
		PointXY pxy = meo.getPointXY (model);
		CircleXY cxy = (CircleXY)mec.getValue (model);
		PointXY tp = null;
		if (mec instanceof MEArc) {
			MEArc mea = (MEArc)mec;
			s1 = mea.getPointXY1 (model);
			s2 = mea.getPointXY2 (model);
		}
		try {
			// If getAbsolute throws, tp stays null.
			tp = meo.getTP().getAbsolute(pxy, cxy);
		} catch (Exception e) {} // ignore
		try {
			return paint (mv.getCanvas2D(), ve.getAppearance(), pxy, cxy, tp, meo.getName());
		} finally {
			// Reset, also when paint throws, so that a later plain circle draws no arc extension.
			s1 = s2 = null;
		}
	}

	@Override
	public BoundingBox paint (Canvas2D c, Appearance a, PointXY pxy, CircleXY cxy, PointXY tp, String name) {
		// setup
		Appearance ap = (a != null) ? a : apDefault;
		ap.apply (c.getGraphics2D());
		PointXY center = cxy.getCenter();
		PointXY circlePoint;
		BoundingBox bb;
		
		// case 0: P,M identical
		if (pxy.equals(center)) {
			circlePoint = new PointXY (pxy.getX()+cxy.getRadius(), pxy.getY());
			Canvas2DUtils.paint (c, new SegmentXY(pxy,circlePoint), 0, 1);
			bb = new AdvancedBoundingBox (pxy, circlePoint, tp);
		}
		// case 1: P inside Circle (above P,M identical)
		else if (cxy.contains(pxy)) {
			// Inside the circle the marker is a cross of half-length getWorldDist(1) around the
			// point, and circlePoint is the point itself.
			CoordMapper cm = c.getCoordMapper();
			double minDist = cm.getWorldDist (1);
			PointXY pxy1 = new PointXY (pxy.getX() - minDist, pxy.getY());
			PointXY pxy2 = new PointXY (pxy.getX() + minDist, pxy.getY());
			PointXY pxy3 = new PointXY (pxy.getX(), pxy.getY() - minDist);
			PointXY pxy4 = new PointXY (pxy.getX(), pxy.getY() + minDist);
			Canvas2DUtils.paint (c, new SegmentXY(pxy1,pxy2), 2, 2);
			Canvas2DUtils.paint (c, new SegmentXY(pxy3,pxy4), 2, 2);
			bb = new AdvancedBoundingBox (pxy1.getX(), pxy3.getY(), pxy2.getX(), pxy4.getY(), tp);
			circlePoint = pxy;
		}
		// case 2: P not on circle
		else if (!pxy.equals(tp)) {
			try {
				// Takes the line through tp perpendicular to the direction from P to tp; of its
				// two circle intersections, the one nearer P is kept.
				LineXY lxy = new LineXY(pxy, tp).getPerpendicular(tp);
				circlePoint = lxy.intersect(cxy, new SignNP(1));
				PointXY pxy2 = lxy.intersect(cxy, new SignNP(-1));
				if (MathUtils.greater (pxy.dist(circlePoint),pxy.dist(pxy2)))
					circlePoint = pxy2;
			} catch (IntersectionException e) {
				// tp == pxy, not very likely, but...
				LineXY lxy = new LineXY (center, tp);
				circlePoint = lxy.intersect(cxy, new SignNP(1));
				PointXY pxy2 = lxy.intersect(cxy, new SignNP(-1));
				if (MathUtils.greater (tp.dist(circlePoint),tp.dist(pxy2)))
					circlePoint = pxy2;
			} // end of catch
			// The connector runs from P to tp, then from tp to the circle.
			Canvas2DUtils.paint(c, new SegmentXY(pxy,tp), Canvas2DUtils.DEFAULT, Canvas2DUtils.DEFAULT);
			Canvas2DUtils.paint (c, new SegmentXY(tp,circlePoint), 0, 1);
			bb = new AdvancedBoundingBox (pxy, circlePoint, tp);
			bb.expand(tp);
		}
		// case 3: P on circle
		else {
			LineXY lxy = new LineXY (pxy, center);
			circlePoint = lxy.intersect(cxy, new SignNP(1));
			PointXY pxy2 = lxy.intersect(cxy, new SignNP(-1));
			if (MathUtils.greater (pxy.dist(circlePoint),pxy.dist(pxy2)))
				circlePoint = pxy2;
			Canvas2DUtils.paint (c, new SegmentXY(pxy,circlePoint), 0, 1);
			bb = new AdvancedBoundingBox (pxy, circlePoint, tp);
		}

		// s1 is set only while the element-based paint draws an MEArc; direct calls of this method
		// see it null and draw no arc extension.
		if (s1 != null) {
			VectorXY v1 = new VectorXY (center, s1);
			VectorXY v2 = new VectorXY (center, s2);
			VectorXY v3 = new VectorXY (center, circlePoint);
			// reverse direction for standard orientation
			double alpha1 = -v1.angleRad (v2, true);
			double alpha2 = -v1.angleRad (v3, true);
			if (alpha1 < 0) 
				alpha1 += 2*Math.PI;
			if (alpha2 < 0) 
				alpha2 += 2*Math.PI;
			// circlePoint lies further round from s1 than s2 does in this order, so it falls
			// outside the arc; the arc is then extended from whichever end is nearer to it.
			if (alpha1 < alpha2) {
				if (s1.dist (circlePoint) < s2.dist(circlePoint)) {
					Canvas2DUtils.paint (c, circlePoint, s1, center);
					bb.expand(s1);
				} else {
					Canvas2DUtils.paint (c, s2, circlePoint, center);
					bb.expand(s2);
				}
			}
		}
		
		return bb;
	}
	
	// === private ===
	
	private PointXY s1, s2;
}
