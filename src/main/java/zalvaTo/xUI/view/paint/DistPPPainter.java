/*
 * Abstract base for painters that draw the distance between two points. A subclass implements
 * paint, which gets the canvas, an Appearance, the two PointXY base points, a PointXY position and
 * the value text, and returns a BoundingBox. The static name and value flags held here start false
 * and are shared by every subclass.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.PointXY;

abstract public class DistPPPainter extends Painter {
    
    // atributos descriptivos distancia PP
    private static boolean showName;
    /**
     * Private statics of this class alone, so they are independent of the flags in the other
     * painter bases.
     */
    private static boolean showValue;
    
    // ---------------------------------------------------------------------------------------
    // Constructor protected . Sólo se accede desde las clases extendidas
    // ---------------------------------------------------------------------------------------
    protected DistPPPainter(){}
    
    // ---------------------------------------------------------------------------------------
    // Funciones abstractas
    // ---------------------------------------------------------------------------------------
    abstract public BoundingBox paint(Canvas2D canvas, Appearance appearance, PointXY baseP1, PointXY baseP2, PointXY position, String value );
    
    // ---------------------------------------------------------------------------------------
    // atributos descriptivos distancia PP
    // ---------------------------------------------------------------------------------------
    public static void showName(boolean aSwitch) {showName = aSwitch;};
    /**
     * The setter and getter are overloads of one name. A change made through either setter is seen
     * at once by every caller of the matching getter.
     */
    public static void showValue(boolean aSwitch) {showValue = aSwitch;};
    public static boolean showName() {return showName;};
    public static boolean showValue() {return showValue;};
    
    // ---------------------------------------------------------------------------------------

}
