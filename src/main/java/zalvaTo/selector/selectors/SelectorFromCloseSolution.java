/*
 * Chooses signs by evaluating a constructor tree, built from the construction plan, against input
 * parameters, an index assignment and a nearby known geometry. setConstructionPlan must run first:
 * it collects the plan's indices, builds the tree and its evaluation wrapper, and creates the
 * conflict list. eval then packs the input into a context and hands it, with the old geometry, to
 * the evaluation tree. Results and geometry are returned only when that tree reports COMPLETE;
 * otherwise getConflicts lists the nodes that could not be evaluated.
 */
package zalvaTo.selector.selectors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.constructor.Context;
import zalvaTo.constructor.EvalState;
import zalvaTo.constructor.TreeNode;
import zalvaTo.constructor.factories.ConstructorTreeFactory;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.Geometry;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.selector.Selector;
import zalvaTo.selector.SelectorInput;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCConflict;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCTreeEdgeEval;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCTreeNodeEval;

public class SelectorFromCloseSolution extends Selector {

	//Arbol que representa el plan de construccion
	private TreeNode m_treeNode = null;
	
	//Arbol evaluado que mantiene las evaluaciones
	private SCTreeNodeEval m_treeNodeEval = null;
	
	//Contexto de entrada formado por los parametros de entrada y 
	//la solucion cercana
	private Context m_inputContext;
	
	/**
	 * Reused by each getConflicts call and cleared first, so results never pile up across calls.
	 */
	private List m_conflicts = null;
	
	public void setConstructionPlan(ConstructionPlan cp) {
		m_index = new Index();
		ConstructionPlanNode root = cp.getRoot();
		importIndex(root);
		//Crear un arbol constructor desde el plan de construccion
		ConstructorTreeFactory ctf = new ConstructorTreeFactory();
		m_treeNode = ctf.importFromConstructionPlan(cp);
		m_treeNodeEval = new SCTreeNodeEval(m_treeNode);
		m_conflicts = new ArrayList();
	}

	/**
	 * Expects a SelectorFromCloseSolutionInput; any other SelectorInput subtype fails the cast
	 * with ClassCastException. m_inputContext is replaced on every call.
	 */
	public void eval(SelectorInput input) {
		//Desempaqueto el selector input
		SelectorFromCloseSolutionInput in = (SelectorFromCloseSolutionInput)input;
		GeometryAssig oldGeoAssig = in.getGeometry();
		ParametersAssig paramAssigs = in.getParameters();
		IndexAssig indexAssigs = in.getIndex();
		//Juntar los input Assig en un contexto
		m_inputContext = new Context();
		m_inputContext.addParametersAssig(paramAssigs);
		m_inputContext.addIndexAssig(indexAssigs);
		m_treeNodeEval.eval(m_inputContext,oldGeoAssig);
	}
	
	public void reset() {
		m_treeNodeEval.reset();
	}
	
	public SCTreeNodeEval getTreeNodeEval() {return m_treeNodeEval;}
	
	public TreeNode getTreeNode() {return m_treeNode;}
	
	public boolean isComplete() {
		return m_treeNodeEval.getEvalState().equals(EvalState.COMPLETE);
	}
	
	public Context getContextResult() {
		if (isComplete()) return m_treeNodeEval.getContextResultat();
		return null;
	}
	
	public GeometryAssig getGeometryAssig(Geometry g) {
		GeometryAssig geometryAssig = null;
		if (isComplete()) {
			geometryAssig = m_treeNodeEval.getContextResultat().getGeometryAssig(g);
		}
		return geometryAssig;
	}
	
	/**
	 * Empty when evaluation is complete; otherwise the list is refilled by a depth-first walk.
	 */
	public Iterator getConflicts() {
		m_conflicts.clear();
		if (!isComplete()) {
			findConflicts(m_treeNodeEval);
		}
		return m_conflicts.iterator();
	}
	
	/**
	 * Depth-first. A NO_EVALUABLE node is recorded and its subtree is skipped, while any other
	 * state recurses into each child edge's node. Example: if the root is evaluable with children
	 * A (NO_EVALUABLE) and B (evaluable, with a NO_EVALUABLE child C), the conflicts are A, then
	 * C.
	 */
	private void findConflicts(SCTreeNodeEval node) {
		if (!node.getEvalState().equals(EvalState.NO_EVALUABLE)){
			for (int i=0; i<node.getNumberOfChilds(); i++) {
				SCTreeEdgeEval edge = node.getChild(i);
				findConflicts(edge.getNodeEval());
			}
		} else {
			m_conflicts.add(new SCConflict(node));
		}
	}
	
	public String toString() {
		String res = new String();
		res += "*****************************************************************\n";
		res += "*** SelectorFromCloseSolution [begin]                         ***\n";
		res += "*****************************************************************\n";
		res += m_treeNodeEval.toString();
		res += "*****************************************************************\n";
		res += "*** SelectorFromCloseSolution [end]                           ***\n";
		res += "*****************************************************************\n";
		return res;
	}
	
}
