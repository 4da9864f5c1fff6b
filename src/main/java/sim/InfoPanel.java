package sim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;

import simulator.SPanel;

/**
   This class is used like the Information Panel that
   shows the user various information about the status
   of the system.
**/
public class InfoPanel extends SPanel {

  // Variables

    private ArrayList m_infoList;

  // Constructor

    /**
       Creates this Info Panel
    **/
    public InfoPanel()
    {
	m_infoList = new ArrayList();
    }

  // Info

    /**
       Add a new String to the Info Panel
    **/
    public void add(String str)
    {
	// Nothing is repainted here; the string shows on the next paint of the panel.
	m_infoList.add(str);
    }

  // Paint

    /**
       Draw this panel
    **/
    public void paintComponent(Graphics grafico)
    {
      super.paintComponent(grafico); 
      Graphics2D g2 = (Graphics2D) grafico;

      // The border is drawn first so the text lies on top of it.
      paintBorder(g2);
      paintInfo(g2);
    } // paintComponent

    /**
       Paint the borders of the panel
    **/
    public void paintBorder(Graphics2D g2)
    {
      g2.setColor(Color.black);
      // up
      g2.drawLine(0, 0, getWidth() - 1, 0);
      // low
      g2.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight()-1);
      // left
      g2.drawLine(0, 0, 0, getHeight() - 1);
      // right
      g2.drawLine(getWidth() -1, 0, getWidth() - 1, getHeight());
    } // paintBorder

    /**
       Paint all the information in the panel
    **/
    private void paintInfo(Graphics2D g2)
    {
	g2.setColor(Color.DARK_GRAY);

	int cont = 0;
	int x = 10;
	int y = 20;
	for (Iterator it = m_infoList.iterator(); it.hasNext(); ) {
	    String str = (String) it.next();
	    // Lines start at baseline 20 and step 15 pixels, so the third string (cont 2) sits at y =
	    // 50. In the 300-pixel-high panel SimFrame sets, 19 lines fit (the last at y = 290); later
	    // ones fall outside.
	    g2.drawString(str, x, y+(cont*15));
	    cont++;
	}
    } // paintInfo

} // class InfoPanel
