package zalvaTo.gUI.model;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import zalvaTo.mathlib.Matrix;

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

	public abstract int size();

	public abstract Iterator getElements();

	public abstract ModelElement getElement(String name);

	public abstract boolean add(ModelElement me);

	public abstract boolean add(ModelElement me, Object value);

	public abstract boolean add(List lme);

	public abstract boolean add(List lme, List lval);

	public abstract void set(ModelElement me, ModelElementAttribute attr);

	public abstract void set(ModelElement me, ModelElementAttributes attrs);

	public abstract void remove(ModelElement me);

	public abstract void remove(List lme);

	public abstract void set(Model m) throws ModelException;

	public abstract void transform(List lme, Matrix m);

	public abstract int indexOf(ModelElement me);
}
