/*
 * Draws one horizontal row per associated domain of a Domain, with each interval as a box placed
 * by mapping values in [m_minValue, m_maxValue] onto the width between the margins. The interval
 * set by setInterval is filled green and labelled with the vertex name, the others blue with their
 * id, and a red line marks the driving parameter value. Each paint rebuilds the list of dashed
 * boundary lines. The value range is computed from the intervals while both its ends are still
 * zero, unless setSimulationBounds has set it.
 */
package simulator;

import zendeTix.dataEntities.AssociatedDomain;
import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.InducedIndexAssig;
import zendeTix.dataEntities.Interval;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import zalvaTo.dataEntities.constructionPlan.SignAssig;

public class DomainPanel extends SPanel {
	private Domain m_domain;
	private Interval m_actualInterval;
	private String m_actualNodeLabel;
	private ArrayList<Bound> m_bounds;
	private int m_offset; //For drawing associateddomains. It's the step.
	private double m_minValue; //For drawing associateddomains.
	private double m_maxValue; //For drawing associateddomains.
	/**
	 * Positive infinity until set; with a positive range it casts to Integer.MAX_VALUE, so the red
	 * line starts at the right-side clamp.
	 */
	private double m_drvParamValue = Double.POSITIVE_INFINITY;

	private static final long serialVersionUID = 1L;

	public DomainPanel() {
		super();
		m_domain = null;
		m_actualInterval = null;
		m_minValue = 0;
		m_maxValue = 0;
		m_bounds = new ArrayList<Bound>();
	}
	
	public void setDomain(Domain d) {
		if (d == null) {
			clear();
		} else {
			// Replacing the domain with a different one zeroes the range so the next paint
			// recomputes it.
			if (m_domain != null && d != m_domain) {
				m_minValue = 0;
				m_maxValue = 0;
			}
			m_domain = d;
			//Find offset.
			int domSize = m_domain.getNumberOfAssociatedDomains();
			// Rows are spaced evenly: height 200, margin 20 and three associated domains give 160
			// / 4 = 40, with rows at y 60, 100 and 140.
			m_offset = ((getHeight() - (getMargin() * 2)) / (domSize + 1));
		}
	}

	public void setInterval(Interval i, String s) {
		m_actualInterval = i;
		m_actualNodeLabel = s;
	}
	
	public Domain getDomain() {
		return m_domain;
	}
	
	public void setDrvParamValue(double value) {
		m_drvParamValue = value;
	}
	
	public void clear() {
		m_domain = null;
		m_minValue = 0;
		m_maxValue = 0;
		m_bounds = new ArrayList<Bound>();
	}
	
	public void setSimulationBounds(double min, double max) {
		m_minValue = min;
		m_maxValue = max;
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (m_domain != null) {
			// Both ends zero is taken as unset, so a range set to [0, 0] is recomputed on every
			// paint.
			if (m_minValue == 0 && m_maxValue == 0) {
				setBoundValues();
			}
			Graphics2D g2d = (Graphics2D)g;
			paintBorder(g2d);
			paintDomain(g2d);
		}
	}
	
	/**
	 * Takes the smallest begin and largest end over all intervals and pads both by a tenth of the
	 * span; an infinite end is replaced as in paintInterval, e.g. [1, 4] and [6, infinity) give
	 * max 12 and range [-0.1, 13.1].
	 */
	private void setBoundValues() {
		//Get bound values.
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		double maxbegin = Double.NEGATIVE_INFINITY;
		Iterator<AssociatedDomain> it = m_domain.getAssociatedDomains();
		while (it.hasNext()) {
			Iterator<Interval> it1 = it.next().getIntervals();
			while (it1.hasNext()) {
				Interval interval = it1.next();
				if (interval.getBegin() < min) {
					min = interval.getBegin();
				}
				if (interval.getBegin() > maxbegin) {
					maxbegin = interval.getBegin();
				}
				if (interval.getEnd() > max) {
					max = interval.getEnd();
				}
			}
		}
		if (max == Double.POSITIVE_INFINITY) {
			if (maxbegin < 5.0) {
				max = maxbegin + 5.0;
			} else {
				max = 2.0 * maxbegin;
			}
		}
		double d = max - min;
		m_minValue = min - (d / 10.0);
		m_maxValue = max + (d / 10.0);
	}
	
