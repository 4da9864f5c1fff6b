package zalvaTo.constructor;

import java.util.Iterator;

import zalvaTo.dataEntities.Element;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.Transformable;

public class TreeEdgeEval extends TreeElementEval {
	private TreeNodeEval m_nodeEval;
	
	public TreeEdgeEval(TreeEdge edge, PlanFragment planFragment) {
		super(edge, planFragment);
		
		m_nodeEval = new TreeNodeEval(edge.getNode());
	}

	public TreeNodeEval getNodeEval() {
		return m_nodeEval;
	}
	
	/**
	 * Evaluates the child node with the same input. On success its results are copied into the
	 * actual context, where calcTransformation reads the child references.
	 */
	protected void preCalc(Context input) {
		m_nodeEval.eval(input);
		
		if(m_nodeEval.getEvalState().equals(EvalState.COMPLETE)) {
			// In case of re-evaluation with new arguments
			this.getContextActual().union(m_nodeEval.getContextResultat());
			this.setEvalState(EvalState.COMPLETE);
		} else {
			this.setEvalState(m_nodeEval.getEvalState());
		}
	}
	
	protected void postCalc() {
		
	}
	
	// Calculates the transformation of this edge and applies it to the child's results
	protected void calcTransformation(Context superResult) {
		TreeEdge edge = (TreeEdge)this.getTreeElement();

		// Get the transformation from the subFragment
		Iterator it = edge.getChildTransRefIterator();
		while(it.hasNext()) {
			Element simbol = (Element)it.next();
			Object elem = this.getContextActual().get(simbol);
			this.getPlanFragment().push(elem);
		}
		// Get the transformation from the superFragment
		it = edge.getParentTransRefIterator();
		while(it.hasNext()) {
			Element simbol = (Element)it.next();
			Object elem = superResult.get(simbol);
			this.getPlanFragment().push(elem);
		}
		
		// Take the right transformation
		try {
			// This runs on the parent's plan fragment, which the owning TreeNodeEval passed in.
			this.getPlanFragment().invoke();
			
			// The invoked step must leave a Matrix on top of the stack. Any other object throws
			// ClassCastException, which is caught below.
			Matrix M = (Matrix)this.getPlanFragment().pop();
			
			// Apply the calculated transformation to the children
			it = edge.getTransformIterator();
			while(it.hasNext()) {
				Element simbol = (Element)it.next();
				
				// A symbol missing from the child's results gives null and a NullPointerException,
				// which marks the edge NO_EVALUABLE.
				Object obj = m_nodeEval.getContextResultat().get(simbol);
				Transformable trans = (Transformable)obj;
				this.getContextResultat().add(simbol, trans.transform(M));

			}
			
			this.setEvalState(EvalState.COMPLETE);
		} catch (Exception e) {
			this.setEvalState(EvalState.NO_EVALUABLE);
		}
	}
	
	public String printEdge(String pre) {
		return m_nodeEval.printNode(pre);
	}
}
