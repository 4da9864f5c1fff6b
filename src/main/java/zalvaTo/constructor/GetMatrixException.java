/*
 * Unchecked exception carrying a message. The wrapping constructor keeps only the cause's message,
 * not the cause itself.
 */
package zalvaTo.constructor;

public class GetMatrixException extends RuntimeException
{
  public GetMatrixException()
  {
    super();
  }

  public GetMatrixException(Exception cause)
  {
    super(cause.getMessage());
  }

  public GetMatrixException(String gripe) {
    super(gripe);
  }
}
