/*
 * Rubber-band preview of the axis-aligned rectangle with the two pixels as opposite corners,
 * normalised by min and abs so that any drag direction works.
 */
package zalvaTo.gUI.view.rb;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Pixel;

public class RectangleRubberbander extends Rubberbander {

	public RectangleRubberbander(Canvas2D canvas2D) {
		super(canvas2D);
	}
	
	public Shape getShape(Pixel start, Pixel end) {
		// Coinciding pixels give no shape, so begin draws nothing.
		if (start.equals(end))
			return null;
		int x = Math.min(end.getX(), start.getX());
		int y = Math.min(end.getY(), start.getY());
		int w = Math.abs(end.getX() - start.getX());
		int h = Math.abs(end.getY() - start.getY());
		return new Rectangle2D.Double(x, y, w, h);
	}
	
}
