/*
 * Shows a popup below a component that holds a scrolling list and a label counting the selected
 * items. Pressing the mouse over the list, or moving it there, selects every item from the first
 * one up to the item under the pointer. Releasing the button closes the popup. The constructors
 * build the list, label and scroll pane and then lay them out. show() sizes the scroll pane from
 * the configured width and height, then places the popup, flipping it above the component when it
 * would run past the bottom of the screen. The selection stays in the list after the popup closes,
 * so getSelectedIndices() still returns it.
 */
package zalvaTo.gUI.view.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListDataListener;

import zalvaTo.gUI.i18n.Gettext;

public class ListPopup extends JPopupMenu
{
    /**
     * Pixel size given to the scroll pane each time show() runs; these defaults apply unless the
     * Dimension constructor replaces them.
     */
    private int POPUP_WIDTH=150;
    private int POPUP_HEIGHT=50;

    private Component component;
    private JLabel label;
    /**
     * Model with no elements that ignores listeners; uninstallingUI() swaps it in so the list
     * drops its items.
     */
    static final ListModel EmptyListModel = new ListModel()
        {public int getSize() { return 0; }
            public Object getElementAt(int index) {return null; }
            public void addListDataListener(ListDataListener l) {}
            public void removeListDataListener(ListDataListener l) {}
        };

    private JList list;
    private JScrollPane scroller;
    private MouseListener listMouseListener;
    private MouseMotionListener listMouseMotionListener;
    private Timer autoscrollTimer;
    private boolean hasEntered = false;
    private boolean isAutoScrolling = false;
    private int scrollDirection = SCROLL_UP;

    private static final int SCROLL_UP = 0;
    private static final int SCROLL_DOWN = 1;

    public ListPopup(Component c, Object[] elements)
    {
        super();
        // component must be set before createComponents(), which reads its font and background;
        // the scroll pane must exist before configurePopup() adds it.
        component=c;
        createComponents(elements);
        configurePopup();
    }

    public ListPopup(Component c, Object[] elements, Dimension d)
    {
        super();
        POPUP_WIDTH=d.width;
        POPUP_HEIGHT=d.height;
        component=c;
        createComponents(elements);
        configurePopup();
    }


