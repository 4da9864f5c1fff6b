/*
 * Unchecked exception for tree-decomposition errors that can carry a list of arguments;
 * getArguments returns null unless the three-argument constructor was used.
 */
package zalvaTo.analyzer;

import java.util.List;

/**
 * Exception in the Tree Decomposition.
 *
 */

public class TreeDecompositionException extends RuntimeException{
    private List arguments;
    
    public TreeDecompositionException(){
	super();
    }
    
    public TreeDecompositionException(String msg){
	super(msg);
    }
    
    public TreeDecompositionException(String msg,List args){
	super(msg);
	arguments=args;
    }
    
    public List getArguments(){
	return arguments;
    }
}
