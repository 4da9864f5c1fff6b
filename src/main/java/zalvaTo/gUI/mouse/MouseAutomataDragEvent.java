package zalvaTo.gUI.mouse;

import zalvaTo.gUI.view.Pixel;

/**
 * A drag event: the anchor is where the button was pressed.
 */
public class MouseAutomataDragEvent extends MouseAutomataEvent
{
	private Pixel anchor;

	public MouseAutomataDragEvent(Pixel anchor, Pixel cursor, int button, boolean control, boolean shift)
	{
		super(cursor, button, control, shift);
		this.anchor=anchor;
	}

	public Pixel getAnchor()
	{
		return anchor;
	}
}
