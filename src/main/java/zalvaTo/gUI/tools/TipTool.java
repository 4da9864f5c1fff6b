/*
 * Shows a tooltip for the canvas element under the cursor once the mouse has rested on it for a
 * second. Each move hides the tip and restarts a one-shot timer, and a press or a wheel hides it
 * too. When the timer fires on the Swing event thread it shows the element's tooltip text near the
 * last cursor position.
 */
package zalvaTo.gUI.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.Drawable2D;
import zalvaTo.gUI.view.Pixel;
import zalvaTo.gUI.view.utils.Tip;

public class TipTool extends MouseCanvas2DTool
{

	private Drawable2D canvasElement;
	private Timer enterTimer;
	private Tip tip;
	private Pixel cursor;


	public TipTool(Canvas2D c)
	{
		super(c);
		// One-shot 1000 ms timer; start from mouseMove restarts it, so the tip appears only after
		// a second without moving.
		enterTimer=new Timer(1000, new TimerAction());
		enterTimer.setRepeats(false);
		tip=new Tip();
	}


	public Tip getTip()
	{
		return tip;
	}

	public void mouseMove(MouseAutomataEvent mae)
	{
		cursor=mae.getCursor();
		hideTip();
		Drawable2D d=canvas2D.getElement(cursor);
		if (d!=null)
		{
			canvasElement=d;
			enterTimer.start();
		}
	}

	public void mousePress(MouseAutomataEvent mae)
	{
		hideTip();
	}

	public void mouseWheel(MouseAutomataEvent mae)
	{
		hideTip();
	}


	private void showTip()
	{
		// The element may have been removed from the canvas while the timer ran, so the tip is
		// shown only if the canvas still holds it.
		if (canvas2D.indexOf(canvasElement)>=0)
		{
			tip.setText(canvasElement.getToolTip());
			// The tip is offset 10 pixels right and down so it does not sit under the cursor.
			tip.show(canvas2D,cursor.getX()+10,cursor.getY()+10);
		}
	}

	private void hideTip()
	{
		enterTimer.stop();
		tip.hide();
	}


	private class TimerAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			showTip();
		}
	}
}
