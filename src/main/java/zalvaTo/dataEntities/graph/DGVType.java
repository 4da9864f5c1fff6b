package zalvaTo.dataEntities.graph;

/**
 * Type for a DirectedGraphVertex.
 */
public class DGVType extends zalvaTo.Enum {

  /**
   * Value of left type.
   */
  final public static int LEFT_VALUE = 0;
  /**
   * Value of right type.
   */
  final public static int RIGHT_VALUE = 1;

  /**
   * Left DirectedGraphVertex.
   */
  final public static DGVType LEFT = new DGVType(LEFT_VALUE); 
  /**
   * Right DirectedGraphVertex.
   */
  final public static DGVType RIGHT = new DGVType(RIGHT_VALUE);

  
  /**
   * Creates a new DGVType of the type value.
   * @param v Value of type.
   */
  private DGVType(int v) {
    super(v);
  }
  
  
  public String toString() {
    String res = "";
    // The constructor is private, so only LEFT and RIGHT exist. Any other value would print as an
    // empty string.
    switch (getValue()) {
    case LEFT_VALUE: res = "LEFT"; break;
    case RIGHT_VALUE: res = "RIGHT"; break;
    default: break;      
    }
    return res;
  }
  
}
