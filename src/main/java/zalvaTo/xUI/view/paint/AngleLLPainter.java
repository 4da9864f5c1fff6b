/*
 * Abstract base for painters that draw the angle between two lines. A subclass implements paint,
 * which gets the canvas, an Appearance, two LineXY base lines, a PointXY position and the value
 * text, and returns a BoundingBox. Two static flags, for showing the name and for showing the
 * value, live here and are shared by every subclass; both start false until set.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

abstract public class AngleLLPainter extends Painter {

    // atributos descriptivos angulo entre rectas
    private static boolean showName;
    /**
     * Private to this class, so these flags are separate from the flags of the other painter
     * bases.
     */
    private static boolean showValue;
    
    // ---------------------------------------------------------------------------------------
    // Constructor protected . Sólo se accede desde las clases extendidas
    // ---------------------------------------------------------------------------------------
    protected AngleLLPainter(){}
    
    // ---------------------------------------------------------------------------------------
    // Funciones abstractas
    // ---------------------------------------------------------------------------------------
    abstract public BoundingBox paint(Canvas2D canvas, Appearance appearance, LineXY baseLine1, LineXY baseLine2, PointXY position, String value );
    
    // ---------------------------------------------------------------------------------------
    // atributos descriptivos angulo entre rectas
    // ---------------------------------------------------------------------------------------
    public static void showName(boolean aSwitch) {showName = aSwitch;};
    /**
     * The setter and getter share the name showValue and differ only in the boolean argument. One
     * call changes what showValue() returns for every AngleLLPainter at once.
     */
    public static void showValue(boolean aSwitch) {showValue = aSwitch;};
    public static boolean showName() {return showName;};
    public static boolean showValue() {return showValue;};
    
    // ---------------------------------------------------------------------------------------

}