    private void createComponents(Object[] elements)
    {
        list=new JList(elements);
        // Starting count text, matching the cleared selection below; updateLabel() rewrites it
        // after each selection change.
        label=new JLabel(new StringBuilder("0 ").append(Gettext.__("selected")).toString(),JLabel.RIGHT);

        scroller = new JScrollPane(list,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        list.setFont(component.getFont());
        label.setFont(component.getFont());

        /** COLORS AND FONT */
        list.setForeground(Color.black);
        list.setBackground(Color.white);

        label.setForeground(Color.black);
        label.setBackground(component.getBackground());

        list.setBorder(null);
        label.setBorder(null);

        list.setCellRenderer(new DefaultListCellRenderer());


        // The list, label and scroll pane are made unfocusable so that clicks in the popup leave
        // keyboard focus with the component that opened it.
        list.setFocusable(false);
        label.setFocusable(false);
        // Single-interval mode fits the selection rule used here, where every selection runs from
        // index 0 to a chosen index.
        list.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // -1 only clears the selection and does not touch the label, so the count keeps the 0
        // written above.
        setListSelection(-1);
        installListListeners();

        scroller.setFocusable( false );
        scroller.getVerticalScrollBar().setFocusable( false );
        scroller.setBorder(null);
    }

    private void configurePopup()
    {
        // The scroll pane fills the centre inside a vertical box panel, and the count label runs
        // along the bottom edge.
        setLayout( new BorderLayout());
        JPanel p=new JPanel();
        p.setLayout(new BoxLayout(p,BoxLayout.Y_AXIS));
        p.add(scroller);
        add(p,BorderLayout.CENTER);
        add(label,BorderLayout.SOUTH);
        setBorderPainted(true);
        setBorder(javax.swing.BorderFactory.createLineBorder(Color.black));
        setOpaque( false );
        setDoubleBuffered(true);
        setFocusable(false);
    }

    public  void selectionResponse()
    {
        // Called on each mouse release in the list, so every click or drag ends by closing the
        // popup.
        hide();
    }

    public int[] getSelectedIndices()
    {
        return list.getSelectedIndices();
    }

    private void updateLabel()
    {
        int[] selecteds=list.getSelectedIndices();
        label.setText(new StringBuilder(String.valueOf(selecteds.length)).append(Gettext.__(" selected")).toString());
    }

    public void show()
    // Shows the popup just below the component
    {
        Point location=getPopupLocation(); //The location of element which we must show popup
        // Coordinates are relative to component: x is 0, and y is the component's height, or minus
        // POPUP_HEIGHT when the popup opens upwards.
        show(component, location.x, location.y);
    }

    public void hide ()
    {
        // Closes the popup through the shared menu selection manager: clearing the selected path
        // hides every menu on it, but the path is cleared only when this popup is part of it, so
        // otherwise nothing changes.
        MenuSelectionManager m = MenuSelectionManager.defaultManager();
        MenuElement[] sel = m.getSelectedPath();
        for(int i = 0; i < sel.length; i++)
        {
            if (sel[i] == this)
            {
                m.clearSelectedPath();
                break;
            }
        }
    }

    private void togglePopup()
    {
        if (isVisible())
            hide();
        else
            show();
    }

    public boolean isFocusable()
    {
        return false;
    }

    private void delegateFocus(MouseEvent e)
    {
    }

    private void setListSelection(int selectedIndex)
    {
        // Any index other than -1 selects 0 through that index, refreshes the count and scrolls
        // that index into view.
        if ( selectedIndex == -1 )
        {
            list.clearSelection();
        }
        else
        {
            list.setSelectionInterval(0,selectedIndex);
            updateLabel();
            list.ensureIndexIsVisible(selectedIndex);
        }
    }
    /* Removes the list listeners and clears the list model. */
    private void uninstallingUI()
    {
        uninstallListListeners();
        list.setModel(EmptyListModel);
    }

    private MouseListener createListMouseListener()
    {
        return new ListMouseHandler();
    }

    private MouseMotionListener createListMouseMotionListener()
    {
        return new ListMouseMotionHandler();
    }

    private void installListListeners()
    {
        // Each listener is kept in a field so that uninstallListListeners() can later remove
        // exactly that instance.
        if( ( listMouseListener = createListMouseListener() ) != null )
            list.addMouseListener( listMouseListener );
        if( (listMouseMotionListener = createListMouseMotionListener() ) != null )
            list.addMouseMotionListener( listMouseMotionListener );
    }


    void uninstallListListeners()
    {
        // Setting each field to null after removal makes a second call do nothing.
        if ( listMouseListener != null )
        {
            list.removeMouseListener( listMouseListener );
            listMouseListener = null;
        }
        if ( listMouseMotionListener != null )
        {
            list.removeMouseMotionListener( listMouseMotionListener );
            listMouseMotionListener = null;
        }
    }

    private class ListMouseHandler extends MouseAdapter
    {
        public void mousePressed(MouseEvent anEvent)
        {
            Point location=anEvent.getPoint();
            Rectangle r=new Rectangle();
            // computeVisibleRect gives the shown part of the list in the list's own coordinates,
            // the same space as the event point, so presses outside the visible part are ignored.
            list.computeVisibleRect(r);
            if (r.contains(location))
                updateListBoxSelectionForEvent(anEvent, false);

        }

        public void mouseReleased(MouseEvent e)
        {
            selectionResponse();
        }
    }

    private class ListMouseMotionHandler extends MouseMotionAdapter
    {
        public void mouseMoved(MouseEvent anEvent)
        {
            // Hovering selects the same way as pressing, without scrolling, so the selection
            // follows the pointer before any button is pressed.
            Point location=anEvent.getPoint();
            Rectangle r=new Rectangle();
            list.computeVisibleRect(r);
            if (r.contains(location))
                updateListBoxSelectionForEvent(anEvent, false);
        }

        public void mouseDragged(MouseEvent anEvent)
        {
            Point location=anEvent.getPoint();
            Rectangle r=new Rectangle();
            list.computeVisibleRect(r);

            // Dragging updates the selection and scrolls the chosen index into view.
            updateListBoxSelectionForEvent( anEvent, true );
        }

    }

    private Rectangle computePopupBounds(int px, int py, int pw, int ph)
    {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        GraphicsConfiguration gc = component.getGraphicsConfiguration();
        Point p = new Point();
        // Converting the screen origin into component coordinates leaves p at minus the
        // component's screen position, which puts the screen bounds below in the same coordinate
        // space as the popup rectangle.
        javax.swing.SwingUtilities.convertPointFromScreen(p, component);
        Rectangle bounds;
        if ( gc != null )
        {
            Insets insets = toolkit.getScreenInsets(gc);
            bounds = gc.getBounds();
            bounds.height = bounds.height - (insets.top + insets.bottom);
            bounds.width = bounds.width - (insets.left + insets.right);
            bounds.x += p.x + insets.left;
            bounds.y += p.y + insets.top;
        }
        else
        {
            // Without a graphics configuration, the full screen size is used with no insets
            // subtracted.
            bounds = new Rectangle(p, toolkit.getScreenSize());
        }

        Rectangle rect = new Rectangle(px,py,pw,ph);
        // Open upwards when the popup would run past the bottom of the screen
        if (py+ph > bounds.y+bounds.height && ph < bounds.height)
        {
            // Example: for a component 20 pixels high at screen y 700 on a 768-pixel screen with
            // no insets, bounds.y is -700 and its bottom is 68; py+ph is 20+50 = 70 > 68, so y
            // becomes -50 and the popup sits directly above the component. The second test skips
            // flipping when the popup is taller than the usable screen.
            rect.y = -rect.height;
        }
        return rect;
    }
    /**
     * Figures out where to position the popup.
     *
     * @return an instance of Point, representing the computed popup location.
     */

    private Point getPopupLocation()
    {
        Dimension popupSize = component.getSize();
        Insets insets = getInsets();
        int itemCount=POPUP_HEIGHT;
        popupSize.setSize( POPUP_WIDTH-(insets.right + insets.left),itemCount);
        // py is the component's height, so the popup starts at its bottom edge; the returned size
        // is always POPUP_WIDTH by POPUP_HEIGHT, because only y can change.
        Rectangle popupBounds = computePopupBounds(0, component.getBounds().height,POPUP_WIDTH, POPUP_HEIGHT);
        Dimension scrollSize = popupBounds.getSize();
        Point popupLocation = popupBounds.getLocation();

        // Fixing the minimum, preferred and maximum size makes the scroll pane take exactly that
        // size; revalidate() then lays the list out again.
        scroller.setMaximumSize( scrollSize );
        scroller.setPreferredSize( scrollSize );
        scroller.setMinimumSize( scrollSize );
        list.revalidate();
        return popupLocation;
    }


    /**
     * Selects the list items from the first one up to the one
     * at the indicated mouse location.
     */
    private void updateListBoxSelectionForEvent( MouseEvent anEvent, boolean shouldScroll)
    {
        Point location = anEvent.getPoint();
        // An empty model gives nothing to select, so the method returns before locationToIndex()
        // could report -1.
        if ( list == null || list.getModel().getSize() == 0 )
        {
            return;
        }
        int index = list.locationToIndex(location);
        if (index == -1)
        {
            if ( location.y < 0)
            {
                index = 0;
            }
            else
            {
                index = 9;
            }
        }
        if ( list.getSelectedIndex() == index )
        {
        }

        // Selection always starts at index 0: pointing at item 3 selects items 0 to 3, and the
        // count becomes 4.
        list.setSelectionInterval(0,index);
        updateLabel();
        if ( shouldScroll )
        {
            list.ensureIndexIsVisible(index);
        }
    }
}
