/*
 * Draws a horizontal or vertical ruler strip whose ticks follow the coordinate mapping held as cm
 * by the CMPanel base. updateParameters() picks the spacing of long and short ticks from
 * cm.getPPU(), and update() recomputes that spacing and repaints. paintComponent() walks from a
 * multiple of the unit step near the panel's top-left pixel to the coordinate at its bottom-right
 * pixel. It draws long labelled ticks with short ticks between them, and the tooltip shows the
 * coordinate under the mouse.
 */
package zalvaTo.gUI.view.utils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.Observable;

import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.view.CMPanel;
import zalvaTo.gUI.view.CoordMapper;
import zalvaTo.gUI.view.Pixel;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;

public class Rule extends CMPanel {

    public final static int HORIZONTAL = 0;
    public final static int VERTICAL = 1;

    private final static int SIZE = 25;

    private int orientation;

    private double incU, incTick;

    private boolean debug=false;

    /**
     *  Constructor for the Rule object
     */
    public Rule(CoordMapper c, int o) {
        super(c);
        // Any value other than HORIZONTAL gives a vertical ruler.
        if (o == HORIZONTAL) {
            orientation = HORIZONTAL;
        }
        else {
            orientation = VERTICAL;
        }
        updateParameters();
        setPreferredSize(new Dimension(SIZE, SIZE));
        // A non-null tooltip text registers the panel with Swing's tooltip manager, so
        // getToolTipText(MouseEvent) is asked for the text on each hover.
        setToolTipText(" ");
    }

    /**
     *  Gets the orientation attribute of the Rule object
     *
     * @return    The orientation value
     */
    public int getOrientation() {
        return orientation;
    }

    public void update(Observable o, Object arg) {
        updateParameters();
        repaint();
    }

    /**
     *  Picks the unit step so that large ticks lie 50 to 100 pixels apart.
     */
    private void updateParameters() {
        incU = 1.0;
        double distU = cm.getPPU();
        if (debug) System.out.println("DistU:"+distU+" INCU:"+incU);
        // Example: 30 doubles once to 60, giving incU 2 and incTick 1; 250 halves twice to 62.5,
        // giving incU 0.25 and incTick 0.125. A zero or negative value never reaches 50, so the
        // second loop would not end.
        while (distU > 100.0) {
            distU = distU / 2.0;
            incU = incU / 2.0;
            if (debug) System.out.println("DistU:"+distU+" INCU:"+incU);
        }
        while (distU < 50.0) {
            distU = distU * 2.0;
            incU = incU * 2.0;
            if (debug) System.out.println("DistU:"+distU+" INCU:"+incU);
        }
        // Half steps put one short tick between each pair of long ticks.
        incTick = incU / 2.0;
        if (debug) System.out.println("DistU:"+distU+" INCU:"+incU);
    }

    private boolean isLargeTick(double d) {
        // Because index starts at a multiple of incU and moves by incU/2, this holds on every
        // other tick.
        return MathUtils.equals(d%incU, 0.0);
    }

    public String getToolTipText(MouseEvent me)
    {   PointXY pxy= cm.getPoint(me.getX(),me.getY());
        if (orientation==HORIZONTAL)
          return new StringBuilder(" X : ").append(ObjectFormat.format(pxy.getX(),1,5)).append(" ").toString();
        else
          return new StringBuilder(" Y : ").append(ObjectFormat.format(pxy.getY(),1,5)).append(" ").toString();
     }

    public void paintComponent(Graphics g) {
        if (debug) {
            Toolkit tk = Toolkit.getDefaultToolkit();
            System.out.println("**********************************************");
            System.out.println("** Screen size: " + Toolkit.getDefaultToolkit().getScreenSize());
            System.out.println("** PPI: " + tk.getScreenResolution());
            System.out.println("**********************************************");
        }
        g.setColor(getBackground());
        Dimension d = getSize();
        g.fillRect(0, 0, d.width - 1, d.height - 1);
        g.setFont(new Font("SansSerif", Font.PLAIN, 10));
        g.setColor(getForeground());
        g.drawRect(0, 0, d.width - 1, d.height - 1);
        double start;
        double end;
        double index;
        PointXY p = cm.getPoint(new Pixel(0,0));
        // Start at a multiple of the unit step
        if (orientation == HORIZONTAL){
           // The (int) cast truncates toward zero: 7.3 with incU 2 gives 6, while -3.4 gives -2.
           start = (int) (p.getX() / incU) * incU;
        }
        else {
           start = (int) (p.getY() / incU) * incU;
        }
        if (debug) System.out.println("start at "+start);

        p = cm.getPoint(new Pixel(d.width, d.height));
        if (orientation == HORIZONTAL)
            end = p.getX();
        else
            end =  p.getY() ;
             if (debug) System.out.println("end at "+end);
        String text = null;
        for (index = start; index <= end; index = index + incTick) {
              int tickLength;
              if (isLargeTick(index)) {
                  tickLength = 12;
                  text=ObjectFormat.format(index,1, 5);
                            }
               else {
                  tickLength = 6;
                  text=null;
                  }

              if (orientation == HORIZONTAL) {
                  // Each tick value is mapped back to a pixel through cm, so the spacing on screen
                  // follows the mapping rather than a fixed pixel distance.
                  Pixel pix=cm.getPixel(index,0.0);
                  g.drawLine(pix.getX(), 0, pix.getX(), tickLength);
                  if (text != null) {
                      // Labels sit on a baseline 3 pixels above the bottom of the 25-pixel strip;
                      // on the vertical ruler they start 3 pixels in and 11 pixels below the tick.
                      g.drawString(text, pix.getX(), SIZE - 3);
                  }
              }
              else {
                  Pixel pix=cm.getPixel(0.0,index);
                  g.drawLine(0, pix.getY(), tickLength, pix.getY());
                  if (text != null) {
                      g.drawString(text, 3, pix.getY() + 11);
                  }
              }

        }
    }
}
