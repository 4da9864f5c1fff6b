package zalvaTo.analyzer;

import java.util.List;

import zalvaTo.dataEntities.graph.Graph;

/**
 * This class is used as the events of the TreeDecompositions. It stores the information.
 * 
 */

public class TreeDecompositionEvent{
    private boolean isLeaf;
    /**
     * Holds TDLeafNode constants when isLeaf is true and TDInternalNode constants otherwise. Both
     * use 0 and 1.
     */
    protected int type;
    private Graph graph;
    private List vertices;
    
    /**
     * Used for the leaf nodes.
     */
    
    public TreeDecompositionEvent(boolean leaf,int type,Graph g){
	// For leaves vertices is null. Listeners read getGraph().getVertices() instead.
	this(leaf,type,g,null);
    }
    
    /**
     * Used for the internal nodes.
     */
    
    public TreeDecompositionEvent(boolean leaf,int type,Graph g,List lv){
	isLeaf=leaf;
	this.type=type;
	this.graph=g;
	this.vertices=lv;
    }
    
    public boolean isLeaf(){
	return this.isLeaf;
    }
    
    /**
     * Returns the type of the node: COMPLETE, INCOMPLETE, DECOMPOSABLE or NO_DECOMPOSABLE.
     */
    
    public int getType(){
	return this.type;
    }
    
    public Graph getGraph(){
	return this.graph;
    }
    
    public List getVertices(){
	return this.vertices;
    }
}
