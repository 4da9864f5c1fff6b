package zalvaTo.gUI.model;

import java.util.Iterator;
import java.util.Observable;

/**
 * Generic document model. Observers receive a ModelEvent for every change.
 */
public abstract class Model extends Observable
{
	protected Model()
	{
		super();
	}

	/** Sends the event to every observer */
	protected void notifyChange(ModelEvent e)
	{
		setChanged();
		notifyObservers(e);
	}

	public abstract Iterator getElements();

	public abstract int indexOf(ModelElement me);
}
