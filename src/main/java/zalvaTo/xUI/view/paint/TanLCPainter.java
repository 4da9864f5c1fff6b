package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

/**
 * Subclasses supply paint for a line tangent to a circle, with the text position.
 */
abstract public class TanLCPainter extends Painter {

    protected TanLCPainter(){}

    abstract public BoundingBox paint(Canvas2D canvas, Appearance appearance, LineXY line, CircleXY circle, PointXY position, String name);
}
