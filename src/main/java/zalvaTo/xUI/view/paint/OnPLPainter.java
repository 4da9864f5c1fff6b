package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

/**
 * Subclasses supply paint for a point on a line, with the text position.
 */
abstract public class OnPLPainter extends Painter {

    protected OnPLPainter(){}

    abstract public BoundingBox paint(Canvas2D canvas, Appearance appearance, PointXY point, LineXY line, PointXY position, String name);
}
