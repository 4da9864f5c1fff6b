package simulator;

import zendeTix.dataEntities.InducedIndex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Iterator;

import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;

/**
*	This panel shows which are the illuminated images in the selected
*	instance, that is, the signs that form its index.
*/

public class IndexPanel extends SPanel {
	private Index m_index;
	private InducedIndex m_inducedIndex;
	private IndexAssig m_indexAssig;

	private static final long serialVersionUID = 1L;

	/**
	 *	Constructor of the class.
	 */
	public IndexPanel() {
		super();
		this.clear();
	}

	/**
	 *	Clears the instance.
	 */
	public void clear() {
		m_index = null;
		m_inducedIndex = null;
		m_indexAssig = null;
	}

	/**
	 *	Sets the set of signs of the system.
	 *	@param i The set of signs of the system.
	 */
	public void setIndex(Index i) {
		m_index = i;
	}

	/**
	 *	Sets the induced index of an instance.
	 *	@param i The induced index.
	 */
	public void setInducedIndex(InducedIndex i) {
		m_inducedIndex = i;
	}

	/**
	 *	Sets the index assignment of an instance.
	 *	@param ia The index assignment.
	 */
	public void setIndexAssig(IndexAssig ia) {
		m_indexAssig = ia;
	}

	/**
	 *	Method to paint the panel.
	 *	@param g The <code>Graphics</code> class that will be used.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// paintIndex needs m_indexAssig as soon as any sign of the index is in the induced index.
		if (m_index != null && m_inducedIndex != null && m_indexAssig != null) {
			//draw the graphics:
			Graphics2D g2d = (Graphics2D) g;
			this.paintBorder(g2d);
			this.paintIndex(g2d);
		}
	}

	/**
	 *	Method to paint a black border around the panel.
	 *	@param g2d The <code>Graphics2D</code> class that will be used.
	 */
	public void paintBorder(Graphics2D g2d) {
		g2d.setColor(Color.black);
		g2d.drawLine(0,0,this.getWidth()-1,0);
		g2d.drawLine(0,this.getHeight()-1,this.getWidth()-1,this.getHeight()-1);
		g2d.drawLine(0,0,0,this.getHeight()-1);
		g2d.drawLine(this.getWidth()-1,0,this.getWidth()-1,this.getHeight());
	}

	/**
	 *	Method to paint the signs.
	 *	@param g2d The <code>Graphics2D</code> class that will be used.
	 */
	private void paintIndex(Graphics2D g2d) {

		// Signs are listed in the order of m_index, and only those in the induced index get a row.
		// y counts the drawn rows, so no gaps appear: the third shown sign has its baseline at 20
		// + 2*15 = 50.
		Iterator<Sign> it = m_index.getElements();
		int y = 0;

		while (it.hasNext()) {
			Sign s = it.next();
			if (m_inducedIndex.contains(s)) {
				// Every sign in the induced index needs an assignment, because a null sa throws
				// here.
				SignAssig sa = m_indexAssig.getAssig(s);
				if (sa.signValue().isPositive()) {
					g2d.setColor(Color.black);
					g2d.drawString("+", 10, 20 + y*15);
				} else {
					g2d.setColor(Color.black);
					g2d.drawString("-", 10, 20 + y*15);
				}
				// The sign character is at x=10 and the name follows at x=20.
				g2d.drawString(s.getName(), 20, 20 + y*15);
				y++;
			}
		}
	}
}
