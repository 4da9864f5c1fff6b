/*
 * Defines three fixed kinds of parameter (unknown, distance, angle) as instances of zalvaTo.Enum,
 * each carrying the integer code that toString switches on.
 */
package animator;

public class ParamType extends zalvaTo.Enum {

  public static final int UNKNOWN_PARAMETER_VALUE = 0;
  public static final int DISTANCE_PARAMETER_VALUE = 1;
  public static final int ANGLE_PARAMETER_VALUE = 2;

  public static ParamType UNKNOWN_PARAMETER = new ParamType(UNKNOWN_PARAMETER_VALUE);
  public static ParamType DISTANCE_PARAMETER = new ParamType(DISTANCE_PARAMETER_VALUE);
  public static ParamType ANGLE_PARAMETER = new ParamType(ANGLE_PARAMETER_VALUE);

  /**
   * Private, so the three static instances are the only values of this type.
   */
  private ParamType(int value) {
    super(value);
  }

  @Override
  public String toString() {
    String res;
    switch (getValue()) {
      case UNKNOWN_PARAMETER_VALUE:
        res = "UNKNOWN_PARAMETER";
        break;
      case DISTANCE_PARAMETER_VALUE:
        res = "DISTANCE_PARAMETER";
        break;
      case ANGLE_PARAMETER_VALUE:
        res = "ANGLE_PARAMETER";
        break;
      // Any code other than the three declared ones prints as an empty string.
      default:
        res = "";
    }
    return res;
  }
}
