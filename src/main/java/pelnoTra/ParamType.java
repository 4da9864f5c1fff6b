/*
 * Defines a three-member enumeration of parameter kinds with integer codes 0 to 2. toString maps
 * each code to its label and gives an empty string for any other code.
 */
package pelnoTra;

public class ParamType extends zalvaTo.Enum {
	public static final int UNKNOWN_VALUE         = 0;
	public static final int DISTANCE_VALUE        = 1;
	public static final int ANGLE_VALUE           = 2;
	public static final String UNKNOWN_LABEL      = "UNKNOWN";
	public static final String DISTANCE_LABEL     = "DISTANCE";
	public static final String ANGLE_LABEL        = "ANGLE";
	/**
	 * UNKNOWN is the only member that ParamTestProperties.load never produces, since it accepts
	 * only the DISTANCE and ANGLE labels.
	 */
	public static ParamType UNKNOWN         = new ParamType(UNKNOWN_VALUE);
	public static ParamType DISTANCE        = new ParamType(DISTANCE_VALUE);
	public static ParamType ANGLE           = new ParamType(ANGLE_VALUE);
	
	private ParamType(int v) { super(v); }
	
	public String toString() {
		String res;
		switch(getValue()) {
			case UNKNOWN_VALUE    : res = UNKNOWN_LABEL;    break;
			case DISTANCE_VALUE   : res = DISTANCE_LABEL;   break;
			case ANGLE_VALUE      : res = ANGLE_LABEL;      break;
			default               : res = "";
		}
		return res;
	}
}
