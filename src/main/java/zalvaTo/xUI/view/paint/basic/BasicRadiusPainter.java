package zalvaTo.xUI.view.paint.basic;

import java.awt.BasicStroke;
import java.awt.Color;

import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.view.AdvancedBoundingBox;
import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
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
import zalvaTo.xUI.model.MERadius;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.RadiusPainter;

/**
 * RadiusPainter used to paint a circle radius.
 */
public class BasicRadiusPainter extends RadiusPainter {
	/**
	 * The single instance of the class.
	 */
	private static final BasicRadiusPainter painter = new BasicRadiusPainter();
	
	/**
	 * Start point of the circular arc. If circle is not an arc, this is <code>null</code>.
	 */
	private PointXY s1;
	
	/**
	 * End point of the circular arc. If circle is not an arc, this is <code>null</code>.
	 */
	private PointXY s2;
	
	/**
	 * Constructor for {@link #painter} only.
	 */
	private BasicRadiusPainter() {
		// Default look, used whenever the view element carries no appearance of its own.
		apDefault = new Appearance();
		apDefault.setPaintColor(new Color(100, 100, 100));
		apDefault.setStroke(new BasicStroke(2.0F));
	}
	
	/**
	 * Gets the single instance of the class.
	 * @return instance of the class
	 */
	public static BasicRadiusPainter create() {
		return painter;
	}

	@Override
	public BoundingBox paint(ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel) mv.getModel();
		MERadius mer = (MERadius) ve.getModelElement();

		MECircle mec = (MECircle) model.getElement(mer.getRadius().getCircle());
		CircleXY cxy = (CircleXY) mec.getValue(model);
		
		PointXY tp = null;
		if (mec instanceof MEArc) {
			MEArc mea = (MEArc) mec;
			s1 = mea.getPointXY1(model);
			s2 = mea.getPointXY2(model);
		}
		
		try {
			// The stored position is resolved against the circle's leftmost point (at the center's
			// height) and its center. On any failure, tp stays null.
			tp = mer.getTP().getAbsolute(new PointXY(cxy.getCenterX() - cxy.getRadius(), cxy.getCenterY()),
					cxy.getCenter());
		} catch (Exception e) {
		}
		
		String name = "";
		if (showName()) {
			name = mer.getName();
		}
		if (showValue()) {
			name += " (" + ObjectFormat.format(mer.getValue(model)) + ") ";
		}
		
		// The second paint reads the arc ends from the fields, so they are cleared only after it
		// returns or throws. This painter is a shared instance, so ends left set would carry over
		// to the next circle that is not an arc.
		try {
			return paint(mv.getCanvas2D(), ve.getAppearance(), cxy, tp, name);
		} finally {
			s2 = null;
			s1 = null;
		}
	}
	
	@Override
	public BoundingBox paint(Canvas2D c, Appearance a, CircleXY cxy, PointXY tp, String name) {
		Appearance ap = (a != null)? a : apDefault;
		ap.apply(c.getGraphics2D());

		PointXY center = cxy.getCenter();
		LineXY lxy = new LineXY(center, tp);
		PointXY circlePoint = lxy.intersect(cxy, new SignNP());
		BoundingBox bb;
		// A label point outside the circle gets a leader line from it to the rim. Inside or on the
		// rim, the radius itself is drawn from the center.
		if (MathUtils.greater(tp.dist(center), cxy.getRadius())) {
			Canvas2DUtils.paint(c, new SegmentXY(tp, circlePoint), Canvas2DUtils.DEFAULT, Canvas2DUtils.ARROW);
			
			if (name != null) {
				Canvas2DUtils.paint(c, name, circlePoint, tp, 1);
			}
			bb = new AdvancedBoundingBox(tp, circlePoint, tp);
		} else {
			Canvas2DUtils.paint(c, new SegmentXY(center, circlePoint), Canvas2DUtils.ARROW, Canvas2DUtils.ARROW);
			if (name != null) {
				Canvas2DUtils.paint(c, name, center, circlePoint, 1);
			}
			bb = new AdvancedBoundingBox(center, circlePoint, tp);
		}
		
		if (s1 != null) {
			VectorXY v1 = new VectorXY(center, s1);
			VectorXY v2 = new VectorXY(center, s2);
			VectorXY v3 = new VectorXY(center, circlePoint);
			// Both angles are measured from s1 in the same sense and shifted into [0, 2π). The
			// circle point is off the arc when its angle exceeds the arc's sweep, e.g. a sweep of
			// π/2 against a point at π.
			double alpha1 = -v1.angleRad(v2, true);
			double alpha2 = -v1.angleRad(v3, true);
			if (alpha1 < 0) {
				alpha1 += Math.PI * 2;
			}
			if (alpha2 < 0) {
				alpha2 += Math.PI * 2;
			}
			// Only the gap between the nearer arc end and the circle point is drawn, and the box
			// grows to include that end.
			if (alpha1 < alpha2) {
				if (s1.dist(circlePoint) < s2.dist(circlePoint)) {
					Canvas2DUtils.paint(c, circlePoint, s1, center);
					bb.expand(s1);
				} else {
					Canvas2DUtils.paint(c, s2, circlePoint, center);
					bb.expand(s2);
				}
			}
		}
		
		return bb;
	}
}
