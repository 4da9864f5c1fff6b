/*
 * Abstract Painter whose subclasses draw a LineXY on a Canvas2D with an Appearance and return a
 * BoundingBox.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.LineXY;

/**
 * Subclasses supply paint for a line.
 */
abstract public class LinePainter extends Painter {

    /**
     * Protected, so only subclasses or this package create one.
     */
    protected LinePainter(){}

    abstract public BoundingBox paint(Canvas2D canvas, Appearance appearance, LineXY line);
}
