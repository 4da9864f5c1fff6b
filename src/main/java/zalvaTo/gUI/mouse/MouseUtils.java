/*
 * Two static helpers: a left-button test on automata events, and showing a popup menu at a pixel
 * of a component.
 */
package zalvaTo.gUI.mouse;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

import zalvaTo.gUI.view.Pixel;

public class MouseUtils
{
	private MouseUtils()
	{
	}

	public static boolean isLeftButton(MouseAutomataEvent mae)
	{
		return mae.getButton()==MouseEvent.BUTTON1;
	}

	public static void showPopup(JPopupMenu popup, Component c, Pixel p)
	{
		popup.show(c, p.getX(), p.getY());
	}
}
