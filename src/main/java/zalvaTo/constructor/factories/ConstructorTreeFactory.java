/*
 * Builds a TreeNode tree from a ConstructionPlan by walking it depth first, using a stack of node
 * and symbol-set pairs. beginChild pushes a new node, and addOutputSimbol and addInputSimbol
 * record symbols on whichever node is on top. endChild pops that node, attaches it to the new top
 * node through a TreeEdge, and merges its branch symbols upward. The node popped from an otherwise
 * empty stack becomes the root. Each beginChild must be matched by an endChild, and symbols can
 * only be added while a node is open.
 */
package zalvaTo.constructor.factories;

import java.util.Iterator;
import java.util.Stack;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.Set;
import zalvaTo.constructor.TreeEdge;
import zalvaTo.constructor.TreeNode;
import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.factories.SimbolFactory;

public class ConstructorTreeFactory
{
	private class NodeSimbolsTuple
	{
		private TreeNode m_node;
		/**
		 * Symbols output by this node; once its children close, also those output anywhere in its
		 * subtree.
		 */
		private Set m_simbols;
		
		public NodeSimbolsTuple(TreeNode node, Set simbols)
		{
			m_node = node;
			m_simbols = simbols;
		}
		
		public TreeNode getNode()
		{
			return m_node;
		}
		
		public Set getSimbols()
		{
			return m_simbols;
		}
		
		public void setSimbols(Set s)
		{
			m_simbols = s;
		}
		
	}
	
	private TreeNode m_root = null;
	/**
	 * Open nodes not yet closed by endChild; the top entry is the node that receives added
	 * symbols.
	 */
	private Stack m_treeNodes = new Stack();
	private SimbolFactory m_simbolFactory = SimbolFactory.getInstance();
	
	public ConstructorTreeFactory()
	{
	}
	
	public void clear()
	{
		m_root = null;
		m_treeNodes = new Stack();
	}
	
	public TreeNode importFromConstructionPlan(ConstructionPlan cp)
	{
		// Resetting first keeps a previous import's root and open nodes out of this result.
		clear();
		importNode(cp.getRoot());
		return getRoot();
	}
	
	private void importNode(ConstructionPlanNode node)
	{
		beginChild(node.getPlanFragment());
		for (int i = 0; i < node.getNumberOfGeometries(); i++)
		{
			addOutputSimbol(node.getGeometry(i));
		}
		for (int i = 0; i < node.getNumberOfParameters(); i++)
		{
			addInputSimbol(node.getParameter(i));
		}
		for (int i = 0; i < node.getNumberOfIndexs(); i++)
		{
			addInputSimbol(node.getIndex(i));
		}
		// Children are imported after this node's outputs are recorded, because each child's
		// endChild intersects the child's symbols with this node's output list.
		for (int i = 0; i < node.getNumberOfChildren(); i++)
		{
			importNode(node.getChild(i));
		}
		endChild();
	}
		
	public TreeNode getRoot()
	{
		return m_root;
	}

	public SimbolFactory getSimbolFactory()
	{
		return m_simbolFactory;
	}

	public void beginChild(PlanFragment planFragment)
	{
		TreeNode node = new TreeNode(planFragment);
		Set simbols = new Set();
		m_treeNodes.push(new NodeSimbolsTuple(node, simbols));
	}
	
	public void endChild()
	{
		NodeSimbolsTuple topTuple = (NodeSimbolsTuple)m_treeNodes.pop();
		
		if (!m_treeNodes.empty())
		{
			NodeSimbolsTuple actualTuple = (NodeSimbolsTuple)m_treeNodes.peek();
			
			TreeEdge edge = new TreeEdge(topTuple.getNode());
			actualTuple.getNode().addChild(edge);
			
			//Actualitzar la llista de simbols de tota la branca
			Set newSimbolSet = actualTuple.getSimbols().union(topTuple.getSimbols());
			actualTuple.setSimbols(newSimbolSet);
			
			// Example: if the parent outputs {a,b} and the child subtree outputs {b,c}, the edge
			// gets input symbols {b} and transform symbols {c}.
			Set actualNodeSimbolSet = new Set(actualTuple.getNode().getOutputList());
			
			Set intersectSimbolSet = actualNodeSimbolSet.intersection(topTuple.getSimbols());
			
			// Walking the parent's output iterator rather than the intersection set keeps the
			// edge's input symbols in the parent's output order.
			for (Iterator it = actualTuple.getNode().getOutputIterator(); it.hasNext(); )
			{
				Element elem = (Element)it.next();
				if (intersectSimbolSet.contains(elem))
				{
					edge.addInputSimbol(elem);
				}
			}
			
			// Transform symbols are those produced in the child branch that the parent itself does
			// not output.
			Set diffSimbolSet = topTuple.getSimbols().diff(actualNodeSimbolSet);
			
			for (Iterator it = diffSimbolSet.iterator(); it.hasNext(); )
			{
				Element elem = (Element)it.next();
				edge.addTransformSimbol(elem);
			}
			
			//FIXME: De momento las referencias son las mismas FIXME
			for (Iterator it = edge.getInputIterator(); it.hasNext(); )
			{
				// Parent and child reference lists both receive exactly the edge's input symbols,
				// in the same order.
				Element elem = (Element)it.next();
				edge.addParentTransRefSimbol(elem);
				edge.addChildTransRefSimbol(elem);
			}
		}
		else
		{
			// Only the outermost node reaches this branch, so the root is set once per balanced
			// import.
			m_root = topTuple.getNode();
		}	
	}
	
	public void addInputSimbol(Element simbol)
	{
		NodeSimbolsTuple actualTuple = (NodeSimbolsTuple)m_treeNodes.peek();
		actualTuple.getNode().addInputSimbol(simbol);
	}
	
	public void addOutputSimbol(Element simbol)
	{
		NodeSimbolsTuple actualTuple = (NodeSimbolsTuple)m_treeNodes.peek();
		actualTuple.getNode().addOutputSimbol(simbol);
		// Only outputs enter the branch set, so input symbols never propagate to ancestors or onto
		// edges.
		actualTuple.getSimbols().add(simbol);
	}
}
