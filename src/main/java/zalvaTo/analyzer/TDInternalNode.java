/*
 * Internal tree-decomposition node that keeps its children in the order they are added and answers
 * false to isLeaf. Its type codes 0 and 1 reuse the values of TDLeafNode's COMPLETE and
 * INCOMPLETE, so a node's type means something only after isLeaf has been checked.
 */
package zalvaTo.analyzer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.graph.Graph;

/**
 * Node of the Tree Decomposition that is internal.
 *
 */

public class TDInternalNode extends TDNode{
    public static final int DECOMPOSABLE=0;
    public static final int NO_DECOMPOSABLE=1;
    
    private List children;
    
    public TDInternalNode(Graph g,int type){
        super(g,type);
	children=new ArrayList();
    }
    
    public boolean isLeaf(){
        return false;
    }
    
    public void addChild(TDNode child){
        children.add(child);
    }
    
    public Iterator children(){
	return children.iterator();
    }
    
    public String toString(){
	if(type==DECOMPOSABLE) return new StringBuilder("TDInternalNode DECOMPOSABLE:\n").append(graph).append("\n").toString();
	else return new StringBuilder("TDInternalNode NO DECOMPOSABLE:\n").append(graph).append("\n").toString();
    }
}
