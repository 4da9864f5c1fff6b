package zalvaTo.gUI.mouse;

import zalvaTo.gUI.view.Pixel;

/**
 * A mouse event of the automata: cursor position, the button that began the press (NOBUTTON
 * for moves and wheel) and the modifier keys.
 */
public class MouseAutomataEvent
{
	private Pixel cursor;
	private int button;
	private boolean control;
	private boolean shift;

	public MouseAutomataEvent(Pixel cursor, int button, boolean control, boolean shift)
	{
		this.cursor=cursor;
		this.button=button;
		this.control=control;
		this.shift=shift;
	}

	public Pixel getCursor()
	{
		return cursor;
	}

	public int getButton()
	{
		return button;
	}

	public boolean isControlDown()
	{
		return control;
	}

	public boolean isShiftDown()
	{
		return shift;
	}
}
