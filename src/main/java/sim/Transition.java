/*
 * Names a transition "RIGHT" or "LEFT" plus its label, e.g. direction 1 and label 3 give "RIGHT3";
 * SimRunner looks vertices up by this name.
 */
package sim;

public class Transition {

	// ATTRIBUTES
	private int m_direction;
	private int m_label;
	private String m_name;
	

	public Transition(int direction, int label) {
		// These asserts only run when enabled with -ea.
		assert(direction == 1 || direction == -1);
		assert(label > 0);
		m_direction = direction;
		m_label = label;
		Integer iLab = new Integer(label);
		if (m_direction > 0) {
			m_name = "RIGHT" + iLab.toString();
		}else {
			m_name = "LEFT" + iLab.toString();
		}
	}

	/* Getters and Setters */

	public int getDirection() {
		return m_direction;
	}

	public int getLabel() {
		return m_label;
	}
	
	public String getNodeName() {
		return m_name;
	}
	
	public String toString() {
		return m_name;
	}
	
}
