package reachability;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * An interval name paired with a value of the evolving parameter.
 */
public class ReachInstance {

	private String interval;
	private double paramValue;

	public ReachInstance(){
		interval = "";
		paramValue = 0.0;
	}
	
	public ReachInstance(String name, double d){
		interval = name;
		paramValue = d;
	}

	public void setInterval(String name){
		interval = name;
	}

	public void setParamValue(double d){
		paramValue = d;
	}

	public String getInterval(){
		return interval;
	}

	/**
	 * The interval text must be an integer, otherwise NumberFormatException is thrown.
	 */
	public int getIntInterval(){
		String str = interval.toString();
		return Integer.valueOf(str);
	}

	public double getParamValue(){
		return paramValue;
	}

	
	public void buildIni (String fileName) {
		/**Build the initial interval and the initial 
		 * value of the evolving parameter (in the given instance)
		 */
		boolean ini = false;
		String str;

		try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
			// Data lines are "value interval", split at the first space. "0.5 3" gives paramValue
			// 0.5 and interval "3". Reading stops after the first such line.
			while (((str = in.readLine()) != null)&&(!ini)) {

				// Trim off leading or trailing space.
				str = str.trim();

				// Skip comment lines and lines shorter than 3 characters.
				if (str.length() < 3){
					continue;
				}

				if (str.charAt(0) == '#'){
					continue;
				}

				int idx1;

				idx1 = str.indexOf(" ");
				// Lines without a space after the first character are ignored.
				if (idx1 > 0) {
					paramValue = new Double(str.substring(0, idx1));
					interval = str.substring(idx1 + 1);
					ini = true;
				}
			}
		} catch (Exception e) {
			// On error the fields keep whatever was set before the failure.
			e.printStackTrace();
		}
	}

	public void buildFin (String fileName) {
		/**Build the final interval and the final 
		 * value of the evolving parameter (in the given instance)
		 */
		boolean ini = false;
		String str;

		try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
			while ((str = in.readLine()) != null) {

				// Trim off leading or trailing space.
				str = str.trim();

				// Skip comment lines and lines shorter than 3 characters.
				if (str.length() < 3){
					continue;
				}

				if (str.charAt(0) == '#'){
					continue;
				}

				int idx1;

				idx1 = str.indexOf(" ");
				if (idx1 > 0) {
					// The first data line is skipped and each later one overwrites, so the last
					// line wins. With a single data line nothing changes.
					if (ini){
						paramValue = new Double(str.substring(0, idx1));
						interval = str.substring(idx1 + 1);
					}
					ini = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public String toString() {
		return "[ " + paramValue + ", " + interval + "]";
	}




	/**
	 * Overloads rather than overrides Object.equals. Collections still compare by identity.
	 */
	public boolean equals(ReachInstance ri){
		if ((ri.getInterval().equals(interval))&&(ri.getParamValue() == paramValue))
			return true;
		else
			return false;
	}

}
