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
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.METanLC;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.TanLCPainter;

/**
 * TanLCPainter used to paint a tangency between a line and a circle.
 */
public class BasicTanLCPainter extends TanLCPainter {
	/**
	 * The single instance of the class.
	 */
	private static final BasicTanLCPainter painter = new BasicTanLCPainter();
	
	/**
	 * Start point of the segment. If line is not a segment, this is <code>null</code>.
	 */
	private PointXY sA1;
	
	/**
	 * End point of the segment. If line is not a segment, this is <code>null</code>.
	 */
	private PointXY sA2;
	
	/**
	 * Start point of the circular arc. If circle is not an arc, this is <code>null</code>.
	 */
	private PointXY sB1;
	
	/**
	 * End point of the circular arc. If circle is not an arc, this is <code>null</code>.
	 */
	private PointXY sB2;
	
	/**
	 * Constructor for {@link #painter} only.
	 */
	private BasicTanLCPainter() {
		apDefault = new Appearance();
		apDefault.setPaintColor(new Color(100, 100, 100));
		apDefault.setStroke(new BasicStroke(2.0F));
	}

	/**
	 * Gets the single instance of the class.
	 * @return instance of the class
	 */
	public static BasicTanLCPainter create() {
		return painter;
	}
	
	@Override
	public BoundingBox paint(ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel) mv.getModel();
		METanLC met = (METanLC) ve.getModelElement();

		MELine mel = (MELine) model.getElement(met.getTanLC().getLine());
		MECircle mec = (MECircle) model.getElement(met.getTanLC().getCircle());
		LineXY lxy = (LineXY) mel.getValue(model);
		CircleXY cxy = (CircleXY) mec.getValue(model);
		
		if (mel instanceof MESegment) {
			MESegment me = (MESegment) mel;
			sA1 = me.getPointXY1(model);
			sA2 = me.getPointXY2(model);
		}
		
		if (mec instanceof MEArc) {
			MEArc me = (MEArc) mec;
			sB1 = me.getPointXY1(model);
			sB2 = me.getPointXY2(model);
		}
		
		PointXY tp = null;
		try {
			// On any failure, tp stays null.
			tp = met.getTP().getAbsolute(lxy, cxy);
		} catch (Exception e) {
		}

