/*
 * Defines three mode constants over the int values 0, 1 and 2, held by the zalvaTo.Enum superclass
 * and named by toString.
 */
package animator;

public class AnimMode extends zalvaTo.Enum
{
  public static final int AUTOMATIC_VALUE = 0;
  public static final int PENDULUM_VALUE = 1;
  public static final int PISTON_VALUE = 2;
  
  public static AnimMode AUTOMATIC = new AnimMode(AUTOMATIC_VALUE);
  public static AnimMode PENDULUM = new AnimMode(PENDULUM_VALUE);
  public static AnimMode PISTON = new AnimMode(PISTON_VALUE);
  
  /**
   * Private, so new instances are made only inside this class.
   */
  private AnimMode(int v)
  {
    super(v);
  }
  
  public String toString()
  {
    String res;
    switch(getValue())
    {
      case AUTOMATIC_VALUE: res = "AUTOMATIC";
                            break;
      case PENDULUM_VALUE:  res = "PENDULUM";
                            break;
      case PISTON_VALUE:    res = "PISTON";
                            break;
      // Any value other than the three constants yields an empty string.
      default:              res = "";
                            break;
    }
    return res;
  }
}
