/*
 * Lets one tool both move and select canvas elements: a secondary-button drag moves the element
 * under the anchor, and a main-button click or drag selects, with CTRL adding and SHIFT removing.
 * mouseBeginDrag fixes the mode in state and, for a move, fills elements, lastMove and
 * selectionBox, which mouseDrag, mouseCancelDrag and mouseEndDrag then read. Each move reaches the
 * editor through editor.update as a three-item list of the elements, a displacement vector and a
 * Boolean that is false for intermediate steps and true only for the final move. Selection drags
 * draw a rectangle rubberband and apply it to the canvas when the drag ends.
 */
package zalvaTo.gUI.tools;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.view.AdvancedBoundingBox;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.rb.RectangleRubberbander;
import zalvaTo.gUI.view.rb.Rubberbander;
import zalvaTo.gUI.view.utils.CursorManager;
import zalvaTo.gUI.view.utils.StatusBar;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;

public class MoveSelectionTool extends MouseEditorTool
{
    /**
     * Displacement already sent to the editor since the drag began, so later drags send only the
     * difference and a cancel can send its negation.
     */
    private VectorXY lastMove;
    /**
     * Elements being moved; stays null when the secondary drag starts over empty space, and then
     * the later drag events do nothing for the move.
     */
    private List elements;
    /**
     * Non-null only when grid snapping was on at drag start; later drag events use it both as the
     * snapping flag and as the reference box for the snap.
     */
    private BoundingBox selectionBox;

	private Rubberbander rb;
	/**
	 * Mode chosen in mouseBeginDrag; any value other than MOVE means a rubberband selection is in
	 * progress.
	 */
	private int state;
    private static final int MOVE = 0;
    private static final int SELECTION = 1;
    private static final int ADD_SELECTION = 2;
	private static final int REMOVE_SELECTION=3;

	public MoveSelectionTool(Editor e)
	{
		super(e);
		rb=new RectangleRubberbander(e.getCanvas2D());
	}

	public MoveSelectionTool(Editor e, RectangleRubberbander r)
	{
		super(e);
		rb=r;
	}

	protected void disableSetup()
	 {
		super.disableSetup();
		Canvas2D c=editor.getCanvas2D();
        c.setCursor(CursorManager.getDefaultCursor());
	}

	public String getToolTip()
	{
		return Gettext.__("Move")+" : "+Gettext.__("secondary button drag")
			+" - "+Gettext.__("Selection")+" : "+
			Gettext.__("main button click or drag (with CTRL key to add,"
			+" SHIFT key to remove)");
	}

	public void mouseMove(MouseAutomataEvent mae)
	{
        Canvas2D c=editor.getCanvas2D();
        if (mae.isControlDown())
			c.setCursor(CursorManager.getAddSelectionCursor());
	    else
	    if (mae.isShiftDown())
	       c.setCursor(
		        CursorManager.getRemoveSelectionCursor());
        else
			c.setCursor(CursorManager.getSelectionCursor());
		StatusBar sb=editor.getStatusBar();
        sb.setText(ObjectFormat.format(c.getPoint(mae.getCursor())), 1);
	}

	public void mouseClick(MouseAutomataEvent mae)
	{
		// Secondary-button clicks change nothing; that button is reserved for moving.
		if (mae.getButton()==secondaryButton) return;
		boolean updateSelection=false;
		Canvas2D c=editor.getCanvas2D();
		Drawable2D d=c.getElement(mae.getCursor());
        if(!( mae.isControlDown()|| mae.isShiftDown()))
        {
			List l=c.getVisibleSelecteds();
            // Without modifiers, the selection is cleared if several elements are selected, or if
            // one is selected and the click is not on it; clicking the only selected element keeps
            // it as is.
            if(l.size()>1||(l.size()==1&&(d==null||!d.isSelected())))
			{
				c.unselect();
				updateSelection=true;
			}
		}
		if (d !=null)
		{
			// SHIFT only deselects the clicked element and CTRL only selects it, so neither
			// removes other selected elements.
			if (mae.isShiftDown())
			{
				if (d.isSelected())
				{
					d.setSelected(false);
					updateSelection=true;
				}
			} else
			  if (!d.isSelected())
			  {
				 d.setSelected(true);
				 updateSelection=true;
			  }
		}
		if (updateSelection) c.repaint(true);
	}

	public void mouseBeginDrag(MouseAutomataDragEvent mae)
	{
		Canvas2D c=editor.getCanvas2D();
		if (mae.getButton()==secondaryButton)
		{
			state=MOVE;
            Drawable2D d=c.getElement(mae.getAnchor());
			elements=null;
            if (d!=null)
            {
				c.setCursor(CursorManager.getMoveCursor());
            	// Dragging a selected element moves every visible selected element; dragging an
            	// unselected one moves it alone.
            	if (d.isSelected())
					elements=c.getVisibleSelecteds();
				else
				{
				 	elements=new ArrayList(1);
				 	elements.add(d);
				}
				PointXY start=c.getPoint(mae.getAnchor());
            	PointXY end=c.getPoint(mae.getCursor());
                selectionBox=null;
                List l=new ArrayList(3);
                l.add(elements);
                if(c.adjustToGrid())
                {
					selectionBox = d.getBoundingBox();
					// An element with no bounding box is snapped from a zero-size box at the grid
					// point nearest the anchor.
					if (selectionBox==null)
						selectionBox=new BoundingBox(
							c.getGridPoint(start),
							c.getGridPoint(start));
                    lastMove=getAdjustToGridVector(
                        new VectorXY(start, end));
                } else
                    lastMove=new VectorXY(start, end);
                l.add(lastMove);
                // The false flag marks this as an intermediate step rather than the final move.
                l.add(new Boolean(false));
	            editor.update(this, l);
			}
		} else
		{
			if (mae.isControlDown())
			{
				state=ADD_SELECTION;
				c.setCursor(CursorManager.getAddSelectionCursor());
			} else
			if (mae.isShiftDown())
			{
				state=REMOVE_SELECTION;
				c.setCursor(CursorManager.getRemoveSelectionCursor());
			} else
			{
				state=SELECTION;
				c.setCursor(CursorManager.getSelectionCursor());
			}
			rb.begin(mae.getAnchor(), mae.getCursor());
		}
	}

