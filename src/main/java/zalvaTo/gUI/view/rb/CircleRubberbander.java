/*
 * Rubber-band preview of a circle centred on the drag start, with radius equal to start's distance
 * to the current pixel; coinciding pixels give no shape.
 */
package zalvaTo.gUI.view.rb;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Pixel;

public class CircleRubberbander extends Rubberbander {
	
	public CircleRubberbander(Canvas2D canvas2D) {
		super(canvas2D);
	}
	
	protected Shape getShape(Pixel start, Pixel end) {
		if (start.equals(end))
			return null;
		double radi = start.dist(end);
		return new Ellipse2D.Double(start.getX()-radi, start.getY()-radi, 2*radi, 2*radi);
	}

}
