package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

/**
 * Subclasses supply paint for a point at the center of a circle, with the text position.
 */
abstract public class CenterPainter extends Painter {

    protected CenterPainter(){}

    abstract public BoundingBox paint(Canvas2D canvas, Appearance appearance, PointXY point, CircleXY circle, PointXY position, String name);
}
