/*
 * Rubber-band marker: a circle of settable radius, 5 by default, around the current pixel; the
 * start pixel is ignored, so it shows without any movement.
 */
package zalvaTo.gUI.view.rb;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Pixel;

public class PointRubberbander extends Rubberbander {

	private double radius;
	
	public PointRubberbander(Canvas2D canvas2D) {
		super(canvas2D);
		radius = 5;
	}
	
	public void setRadius(double radius) {
		this.radius = radius;
	}
	
	protected Shape getShape(Pixel start, Pixel end) {
		// End (20,20) with radius 5 gives the box (15,15,10,10).
		return new Ellipse2D.Double(end.getX()-radius,
									end.getY()-radius,
									2*radius,
									2*radius);
	}

}
