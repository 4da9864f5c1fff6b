package simulator;

import zendeTix.dataEntities.graph.WeightedEdge;
import zendeTix.filters.properties.DGProblem;
import zendeTix.filters.properties.Property;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Iterator;
import java.util.List;

/**
*	This class acts like an information display about the properties
*	of the problem: which conditions are accepted or rejected by the
*	last weighted transition edge.
*/

public class ScriptPanel extends SPanel {
	private DGProblem m_dgp;

	private WeightedEdge m_lastTransition;

	private static final long serialVersionUID = 1L;

	/**
	 *	Constructor of the class.
	 */
	public ScriptPanel() {
		super();
		// The layout is null because nothing is added as a child; all text is drawn directly in
		// the paint methods.
		this.setLayout(null);

		this.clear();
	}

	/**
	 *	Clears the last DGproblem and transitions that have been added.
	 */
	public void clear() {
		m_dgp = null;
		m_lastTransition = null;
	}

	/**
	 *	Sets the last DGProblem that has been worked with.
	 *	@param dgp The last DGProblem of the system.
	 */
	public void setDGProblem(DGProblem dgp) {
		m_dgp = dgp;
	}

	/**
	 *	Sets the last transition that has been worked with, in order to know which conditions have been checked
	 *	and which were the results from them.
	 *	@param e The last WeightedEdge that has been worked with.
	 */
	public void setWeightedEdge(WeightedEdge e) {
		m_lastTransition = e;
	}

	/**
	 *	Method to paint the panel.
	 *	@param g The <code>Graphics</code> class that will be used.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		g.setColor(Color.white);
		g.fillRect(0,0,this.getWidth(),this.getHeight());

		if (m_dgp != null) {
			Graphics2D g2d = (Graphics2D) g;

			// Once a transition is set, the coloured view always replaces the plain black list.
			if (m_lastTransition != null)
				this.paintColoredProperties(g2d);
			else
				this.paintProperties(g2d);
		}
	}

	/**
	 *	Shows the properties of the DGProblem in black, for showing that no weighting has been done
	 *	on the transitions.
	 *	@param g2d The <code>Graphics2D</code> class that will be used.
	 */
	public void paintProperties(Graphics2D g2d) {
		g2d.setColor(Color.black);
		Iterator<Property> it = m_dgp.properties();
		int y = 0;

		while (it.hasNext()) {
			Property p = it.next();

			// Rows are 15 px apart, starting at baseline 20.
			g2d.drawString(p.toString(), 10, 20 + y * 15);
			y++;
		}
	}

	/**
	 *	Shows the properties of the DGProblem in different colors, showing if each condition has been accepted (green)
	 *	or rejected (red) by the last transition that has been weighed.
	 *	@param g2d The <code>Graphics2D</code> class that will be used.
	 */
	public void paintColoredProperties(Graphics2D g2d) {
		// Results are matched to properties by position, so the list needs at least one entry per
		// property, in the same order. A shorter list throws IndexOutOfBoundsException.
		List<Boolean> weightingResults = m_lastTransition.getWeightingResults();
		Iterator<Property> it = m_dgp.properties();
		int y = 0;

		while (it.hasNext()) {
			Property p = it.next();
			Boolean b = weightingResults.get(y);

			// Unboxing throws NullPointerException if an entry is null.
			if (b)
				g2d.setColor(Color.green);
			else
				g2d.setColor(Color.red);
			
			g2d.drawString(p.toString(), 10, 20 + y * 15);
			y++;
		}
	}
}
