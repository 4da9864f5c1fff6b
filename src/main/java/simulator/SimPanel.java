package simulator;

import zendeTix.dataEntities.auxiliarElements.AuxiliarElement;
import zendeTix.filters.properties.DGProblem;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Iterator;

import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.mathlib.PointXY;

/**
 * Draws the point assignments of a geometry, scaled so their bounding box fits the panel inside a
 * margin and shifted so the box centre lands on the panel centre. World y is added to the offset
 * without flipping, so larger y is drawn lower.
 */
public class SimPanel extends SPanel {

	private static final double SCALE = 1.0;
	private static final int OVAL_SIZE = 6;
	
	// Primary properties
	private GeometryAssig m_geoAssig;
	private ParametersAssig m_parametersAssig;
	private DGProblem m_dgp;

	// Secondary properties
	private double m_scale;
	private BBox m_box;
	private int m_tX, m_tY;
	private Graphics2D m_g2d;

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public SimPanel() {
		// Starting cleared means nothing but the background and border is painted until a geometry
		// is set.
		clear();
	}
	
	/**
	 * Paint the content of this component.
	 * 
	 * @param g
	 *            the graphic context on which to paint this component
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		m_g2d = (Graphics2D) g;
		if (m_geoAssig != null)
			paintGeometry();
		paintBorder(m_g2d);
	}

	/**
	 * Paint the border of this component
	 * 
	 * @param g2d
	 *            the graphic context on which draw the border
	 */
	public void paintBorder(Graphics2D g2d) {
		g2d.setColor(Color.black);
		g2d.drawLine(0, 0, getWidth() - 1, 0);
		g2d.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
		g2d.drawLine(0, 0, 0, getHeight() - 1);
		g2d.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
	}

	/**
	 * Paint axis grid
	 */
	public void paintAxis() {
		int cX = getWidth() / 2;
		int cY = getHeight() / 2;
		// These offsets give the screen position of world coordinate 0, so grid lines fall on
		// whole multiples of the step in world space.
		int tX = cX - (int) (m_box.getCenterX() * m_scale);
		int tY = cY - (int) (m_box.getCenterY() * m_scale);
		int step = (int) (1.0 * m_scale);
		// a zero step could never grow
		if (step < 1)
			step = 1;
		// The step is multiplied by 5 until it is at least 10 pixels, keeping lines apart. Scale 3
		// gives 3 then 15; scale 0.5 truncates to 0, is raised to 1, then becomes 5 and 25.
		while (step < 10)
			step *= 5;
		m_g2d.setColor(new Color(240, 240, 240));
		int i;
		for (i = tX; i < getWidth(); i += step)
			if (i > 0)
				m_g2d.drawLine(i, 0, i, getHeight());
		for (i = tX; i > 0; i -= step)
			m_g2d.drawLine(i, 0, i, getHeight());
		for (i = tY; i < getHeight(); i += step)
			if (i > 0)
				m_g2d.drawLine(0, i, getWidth(), i);
		for (i = tY; i > 0; i -= step)
			m_g2d.drawLine(0, i, getWidth(), i);
	}

	/**
	 * Paint the geometry of the problem.
	 */
	public void paintGeometry() {
		// The grid goes first, then auxiliaries, then points, so points and labels stay on top.
		paintAxis();
		paintAuxiliars();
		Iterator<GeometricElementAssig> it = m_geoAssig.getAssigs();
		while (it.hasNext()) {
			GeometricElementAssig gea = it.next();
			if (gea instanceof PointAssig) {
				PointAssig pa = (PointAssig) gea;
				PointXY p = pa.pointValue();
				// The int cast truncates toward zero before the offset is added.
				int pX = (int) (p.getX() * m_scale);
				int pY = (int) (p.getY() * m_scale);
				int x = pX + m_tX;
				int y = pY + m_tY;
				m_g2d.setColor(new Color(79, 198, 115));
				m_g2d.fillOval(x - OVAL_SIZE / 2, y - OVAL_SIZE / 2, OVAL_SIZE,
						OVAL_SIZE);
				m_g2d.setColor(new Color(0, 0, 0));
				m_g2d.drawOval(x - OVAL_SIZE / 2, y - OVAL_SIZE / 2, OVAL_SIZE,
						OVAL_SIZE);
				m_g2d.drawString(gea.getElement().getName(), x + OVAL_SIZE,
						y);
			}
		}
	}

