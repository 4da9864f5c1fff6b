/*
 * Unchecked exception that LineXY.getLineAP throws when the requested angle lies outside the range
 * from -π/2 to π/2.
 */
package zalvaTo.mathlib;

public class AngleOutOfRangeException extends RuntimeException {

  public AngleOutOfRangeException()
  {
  }

  public AngleOutOfRangeException(String msg)
  {
    super(msg);
  }
}
