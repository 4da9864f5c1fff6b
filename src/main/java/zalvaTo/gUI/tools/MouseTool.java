/*
 * Base of the mouse tools: enableSetup adds the tool as a listener of its automata and
 * disableSetup removes it, so callbacks arrive only between the two. Subclasses override just the
 * callbacks they need.
 */
package zalvaTo.gUI.tools;

import java.awt.event.MouseEvent;

import zalvaTo.gUI.mouse.MouseAutomata;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.mouse.MouseAutomataListener;

/**
 * A tool driven by a MouseAutomata. It listens to the automata only while enabled; every
 * callback does nothing unless a subclass overrides it.
 */
public abstract class MouseTool extends Tool implements MouseAutomataListener
{
	protected MouseAutomata mouse;
	/**
	 * Subclasses compare this with the event's button, as RemoveTool does before acting on a
	 * click.
	 */
	protected int mainButton=MouseEvent.BUTTON1;
	protected int secondaryButton=MouseEvent.BUTTON3;

	public MouseTool(MouseAutomata m)
	{
		mouse=m;
	}

	/**
	 * The automata ignores a second add of the same listener, so calling this twice gives no
	 * double callbacks.
	 */
	protected void enableSetup()
	{
		mouse.addMouseAutomataListener(this);
	}

	protected void disableSetup()
	{
		mouse.removeMouseAutomataListener(this);
	}

	public void mouseMove(MouseAutomataEvent mae)
	{
	}

	public void mousePress(MouseAutomataEvent mae)
	{
	}

	public void mouseClick(MouseAutomataEvent mae)
	{
	}

	public void mouseWheel(MouseAutomataEvent mae)
	{
	}

	public void mouseBeginDrag(MouseAutomataDragEvent mae)
	{
	}

	public void mouseDrag(MouseAutomataDragEvent mae)
	{
	}

	public void mouseEndDrag(MouseAutomataDragEvent mae)
	{
	}

	public void mouseCancelDrag(MouseAutomataDragEvent mae)
	{
	}

	public void mouseExit()
	{
	}
}
