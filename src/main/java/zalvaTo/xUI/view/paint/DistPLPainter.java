/*
 * Abstract base for painters that draw the distance from a point to a line. A subclass implements
 * paint, which gets the canvas, an Appearance, the PointXY base point, the LineXY base line, a
 * PointXY position and the value text, and returns a BoundingBox. Two static flags, for name
 * display and value display, live here and are shared by every subclass. Both default to false
 * until a setter is called.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

//===========================================================================================

abstract public class DistPLPainter extends Painter {

    // atributos descriptivos distancia punto-recta
    private static boolean showName;
    /**
     * Declared private in this class, so they do not share state with the same-named flags in
     * AngleLLPainter, DistPPPainter or RadiusPainter.
     */
    private static boolean showValue;
    
    // ---------------------------------------------------------------------------------------
    // Constructor protected . Sólo se accede desde las clases extendidas
    // ---------------------------------------------------------------------------------------
    protected DistPLPainter(){}
    
    // ---------------------------------------------------------------------------------------
    // Funciones abstractas
    // ---------------------------------------------------------------------------------------
    abstract public BoundingBox paint(Canvas2D canvas, Appearance appearance, PointXY baseP, LineXY baseLine, PointXY position, String value );
    
    // ---------------------------------------------------------------------------------------
    // atributos descriptivos distancia punto-recta
    // ---------------------------------------------------------------------------------------
    public static void showName(boolean aSwitch) {showName = aSwitch;};
    /**
     * Each setter writes a static field, so setting it through any subclass changes the value
     * returned to all of them.
     */
    public static void showValue(boolean aSwitch) {showValue = aSwitch;};
    /**
     * The getters share the setters' names and are told apart only by having no argument.
     */
    public static boolean showName() {return showName;};
    public static boolean showValue() {return showValue;};
    
    // ---------------------------------------------------------------------------------------

}
