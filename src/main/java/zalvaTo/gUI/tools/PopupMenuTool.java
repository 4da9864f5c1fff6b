/*
 * Shows the given popup menu over the given component at the cursor on any click that is not from
 * the left button.
 */
package zalvaTo.gUI.tools;

import java.awt.Component;

import javax.swing.JPopupMenu;

import zalvaTo.gUI.mouse.MouseAutomata;
import zalvaTo.gUI.mouse.MouseAutomataEvent;
import zalvaTo.gUI.mouse.MouseUtils;

public class PopupMenuTool extends MouseTool
{
	protected Component component;
	protected JPopupMenu popup;

	public PopupMenuTool(MouseAutomata m,Component c,JPopupMenu p)
	{
		super(m);
        component=c;
        popup=p;
	}

    public void mouseClick(MouseAutomataEvent mae)
	{
		if (!MouseUtils.isLeftButton(mae))
        MouseUtils.showPopup(popup,component,mae.getCursor());
    }
}
