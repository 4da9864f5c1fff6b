package zalvaTo.gUI.mouse;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.List;

import zalvaTo.gUI.view.Pixel;

/**
 * State machine over the AWT mouse events of a component. A press followed by a release of the
 * same button is a click; a drag begins only after the cursor has left the anchor (the press
 * point) by more than ANCHOR pixels. Pressing another button during a press or a drag cancels
 * it, and nothing more happens until every button is released.
 */
public class MouseAutomata implements MouseListener, MouseMotionListener, MouseWheelListener
{
	// states
	private static final int IDLE=0;
	private static final int PRESSED=1;
	private static final int DRAGGING=2;
	private static final int CANCELLED=3;

	// events
	private static final int MOVE=0;
	private static final int PRESS=1;
	private static final int CLICK=2;
	private static final int WHEEL=3;
	private static final int BEGIN_DRAG=4;
	private static final int DRAG=5;
	private static final int END_DRAG=6;
	private static final int CANCEL_DRAG=7;
	private static final int EXIT=8;

	/** distance in pixels the cursor may move from the anchor and still give a click */
	private static final int ANCHOR=2;
	private static final int BUTTONS_DOWN=InputEvent.BUTTON1_DOWN_MASK
		|InputEvent.BUTTON2_DOWN_MASK|InputEvent.BUTTON3_DOWN_MASK;

	private int state=IDLE;
	private List listeners=new ArrayList();
	private Pixel anchor;
	private int button;

	public MouseAutomata(Component c)
	{
		c.addMouseListener(this);
		c.addMouseMotionListener(this);
		c.addMouseWheelListener(this);
	}

	public void addMouseAutomataListener(MouseAutomataListener l)
	{
		if (!listeners.contains(l)) listeners.add(l);
	}

	public void removeMouseAutomataListener(MouseAutomataListener l)
	{
		listeners.remove(l);
	}

	public void mouseMoved(MouseEvent e)
	{
		if (state==IDLE) fire(MOVE, new MouseAutomataEvent(pixel(e), MouseEvent.NOBUTTON,
			e.isControlDown(), e.isShiftDown()));
	}

	public void mousePressed(MouseEvent e)
	{
		if (state==IDLE)
		{
			state=PRESSED;
			anchor=pixel(e);
			button=e.getButton();
			fire(PRESS, new MouseAutomataEvent(pixel(e), button, e.isControlDown(), e.isShiftDown()));
		} else
		{
			// a second button cancels the drag (or the click) going on
			if (state==DRAGGING) fire(CANCEL_DRAG, dragEvent(e));
			state=CANCELLED;
		}
	}

	public void mouseDragged(MouseEvent e)
	{
		if (state==PRESSED && pixel(e).dist(anchor)>ANCHOR)
		{
			state=DRAGGING;
			fire(BEGIN_DRAG, dragEvent(e));
		} else
		if (state==DRAGGING) fire(DRAG, dragEvent(e));
	}

	public void mouseReleased(MouseEvent e)
	{
		if (state==PRESSED && e.getButton()==button)
		{
			state=IDLE;
			fire(CLICK, new MouseAutomataEvent(pixel(e), button, e.isControlDown(), e.isShiftDown()));
		} else
		if (state==DRAGGING && e.getButton()==button)
		{
			state=IDLE;
			fire(END_DRAG, dragEvent(e));
		} else
		if (state==CANCELLED && (e.getModifiersEx()&BUTTONS_DOWN)==0) state=IDLE;
	}

	public void mouseWheelMoved(MouseWheelEvent e)
	{
		fire(WHEEL, new MouseAutomataEvent(pixel(e), MouseEvent.NOBUTTON,
			e.isControlDown(), e.isShiftDown()));
	}

	public void mouseExited(MouseEvent e)
	{
		// During a press or drag the component keeps receiving the events, so only an idle exit counts.
		if (state==IDLE) fire(EXIT, null);
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	private Pixel pixel(MouseEvent e)
	{
		return new Pixel(e.getX(), e.getY());
	}

	private MouseAutomataDragEvent dragEvent(MouseEvent e)
	{
		return new MouseAutomataDragEvent(new Pixel(anchor.getX(), anchor.getY()), pixel(e), button,
			e.isControlDown(), e.isShiftDown());
	}

	private void fire(int type, MouseAutomataEvent mae)
	{
		// A listener may enable or disable tools (and so add or remove listeners) while handling
		// the event: walk a copy and skip those removed meanwhile.
		Object[] l=listeners.toArray();
		for (int i=0; i<l.length; i++)
		{
			if (!listeners.contains(l[i])) continue;
			MouseAutomataListener mal=(MouseAutomataListener) l[i];
			switch (type)
			{
				case MOVE: mal.mouseMove(mae); break;
				case PRESS: mal.mousePress(mae); break;
				case CLICK: mal.mouseClick(mae); break;
				case WHEEL: mal.mouseWheel(mae); break;
				case BEGIN_DRAG: mal.mouseBeginDrag((MouseAutomataDragEvent) mae); break;
				case DRAG: mal.mouseDrag((MouseAutomataDragEvent) mae); break;
				case END_DRAG: mal.mouseEndDrag((MouseAutomataDragEvent) mae); break;
				case CANCEL_DRAG: mal.mouseCancelDrag((MouseAutomataDragEvent) mae); break;
				default: mal.mouseExit();
			}
		}
	}
}
