package zalvaTo.xUI.view.paint.basic;

import java.awt.Color;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ModelView;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.gUI.view.utils.Canvas2DUtils;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.SegmentPainter;

/**
 * SegmentPainter used to paint a segment.
 */
public class BasicSegmentPainter extends SegmentPainter {
	/**
	 * The single instance of the class.
	 */
	private static final BasicSegmentPainter painter = new BasicSegmentPainter();
	
	/**
	 * Constructor for {@link #painter} only.
	 */
	private BasicSegmentPainter() {
		// Default look, used whenever the view element carries no appearance of its own.
		apDefault = new Appearance();
		apDefault.setPaintColor(new Color(125, 125, 255));
	}

	/**
	 * Gets the single instance of the class.
	 * @return instance of the class
	 */
	public static BasicSegmentPainter create() {
		return painter;
	}
	
	@Override
	public BoundingBox paint(ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel) mv.getModel();
		MESegment med = (MESegment) ve.getModelElement();
		PointXY pxy1 = med.getPointXY1(model);
		PointXY pxy2 = med.getPointXY2(model);
		
		// The finite segment is drawn only when both end points resolve.
		if (pxy1 != null && pxy2 != null) {
			return this.paint(mv.getCanvas2D(), ve.getAppearance(), pxy1, pxy2);
		}
		
		// Without both end points, fall back to painting the supporting line
		LineXY lxy = med.getLineXY(model);
		if (lxy != null) {
			BasicLinePainter blp = BasicLinePainter.create();
			return blp.paint(mv.getCanvas2D(), ve.getAppearance(), lxy);
		}
		
		// The result is null when neither the end points nor the supporting line resolve, so
		// callers must accept a missing box.
		return null;
	}

	@Override
	public BoundingBox paint(Canvas2D c, Appearance a, PointXY pxy1, PointXY pxy2) {
		Appearance ap = (a != null)? a : apDefault;
		ap.apply(c.getGraphics2D());
		Canvas2DUtils.paint(c, pxy1, pxy2);
		// The box spans exactly the two end points.
		return new BoundingBox(pxy1, pxy2);
	}
}
