/*
 * Holds the root of a tree decomposition and an overall type; toString prints the type label, then
 * every node depth first, each parent before its children in insertion order.
 */
package zalvaTo.analyzer;

import java.util.Iterator;

/**
 * Tree Decomposition.
 * Stores the root node and the type of the decomposition.
 *
 */

public class TreeDecomposition{
    public static final int FULL_DECOMPOSABLE=0;
    public static final int DECOMPOSABLE=1;
    public static final int NO_DECOMPOSABLE=2;
    
    protected TDNode root;
    private int type;
    
    protected TreeDecomposition(TDNode node,int type){
	this.root=node;
	this.type=type;
    }
    
    public TDNode getRoot(){
	return root;
    }
    
    public int getType(){
	return type;
    }
    
    public String toString(){
	StringBuffer sb=new StringBuffer("Tree Decomposition: ");
	// Any type other than the first two prints as NO_DECOMPOSABLE.
	if(type==FULL_DECOMPOSABLE) sb.append("FULL_DECOMPOSABLE\n");
	else if(type==DECOMPOSABLE) sb.append("DECOMPOSABLE\n");
	else sb.append("NO_DECOMPOSABLE\n");
	toString(root,sb);
	return sb.toString();
    }
    
    private void toString(TDNode node,StringBuffer sb){
	sb.append(node.toString());
	// Only non-leaf nodes are descended into, and the cast requires each of them to be a
	// TDInternalNode.
	if(!node.isLeaf()){
	    Iterator children=((TDInternalNode)node).children();
	    while(children.hasNext()) toString((TDNode)children.next(),sb);
	}
    }
}
