/*
 * Rubber-band preview of the ellipse inscribed in the axis-aligned box that the two pixels span,
 * for any drag direction.
 */
package zalvaTo.gUI.view.rb;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Pixel;

public class EllipseRubberbander extends Rubberbander {

	public EllipseRubberbander(Canvas2D canvas2D) {
		super(canvas2D);
	}
	
	public Shape getShape(Pixel start, Pixel end) {
		if (start.equals(end))
			return null;
		// min and abs normalise the corners: start (30,10) and end (10,40) give x=10, y=10, w=20,
		// h=30.
		int x = Math.min(end.getX(), start.getX());
		int y = Math.min(end.getY(), start.getY());
		int w = Math.abs(end.getX() - start.getX());
		int h = Math.abs(end.getY() - start.getY());
		return new Ellipse2D.Double(x, y, w, h);
	}
	
}
