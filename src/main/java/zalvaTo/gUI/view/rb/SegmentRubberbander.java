/*
 * Supplies a straight line from the start pixel to the end pixel as the rubberband shape.
 */
package zalvaTo.gUI.view.rb;

import java.awt.Shape;
import java.awt.geom.Line2D;

import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Pixel;

public class SegmentRubberbander extends Rubberbander {

  public SegmentRubberbander(Canvas2D canvas) {
    super(canvas);
  }

  @Override
  protected Shape getShape(Pixel start, Pixel end) {
    // Equal pixels give null instead of a zero-length segment.
    if (start.equals(end)) return null;
    return new Line2D.Double(start.getX(), start.getY(), end.getX(), end.getY());
  }

}
