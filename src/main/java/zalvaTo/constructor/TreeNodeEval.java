package zalvaTo.constructor;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.Element;

public class TreeNodeEval extends TreeElementEval {
	private List m_childs;				// Arrays of childrens' evaluation
	
	// Constructor
	public TreeNodeEval(TreeNode node) {
		// The same plan fragment is given to every child edge evaluator. Each edge transformation
		// therefore runs on this node's fragment, while the edge's child node uses its own.
		super(node, node.getPlanFragment());
		
		PlanFragment pf = this.getPlanFragment();
		if(pf != null) {
			// Creates the eval tree
			m_childs = new ArrayList();
			for(int i=0;i<node.getNumberOfChilds();i++) {
				TreeEdge child = node.getChild(i);
				m_childs.add(new TreeEdgeEval(child, pf));
			}
		} else {
			// With no plan fragment, m_childs stays null, and getNumberOfChilds then throws
			// NullPointerException.
			System.out.println("Warning: planFragment not found.");
		}
	}

	public int getNumberOfChilds() {
		return m_childs.size();
	}
	
	public TreeEdgeEval getChild(int i) {
		if(i < m_childs.size()) {
			return (TreeEdgeEval)m_childs.get(i);
		}
		return null;
	}
	
	// Evaluate the descendants of the node if is possible
	protected void preCalc(Context input) {
		// Called once per node before any child is evaluated.
		getPlanFragment().begin();
		
		// Evaluates all the childs and their descendants
		this.setEvalState(EvalState.COMPLETE);
		// Every child is evaluated even after one fails. A single failure leaves the node
		// INCOMPLETE, and evalMain is then skipped.
		for(int i = 0; i < getNumberOfChilds(); i++) {
			TreeEdgeEval edge = getChild(i);
			
			edge.eval(input);
			
			if(edge.getEvalState().equals(EvalState.COMPLETE)) {
				// The children's results go into the actual context, which evalMain reads before
				// the input.
				this.getContextActual().union(edge.getContextResultat());
			} else {
				this.setEvalState(EvalState.INCOMPLETE);
			}
		}
	}
	
	/**
	 * Runs after evalMain because each edge uses this node's results as its parent references.
	 */
	protected void postCalc() {
		// Evaluates all the childs
		for(int i = 0; i < getNumberOfChilds(); i++) {
			TreeEdgeEval edge = getChild(i);
			
			// Calculates and applications of the transformations		
			edge.calcTransformation(this.getContextResultat());
			
			// Put the result of the edge into result of the node
			if(edge.getEvalState().equals(EvalState.COMPLETE)) {
				this.getContextResultat().union(edge.getContextResultat());
			} else {
				this.setEvalState(EvalState.INCOMPLETE);
			}
		}
	}
	public String toString() {
		return printNode("    ");
	}
	
	// Prints the evaluation tree starting at this node with the prefix pre
	public String printNode(String pre) {
		TreeNode node = (TreeNode)this.getTreeElement();
		String firstPre;
		// Turns the last four characters into a branch. For example "    |   " becomes "    |___".
		if(pre.length()>=4) {
			firstPre = pre.substring(0,pre.length()-4) + "|___";
		} else firstPre = pre; 
		String res = firstPre + "[" + node.getPlanFragment().getClass().getName() + "]: " + this.getEvalState().toString() + "\n";
		res = res + pre + "INPUTS:\n";
		// Prints the inputs of the node
		for(int i = 0; i<node.inputSize(); i++) {
			Element e = node.inputGet(i);
			Object o = this.getContextInput().get(e);
			if(o!=null)
				res = res + pre + e.toString() + ": " + o.toString() + "\n";
		}
		res = res + pre + "OUTPUTS:\n";
		// Prints the output of the node
		res = res + this.getContextResultat().print(pre) + pre + "\n";
		
		// Prints all the tree order by this evaluation
		for(int i = 0; i < getNumberOfChilds(); i++) {
			TreeEdgeEval edge = getChild(i);
			// The last child gets a blank continuation so no vertical bar is drawn below it.
			if(i+1==getNumberOfChilds()) {	// Is this the last element ??
				// Modify the style for last edge
				res = res + edge.printEdge(pre+"    ");
			} else {
				res = res + edge.printEdge(pre+"|   ");
			}
		}
		
		return res;
	}
}
