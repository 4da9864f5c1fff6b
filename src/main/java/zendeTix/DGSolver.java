package zendeTix;

/**
 * Common base class of the DG solvers.
 */
public class DGSolver
{
	
	/**
	 * Holds no state; each subclass keeps all of its solver fields itself.
	 */
	public DGSolver() {}
}
