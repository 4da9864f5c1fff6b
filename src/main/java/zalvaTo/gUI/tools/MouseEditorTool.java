package zalvaTo.gUI.tools;

import zalvaTo.gUI.view.Editor;

/**
 * A mouse tool on the canvas of an Editor, which receives what the tool builds through
 * Editor.update.
 */
public abstract class MouseEditorTool extends MouseCanvas2DTool
{
	protected Editor editor;

	public MouseEditorTool(Editor e)
	{
		super(e.getCanvas2D());
		editor=e;
	}
}
