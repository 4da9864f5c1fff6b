/*
 * Builds a TreeDecomposition from the begin and end node events that a decompositor emits. Each
 * beginNode pushes a new leaf or internal node onto a stack. Each endNode pops the top node and
 * adds it as a child of the node now on top, so the nesting of events becomes the nesting of
 * nodes. The node whose pop leaves the stack empty is the root, and the tree is built from it with
 * the type gathered along the way. The stack, tree and type carry over between runs, so reset must
 * be called before reusing the factory.
 */
package zalvaTo.analyzer;

import java.util.Stack;

import zalvaTo.dataEntities.graph.Graph;

/**
*
* Clase fabrica de descomposicions en arbres (Tree Decompositions)
*
*/
public class TreeDecompositionFactory implements TreeDecompositionListener {

	//**************************************************************************************
	// Atributs privats
	//**************************************************************************************
	private Stack nodes = new Stack();
	private TreeDecomposition tree = null;
	/**
	 * The type only moves downward. It drops from FULL_DECOMPOSABLE to DECOMPOSABLE on an
	 * INCOMPLETE leaf, and to NO_DECOMPOSABLE on a NO_DECOMPOSABLE internal node; nothing raises
	 * it again.
	 */
	private int type = TreeDecomposition.FULL_DECOMPOSABLE;
	
	public void reset() {
		nodes.clear();
		tree = null;
		type = TreeDecomposition.FULL_DECOMPOSABLE;
	}
	
	//**************************************************************************************
	// Avaluadors
	//**************************************************************************************
	
	/**
	 * Retorna l'arbre calculat
	 */
	public TreeDecomposition getTreeDecomposition() {
		// Null until the root node has been ended, and again after reset.
		return tree;
	}
	
	//**************************************************************************************
	// Metodes de la interficie TreeDecompositionListener
	//**************************************************************************************
	/**
	 * Inici d'un node
	 */
	@Override
	public void beginNode(TreeDecompositionEvent e) {
		TDNode node;
		Graph graph = e.getGraph();
		int eventType = e.getType();

		if(e.isLeaf()) {
			node = new TDLeafNode(graph, eventType);
			// The check on the current type stops a later incomplete leaf from lifting
			// NO_DECOMPOSABLE back up to DECOMPOSABLE.
			if(type == TreeDecomposition.FULL_DECOMPOSABLE && eventType == TDLeafNode.INCOMPLETE) type = TreeDecomposition.DECOMPOSABLE;
		}
		else {
			node = new TDInternalNode(graph, eventType);
			if(type != TreeDecomposition.NO_DECOMPOSABLE && eventType == TDInternalNode.NO_DECOMPOSABLE) type = TreeDecomposition.NO_DECOMPOSABLE;
		}
		nodes.add(node);
	}
	
	/**
	 * Fi d'un node
	 */
	@Override
	public void endNode(TreeDecompositionEvent e) {
		TDInternalNode parent;
		TDNode child = (TDNode) nodes.pop();
		
		if(nodes.empty())  tree = new TreeDecomposition(child, type);
		else {
			// The cast expects the node below a finished child to be internal.
			// TripletTreeDecompositor.execute keeps to that because it ends each leaf right after
			// beginning it, with no events in between.
			parent = (TDInternalNode) nodes.peek();
			parent.addChild(child);
		}
	}
	//**************************************************************************************
	// Fi Metodes de la interficie TreeDecompositionListener
	//**************************************************************************************

}
