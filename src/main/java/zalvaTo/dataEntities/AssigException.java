package zalvaTo.dataEntities;

/**
*  AssigException
*
*  Exepcio interna per la detecció de errors d'assignacio en els solucionadors.
 */

public class AssigException extends java.lang.Exception {

  /**
   * Raised by IndexAssig.add and Sign.createAssig when an assignment is rejected.
   */
  public AssigException() {
    super();
  }

  public AssigException(String msg) {
    super(msg);
  }
}
