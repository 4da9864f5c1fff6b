package zalvaTo.gUI.view.utils;

import java.awt.Component;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A floating tip of several lines, shown at a point of a component until hide() is called.
 */
public class Tip
{
    private JTextArea text;
    private Popup popup;

    public Tip()
    {
      text=new JTextArea();
      text.setEditable(false);
      text.setBackground(UIManager.getColor("ToolTip.background"));
      text.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createLineBorder(UIManager.getColor("ToolTip.foreground")),
        BorderFactory.createEmptyBorder(2,4,2,4)));
    }

    public void setText(String s)
    {
      text.setText(s);
    }

    public void show(Component c, int x, int y)
    {
      hide();
      Point p=new Point(x,y);
      SwingUtilities.convertPointToScreen(p,c);
      popup=PopupFactory.getSharedInstance().getPopup(c,text,p.x,p.y);
      popup.show();
    }

    // Safe to call when nothing is shown.
    public void hide()
    {
      if (popup!=null)
      {
        popup.hide();
        popup=null;
      }
    }
}
