/*
 * Draws a rubberband for each mouse drag, from the anchor to the cursor, with whatever
 * Rubberbander is set; ending or cancelling a drag removes it the same way, and no result is
 * passed on.
 */
package zalvaTo.gUI.tools;

import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.rb.Rubberbander;

public class RubberbandTool extends MouseCanvas2DTool
{
	protected Rubberbander rb;

	public RubberbandTool(Canvas2D c, Rubberbander r)
	{
		super(c);
		rb=r;
	}

	/**
	 * Meant to be used between drags: a replacement set during a drag receives update and end
	 * without its begin.
	 */
	public void setRubberbander(Rubberbander r)
	{
		rb=r;
	}

	public void mouseBeginDrag(MouseAutomataDragEvent e)
	{
    	rb.begin(e.getAnchor(), e.getCursor());
	}

	public void mouseDrag(MouseAutomataDragEvent e)
	{
		rb.update(e.getAnchor(), e.getCursor());
	}

	public void mouseCancelDrag(MouseAutomataDragEvent e)
	{
		rb.end();
	}

	public void mouseEndDrag(MouseAutomataDragEvent e)
	{
   	 rb.end();
	}
}
