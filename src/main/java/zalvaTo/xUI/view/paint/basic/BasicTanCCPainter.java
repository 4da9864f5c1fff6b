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
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;
import zalvaTo.mathlib.SignNP;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MEArc;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.METanCC;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.TanCCPainter;

/**
 * TanCCPainter used to paint a tangency between two circles.
 */
public class BasicTanCCPainter extends TanCCPainter {
	/**
	 * The single instance of the class.
	 */
	private static final BasicTanCCPainter painter = new BasicTanCCPainter();
	
	/**
	 * Start point of the first circular arc. If circle is not an arc, this is <code>null</code>.
	 */
	private PointXY sA1;
	
	/**
	 * End point of the first circular arc. If circle is not an arc, this is <code>null</code>.
	 */
	private PointXY sA2;
	
	/**
	 * Start point of the second circular arc. If circle is not an arc, this is <code>null</code>.
	 */
	private PointXY sB1;
	
	/**
	 * End point of the second circular arc. If circle is not an arc, this is <code>null</code>.
	 */
	private PointXY sB2;

	/**
	 * Constructor for {@link #painter} only.
	 */
	private BasicTanCCPainter() {
		apDefault = new Appearance();
		apDefault.setPaintColor(new Color(100, 100, 100));
		apDefault.setStroke(new BasicStroke(2.0F));
	}

	/**
	 * Gets the single instance of the class.
	 * @return instance of the class
	 */
	public static BasicTanCCPainter create() {
		return painter;
	}
	
	@Override
	public BoundingBox paint(ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel) mv.getModel();
		METanCC met = (METanCC) ve.getModelElement();

		MECircle mec1 = (MECircle) model.getElement(met.getTanCC().getCircle1());
		CircleXY cxy1 = (CircleXY) mec1.getValue(model);
		
		MECircle mec2 = (MECircle) model.getElement(met.getTanCC().getCircle2());
		CircleXY cxy2 = (CircleXY) mec2.getValue(model);
		
		// Arc ends go into fields because the second paint reads them there. A full circle leaves
		// them null.
		if (mec1 instanceof MEArc) {
			MEArc mea = (MEArc) mec1;
			sA1 = mea.getPointXY1(model);
			sA2 = mea.getPointXY2(model);
		}
		
		if (mec2 instanceof MEArc) {
			MEArc mea = (MEArc) mec2;
			sB1 = mea.getPointXY1(model);
			sB2 = mea.getPointXY2(model);
		}
		
		PointXY tp = null;
		try {
			// On any failure, tp stays null.
			tp = met.getTP().getAbsolute(cxy1, cxy2);
		} catch (Exception e) {
		}
		
