package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

/**
 * Subclasses supply paint for two tangent circles, with the text position.
 */
abstract public class TanCCPainter extends Painter {

    protected TanCCPainter(){}

    abstract public BoundingBox paint(Canvas2D canvas, Appearance appearance, CircleXY circle1, CircleXY circle2, PointXY position, String name);
}
