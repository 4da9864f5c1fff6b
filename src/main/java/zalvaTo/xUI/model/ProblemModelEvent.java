package zalvaTo.xUI.model;

import zalvaTo.gUI.model.ModelEvent;

/**
 * Change message of a ProblemModel, with the type codes of ModelEvent.
 */
public class ProblemModelEvent extends ModelEvent {

	public ProblemModelEvent(int type, int flags, Object data) {
		super(type, flags, data);
	}
}