		try {
			return paint(mv.getCanvas2D(), ve.getAppearance(), cxy1, cxy2, tp, met.getName());
		} finally {
			// The arc checks in paint test only sA1 and sB1, so clearing these two, also when paint
			// throws, is enough to stop arc completion for the next element on this shared instance.
			sB1 = null;
			sA1 = null;
		}
	}

	@Override
	public BoundingBox paint(Canvas2D c, Appearance a, CircleXY cxy1, CircleXY cxy2, PointXY tp,
			String name) {
		Appearance ap = (a != null)? a : apDefault;
		ap.apply(c.getGraphics2D());
		
		PointXY ct1 = cxy1.getCenter();
		PointXY ct2 = cxy2.getCenter();
		
		PointXY circlePoint1 = null;
		PointXY circlePoint2 = null;
		BoundingBox bb;
		// With distinct centers, the line through both centers meets each circle twice: p1 and p2
		// on the first circle, p3 and p4 on the second.
		if (!ct1.equals(ct2)) {
			LineXY l = new LineXY(cxy1.getCenter(), cxy2.getCenter());
			PointXY p1 = l.intersect(cxy1, new SignNP(1.0));
			PointXY p2 = l.intersect(cxy1, new SignNP(-1.0));
			PointXY p3 = l.intersect(cxy2, new SignNP(1.0));
			PointXY p4 = l.intersect(cxy2, new SignNP(-1.0));

			// Pick the closest pair of points, one on each circle
			double[] dist = new double[4];
			dist[0] = p1.dist(p3);
			dist[1] = p1.dist(p4);
			dist[2] = p2.dist(p3);
			dist[3] = p2.dist(p4);
			// distMin is always copied from an entry of dist, so the exact comparisons below find
			// its index. Near-ties under MathUtils.greater keep the earlier index.
			double distMin = dist[0];
			for (int i=1; i<dist.length; i++) {
				if (MathUtils.greater(distMin, dist[i])) {
					distMin = dist[i];
				}
			}
			// After this chain, p1 (on circle one) and p2 (on circle two) hold the chosen closest pair.
			if (distMin == dist[0]) {
				p2 = p3;
			} else if (distMin == dist[1]) {
				p2 = p4;
			} else if (distMin == dist[2]) {
				p1 = p2;
				p2 = p3;
			} else if (distMin == dist[3]) {
				p1 = p2;
				p2 = p4;
			}
			
			// When the circles are not tangent, each chosen point is joined to the label point.
			if (!cxy1.isTangentTo(cxy2)) {
				Canvas2DUtils.paint(c, new SegmentXY(p1, tp), Canvas2DUtils.ARROW, Canvas2DUtils.DEFAULT);
				Canvas2DUtils.paint(c, new SegmentXY(p2, tp), Canvas2DUtils.ARROW, Canvas2DUtils.DEFAULT);
				bb = new AdvancedBoundingBox(p1, p2, tp);
				bb.expand(tp);
				circlePoint1 = p1;
				circlePoint2 = p2;
			} else {
				CoordMapper cm = c.getCoordMapper();
				// One screen unit converted to world units, so the tangency cross keeps the same
				// on-screen size at any zoom. For example, 0.5 world units per screen unit gives
				// arms 1.0 long end to end.
				double minDist = cm.getWorldDist(1.0);

				PointXY p = p1;
				p1 = new PointXY(p.getX() - minDist, p.getY());
				p2 = new PointXY(p.getX() + minDist, p.getY());
				p3 = new PointXY(p.getX(), p.getY() - minDist);
				p4 = new PointXY(p.getX(), p.getY() + minDist);
				Canvas2DUtils.paint(c, new SegmentXY(p1, p2), Canvas2DUtils.INVERSE_ARROW, Canvas2DUtils.INVERSE_ARROW);
				Canvas2DUtils.paint(c, new SegmentXY(p3, p4), Canvas2DUtils.INVERSE_ARROW, Canvas2DUtils.INVERSE_ARROW);
				bb = new AdvancedBoundingBox(p1.getX(), p3.getY(), p2.getX(), p4.getY(), tp);
				circlePoint2 = p;
				circlePoint1 = p;
			}
		} else {
			// Concentric circles of different radii: a vertical segment joins them straight above
			// the shared center.
			if (!cxy1.equals(cxy2)) {
				double rd1 = cxy1.getRadius();
				double rd2 = cxy2.getRadius();
				
				if (MathUtils.greater(rd2, rd1)) {
					circlePoint1 = new PointXY(ct1.getX(), ct1.getY() + rd1);
					circlePoint2 = new PointXY(ct1.getX(), ct1.getY() + rd2);
				} else {
					circlePoint2 = new PointXY(ct1.getX(), ct1.getY() + rd2);
					circlePoint1 = new PointXY(ct1.getX(), ct1.getY() + rd1);
				}
				Canvas2DUtils.paint(c, new SegmentXY(circlePoint1, circlePoint2), Canvas2DUtils.DEFAULT, Canvas2DUtils.ARROW);
				bb = new AdvancedBoundingBox(circlePoint1, circlePoint2, tp);
			} else {
				// Identical circles: the cross marks the rightmost point.
				CoordMapper cm = c.getCoordMapper();
				double minDist = cm.getWorldDist(1.0);
				PointXY p = new PointXY(ct1.getX() + cxy1.getRadius(), ct1.getY());
				PointXY p1 = new PointXY(p.getX() - minDist, p.getY());
				PointXY p2 = new PointXY(p.getX() + minDist, p.getY());
				PointXY p3 = new PointXY(p.getX(), p.getY() - minDist);
				PointXY p4 = new PointXY(p.getX(), p.getY() + minDist);
				
				Canvas2DUtils.paint(c, new SegmentXY(p1, p2), Canvas2DUtils.INVERSE_ARROW, Canvas2DUtils.INVERSE_ARROW);
				Canvas2DUtils.paint(c, new SegmentXY(p3, p4), Canvas2DUtils.INVERSE_ARROW, Canvas2DUtils.INVERSE_ARROW);
				bb = new AdvancedBoundingBox(p1.getX(), p3.getY(), p2.getX(), p4.getY(), tp);
				circlePoint2 = p;
				circlePoint1 = p;
			}
		}

		// The touching point on each circle is used to complete that circle's arc when the point
		// lies off it.
		if (sA1 != null) {
			completeArc(c, ct1, circlePoint1, sA1, sA2, bb);
		}
		if (sB1 != null) {
			completeArc(c, ct2, circlePoint2, sB1, sB2, bb);
		}

		return bb;
	}
	
	/**
	 * Paints the missing part of an arc from its nearest end point to the touching point
	 * when the touching point lies outside the arc.
	 * @param c canvas
	 * @param ct arc center
	 * @param p touching point
	 * @param s1 start point of the arc
	 * @param s2 end point of the arc
	 * @param bb bounding box expanded by the painted part
	 */
	private void completeArc(Canvas2D c, PointXY ct, PointXY p, PointXY s1, PointXY s2, BoundingBox bb) {
		VectorXY v1 = new VectorXY(ct, s1);
		VectorXY v2 = new VectorXY(ct, s2);
		VectorXY v3 = new VectorXY(ct, p);
		// Both angles are taken from s1 in one sense and shifted into [0, 2π). The point is off
		// the arc when its angle exceeds the sweep, e.g. a sweep of π/2 against π.
		double alpha1 = -v1.angleRad(v2, true);
		double alpha2 = -v1.angleRad(v3, true);
		if (alpha1 < 0) {
			alpha1 += Math.PI * 2;
		}
		if (alpha2 < 0) {
			alpha2 += Math.PI * 2;
		}
		if (alpha1 < alpha2) {
			if (s1.dist(p) < s2.dist(p)) {
				Canvas2DUtils.paint(c, p, s1, ct);
				bb.expand(s1);
			} else {
				Canvas2DUtils.paint(c, s2, p, ct);
				bb.expand(s2);
			}
		}
	}
}
