/*
 * Base class for algorithms that decompose a graph into a tree and announce the result as a stream
 * of events instead of returning it. Subclasses implement execute and, while walking the graph,
 * call dispatchBeginNode and dispatchEndNode in nested pairs. Every registered listener receives
 * each event. A Filter reaches subclasses through the protected field; the no-argument constructor
 * leaves it null.
 */
package zalvaTo.analyzer;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.graph.Graph;

public abstract class TreeDecompositor {

	//**************************************************************************************
	// Atributs
	//**************************************************************************************
	private List listeners;
	
	/**
	 * Static, so one flag is shared by every decompositor instance.
	 */
	public static boolean debug = false;	// True si volem veure missatges de debugging

	protected Filter filter;
	
	protected TreeDecompositor() {
		listeners = new ArrayList();
		filter = null;
	}

	protected TreeDecompositor(Filter filter) {
		listeners = new ArrayList();
		this.filter = filter;
	}

	//**************************************************************************************
	// Manipulacio de listeners
	//**************************************************************************************
	public void addListener(TreeDecompositionListener tdl) {
		listeners.add(tdl);
	}
	
	public void removeListener(TreeDecompositionListener tdl) {
		// ArrayList.remove(Object) deletes only the first occurrence of a listener that was added
		// more than once.
		listeners.remove(tdl);
	}
	
	public void removeListeners() {
		listeners.clear();
	}

	//**************************************************************************************
	// Metodes de disparament d'events
	//**************************************************************************************
	protected void dispatchBeginNode(TreeDecompositionEvent e) {
		// Listeners are called in registration order. The list allows duplicates, so a listener
		// added twice receives each event twice.
		for(int i = 0; i < listeners.size(); i++)
			((TreeDecompositionListener)listeners.get(i)).beginNode(e);
	}

	protected void dispatchEndNode(TreeDecompositionEvent e) {
		for(int i = 0; i < listeners.size(); i++)
			((TreeDecompositionListener)listeners.get(i)).endNode(e);
	}

	//**************************************************************************************
	// Metodes que s'han d'implementar
	//**************************************************************************************
	/**
	 * Calcula una descomposicio en arbre del graf
	 * @param g Graf a descompondre
	 */
	public abstract void execute(Graph g);
}