	public void paintBorder(Graphics2D g2d) {
		g2d.setColor(Color.black);
		//Draw graph borders.
		g2d.drawLine(0, 0, getWidth() - 1, 0);
		g2d.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);
		g2d.drawLine(0, 0, 0, getHeight() - 1); //Left.
		g2d.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight()); //Right.
	}
	
	public void paintDomain(Graphics2D g2d) {
		// Recomputed here because the panel height can change after setDomain.
		m_offset = ((getHeight() - (getMargin() * 2)) / (m_domain.getNumberOfAssociatedDomains() + 1));
		m_bounds.clear();
		Iterator<AssociatedDomain> it = m_domain.getAssociatedDomains();
		int i = 0;
		while (it.hasNext()) {
			AssociatedDomain ad = it.next();
			int yPos = getMargin() + (m_offset * (i + 1));
			paintAssociatedDomain(g2d, yPos, ad);
			i++;
		}
		Iterator<Bound> it2 = m_bounds.iterator();
		while (it2.hasNext()) {
			Bound bound = it2.next();
			bound.draw(g2d);
		}
		// Fraction of the range, e.g. 6.55 in [-0.1, 13.1] is about 0.5 and lands halfway between
		// the margins; only the right side is clamped, to half a margin short of the right margin.
		double iValue = (m_drvParamValue - m_minValue) / (m_maxValue - m_minValue);
		double A = getMargin();
		double B = (double)getWidth() - getMargin();
		int interpoledValue = (int)((iValue * (B - A)) + A);
		if (interpoledValue > B - (A / 2.0)) {
			interpoledValue = (int)(B - (A / 2.0));
		}
		g2d.setColor(Color.red);
		g2d.drawLine(interpoledValue, getMargin(), interpoledValue, getHeight() - getMargin());
		DecimalFormat df = new DecimalFormat("#.##");
		g2d.drawString(df.format(m_drvParamValue), interpoledValue, getHeight() - (getMargin() / 2));
	}
	
	public void paintAssociatedDomain(Graphics2D g2d, int yPos, AssociatedDomain ad) {
		//Draw line.
		g2d.setColor(new Color(200, 200, 200));
		g2d.drawLine(getMargin(), yPos, getWidth() - getMargin(), yPos);
		//Draw associated intervals.
		Iterator<Interval> it = ad.getIntervals();
		while (it.hasNext()) {
			Interval interval = it.next();
			paintInterval(g2d, yPos, interval);
		}
		//Draw associated index_assig.
		InducedIndexAssig iia = ad.getInducedIndexAssig();
		// One sign per assignment, e.g. positive, negative, positive gives "+-+", drawn just left
		// of the row's start.
		Iterator<SignAssig> it2 = iia.getAssigs();
		String assigLabel = new String();
		while (it2.hasNext()) {
			SignAssig sa = it2.next();
			if (sa.signValue().isPositive()) {
				assigLabel += "+";
			} else {
				assigLabel += "-";
			}
		}
		g2d.setColor(Color.black);
		g2d.drawString(assigLabel, getMargin() - 10, yPos - 5);
	}

	public void paintInterval(Graphics2D g2d, int yPos, Interval interval){
		double iBegin = (interval.getBegin() - m_minValue) / (m_maxValue - m_minValue);
		double iEnd;
		// An infinite end is drawn at begin + 5 when begin is below 5 and at twice begin
		// otherwise, e.g. begin 3 ends at 8 and begin 10 at 20.
		if (interval.getEnd() == Double.POSITIVE_INFINITY) {
			if (interval.getBegin() < 5.0) {
				iEnd = (interval.getBegin() + 5.0 - m_minValue) /
					(m_maxValue - m_minValue);
			}else {
				iEnd = (2.0 * interval.getBegin() - m_minValue) /
					(m_maxValue - m_minValue);
			}
		}else{
			iEnd = (interval.getEnd() - m_minValue) / (m_maxValue - m_minValue);
		}
		double A = getMargin();
		double B = (double)getWidth() - getMargin();
		int interpoledBegin = (int)((iBegin * (B - A)) + A);
		int interpoledEnd = (int)((iEnd * (B - A)) + A);
		// Matched with equals against the interval from setInterval; boxes are half a row spacing
		// tall and centered on the row.
		if (interval.equals(m_actualInterval)) {
			g2d.setColor(new Color(79, 198, 115));
			g2d.fillRect(interpoledBegin, yPos - (m_offset / 4), interpoledEnd - interpoledBegin,
				m_offset / 2);
			g2d.setColor(Color.white);
			// The subtracted pixels roughly center the text: 18 for LEFT/RIGHT names, 7 for longer
			// labels, 3 for single characters.
			if (m_actualNodeLabel.startsWith("LEFT") || m_actualNodeLabel.startsWith("RIGHT")) {
				g2d.drawString(m_actualNodeLabel, interpoledBegin + 
					((interpoledEnd - interpoledBegin) / 2) - 18, yPos + 5);
			} else if (m_actualNodeLabel.length() > 1) {
				g2d.drawString(m_actualNodeLabel, interpoledBegin + 
					((interpoledEnd - interpoledBegin) / 2) - 7, yPos + 5);
			} else {
				g2d.drawString(m_actualNodeLabel, interpoledBegin + 
					((interpoledEnd - interpoledBegin) / 2) - 3, yPos + 5);
			}
			g2d.setColor(Color.black);
			g2d.drawRect(interpoledBegin, yPos - (m_offset / 4), interpoledEnd - interpoledBegin,
				m_offset / 2);
		} else {
			Integer iid = new Integer(interval.getId());
			g2d.setColor(new Color(63, 121, 186));
			g2d.fillRect(interpoledBegin, yPos - (m_offset / 4), interpoledEnd - interpoledBegin,
				m_offset / 2);
			g2d.setColor(Color.white);
			if (iid.toString().length() > 1) {
				g2d.drawString(iid.toString(), interpoledBegin + 
					((interpoledEnd - interpoledBegin) / 2) - 7, yPos + 5);
			} else {
				g2d.drawString(iid.toString(), interpoledBegin + 
					((interpoledEnd - interpoledBegin) / 2) - 3, yPos + 5);
			}
			g2d.setColor(Color.black);
			g2d.drawRect(interpoledBegin, yPos - (m_offset / 4), interpoledEnd - interpoledBegin,
				m_offset / 2);
		}
		//Create possible bounds.
		addBound(interpoledBegin, interval.getBegin());
		addBound(interpoledEnd, interval.getEnd());
	}
	
	/**
	 * Bounds are deduplicated by pixel column, and the first value wins. They are rebuilt on each
	 * paint.
	 */
	public void addBound(int xPos, double value) {
		boolean b = false;
		Bound bound;
		Iterator<Bound> it = m_bounds.iterator();
		while (it.hasNext() && !b) {
			bound = it.next();
			b = bound.getXPos() == xPos;
		}
		if (!b) {
			Bound bound1 = new Bound(xPos, value);
			m_bounds.add(bound1);
		}
	}

	/**
	 * A dashed vertical marker at a pixel column, with its value formatted to at most two decimals
	 * above the plot area.
	 */
	private class Bound {
		private int m_xPos; //Line draw position.
		private double m_value; //calculated value for the intepoled xPos.
		private String m_sValue; //Formated value string.

		public Bound(int xPos, double value) {
			m_xPos = xPos;
			m_value = value;
			DecimalFormat df = new DecimalFormat("#.##");
			m_sValue = df.format(m_value);
		}
		
		public int getXPos() {
			return m_xPos;
		}
		
		public void draw(Graphics2D g2d) {
			g2d.setColor(Color.gray);
			float[] dash2 = {2f, 2f, 2f};
			BasicStroke bs = new BasicStroke(1, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_ROUND, 1f, dash2, 2f);
			g2d.setStroke(bs);
			// Drawn one pixel right of xPos, then the default stroke is restored so later lines
			// are solid; the text shifts left 5 pixels for every two characters.
			g2d.drawLine(m_xPos + 1, getMargin(), m_xPos + 1, getHeight() - getMargin());
			g2d.setStroke(new BasicStroke());
			g2d.drawString(m_sValue, m_xPos - ((m_sValue.length() / 2) * 5), getMargin() / 2);
		}
	}
}
