package zendeTix;

public class SolverType extends zalvaTo.Enum {
	
	public static final int EAGER_VALUE = 0;
	public static final int LAZY_VALUE = 1;
	
	public static final SolverType EAGER = new SolverType(EAGER_VALUE);
	public static final SolverType LAZY = new SolverType(LAZY_VALUE);
	
	/**
	 * The constructor is private, so the two constants are the only instances.
	 */
	private SolverType(int v) {
		super(v);
	}

	@Override
	public String toString() {
		String res;
		
		switch(getValue()) {
			case EAGER_VALUE:
				res = "EAGER";
				break;
			case LAZY_VALUE:
				res = "LAZY";
				break;
			default:
				res = "";
		}
		
		return res;
		
	}	
}
