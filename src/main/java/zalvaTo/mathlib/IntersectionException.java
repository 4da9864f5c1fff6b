/*
 * Unchecked exception thrown by the intersect methods of CircleXY and LineXY when no common point
 * exists; the message lists both shapes through toString.
 */
package zalvaTo.mathlib;

public class IntersectionException extends RuntimeException {

  public IntersectionException() {
  }

  public IntersectionException(String msg) {
    super(msg);
  }
}