		try {
			return paint(mv.getCanvas2D(), ve.getAppearance(), lxy, cxy, tp, met.getName());
		} finally {
			// Only the start fields are checked later, so clearing them, also when paint throws,
			// stops segment extension and arc completion for the next element on this shared instance.
			sB1 = null;
			sA1 = null;
		}
	}

	@Override
	public BoundingBox paint(Canvas2D c, Appearance a, LineXY lxy, CircleXY cxy, PointXY tp,
			String name) {
		Appearance ap = (a != null)? a : apDefault;
		ap.apply(c.getGraphics2D());

		PointXY ct = cxy.getCenter();
		PointXY linePoint = null;
		PointXY circlePoint = null;
		BoundingBox bb;
		// Center on the line: a radius perpendicular to the line is drawn. p lands on the circle
		// only if the perpendicular vector has unit length.
		if (lxy.contains(ct)) {
			VectorXY vxy = lxy.getVector().getPerpendicular();
			PointXY p = new PointXY(ct.getX() + vxy.getX() * cxy.getRadius(), ct.getY()
					+ vxy.getY() * cxy.getRadius());
			Canvas2DUtils.paint(c, new SegmentXY(ct, p), Canvas2DUtils.ARROW, Canvas2DUtils.ARROW);
			bb = new AdvancedBoundingBox(ct, p, tp);
			linePoint = ct;
			circlePoint = p;
		} else {
			// p1 is the foot of the perpendicular from the center to the line. p2 and p3 are where
			// that perpendicular meets the circle.
			LineXY lPer = lxy.getPerpendicular(ct);
			PointXY p1 = lPer.intersect(lxy);
			PointXY p2 = lPer.intersect(cxy, new SignNP(1.0));
			PointXY p3 = lPer.intersect(cxy, new SignNP(-1.0));
			if (lxy.isTangentTo(cxy)) {
				CoordMapper cm = c.getCoordMapper();
				// One screen unit in world units, so the cross keeps a fixed on-screen size.
				double minDist = cm.getWorldDist(1.0);

				PointXY p;
				// Of the two circle points, the one lying on the line is the touching point.
				if (lxy.contains(p2)) {
					p = p2;
				} else {
					p = p3;
				}
				p1 = new PointXY(p.getX() - minDist, p.getY());
				p2 = new PointXY(p.getX() + minDist, p.getY());
				p3 = new PointXY(p.getX(), p.getY() - minDist);
				PointXY p4 = new PointXY(p.getX(), p.getY() + minDist);
				Canvas2DUtils.paint(c, new SegmentXY(p1, p2), Canvas2DUtils.INVERSE_ARROW, Canvas2DUtils.INVERSE_ARROW);
				Canvas2DUtils.paint(c, new SegmentXY(p3, p4), Canvas2DUtils.INVERSE_ARROW, Canvas2DUtils.INVERSE_ARROW);
				bb = new AdvancedBoundingBox(p1.getX(), p3.getY(), p2.getX(), p4.getY(), tp);
				circlePoint = p;
				linePoint = p;
			} else {
				// Keep the circle point nearer the line, comparing distances as absolute values.
				if (MathUtils.greater(MathUtils.absVal(p2.dist(lxy)), MathUtils.absVal(p3.dist(lxy)))) {
					p2 = p3;
				}
				Canvas2DUtils.paint(c, new SegmentXY(p1, tp), Canvas2DUtils.ARROW, Canvas2DUtils.DEFAULT);
				Canvas2DUtils.paint(c, new SegmentXY(p2, tp), Canvas2DUtils.ARROW, Canvas2DUtils.DEFAULT);
				bb = new AdvancedBoundingBox(p1, p2, tp);
				linePoint = p1;
				circlePoint = p2;
			}
			// tp is added explicitly so the label point always falls inside the box.
			bb.expand(tp);
		}
		
		// Extend the segment up to the line point when that point lies outside it
		if (sA1 != null) {
			double d1 = linePoint.dist(sA1);
			double d2 = linePoint.dist(sA2);
			// d1 + d2 equals the segment length only for points on the segment. For example, ends
			// (0,0) and (4,0) with point (6,0) give 6 + 2 > 4, so the segment is extended from
			// (4,0).
			if (MathUtils.less(sA1.dist(sA2), d1 + d2)) {
				if (d1 < d2) {
					Canvas2DUtils.paint(c, sA1, linePoint);
					bb.expand(sA1);
				} else {
					Canvas2DUtils.paint(c, sA2, linePoint);
					bb.expand(sA2);
				}
			}
		}
		
		if (sB1 != null) {
			VectorXY v1 = new VectorXY(ct, sB1);
			VectorXY v2 = new VectorXY(ct, sB2);
			VectorXY v3 = new VectorXY(ct, circlePoint);
			// Angles are measured from sB1 and shifted into [0, 2π). A point angle beyond the
			// arc's sweep means the touching point is off the arc, and the gap from the nearer end
			// is drawn.
			double alpha1 = -v1.angleRad(v2, true);
			double alpha2 = -v1.angleRad(v3, true);
			if (alpha1 < 0) {
				alpha1 += Math.PI * 2;
			}
			if (alpha2 < 0) {
				alpha2 += Math.PI * 2;
			}
			if (alpha1 < alpha2) {
				if (sB1.dist(circlePoint) < sB2.dist(circlePoint)) {
					Canvas2DUtils.paint(c, circlePoint, sB1, ct);
					bb.expand(sB1);
				} else {
					Canvas2DUtils.paint(c, sB2, circlePoint, ct);
					bb.expand(sB2);
				}
			}
		}

		return bb;
	}
}
