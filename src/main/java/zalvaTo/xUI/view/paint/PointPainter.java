package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.PointXY;

/**
 * Subclasses supply paint for a point with its name.
 */
abstract public class PointPainter extends Painter {

    protected PointPainter(){}

    abstract public BoundingBox paint(Canvas2D canvas, Appearance appearance, PointXY point, String name);
}
