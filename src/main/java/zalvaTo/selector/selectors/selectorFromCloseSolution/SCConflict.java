package zalvaTo.selector.selectors.selectorFromCloseSolution;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.TreeNode;

/** Estructura donde se guarda la información
 * que permite controlar el proceso de Backtraking.
 */
public class SCConflict {
  private static int m_nextId = 0;
  private int m_id;
  private PlanFragment m_pf; // PlanFragment del nodo
  private SCTreeNodeEval m_node; // Nodo donde se detecta el conflicto

  /** Constructor */
  public SCConflict(SCTreeNodeEval treeNodeEval) {
    // The evaluator's tree element must be a TreeNode; an edge evaluator would fail this cast with
    // a ClassCastException.
    TreeNode treeNode = (TreeNode) treeNodeEval.getTreeElement();
    m_pf = treeNode.getPlanFragment();
    m_node = treeNodeEval;
  }

  /** Devuelve un nuevo identificador */
  private int getId() {
    m_nextId++;
    return m_nextId;
  }

  /** Devuelve el nombre del PlanFragment donde se detecta el conflicto */
  public String getName() {
    // Returns the class name of the PlanFragment, not a name of the node itself.
    return m_pf.getClass().getName();
  }

  public SCTreeNodeEval getNode() {
    return m_node;
  }
}
