/*
 * Abstract base for painters that draw the radius of a circle. A subclass implements paint, which
 * gets the canvas, an Appearance, the CircleXY base circle, a PointXY position and the value text,
 * and returns a BoundingBox. Two static flags control whether the name and the value are shown.
 * They start false and are shared by every subclass.
 */
package zalvaTo.xUI.view.paint;

import zalvaTo.gUI.view.Appearance;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Painter;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

// =========================================================================================================================================
//  Painter abstracto para el radio de una circunferencia.
// ----------------------------------------------------------------------------------------
abstract public class RadiusPainter extends Painter {

    // atributos descriptivos radio circunferencia
    private static boolean showName;
    /**
     * These flags belong to this class only; toggling them leaves the flags of the line, point and
     * angle painter bases unchanged.
     */
    private static boolean showValue;

    // -------------------------------------------------------------------------------------
    // Constructor protected . Sólo se accede desde las clases extendidas
    // -------------------------------------------------------------------------------------
    protected RadiusPainter() {};
    
    // -------------------------------------------------------------------------------------
    // Funciones abstractas
    // -------------------------------------------------------------------------------------
    abstract public BoundingBox paint(Canvas2D canvas, Appearance appearance, CircleXY baseCir, PointXY position, String value );
    
    // -------------------------------------------------------------------------------------
    // atributos descriptivos radio circunferencia
    // -------------------------------------------------------------------------------------
    public static void showName(boolean aSwitch) {showName = aSwitch;};
    /**
     * Each setter replaces the static value, so the last call wins for every subclass, and calling
     * it twice with the same argument changes nothing.
     */
    public static void showValue(boolean aSwitch) {showValue = aSwitch;};
    /**
     * Overloads of the setters' names with no argument, so showName() reads the flag and
     * showName(true) writes it.
     */
    public static boolean showName() {return showName;};
    public static boolean showValue() {return showValue;};
 
    // -------------------------------------------------------------------------------------
    // FIN
    // -------------------------------------------------------------------------------------

}
