/*
 * Leaf node of a tree decomposition whose type marks it COMPLETE or INCOMPLETE; toString prints
 * that label and the node's graph.
 */
package zalvaTo.analyzer;

import zalvaTo.dataEntities.graph.Graph;

/**
 * Node of the Tree Decomposition that is a leaf
 *
 */

public class TDLeafNode extends TDNode{
    public static final int COMPLETE=0;
    public static final int INCOMPLETE=1;
    
    public TDLeafNode(Graph g,int type){
	super(g,type);
    }
    
    public boolean isLeaf(){
	return true;
    }
    
    public String toString(){
	// Any type other than COMPLETE prints as INCOMPLETE.
	if(type==COMPLETE) return new StringBuilder("TDLeafNode COMPLETE:\n").append(graph).append("\n").toString();
	else return new StringBuilder("TDLeafNode INCOMPLETE:\n").append(graph).append("\n").toString();
    }
}
