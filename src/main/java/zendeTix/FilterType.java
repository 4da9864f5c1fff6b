/*
 * Defines a closed set of five filter kinds as singleton constants, each wrapping an integer code
 * through the zalvaTo.Enum base class, and maps each code back to its upper-case name in toString.
 */
package zendeTix;

public class FilterType extends zalvaTo.Enum {
	
	public static final int NONE_VALUE = 0;
	public static final int RANDOM_VALUE = 1;
	public static final int PISTON_VALUE = 2;	
	public static final int EXHAUSTIVE_VALUE = 3;
	public static final int PROPERTIES_VALUE = 4;
	
	public static final FilterType NONE = new FilterType(NONE_VALUE);
	public static final FilterType RANDOM = new FilterType(RANDOM_VALUE);
	public static final FilterType PISTON = new FilterType(PISTON_VALUE);	
	public static final FilterType EXHAUSTIVE = new FilterType(EXHAUSTIVE_VALUE);
	public static final FilterType PROPERTIES = new FilterType(PROPERTIES_VALUE);
	
	private FilterType(int v) {
		super(v);
	}

	@Override
	public String toString() {
		String res;
		
		// Switching on the stored code works because the private constructor allows only the five
		// constants above; any other code would print as an empty string.
		switch(getValue()) {
			case NONE_VALUE:
				res = "NONE";
				break;
			case RANDOM_VALUE:
				res = "RANDOM";
				break;
			case PISTON_VALUE:
				res = "PISTON";
				break;
			case EXHAUSTIVE_VALUE:
				res = "EXHAUSTIVE";
				break;
			case PROPERTIES_VALUE:
				res = "PROPERTIES";
				break;				
			default:
				res = "";
		}
		
		return res;
		
	}	
}
