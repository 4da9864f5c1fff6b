/*
 * Abstract Painter whose subclasses draw a CircleXY on a Canvas2D with an Appearance and return a
 * BoundingBox.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.CircleXY;

/**
 * Subclasses supply paint for a circle.
 */
abstract public class CirclePainter extends Painter {

    /**
     * Protected, so only subclasses or this package create one.
     */
    protected CirclePainter(){}

    abstract public BoundingBox paint(Canvas2D canvas, Appearance appearance, CircleXY circle);
}
