/*
 * Rubber-band preview of the infinite line through the two pixels, clipped to a box the size of
 * the canvas so that it runs edge to edge.
 */
package zalvaTo.gUI.view.rb;

import java.awt.Shape;
import java.awt.geom.Line2D;

import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Pixel;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SegmentXY;

public class LineRubberbander extends Rubberbander {

	public LineRubberbander(Canvas2D canvas2D) {
		super(canvas2D);
	}
	
	protected Shape getShape(Pixel start, Pixel end) {
		// Equal pixels define no direction, so nothing is drawn.
		if (start.equals(end))
			return null;
		PointXY pxy1 = new PointXY(start.getX(), start.getY());
		PointXY pxy2 = new PointXY(end.getX(), end.getY());
		LineXY l = new LineXY(pxy1, pxy2);
		// The box is in pixel coordinates from the canvas origin; no coordinate mapper is
		// involved.
		BoundingBox bb = new BoundingBox(0.0, 0.0, canvas2D.getWidth(), canvas2D.getHeight());
		SegmentXY s = bb.intersect(l);
		pxy1 = s.getP1();
		pxy2 = s.getP2();
		return new Line2D.Double(pxy1.getX(), pxy1.getY(), pxy2.getX(), pxy2.getY());
	}

}
