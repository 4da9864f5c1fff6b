/*
 * Defines a two-member enumeration of motion behaviors. Each instance carries an integer code from
 * the base enum: toString turns the code back into its label, and get turns a label into the
 * shared instance.
 */
package pelnoTra;

public class BehaviorType extends zalvaTo.Enum {
	public static final int PISTON_VALUE         = 0;
	public static final int PENDULUM_VALUE       = 1;
	public static final String PISTON_LABEL      = "PISTON";
	public static final String PENDULUM_LABEL    = "PENDULUM";
	public static BehaviorType PISTON   = new BehaviorType(PISTON_VALUE);
	public static BehaviorType PENDULUM = new BehaviorType(PENDULUM_VALUE);
	
	private BehaviorType(int v) { super(v); }
	
	public String toString() {
		String res;
		switch(getValue()) {
			case PISTON_VALUE    : res = PISTON_LABEL;    break;
			case PENDULUM_VALUE  : res = PENDULUM_LABEL;  break;
			default              : res = "";
		}
		return res;
	}
	
	/**
	 * Matches only the exact, case-sensitive label and returns null for any other text; a null
	 * name throws NullPointerException.
	 */
	public static BehaviorType get(String name) {
		if (name.compareTo(PISTON_LABEL) == 0)
			return PISTON;
		else if (name.compareTo(PENDULUM_LABEL) == 0)
				return PENDULUM;
			 else 
				return null;
	}
}
