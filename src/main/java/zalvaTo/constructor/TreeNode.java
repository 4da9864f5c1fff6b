package zalvaTo.constructor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A tree node with its outgoing edges and the plan fragment that computes it.
 */
public class TreeNode extends TreeElement {
	private List m_childs;						// The list of childs
	
	private PlanFragment m_planFragment;		// This is the planFragment, in case of referencing all will point to the same
	
	// Constructor
	public TreeNode(PlanFragment planFragment) {
		super();
		
		m_childs = new ArrayList();
		m_planFragment = planFragment;
	}
	
	// Add a new child to the list
	public void addChild(TreeEdge child) {
		m_childs.add(child);
	}
	
	// Return the number of childs
	public int getNumberOfChilds() {
		return m_childs.size();
	}
	
	// If there is a index out of bound, it will return a null
	public TreeEdge getChild(int i) {
		if(i < m_childs.size() && i >= 0) {
			return (TreeEdge)m_childs.get(i);
		}
		return null;
	}
	
	// Give access to the planFragment (it is customizable)
	public PlanFragment getPlanFragment() {
		return m_planFragment;
	}
	
	// returns the string representation of the subtree starting at aTreeNode
	public String toString() {
		return printTree("");
	}
	
	// returns the string representation of the subtree starting at a TreeNode, children are printed with the prefix pre
	public String printTree(String pre) {
		// The prefix is passed only to the children. The node's own line is not indented.
		String res =  m_planFragment.getClass().getName() + super.toString() + "\n\n";
						
		Iterator it = m_childs.iterator();
		while(it.hasNext()) {
			TreeEdge child = (TreeEdge)it.next();
			// Each child level adds two spaces of indentation.
			res += child.printTree(pre+"  ");
		}
		
		return res;
	}
}
