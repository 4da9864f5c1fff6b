/*
 * Adds a point on the grid: a main-button click sends the grid point under the cursor to the
 * editor at once. A drag shows a point rubberband at grid pixels with the grid coordinates in the
 * status bar, and the point goes to the editor only when the drag ends. A cancelled drag removes
 * the rubberband and sends nothing. Secondary-button events are ignored throughout.
 */
package zalvaTo.gUI.tools;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.rb.PointRubberbander;
import zalvaTo.gUI.view.rb.Rubberbander;
import zalvaTo.gUI.view.utils.CursorManager;
import zalvaTo.gUI.view.utils.StatusBar;

public class PointTool extends MouseEditorTool
{
	protected Rubberbander rb;
	public PointTool(Editor e)
	{	
		super(e);
		rb=new PointRubberbander(e.getCanvas2D());
	}

	protected void enableSetup()
	{
		super.enableSetup();
		editor.getCanvas2D().setCursor(CursorManager.getCrossCursor());
	}

	protected void disableSetup()
	{
		super.disableSetup();
		editor.getCanvas2D().setCursor(CursorManager.getDefaultCursor());
	}

	public String getToolTip()
	{
		return Gettext.__("Add Point")+" : "+Gettext.__("press and drag");
	}

	public void mouseClick(MouseAutomataEvent mae)
	{
		if (mae.getButton()==secondaryButton) return;
    	Canvas2D c=editor.getCanvas2D();
		// The editor receives a grid-snapped PointXY, not the raw pixel.
		editor.update(this, c.getGridPoint(mae.getCursor()));
	}

	public void mouseBeginDrag(MouseAutomataDragEvent mae)
	{
		if (mae.getButton()==secondaryButton) return;
		Canvas2D c=editor.getCanvas2D();
		// The rubberband gets grid pixels, so the preview sits where the point will be placed.
		rb.begin(c.getGridPixel(mae.getAnchor()),c.getGridPixel(mae.getCursor()));
	}

	public void mouseDrag(MouseAutomataDragEvent mae)
	{
		if (mae.getButton()==secondaryButton) return;
    	Canvas2D c=editor.getCanvas2D();
		rb.update(c.getGridPixel(mae.getAnchor()),c.getGridPixel(mae.getCursor()));
    	StatusBar sb=editor.getStatusBar();
		sb.setText(ObjectFormat.format(c.getGridPoint(mae.getCursor())), 1);
	}

	public void mouseCancelDrag(MouseAutomataDragEvent mae)
	{
	   if (mae.getButton()==secondaryButton) return;
		editor.getCanvas2D();
		rb.end();
	}

	public void mouseEndDrag(MouseAutomataDragEvent mae)
	{
		if (mae.getButton()==secondaryButton) return;
    	Canvas2D c=editor.getCanvas2D();
		rb.end();
		// The point sent is the snapped cursor position at release; the anchor is used only for
		// the preview.
		editor.update(this, c.getGridPoint(mae.getCursor()));
	}
}
