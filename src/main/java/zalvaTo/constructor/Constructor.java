/*
 * Drives the evaluation of a construction plan and reports the outcome. setConstructionPlan turns
 * the plan into a TreeNode tree and wraps it in a TreeNodeEval. It must run before eval,
 * isComplete, getConflicts or toString, which all use those fields. eval builds an input Context
 * from parameter and index assignments and evaluates the tree. Results are returned only when the
 * root state is COMPLETE; otherwise the getters return null and getConflicts collects the nodes
 * that could not be evaluated.
 */
package zalvaTo.constructor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.constructor.factories.ConstructorTreeFactory;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.Geometry;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;

public class Constructor {

  private TreeNode m_treeNode;
  private TreeNodeEval m_treeNodeEval;
  private Context m_inputContext;
  /**
   * Null until a plan is set. getConflicts clears it, so calling getConflicts first throws
   * NullPointerException.
   */
  private List m_conflicts;

  public Constructor() {
    m_treeNode = null;
    m_treeNodeEval = null;
    m_conflicts = null;
  }

  public void setConstructionPlan(ConstructionPlan cp) {
    ConstructorTreeFactory treeFactory;

    treeFactory = new ConstructorTreeFactory();
    m_treeNode = treeFactory.importFromConstructionPlan(cp);
    m_treeNodeEval = new TreeNodeEval(m_treeNode);
    m_conflicts = new ArrayList();
  }

  public void eval(ParametersAssig paramAssigs, IndexAssig indexAssigs) {
    // A new input context is built on each call. It holds the parameter assignments first, then
    // the index assignments.
    m_inputContext = new Context();
    m_inputContext.addParametersAssig(paramAssigs);
    m_inputContext.addIndexAssig(indexAssigs);

    m_treeNodeEval.eval(m_inputContext);
  }

  public TreeNodeEval getTreeNodeEval() {
    return m_treeNodeEval;
  }

  public TreeNode getTreeNode() {
    return m_treeNode;
  }
  
  public boolean isComplete() {
    // Compares the root's state by equals against the shared COMPLETE instance.
    return m_treeNodeEval.getEvalState().equals(EvalState.COMPLETE);
  }

  public Context getContextResult() {
    Context res;

    res = null;
    if (isComplete()) {
      res = m_treeNodeEval.getContextResultat();
    }
    return res;
  }

  public GeometryAssig getGeometryAssig(Geometry geometry) {
    GeometryAssig geometryAssig;

    geometryAssig = null;
    if (isComplete()) {
      // Returns null when evaluation is incomplete, so callers must check the result.
      geometryAssig = m_treeNodeEval.getContextResultat().getGeometryAssig(geometry);
    }
    return geometryAssig;
  }

  public Iterator getConflicts() {
    // Nomes es busquen conflictes si no s'ha finalitzat l'avaluacio
    m_conflicts.clear();
    // The conflict list is rebuilt on every call. A complete evaluation yields an empty iterator.
    if (!isComplete()) {
      findConflicts(m_treeNodeEval);
    }
    return m_conflicts.iterator();
  }

  private void findConflicts(TreeNodeEval node) {
    int i;
    TreeEdgeEval edge;

    // Recorre els fills si el node es avaluable; altrament el node es un conflicte
    if (!node.getEvalState().equals(EvalState.NO_EVALUABLE)) {
      for (i=0; i<node.getNumberOfChilds(); i++) {
        edge = node.getChild(i);
        findConflicts(edge.getNodeEval());
      }
    } else {
      m_conflicts.add(new Conflict(node));
    }
  }

  @Override
  public String toString()
  {
    String res;

    res=new String();
    res=new StringBuilder(res).append("*****************************************************************\n").toString();
    res=new StringBuilder(res).append("*** Constructor [begin]                                       ***\n").toString();
    res=new StringBuilder(res).append("*****************************************************************\n").toString();
    res=new StringBuilder(res).append(m_treeNodeEval.toString()).toString();
    res=new StringBuilder(res).append("*****************************************************************\n").toString();
    res=new StringBuilder(res).append("*** Constructor [end]                                         ***\n").toString();
    res=new StringBuilder(res).append("*****************************************************************\n").toString();
    return res;
  }
}
