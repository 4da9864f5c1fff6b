package zalvaTo.gUI.tools;

import zalvaTo.gUI.view.Canvas2D;

/**
 * A mouse tool working on a Canvas2D, through the canvas's own MouseAutomata.
 */
public abstract class MouseCanvas2DTool extends MouseTool
{
	protected Canvas2D canvas2D;

	public MouseCanvas2DTool(Canvas2D c)
	{
		super(c.getMouseAutomata());
		canvas2D=c;
	}
}