	public void mouseDrag(MouseAutomataDragEvent mae)
	{
    	Canvas2D c=editor.getCanvas2D();
		if (state!=MOVE)
		{
			rb.update(mae.getAnchor(), mae.getCursor());
			StatusBar sb=editor.getStatusBar();
			sb.setText(
				ObjectFormat.format(c.getPoint(mae.getAnchor()))
				+" x "
				+ObjectFormat.format(c.getPoint(mae.getCursor())), 1);
		} else
		if (elements!=null)
		{
            VectorXY move;
            if(selectionBox!=null)
                move=getAdjustToGridVector(
                    new VectorXY(c.getPoint(mae.getAnchor()),
                                 c.getPoint(mae.getCursor())));
            else
                move=new VectorXY(c.getPoint(mae.getAnchor()),
                                  c.getPoint(mae.getCursor()));
            // Only the change since the last update is sent; for example, lastMove (2,0) and a new
            // move of (5,1) give a step of (3,1).
            VectorXY v=new VectorXY(move.getX()-lastMove.getX(),
									move.getY()-lastMove.getY());
            // With snapping, small mouse moves often land on the same grid offset, so zero steps
            // are not sent.
            if (!v.isZero())
            {
                List l=new ArrayList(3);
				l.add(elements);
				l.add(v);
				l.add(new Boolean(false));
				editor.update(this, l);
			}
    		StatusBar sb=editor.getStatusBar();
			sb.setText(ObjectFormat.format(move), 1);
            lastMove=move;
		}
	}

	public void mouseCancelDrag(MouseAutomataDragEvent mae)
	{
		if (state!=MOVE)
			rb.end();			
		else
		if (elements!=null)
		{
    		Canvas2D c=editor.getCanvas2D();
			c.setCursor(CursorManager.getDefaultCursor());
    		List l=new ArrayList(3);
			l.add(elements);
    		// lastMove holds the total displacement applied so far, so its negation returns the
    		// elements to where they started.
    		l.add(new VectorXY(-lastMove.getX(), -lastMove.getY()));
            l.add(new Boolean(false));
            editor.update(this, l);
		}
	}

	public void mouseEndDrag(MouseAutomataDragEvent mae)
	{
		boolean updateSelection;
		Canvas2D c=editor.getCanvas2D();
		if (state!=MOVE)
		{
			rb.end();
			if (state==ADD_SELECTION)
				updateSelection=c.select(mae.getAnchor(), mae.getCursor());
			else
			if (state==SELECTION)
				updateSelection=c.selectExclusive(mae.getAnchor(), mae.getCursor());
			else
				updateSelection=c.unselect(mae.getAnchor(), mae.getCursor());
			if (updateSelection) c.repaint(true);			
		} else
		if (elements!=null)
		{
            List l=new ArrayList(3);
			l.add(elements);
            VectorXY move;
            if(selectionBox!=null)
                move=getAdjustToGridVector(
                    new VectorXY(c.getPoint(mae.getAnchor()),
                                 c.getPoint(mae.getCursor())));
            else
                move=new VectorXY(c.getPoint(mae.getAnchor()),
                                  c.getPoint(mae.getCursor()));
            // The final update carries the whole displacement from the anchor with the true flag,
            // not the last step; a drag that ends where it began sends nothing.
            if(!move.isZero())
            {
                l.add(move);
                l.add(new Boolean(true));
                editor.update(this,l);
            }
		}
	}

    /**
     * Shifts the reference point of selectionBox by v, snaps the result to the grid and adds the
     * snap correction to v, so that point lands on a grid point. For example, with reference point
     * (1.3,2.0), v (0.4,0) and a grid point of (2,2), the correction is (0.3,0) and the result is
     * (0.7,0). Callers call it only while selectionBox is non-null.
     */
    private VectorXY getAdjustToGridVector(VectorXY v)
    {
        Canvas2D c=editor.getCanvas2D();
        PointXY adjustPoint;
        if(selectionBox instanceof AdvancedBoundingBox)
            adjustPoint=((AdvancedBoundingBox)selectionBox).getAdjustPoint();
        else
            adjustPoint=selectionBox.getCenter();
        PointXY vertex=new PointXY(adjustPoint.getX() + v.getX(),
                                   adjustPoint.getY() + v.getY());
        PointXY gridVertex=c.getGridPoint(vertex);
        VectorXY vv=new VectorXY(vertex,gridVertex);
        return new VectorXY(v.getX() + vv.getX(),v.getY() + vv.getY());
    }
}
