/*
 * Removes elements in two steps: hovering marks the element under the cursor as selected and
 * highlights the view elements whose model elements are in its dependency list, and a main-button
 * click sends the editor that list plus the element. canvasElement and highlighted hold this hover
 * state; reset clears it when a drag begins or the mouse leaves, and disableSetup clears it when
 * the tool is disabled.
 */
package zalvaTo.gUI.tools;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.mouse.MouseAutomataDragEvent;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.Editor;
import zalvaTo.gUI.view.ViewElement;

public class RemoveTool extends MouseEditorTool
{
	private Drawable2D canvasElement=null;
	private List highlighted=null;

	public RemoveTool(Editor e)
	{
		super(e);
	}

	public void enableSetup()
	{
		super.enableSetup();
		Canvas2D c=editor.getCanvas2D();
		// Clears any selection left by other tools, since this tool uses the selected flag to mark
		// the hovered element.
		c.unselect();
		c.repaint(true);
	}

	public void disableSetup()
	{
		super.disableSetup();
		if (canvasElement!=null)
		{
			canvasElement.setSelected(false);
			updateHighlights(false);
			canvasElement=null;
			editor.getCanvas2D().repaint(true);
		}
	}

	public void reset()
	{
		if (canvasElement!=null)
		{
			updateHighlights(false);
			canvasElement.setSelected(false);
			canvasElement=null;
			editor.getCanvas2D().repaint(true);
		}
	}

	public String getToolTip()
	{
		return Gettext.__("Remove")+" : "+Gettext.__("Select element to remove");
	}

	public void mouseMove(MouseAutomataEvent mae)
	{
		Canvas2D c=editor.getCanvas2D();
		Drawable2D d=c.getElement(mae.getCursor());
		// Hovering again over the same element does nothing, so its dependencies are not searched
		// on every move.
		if (d!=null && d!=canvasElement)
		{
			if (canvasElement!=null)
			{
			  canvasElement.setSelected(false);
			  updateHighlights(false);
			}
			canvasElement=d;
			canvasElement.setSelected(true);
			highlighted=new ArrayList();
			// Any failure, such as an element that is not a ViewElement, stops the search quietly
			// and keeps whatever was highlighted so far.
			try
			{
				ViewElement ve=(ViewElement) canvasElement;
				ModelElement me=ve.getModelElement();
				List depList=me.getDependencyList();
				for (int i=0; i<c.numElements(); i++)
				{
					ve=(ViewElement) c.getElement(i);
					int index=depList.indexOf(ve.getModelElement());
					if (index>=0)
					{
						ve.setHighlighted(true);
						highlighted.add(ve);
						// Found entries are removed from the dependency list so the loop can stop
						// once all are found; the removal works on the list that getDependencyList
						// returns.
						depList.remove(index);
						if (depList.size()==0) break;
					}
				}
			}
			catch(Exception ignored)
			{}
			c.repaint(true);
		} else
		if (d==null && canvasElement!=null)
		{
			canvasElement.setSelected(false);
			updateHighlights(false);
			canvasElement=null;
			c.repaint(true);
		}
	}

	public void mouseBeginDrag(MouseAutomataDragEvent mae)
	{
		reset();
	}

	public void mouseExit()
	{
		reset();
	}

	public void mouseClick(MouseAutomataEvent mae)
	{
		if (mae.getButton()==mainButton && canvasElement!=null)
		{
			// The hovered element joins its dependencies, so the editor gets everything to remove
			// in one list.
			highlighted.add(canvasElement);
			canvasElement=null;
			editor.update(this, highlighted);
		}
	}

	private void updateHighlights(boolean b)
	{
		for (int i=0; i<highlighted.size(); i++)
		((Drawable2D)highlighted.get(i)).setHighlighted(b);
	}
}
