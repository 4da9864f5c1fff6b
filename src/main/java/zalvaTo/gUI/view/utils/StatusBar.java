package zalvaTo.gUI.view.utils;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A status bar with two text slots: 0 holds the message, 1 (at the right) the cursor position.
 */
public class StatusBar extends JPanel
{
    private JLabel[] slots={new JLabel(" "), new JLabel(" ")};

    public StatusBar()
    {
      super(new BorderLayout());
      slots[0].setBorder(BorderFactory.createLoweredBevelBorder());
      slots[1].setBorder(BorderFactory.createLoweredBevelBorder());
      add(slots[0], BorderLayout.CENTER);
      add(slots[1], BorderLayout.EAST);
    }

    public void setText(String s)
    {
      setText(s, 0);
    }

    public void setText(String s, int slot)
    {
      slots[slot].setText(s);
    }
}
