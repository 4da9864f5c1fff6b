package zalvaTo.selector.selectors.selectorFromCloseSolution;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.constructor.Context;
import zalvaTo.constructor.EvalState;
import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.TreeEdge;
import zalvaTo.constructor.TreeNode;
import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.problem.GeometryAssig;

/** SCTreeNodeEval.java
 *
 * Representa el TreeNode dentro del arbol de evaluación.
 * Mantiene una colección de SCTreeEdgeEval que representan
 * los hijos del nodo.
 */
public class SCTreeNodeEval extends SCTreeElementEval {

  /** Colección de hijos del nodo */
  private List m_childs;

  /** Constructor. Crea la colección de los hijos */
  public SCTreeNodeEval(TreeNode node) {
    // The node's fragment is passed to every child edge evaluator. The edges later invoke this
    // same fragment for their transformations.
    super(node, node.getPlanFragment());

    // Crea los SCTreeEdgeEval asociados
    PlanFragment pf = getPlanFragment();
    // m_childs is created only when the node has a plan fragment, and the child accessors below
    // depend on it.
    if (pf != null) {
      TreeEdge child;
      m_childs = new ArrayList();

      for (int i = 0; i < node.getNumberOfChilds(); i++) {
        child = node.getChild(i);
        m_childs.add(new SCTreeEdgeEval(child, pf));
      }
      
    } else {
      System.err.println("Warning: planFragment not found.");
    }
  }

  public void reset() {
  	setEvalState(EvalState.NO_EVALUATED);
    setMode(SCMode.IMPLICIT);
  	// Reset cascades through each edge to its node, so the whole subtree returns to NO_EVALUATED
  	// and IMPLICIT.
  	for(int i=0; i<getNumberOfChilds(); i++) {
  		SCTreeEdgeEval edge = getChild(i);
  		edge.reset();
  	}
  }
  
  /** Número de hijos */
  public int getNumberOfChilds() {
    return m_childs.size();
  }

  /** Devuelve el enésimo hijo */
  public SCTreeEdgeEval getChild(int i) {

    // An index past the end returns null instead of throwing. A negative index still throws from
    // the list.
    if (i < m_childs.size()) {
      return (SCTreeEdgeEval) m_childs.get(i);
    } else {
      return null;
    }
  }

  /**
   * Preprocesamiento antes de la evaluación del nodo.
   * Prepara la ejecución en el PORTPF.
   * - Evalua el TreeEdge de cada hijo.
   * - Almacena los resultados sin transformar en el contexto.
   * @see zalvaTo.selector.selectors.selectorFromCloseSolution.SCTreeElementEval#preCalc(zalvaTo.constructor.Context, zalvaTo.dataEntities.problem.GeometryAssig)
   */
  protected void preCalc(Context input, GeometryAssig oldGeoAssig) {
    getPlanFragment().begin();
    setEvalState(EvalState.COMPLETE);

    // Recorre los TreeEdge de los hijos
    for (int i = 0; i < getNumberOfChilds(); i++) {
      // Obtiene el SCTreeEdgeEval y lo evalua
      SCTreeEdgeEval edge = getChild(i);

      // Every child is evaluated even after an earlier one fails. Any failure leaves the node
      // INCOMPLETE, and only complete results are merged.
      edge.eval(input, oldGeoAssig);

      if (edge.getEvalState().equals(EvalState.COMPLETE)) {

        // Almacena cada resultado en el contexto si todas las
        // evaluaciones son correctas
        getContextActual().union(edge.getContextResultat());
      } else {
        setEvalState(EvalState.INCOMPLETE);
      }
    }
  }

  /**
   * postprocesamiento después de la evaluación del nodo.
   * @see zalvaTo.selector.selectors.selectorFromCloseSolution.SCTreeElementEval#postCalc()
   */
  protected void postCalc() {
    // Transforma los resultados
    for (int i = 0; i < getNumberOfChilds(); i++) {
      // Obtiene el SCTreeEdgeEval y lo procesa
      SCTreeEdgeEval edge = getChild(i);

      // This node's freshly computed outputs are passed as superResult for the edge's parent-side
      // references. A failing edge marks the node INCOMPLETE, but later edges are still processed.
      edge.calcTransformation(getContextResultat());

      if (edge.getEvalState().equals(EvalState.COMPLETE)) {
        // Almacena los resultados si todo es correcto
        getContextResultat().union(edge.getContextResultat());
      } else {
        setEvalState(EvalState.INCOMPLETE);
      }
    }
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString() {
    return (printNode("    "));
  }

  public String printNode(String pre) {
    String res;
    String firstPre;

    TreeNode node = (TreeNode) getTreeElement();

    // The last four characters of the prefix become "|___" on the header line. For example, "|
    // " becomes "|   |___".
    if (pre.length() >= 4) {
      firstPre = pre.substring(0, pre.length() - 4) + "|___";
    } else {
      firstPre = pre;
    }

    res =
      firstPre
        + "["
        + node.getPlanFragment().getClass().getName()
        + "]: "
        + getEvalState().toString()
        + "\n";

    res += pre + "INPUTS:\n";

    for (int i = 0; i < node.inputSize(); i++) {
      Element e = node.inputGet(i);
      Object o = getContextInput().get(e);

      // Inputs that are not in the input context are left out of the printout.
      if (o != null) {
        res += pre + e.toString() + ": " + o.toString() + "\n";
      }
    }

    res += pre + "OUTPUTS:\n";

    res += getContextResultat().print(pre);

    res += pre + "\n";

    // Recorre los TreeEdge de los hijos
    for (int i = 0; i < getNumberOfChilds(); i++) {
      // Obtiene el SCTreeEdgeEval y lo imprime
      SCTreeEdgeEval edge = getChild(i);
      // The last child gets a prefix without a vertical bar, so no line continues below the final
      // branch.
      if (i + 1 == getNumberOfChilds()) {
        res += edge.printEdge(pre + "    ");
      } else {

        res += edge.printEdge(pre + "|   ");
      }
    }

    return res;
  }

}
