package zalvaTo.selector.selectors.selectorFromCloseSolution;

import java.util.Iterator;

import zalvaTo.constructor.Context;
import zalvaTo.constructor.EvalState;
import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.TreeEdge;
import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.Transformable;

/** Represenra el TreeEdge dentro del arbol de evaluación.
 * Mantiene un SCTreeNodeEval que representa al nodo al que
 * conduce el TreeEdge.
 */
public class SCTreeEdgeEval extends SCTreeElementEval {

  private SCTreeNodeEval m_nodeEval;

  /**
   * Constructor
   * @param edge TreeEdge evaluado.
   * @param planFragment PlanFragment asociado al TreeEdge.
   */
  public SCTreeEdgeEval(TreeEdge edge, PlanFragment planFragment) {
    super(edge, planFragment);
    // The node evaluator is built eagerly, and its constructor builds edges for its own children.
    // Creating an edge evaluator therefore builds the whole subtree below it.
    m_nodeEval = new SCTreeNodeEval(edge.getNode());
  }

  public void reset() {
    // reset leaves the edge in IMPLICIT mode, not the AUTOMATIC mode set by the constructor, and
    // it cascades to the subtree.
    setEvalState(EvalState.NO_EVALUATED);
    setMode(SCMode.IMPLICIT);
    m_nodeEval.reset();
  }

  /** Devuelve un objeto SCTreeNodeEval */
  public SCTreeNodeEval getNodeEval() {
    return m_nodeEval;
  }

  /**. Evalua los valores de entrada.
   * - Evalua el nodo al que conduce el TreeEdge.
   * - Almacena los resultados sin transformar en el contexto actual.
   * @see zalvaTo.selector.selectors.selectorFromCloseSolution.SCTreeElementEval#preCalc(zalvaTo.constructor.Context, zalvaTo.dataEntities.problem.GeometryAssig)
   */
  protected void preCalc(Context input, GeometryAssig oldGeoAssig) {

    // Evalua el SCTreeNodeEval que tiene en el edge
    m_nodeEval.eval(input, oldGeoAssig);

    // Only a COMPLETE child result is copied. Any other state is passed up, and
    // SCTreeElementEval.eval then skips evalMain and postCalc for this edge.
    if (m_nodeEval.getEvalState().equals(EvalState.COMPLETE)) {
      // Almacena el resultado sin transformar en el contexto de
      // actual (resultados a transformar)
      getContextActual().union(m_nodeEval.getContextResultat());
      setEvalState(EvalState.COMPLETE);
    } else {
      setEvalState(m_nodeEval.getEvalState());
    }
  }

  /**.
   * @see zalvaTo.selector.selectors.selectorFromCloseSolution.SCTreeElementEval#postCalc()
   */
  protected void postCalc() {
  }

  /**
   * Realiza la transformación de los resultados.
   * Los elementos a transformar y la referencia de la transformación
   * se sacan del TreeEdge asociado a esta clase.
   */
  protected void calcTransformation(Context superResult) {
    Element simbol;
    TreeEdge edge = (TreeEdge) getTreeElement();
    Object elem;

    // Mete sus argumentos en el PuertoPF
    Iterator it = edge.getChildTransRefIterator();
    // The push order is fixed: child-side references from the untransformed child results come
    // first, then parent-side references from superResult. superResult must already hold the
    // parent's outputs, which it does when this is called from SCTreeNodeEval.postCalc.
    while (it.hasNext()) {
      simbol = (Element) it.next();
      elem = getContextActual().get(simbol);
      getPlanFragment().push(elem);
    }

    it = edge.getParentTransRefIterator();
    while (it.hasNext()) {
      simbol = (Element) it.next();
      elem = superResult.get(simbol);
      getPlanFragment().push(elem);
    }

    // Invoca al PlanFragment
    try {
      getPlanFragment().invoke();

      // Recoge el resultado
      Matrix M = (Matrix) getPlanFragment().pop();

      // Transforma los elementos

      it = edge.getTransformIterator();
      while (it.hasNext()) {
        simbol = (Element) it.next();
        Object obj = getNodeEval().getContextResultat().get(simbol);
        Transformable trans = (Transformable) obj;
        getContextResultat().add(simbol, trans.transform(M));

      }
      setEvalState(EvalState.COMPLETE);
    } catch (Exception e) {
      setEvalState(EvalState.NO_EVALUABLE);
    }
  }

  public String printEdge(String pre) {
    return (m_nodeEval.printNode(pre));
  }

}
