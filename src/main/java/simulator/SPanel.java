package simulator;

import javax.swing.JPanel;

/**
*	Simple base class, used to upper level other classes.
*	Here are implemented some utilities that can be shared by
*	other classes, as the <code>margin</code> in the sides of
*	the component.
*
*	@see simulator.GraphPanel
*	@see simulator.ScriptPanel
*/

public class SPanel extends JPanel {
	/**
	 * Default margin in pixels; subclasses can change it through setMargin, as GraphPanel does
	 * with 50.
	 */
	private static final int MARGIN = 40;
	private int m_margin;

	private static final long serialVersionUID = 1L;

	/**
	 *	Constructor of the class.
	 */
	public SPanel() {
		super();
		this.m_margin = MARGIN;
	}

	/**
	 *	Sets the value of the margin in the borders of the actual panel.
	 *	@param m The value of the margin.
	 */
	public void setMargin(int m) {
		this.m_margin = m;
	}
	
	/**
	 * Returns the m_margin value.
	 * @return The margin value.
	 */
	public int getMargin() {
		return this.m_margin;
	}
	
	public void draw() {
		// This only schedules a repaint of the whole panel; painting happens later on the event
		// thread.
		this.repaint(0, 0, this.getWidth(), this.getHeight());
	}
}
