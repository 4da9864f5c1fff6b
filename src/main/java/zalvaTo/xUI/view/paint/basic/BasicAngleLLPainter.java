package zalvaTo.xUI.view.paint.basic;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;

import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.view.AdvancedBoundingBox;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.CoordMapper;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.IntersectionException;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.model.MEAngleLL;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.AngleLLPainter;

/** A basic angle (two lines) painter. */
public class BasicAngleLLPainter extends AngleLLPainter {
	// The painter
	private static final BasicAngleLLPainter painter = new BasicAngleLLPainter();

	// Save the first point of the first segment
	private PointXY sA1;
	// Save the second point of the first segment
	private PointXY sA2;

	// Save the first point of the second segment
	private PointXY sB1;
	// Save the second point of the second segment
	private PointXY sB2;

	/** Constructor.
	 */
	private BasicAngleLLPainter() {
		apDefault = new Appearance();
		apDefault.setPaintColor(new Color(100,100,100));
		apDefault.setStroke(new BasicStroke(2));
	}

	/** Gets the painter.
	 * @return the painter (once created).
	 */
	public static BasicAngleLLPainter create() {
		// The single shared instance keeps per-call state in sA1..sB2, so each paint(ViewElement)
		// call must finish before the next one starts.
		return painter;
	}

	/** Paint angle between two lines in a model view
	 * @param ve a view element
	 * @return the bounding box
	 */
	@Override
	public BoundingBox paint(ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel)mv.getModel();
		MEAngleLL mea = (MEAngleLL)ve.getModelElement();
		MELine mel1 = (MELine)model.getElement(mea.getAngleLL().getLine1());
		MELine mel2 = (MELine)model.getElement(mea.getAngleLL().getLine2());

		LineXY lxy1 = (LineXY)mel1.getValue(model);
		LineXY lxy2 = (LineXY)mel2.getValue(model);

		// Check if you have to complete the angle
		if (mel1 instanceof MESegment){
			MESegment mes = (MESegment)mel1;
			sA1 = mes.getPointXY1(model);
			sA2 = mes.getPointXY2(model);
		}
		if (mel2 instanceof MESegment){
			MESegment mes = (MESegment)mel2;
			sB1 = mes.getPointXY1(model);
			sB2 = mes.getPointXY2(model);
		}

		PointXY tp = null;
		// If the stored text position cannot be resolved, tp stays null.
		try {
			tp = mea.getTP().getAbsolute(lxy1, lxy2);
		} catch (Exception e) {
		}
		String name = "";
		if(showName()) name = mea.getName();
		// When showName() is false, the value text starts from the empty string rather than from
		// null.
		if(showValue() && mea.getParameterValue(model) != null) name += " ("+
		    ObjectFormat.format(MathUtils.radToDeg(mea.getParameterValue(model).doubleValue()))
		    +"\u00ba) ";

