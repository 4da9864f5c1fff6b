package zalvaTo.xUI.view.paint.basic;

import java.awt.BasicStroke;
import java.awt.Color;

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
import zalvaTo.xUI.model.MEDistPL;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.DistPLPainter;

/** A basic distance point-line painter. */
public class BasicDistPLPainter extends DistPLPainter {
	// The painter
	private static final BasicDistPLPainter painter = new BasicDistPLPainter();

	// Save the first point of a segment
	private PointXY s1;
	// Save the second point of a segment
	private PointXY s2;

	/** Constructor.
	 */
	private BasicDistPLPainter() {
		apDefault = new Appearance();
		apDefault.setPaintColor(new Color(100,100,100));
		apDefault.setStroke(new BasicStroke(2));
	}

	/** Gets the painter.
	 * @return the painter (once created).
	 */
	public static BasicDistPLPainter create() {
		// The single shared instance keeps per-call state in s1 and s2, so each paint(ViewElement)
		// call must finish before the next one starts.
		return painter;
	}

	/** Paint distance point-line in a model view
	 * @param ve a view element
	 * @return the bounding box
	 */
	@Override
	public BoundingBox paint(ViewElement ve) {
		ModelView mv = ve.getModelView();
		ProblemModel model = (ProblemModel)mv.getModel();
		MEDistPL med = (MEDistPL)ve.getModelElement();
		PointXY pxy = med.getPointXY(model);
		MELine mel = (MELine)model.getElement(med.getDistPL().getLine());
		LineXY lxy = (LineXY)mel.getValue(model);

		PointXY tp = null;
		// Check if you have to complete the distance
		if (mel instanceof MESegment){
			MESegment mes = (MESegment)mel;
			s1 = mes.getPointXY1(model);
			s2 = mes.getPointXY2(model);
		}
		try {
			tp = med.getTP().getAbsolute(pxy, lxy);
		} catch (Exception e) {
		}
		String name = "";
		if(showName()) name = med.getName();
		if(showValue()) name += " ("+ObjectFormat.format(med.getValue(model))+") ";

		BoundingBox bb = paint(mv.getCanvas2D(),ve.getAppearance(),pxy, lxy, tp, name);
		// The fields are cleared after painting so a later plain line does not inherit this
		// segment.
		s1 = s2 = null;
		return bb;
	}

	/** Paint distance point-line.
	 * @param c a Canvas2D
	 * @param a an Appearance
	 * @param pxy point
	 * @param lxy a line
	 * @param tp text position (null if centered)
	 * @param name the text (null if none)
	 * @return the bounding box
	 */
	@Override
	public BoundingBox paint(Canvas2D c, Appearance a,
	    PointXY pxy, LineXY lxy, PointXY tp, String name) {
		Appearance ap = (a !=null?a:apDefault);
		ap.apply(c.getGraphics2D());

		// 25 pixels in world units separates the two marker styles below.
		CoordMapper cm = c.getCoordMapper();
		// Fixed size
		double minDist = cm.getWorldDist(25); 

		BoundingBox bb;

		// A point farther than 25 pixels from the line gets a dimension line placed at the text
		// position.
		if(MathUtils.greater(MathUtils.absVal(pxy.dist(lxy)), minDist)) {
			// Desired point
			LineXY lPer = lxy.getPerpendicular(tp);
			LineXY lPar = lxy.getParallel(pxy);
			PointXY pxy2 = lPar.intersect(lPer);
			PointXY pxy3 = lxy.intersect(lPer);

			// Two segments
			Canvas2DUtils.paint(c, new SegmentXY(pxy,pxy2));
			Canvas2DUtils.paint(c, new SegmentXY(pxy2,pxy3),Canvas2DUtils.ARROW,Canvas2DUtils.ARROW);

			// Side of pxy relative to the measured segment
			SignNP s = new SignNP(pxy,new LineXY(pxy2,pxy3));
			if (name!=null)
				Canvas2DUtils.paint(c,name,pxy2,pxy3,-s.getValue());

			bb = new AdvancedBoundingBox(pxy,pxy2,tp);
			bb.expand(pxy3); // Painted

			// Complete segment (if needed)
			if (s1 != null) {
				double d1 = pxy3.dist(s1);
				double d2 = pxy3.dist(s2);
				if (MathUtils.less(s1.dist(s2), d1+d2)){
					if (d1 < d2) {
						Canvas2DUtils.paint(c,s1,pxy3);
						bb.expand(s1);
					} else {
						Canvas2DUtils.paint(c,s2,pxy3);
						bb.expand(s2);
					}
				}
			}
		} else {
			// A point within 25 pixels of the line gets a fixed-size bracket instead. If the point
			// is on the line, v falls back to the perpendicular's direction.
			LineXY lPer = lxy.getPerpendicular(pxy);
			PointXY pxy2 = lPer.intersect(lxy);
			VectorXY v = new VectorXY(pxy,pxy2);
			if(v.isZero()) v = lPer.getVector();
			else v = v.getNormalized();

			// Default proposal
			v = new VectorXY(v.getX()*minDist, v.getY()*minDist);
			VectorXY vPer = v.getPerpendicular();

			// Form a rectangle: pxy, pxy3, pxy4, pxy5
			PointXY pxy3 = new PointXY(pxy.getX()-v.getX(),pxy.getY()-v.getY());
			PointXY pxy4 = new PointXY(pxy3.getX()+vPer.getX(),pxy3.getY()+vPer.getY());
			// v is perpendicular to lxy, so vPer runs along it and pxy5 stays on lxy.
			PointXY pxy5 = new PointXY(pxy2.getX()+vPer.getX(),pxy2.getY()+vPer.getY());

			// 3 segments
			Canvas2DUtils.paint(c, new SegmentXY(pxy,pxy3));
			Canvas2DUtils.paint(c, new SegmentXY(pxy3,pxy4));
			Canvas2DUtils.paint(c, new SegmentXY(pxy4,pxy5),Canvas2DUtils.ARROW,Canvas2DUtils.ARROW);

			// Name
			if (name!=null)
				Canvas2DUtils.paint(c,name,pxy4.middle(pxy5),15,15);

			bb = new AdvancedBoundingBox(pxy,pxy3,tp);
			bb.expand(pxy4); // Painted
			bb.expand(pxy5); // Painted

			// Complete segment (if needed)
			if (s1 != null) {
				double d1 = pxy5.dist(s1);
				double d2 = pxy5.dist(s2);
				if (MathUtils.less(s1.dist(s2), d1+d2)){
					if (d1 < d2) {
						Canvas2DUtils.paint(c,s1,pxy5);
						bb.expand(s1);
					} else {
						Canvas2DUtils.paint(c,s2,pxy5);
						bb.expand(s2);
					}
				}
			}
		}
		return bb;
	}
}
