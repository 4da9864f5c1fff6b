package reachability;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;

import simulator.SPanel;

/**
 * Panel that shows a list of console messages.
 *
 */
public class ConsolePanel extends SPanel {
	
	private ArrayList<String> m_infoList = new ArrayList<String>();
	private String m_settingsString;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Add a message to the message stack.
	 * @param str the message.
	 */
	public void add(String str) {
		m_infoList.add(str);
	}//---------------------------------------------------------------
	
	/**
	 * Reset the message stack.
	 */
	public void resetSet()
	{
		// Messages from add are dropped; only the lines of the last settings string come back.
		m_infoList = new ArrayList<String>();
		addSet(m_settingsString);
		draw();
	}//---------------------------------------------------------------
	
	/**
	 * Reset message stack and leave it empty.
	 */
	public void reset()
	{
		m_infoList = new ArrayList<String>();
		m_settingsString = "";
		draw();
	}//---------------------------------------------------------------
	
	/**
	 * Add a given set of messages to the message stack
	 * @param str the set of messages.
	 */
	public void addSet(String str) {
		m_settingsString = str;
		// Only text followed by '\n' is added: "a\nb\nc" adds a and b and drops c. A string
		// starting with '\n' adds an empty message first. str must not be null.
		while(str.indexOf('\n') >= 0)
		{
			String str1 = str.substring(0, str.indexOf('\n'));
			str = str.substring(str.indexOf('\n') + 1);
			m_infoList.add(str1);
		}
	}//---------------------------------------------------------------
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		paintBorder(g2d);
		paintInfo(g2d);
	}//---------------------------------------------------------------
	
	/**
	 * Paint the border of the panel.
	 * @param g2d, the 2d graphics object
	 */
	public void paintBorder(Graphics2D g2d) {
		g2d.setColor(Color.black);
		g2d.drawLine(0, 0, getWidth()-1, 0);
		g2d.drawLine(0, getHeight()-1, getWidth()-1, getHeight()-1);
		g2d.drawLine(0, 0, 0, getHeight()-1);
		g2d.drawLine(getWidth()-1, 0, getWidth()-1, getHeight());
	}//---------------------------------------------------------------
	
	/**
	 * Write the string of messages to the panel. Only error, warning and
	 * ready messages are colored.
	 * @param g2d, refence to the graphics object.
	 */
	private void paintInfo(Graphics2D g2d) {
		g2d.setColor(Color.DARK_GRAY);
		Iterator<String> it = m_infoList.iterator();
		int y=0;
		
		while(it.hasNext())
		{
			String str = it.next();
			
			// The colour is set per line, so an unmarked line after an ERROR line is drawn
			// in dark gray.
			if(str.startsWith("ERROR"))
				g2d.setColor(new Color(200,0,0));
			else if(str.startsWith("Ready"))
				g2d.setColor(new Color(0,140,0));
			else if(str.startsWith("WARNING"))
				g2d.setColor(new Color(233,162,8));
			else
				g2d.setColor(Color.DARK_GRAY);
			// Line i is drawn at y = 20 + 15i, e.g. the third at 50; lines past the panel height
			// are not wrapped or scrolled.
			g2d.drawString(str, 10, 20+y*15);
			
			y++;
		}
	}//---------------------------------------------------------------
}
