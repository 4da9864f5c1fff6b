package zalvaTo.xUI;

import java.awt.Dimension;

import zalvaTo.gUI.view.ModelView;
import zalvaTo.xUI.model.ProblemModel;

/**
 * View of a geometric problem model: its elements painted on a Canvas2D.
 */
public class ProblemView extends ModelView
{
	public ProblemView(ProblemModel model, Dimension d)
	{
		super(model, d);
	}
}
