package zalvaTo.analyzer;

import java.util.List;

import zalvaTo.dataEntities.graph.Graph;

/**
 * Provides an scheme to check if a triplet is valid on a specific graph. 
 */
public interface Filter{

	/**
	 * A null filter in the decompositors accepts every triplet.
	 */
	public boolean isValid(Graph g, List triplet);
	
}
