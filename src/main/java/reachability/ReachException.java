/*
 * Unchecked exception for this package, with an optional message.
 */
package reachability;

public class ReachException extends RuntimeException{
  private static final long serialVersionUID =  1L;
  
  public ReachException () {}

  public ReachException (String msg) {
    super (msg);
  }

}
