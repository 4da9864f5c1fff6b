package zalvaTo.gUI.view;

import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.view.utils.StatusBar;

/**
 * What the editor tools work with: the canvas, the status bar and the model. A tool hands what
 * it builds to update(tool, data); the editor changes the model with it.
 */
public interface Editor
{
	public Canvas2D getCanvas2D();

	public StatusBar getStatusBar();

	public Model getModel();

	public void update(Object source, Object data);
}
