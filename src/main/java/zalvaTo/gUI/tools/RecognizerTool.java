/*
 * Highlights the element under the cursor while it passes the test subclasses give in recognized,
 * keeping one highlighted element at most; the highlight is cleared when the cursor leaves it or
 * the canvas, or when the tool is disabled.
 */
package zalvaTo.gUI.tools;

import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;

public abstract class RecognizerTool extends MouseCanvas2DTool
{
	protected Drawable2D canvasElement;

	public RecognizerTool(Canvas2D c)
	{
		super(c);
	}

	protected void disableSetup()
	{
		super.disableSetup();
		if (canvasElement!=null) resetCanvas();
	}

	public void mouseMove(MouseAutomataEvent mae)
	{
		Drawable2D d=canvas2D.getElement(mae.getCursor());
        if(recognized(d))
        {

            // Repaints only when the recognized element changes, not on every move over the same
            // element.
            if (d!=canvasElement)
            {
                if (canvasElement!=null) canvasElement.setHighlighted(false);
				canvasElement=d;
                canvasElement.setHighlighted(true);
				canvas2D.repaint(true);
			}
        } else
        if (canvasElement!=null) resetCanvas();
    }

	public void mouseExit()
	{
		if (canvasElement!=null) resetCanvas();
	}

	private void resetCanvas()
	{
		canvasElement.setHighlighted(false);
		canvasElement=null;
		canvas2D.repaint(true);
	}

	/**
	 * Must handle null, since mouseMove passes the result of getElement even when the cursor is
	 * over no element.
	 */
	public abstract boolean recognized(Drawable2D element);
}
