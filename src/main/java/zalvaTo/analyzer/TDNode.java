/*
 * Base of the tree-decomposition nodes, holding the graph and a type code that each subclass reads
 * with its own constants.
 */
package zalvaTo.analyzer;

import zalvaTo.dataEntities.graph.Graph;

/**
 * Node of the Tree Decomposition.
 *
 */

public abstract class TDNode{
    protected Graph graph;
    protected int type;
    
    protected TDNode(Graph g,int type){
	this.graph=g;
	this.type=type;
    }
    
    public Graph getGraph(){
	return graph;
    }
    
    public int getType(){
	return type;
    }
    
    abstract public boolean isLeaf();
}
