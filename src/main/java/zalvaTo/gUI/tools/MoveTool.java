/*
 * Moves a Moveable by mouse drags in pixel steps, passing each drag event's change from the
 * previous cursor position; last carries that position between events, and a cancelled drag moves
 * back to the anchor.
 */
package zalvaTo.gUI.tools;

import zalvaTo.gUI.mouse.MouseAutomata;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.view.Moveable;
import zalvaTo.gUI.view.Pixel;

public class MoveTool extends MouseTool
{
    private Moveable mov;
    private Pixel last;

    public MoveTool(MouseAutomata mouse, Moveable m)
    {
        super(mouse);
		mov=m;
        last=new Pixel();
    }


    public void mouseBeginDrag(MouseAutomataDragEvent mae)
    {
		if (mae.getButton()==secondaryButton) return;
        Pixel anchor=mae.getAnchor();
        Pixel cursor=mae.getCursor();
		// The first step covers the distance from the anchor to the current cursor, so no movement
		// made before the drag was detected is lost.
		mov.move(cursor.getX()-anchor.getX(),cursor.getY()-anchor.getY());
        last.set(cursor);
    }
        
    public void mouseDrag(MouseAutomataDragEvent mae)
    {
		if (mae.getButton()==secondaryButton) return;
        Pixel cursor=mae.getCursor();
        mov.move(cursor.getX()-last.getX(), cursor.getY()-last.getY());
        last.set(cursor);
    }

    public void mouseCancelDrag(MouseAutomataDragEvent mae)
    {
		if (mae.getButton()==secondaryButton) return;
        Pixel anchor=mae.getAnchor();
        // Moving by the distance from last back to the anchor undoes everything applied since the
        // drag began.
        mov.move(anchor.getX()-last.getX(),anchor.getY()-last.getY());
    }
}
