/*
 * Unchecked exception thrown when resolve lacks required input or prior analysis.
 */
package zalvaTo.solver;

public class SolverException extends RuntimeException {

	public SolverException(){
		super();
	}
	public SolverException(String pr){
		super(pr);
	}
}
