package zalvaTo.mathlib;

/**
Indica situaciones anormales en la transformaciones de los elementos.
*/
public class TransformMatrixException extends RuntimeException {
	/**
	 * Unchecked, so the throws clauses never force callers to catch it.
	 */
	public TransformMatrixException() {
		super();
	}
	
	public TransformMatrixException(String msg) {
		super(msg);
	}	
	
}