		try {
			return paint(mv.getCanvas2D(),ve.getAppearance(),lxy1,lxy2, tp,name);
		} finally {
			// The fields are cleared only after painting (or its exception), because the overload
			// reads them. Without this, a later plain line would inherit this element's segment.
			sA1 = sA2 = sB1 = sB2 = null; // Reset for the next element
		}
	}

	/** Paint angle between two lines.
	 * @param c a Canvas2D
	 * @param a an Appearance
	 * @param lxy1 first line
	 * @param lxy2 second line
	 * @param tp text position (null if centered)
	 * @param name the text (null if none)
	 * @return the bounding box
	 */
	@Override
	public BoundingBox paint(Canvas2D c, Appearance a,
	    LineXY lxy1, LineXY lxy2, PointXY tp, String name) {
		Appearance ap = (a!=null?a:apDefault);
		ap.apply(c.getGraphics2D());

		// Form segments/rays
		PointXY p1, p2;
		VectorXY v1 = lxy1.getVector();
		VectorXY v2 = lxy2.getVector();

		VectorXY v;

		try {
			// The lines are treated as unbounded. Parallel lines throw IntersectionException and
			// are drawn by the catch branch.
			PointXY center = lxy1.intersect(lxy2); // No limits
			// Adjust minDist
			CoordMapper cm = c.getCoordMapper();
			// A text position closer than 20 pixels to the vertex is pushed out to exactly that
			// distance. Example: center (0,0), tp (0.1,0), minDist 0.5 gives tp (0.5,0). If tp
			// equals center, the direction is perpendicular to line 1.
			double minDist = cm.getWorldDist(20);
			if(tp==null) tp = center; // No text position: use the default position
			if(MathUtils.less(tp.dist(center), minDist)) {
				if(!center.equals(tp)) v = new VectorXY(center, tp).getNormalized();
				else v = v1.getPerpendicular(); // Default position
				tp = new PointXY(center.getX()+v.getX()*minDist,
				    center.getY()+v.getY()*minDist);
			}
			// Calculate alpha
			double alpha = MathUtils.absRad(lxy1.angleRad(lxy2));
			
			// A right angle is drawn as a square corner instead of an arc.
			if (MathUtils.equals(alpha, Math.PI/2)) {
				// Perpendicular lines
				p1 = lxy1.intersect(lxy1.getPerpendicular(tp));
				p2 = lxy2.intersect(lxy2.getPerpendicular(tp));
				// Check distances to center
				if (MathUtils.greater(p1.dist(center), p2.dist(center))) {
					v = new VectorXY(center,p1);
					double d = v.length();
					VectorXY vPer = new VectorXY(center,p2).getNormalized();
					// Check zero => Choose v2
					if (vPer.isZero()) vPer = v2;
					// tp becomes the outer corner of the square, and p2 = tp - v falls back onto
					// line 2 at distance d from center.
					tp = new PointXY(p1.getX()+vPer.getX()*d, p1.getY()+vPer.getY()*d);
					// Paint (notice that p1 => center is a right angle!
					p2 = new PointXY(tp.getX()-v.getX(), tp.getY()-v.getY());
					Canvas2DUtils.paint(c, new SegmentXY(p1,tp),Canvas2DUtils.DEFAULT,Canvas2DUtils.DEFAULT);
					Canvas2DUtils.paint(c, new SegmentXY(tp,p2),Canvas2DUtils.DEFAULT,Canvas2DUtils.ARROW);
				} else {
					v = new VectorXY(center,p2);
					double d = v.length();
					VectorXY vPer = new VectorXY(center,p1).getNormalized();
					// Check zero => Choose v1
					if (vPer.isZero()) vPer = v1;
					tp = new PointXY(p2.getX()+vPer.getX()*d, p2.getY()+vPer.getY()*d);
					// Paint (notice that p1 => center is a right angle!
					p1 = new PointXY(tp.getX()-v.getX(), tp.getY()-v.getY());
					Canvas2DUtils.paint(c, new SegmentXY(p1,tp),Canvas2DUtils.DEFAULT,Canvas2DUtils.DEFAULT);
					Canvas2DUtils.paint(c, new SegmentXY(tp,p2),Canvas2DUtils.DEFAULT,Canvas2DUtils.ARROW);
				}
				if(name!=null) Canvas2DUtils.paint(c, name, tp, 15, 15);
			} else {
				// Radius
				double dist = center.dist(tp);
				// Extreme points
				PointXY p[] = new PointXY[4];
				// These are the points center ± dist·v1 and center ± dist·v2, one pair on each
				// line.
				p[0] = new PointXY(center.getX()+dist*v1.getX(), center.getY()+dist*v1.getY());
				p[1] = new PointXY(center.getX()-dist*v1.getX(), center.getY()-dist*v1.getY());
				p[2] = new PointXY(center.getX()+dist*v2.getX(), center.getY()+dist*v2.getY());
				p[3] = new PointXY(center.getX()-dist*v2.getX(), center.getY()-dist*v2.getY());
				// Choose the one closest to the text position
				PointXY pProx = p[0];
				// The candidate nearest to tp picks which of the four sectors gets the arc.
				for(int i=1; i< p.length; i++) {
					if(MathUtils.greater(pProx.dist(tp), p[i].dist(tp))) pProx = p[i];
				}
				// Choose the other one on the other line (closest to pProx)
				if(pProx==p[0] || pProx==p[1]) {
					p1 = pProx;
					if(MathUtils.greater(p1.dist(p[2]), p1.dist(p[3]))) p2 = p[3]; else p2 = p[2];
				} else { // pProx is p[2] or p[3]
					p2 = pProx;
					if(MathUtils.greater(pProx.dist(p[0]), pProx.dist(p[1]))) p1 = p[1]; else p1 = p[0];
				}
				// Check arc (2PI)
				VectorXY v3 = new VectorXY(center,p1);
				VectorXY v4 = new VectorXY(center,p2);
				alpha = MathUtils.absRad(v3.angleRad(v4,true));
				// The endpoint order and the trailing flags swap when the angle from v3 to v4
				// exceeds π. Keep both branches in step.
				if(alpha>Math.PI) {
					Canvas2DUtils.paint(c, p1,p2,center,Canvas2DUtils.DEFAULT,Canvas2DUtils.ARROW);
				} else {
					Canvas2DUtils.paint(c, p2,p1,center,Canvas2DUtils.ARROW,Canvas2DUtils.DEFAULT);
				}
				// Name (angle)
				if(name!=null) {
					// The label sits on the arc's radius, in the direction of the chord midpoint.
					double r = p1.dist(center);
					PointXY pxy = new SegmentXY(p1,p2).getMiddle();
					VectorXY vxy = new VectorXY(center,pxy).getNormalized();
					pxy = new PointXY(center.getX()+r*vxy.getX(), center.getY()+r*vxy.getY());
					Canvas2DUtils.paint(c, name, pxy, 15, 0);
				}
			}

		} catch(IntersectionException e) {
			// The view is widened by 500 pixels on every side, so the marker stays at the middle
			// of each line's visible part.
			CoordMapper cm = c.getCoordMapper();
			Dimension d = c.getDimension();
			BoundingBox bb = new BoundingBox(cm.getPoint(-500, -500), cm.getPoint(d.width+500,d.height+500));
			SegmentXY sxy = bb.intersect(lxy1);
			// Test first
			if(sxy!=null) {
				p1 = sxy.getMiddle();

				// Perpendicular to v1
				LineXY laux = lxy1.getPerpendicular(p1);
				p2 = laux.intersect(lxy2);
				// A null tp means the label goes at the connector's midpoint.
				tp = null; // By definition
				Canvas2DUtils.paint(c, new SegmentXY(p1,p2),Canvas2DUtils.DEFAULT,Canvas2DUtils.ARROW);
			} else {
				sxy = bb.intersect(lxy2);
				// Test second
				if(sxy==null) return null;
				p2 = sxy.getMiddle();

				// Perpendicular to v1
				LineXY laux = lxy1.getPerpendicular(p2);
				p1 = laux.intersect(lxy1);
				tp = null; // By definition
				Canvas2DUtils.paint(c, new SegmentXY(p1,p2),Canvas2DUtils.DEFAULT,Canvas2DUtils.ARROW);
			}
			if(name!=null) Canvas2DUtils.paint(c, name, new SegmentXY(p1,p2).getMiddle(), 15, 15);
		}

		BoundingBox bb = new AdvancedBoundingBox(p1,p2,tp);
		bb.expand(tp); // Painted if !=null

		// Complete segments (if needed)
		if (sA1 != null)
			completeSegment(c, p1, sA1, sA2, bb);

		if (sB1 != null)
			completeSegment(c, p2, sB1, sB2, bb);

		return bb;
	}

	/** Paint and complete the segment (if needed).
	 * @param c a canvas 2d
	 * @param p the painted end point on the segment's line
	 * @param s1 first point of the segment
	 * @param s2 second point of the segment
	 * @param bb the bounding box to expand
	 */
	private void completeSegment(Canvas2D c, PointXY p, PointXY s1, PointXY s2, BoundingBox bb) {
		// p lies within the segment exactly when d1 + d2 equals its length. Example: s1 (0,0), s2
		// (2,0), p (3,0) gives d1 3, d2 1, sum 4 > 2, so s2→p is drawn.
		double d1 = p.dist(s1);
		double d2 = p.dist(s2);
		if (MathUtils.less(s1.dist(s2), d1 + d2)) {
			if (d1 < d2) {
				Canvas2DUtils.paint(c, s1, p);
				bb.expand(s1);
			} else {
				Canvas2DUtils.paint(c, s2, p);
				bb.expand(s2);
			}
		}
	}
}
