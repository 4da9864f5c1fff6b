package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.PointXY;

/**
 * Subclasses supply paint for the segment from p1 to p2.
 */
abstract public class SegmentPainter extends Painter {

    protected SegmentPainter(){}

    abstract public BoundingBox paint(Canvas2D canvas, Appearance appearance, PointXY p1, PointXY p2);
}
