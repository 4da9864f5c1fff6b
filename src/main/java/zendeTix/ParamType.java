/*
 * Defines the parameter kinds unknown, distance and angle as singleton constants over integer
 * codes; callers such as Router compare a domain's kind to these constants by reference, so no
 * other instances should be created.
 */
package zendeTix;

public class ParamType extends zalvaTo.Enum {

	public static final int UNKNOWN_VALUE = 0;
	public static final int DISTANCE_VALUE = 1;
	public static final int ANGLE_VALUE = 2;
	
	public static final String UNKNOWN_LABEL = "UNKNOWN";
	public static final String DISTANCE_LABEL = "DISTANCE";
	public static final String ANGLE_LABEL = "ANGLE";
	
	public static ParamType UNKNOWN = new ParamType(UNKNOWN_VALUE);
	public static ParamType DISTANCE = new ParamType(DISTANCE_VALUE);
	public static ParamType ANGLE = new ParamType(ANGLE_VALUE);	
	
	private ParamType(int v) {
		super(v);
	}
	
	@Override
	public String toString() {
		
		String res;		

		// Returns the matching label constant, or an empty string for an unlisted code.
		switch(getValue()) {
			case UNKNOWN_VALUE:
				res = UNKNOWN_LABEL;
				break;
			case DISTANCE_VALUE:
				res = DISTANCE_LABEL;
				break;
			case ANGLE_VALUE:
				res = ANGLE_LABEL;
				break;
			default:
				res = "";				
		}
		
		return res;
		
	}
	
}