	/**
	 * Paint the auxiliar elements
	 */
	private void paintAuxiliars() {
		// Painting a non-null geometry needs the problem to be set first.
		Iterator<AuxiliarElement> it = m_dgp.auxiliars();
		while (it.hasNext()) {
			AuxiliarElement ae = it.next();
			ae.draw(m_g2d, m_geoAssig, m_parametersAssig, m_tX, m_tY, m_scale, getAuxiliarBoundingBox());
		}
	}
	
	/**
	 * Clear the state of this component.
	 */
	public void clear() {
		m_geoAssig = null;
		m_parametersAssig = null;
		m_dgp = null;
		m_scale = SCALE;
		// Only clear() replaces the box. setGeometryAssig adds points to the existing box, so it
		// keeps growing to cover every point set since the last clear.
		m_box = new BBox();
	}

	/**
	 * Load this panel with the specified geometry assignment.
	 * 
	 * @param ga
	 *            a set of geometric element assignments
	 */
	public void setGeometryAssig(GeometryAssig ga) {
		if (ga == null)
			clear();
		else {
			m_geoAssig = ga;
			updateBBox();
			// The box must be updated before the scale, and both before the offsets that use them.
			// Panel size is read now, so a later resize is not reflected until the next call.
			m_scale = getScaleFactor();
			int cX = getWidth() / 2;
			int cY = getHeight() / 2;
			m_tX = cX - (int) (m_box.getCenterX() * m_scale);
			m_tY = cY - (int) (m_box.getCenterY() * m_scale);
		}
	}

	/**
	 * Set the current parameters assignment to use
	 * 
	 * @param pa the current parameters assignment
	 */
	public void setParametersAssig(ParametersAssig pa) {
		m_parametersAssig = pa;		
	}
	
	/**
	 * Set the Dynamic Geometry Problem
	 * 
	 * @param dgp the dynamic geometry problem
	 */
	public void setDGProblem(DGProblem dgp) {
		m_dgp = dgp;		
	}
	
	/**
	 * Update the bounding box with the points of the current geometry
	 */
	private void updateBBox() {
		Iterator<GeometricElementAssig> it = m_geoAssig.getAssigs();
		while (it.hasNext()) {
			GeometricElementAssig gea = it.next();
			if (gea instanceof PointAssig) {
				PointAssig pa = (PointAssig) gea;
				m_box.addPoint(pa.pointValue());
			}
		}
	}

	/**
	 * Get the auxiliar bounding box of the simulation box
	 * @return the auxiliar bounding box of the simulation box
	 */
	private BoundingBox getAuxiliarBoundingBox() {
		// The pixel margin is divided by the scale to get world units. A 20 px margin at scale 4
		// widens each side by 5 units.
		double dmargin = getMargin() / m_scale;
		return new BoundingBox(m_box.getLeft() - dmargin, m_box.getDown()
				- dmargin, m_box.getRight() + dmargin, m_box.getUp() + dmargin);
	}

	/**
	 * @return the scale factor to apply depending on geo's size
	 */
	private double getScaleFactor() {
		double w = getWidth() - getMargin() * 2;
		double h = getHeight() - getMargin() * 2;
		double sw = w / m_box.getWidth();
		double sh = h / m_box.getHeight();
		// The width fit is used if the scaled height still fits, otherwise the height fit. For
		// 400x200 pixels and a 10x10 box, sw is 40, but 40*10 exceeds 200, so 20 is used.
		if (sw * m_box.getHeight() <= h)
			return sw;
		return sh;
	}

	/**
	 * Get the scale factor
	 * 
	 * @return the scale factor.
	 */
	public double getScale() {
		return m_scale;
	}
	
	/**
	 * Get the bounding box
	 * 
	 * @return the bounding box.
	 */
	public BBox getBBox() {
		return m_box;
	}

	/**
	 * Get the horizontal translation
	 * 
	 * @return the horizontal translation.
	 */
	public int getTx() {
		return m_tX;
	}
	
	/**
	 * Get the vertical translation
	 * 
	 * @return the vertical translation.
	 */
	public int getTy() {
		return m_tY;
	}
	
	/**
	 * Get the current graphics2d context
	 * 
	 * @return the current graphics2d context.
	 */
	public Graphics2D getGraphics2D() {
		return m_g2d;
	}

}
