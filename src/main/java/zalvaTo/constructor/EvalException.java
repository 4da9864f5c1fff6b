package zalvaTo.constructor;

import java.util.List;
import java.util.Stack;

/**
 * Carries the elements that caused an evaluation error and the tree elements it passed through.
 */
public class EvalException extends Exception {

  // Elements que provoquen el error (llista de Element)
  private List m_invokeElements;

  // Elements de l'arbre implicats en el conflicte
  private Stack m_treeElements;

  // Exception que s'ha capturat
  private Exception m_nestException;

  // Constructor de l'excepcio
  public EvalException(List invokeElements, Exception nestException) {
    // The given list is kept as is, not copied.
    m_invokeElements = invokeElements;
    m_treeElements = new Stack();
    m_nestException = nestException;
  }

  // Llista d'elements implicats en el conflicte
  public List getInvokeElements() {
    return m_invokeElements;
  }

  // Afegir un element de l'arbre afectat
  public void pushTreeElement(TreeElement treeElement) {
    // The last element pushed is on top of the stack.
    m_treeElements.push(treeElement);
  }

  // Elements de l'arbre afectats
  public Stack getTreeElements() {
    return m_treeElements;
  }

  public Exception getNestException() {
    return m_nestException;
  }
}
