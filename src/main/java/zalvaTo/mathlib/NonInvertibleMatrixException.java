/*
 * Unchecked exception that Matrix.getInverse throws when the determinant is within EPSILON of
 * zero; the message is the matrix's toString.
 */
package zalvaTo.mathlib;

public class NonInvertibleMatrixException extends RuntimeException {

  public NonInvertibleMatrixException() {
  }

  public NonInvertibleMatrixException(String msg) {
    super(msg);
  }
}
