/*
 * Prints a numbered line when a node begins and a matching line when it ends, listing the graph's
 * vertices for leaves and the event's vertex list for internal nodes. The numbers come from a
 * counter and a stack, so begin and end calls must nest for endNode to report the right number;
 * reset restarts both.
 */
package zalvaTo.analyzer;

import java.util.Stack;

/**
 * Listener that prints the Tree Decomposition events.
 * 
 */

public class TreeDecompositionDebugger implements TreeDecompositionListener{
    private int count;
    private Stack IDs;
    
    public TreeDecompositionDebugger(){
	count=0;
	IDs=new Stack();
    }
    
    public void beginNode(TreeDecompositionEvent e){
	count++;
	IDs.push(new Integer(count));
	System.out.print("Begin node "+count+": ");
	if(e.isLeaf()){
	    if(e.getType()==TDLeafNode.COMPLETE) System.out.println("Fulla completa");
	    else System.out.println("Fulla incompleta");
	    System.out.println("  "+e.getGraph().getVertices());
	}
	else{
	    if(e.getType()==TDInternalNode.DECOMPOSABLE) System.out.println("Node intern descomposable");
	    else System.out.println("Node intern NO descomposable");
	    System.out.println("  "+e.getVertices());
	}
    }
    
    public void endNode(TreeDecompositionEvent e){
	// Pops the number of the innermost node still open.
	int id=((Integer)IDs.pop()).intValue();
	IDs.remove(e);
	System.out.println("End node "+id);
    }
    
    public void reset(){
	count=0;
	IDs.clear();
    }
}
