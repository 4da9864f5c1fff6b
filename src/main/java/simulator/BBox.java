/*
 * Tracks the axis-aligned bounds of points added one at a time, with width, height and center
 * derived from the four edges.
 */
package simulator;

import zalvaTo.mathlib.PointXY;

public class BBox {

	private double m_width;
	private double m_height;
	private double m_up;
	private double m_down;
	private double m_left; 
	private double m_right;
	private boolean m_first;
	
	public BBox() {
		m_first = true;
		m_width = 0;
		m_height = 0;
		m_up = 0;
		m_down = 0;
		m_left = 0;
		m_right = 0;
	}
	
	public void addPoint(PointXY p) {
		// The first point sets all four edges; before any point every value is zero.
		if (m_first) {
			m_right = p.getX();
			m_left = p.getX();
			m_up = p.getY();
			m_down = p.getY();
			m_first = false;
		}else {
			// A point past the right edge cannot also lie left of the left edge, so else-if covers
			// both; e.g. points (0,0) and (4,2) give width 4, height 2 and center (2,1).
			if (p.getX() > m_right) {
				m_right = p.getX();
			}else if (p.getX() < m_left) {
				m_left = p.getX();
			}
			
			if (p.getY() > m_up) {
				m_up = p.getY();
			}else if (p.getY() < m_down) {
				m_down = p.getY();
			}
		}
		recalculate();
	}
	
	private void recalculate() {
		m_width = m_right - m_left;
		m_height = m_up - m_down;
	}
	
	public double getWidth() {
		return m_width;
	}
	
	public double getHeight() {
		return m_height;
	}
	
	public double getUp() {
		return m_up;
	}
	
	public double getDown() {
		return m_down;
	}
	
	public double getLeft() {
		return m_left;
	}
	
	public double getRight() {
		return m_right;
	}
	
	public double getCenterX() {
		return ((m_right-m_left)/2)+m_left;
	}
	
	public double getCenterY() {
		return ((m_up-m_down)/2)+m_down;
	}
	
}
