package zalvaTo.selector.selectors.selectorFromCloseSolution;

/** Modo de evaluación del nodo.
 * Su uso es con el SCSelector. Cada nodo
 * evaluado tiene un modo de evaluación que es
 * modificado durante el proceso.
 */
public class SCMode extends zalvaTo.Enum {
  /**
   * These codes are what toString switches on, so each constant must keep a distinct value.
   */
  public static final int AUTOMATIC_VALUE = 0;
  public static final int EXPLICIT_VALUE = 1;
  public static final int IMPLICIT_VALUE = 2;

  // Objetos constantes que representan todos los
  // posibles estados de una evaluación
  public static SCMode AUTOMATIC = new SCMode(AUTOMATIC_VALUE);
  public static SCMode EXPLICIT = new SCMode(EXPLICIT_VALUE);
  public static SCMode IMPLICIT = new SCMode(IMPLICIT_VALUE);

  /**
   * Constructor
   */
  private SCMode(int v) {
    // The constructor is private, so only the three static instances exist. SCTreeElementEval
    // relies on this when it compares modes with != instead of equals.
    super(v);
  }

  /**
  * @see zalvaTo.Enum#toString()
  */
  public String toString() {
    String res;

    // The default branch returns an empty string for any value other than the three codes.
    switch (getValue()) {
      case AUTOMATIC_VALUE :
        res = "AUTOMATIC";
        break;
      case EXPLICIT_VALUE :
        res = "EXPLICIT";
        break;
      case IMPLICIT_VALUE :
        res = "IMPLICIT";
        break;
      default :
        res = "";
        break;
    }

    return res;
  }

}
