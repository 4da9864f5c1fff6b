package zalvaTo.gUI.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelEvent;

/**
 * Shows a model on a Canvas2D: one ViewElement for each model element, kept in step with the
 * model's events, and a repaint after every event.
 */
public class ModelView extends JPanel implements Observer
{
	protected Model model;
	protected Canvas2D canvas2D;

	public ModelView(Model m, Dimension d)
	{
		super(new BorderLayout());
		model = m;
		canvas2D = new Canvas2D(d);
		add(canvas2D, BorderLayout.CENTER);
		addAll();
		model.addObserver(this);
	}

	public Model getModel()
	{
		return model;
	}

	public Canvas2D getCanvas2D()
	{
		return canvas2D;
	}

	/**
	 * Event types: 1 element added, 2 list added, 3 element removed, 4 list removed, 6 model
	 * replaced; the others (0 attribute, 5 transform, 100 assignments) only need a repaint.
	 */
	public void update(Observable o, Object arg)
	{
		ModelEvent e = (ModelEvent)arg;
		switch (e.getType())
		{
			case 1:
				addElement((ModelElement)e.getData());
				break;
			case 2:
				List l = (List)e.getData();
				for (int i = 0 ; i < l.size() ; i++)
					addElement((ModelElement)l.get(i));
				break;
			case 3:
				removeElement((ModelElement)e.getData());
				break;
			case 4:
				l = (List)e.getData();
				for (int i = 0 ; i < l.size() ; i++)
					removeElement((ModelElement)l.get(i));
				break;
			case 6:
				while (canvas2D.numElements() > 0)
					canvas2D.remove(canvas2D.getElement(0));
				addAll();
				break;
		}
		canvas2D.repaint(true);
	}

	private void addAll()
	{
		Iterator it = model.getElements();
		while (it.hasNext())
			addElement((ModelElement)it.next());
	}

	/** Elements of a list the model failed to add are not in the model and get no view */
	private void addElement(ModelElement me)
	{
		if (model.indexOf(me) >= 0)
			canvas2D.add(new ViewElement(this, me));
	}

	private void removeElement(ModelElement me)
	{
		for (int i = 0 ; i < canvas2D.numElements() ; i++)
		{
			ViewElement ve = (ViewElement)canvas2D.getElement(i);
			if (ve.getModelElement() == me)
			{
				canvas2D.remove(ve);
				return;
			}
		}
	}
}
