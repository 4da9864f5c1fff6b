package zalvaTo.gUI.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One element of a Model. Update and transform return flags: 1 when the geometry changed, 2 when
 * a parameter changed, 0 when nothing changed.
 */
public abstract class ModelElement
{
	protected String name;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public abstract void removeDependency(ModelElement me);

	/** @return the elements that depend directly on this one */
	public abstract List getDependencies();

	/**
	 * Returns a new list with every element that depends on this one, directly or not. Walked from
	 * its end, an element comes before the elements that depend on it.
	 */
	public List getDependencyList()
	{
		List l = new ArrayList();
		addDependencies(this, l);
		return l;
	}

	private static void addDependencies(ModelElement me, List l)
	{
		List dep = me.getDependencies();
		for (int i = 0 ; i < dep.size() ; i++)
		{
			ModelElement d = (ModelElement)dep.get(i);
			if (l.indexOf(d) < 0)
			{
				addDependencies(d, l);
				l.add(d);
			}
		}
	}

	/** Recomputes the element from the elements it depends on */
	public int update(Model model)
	{
		return 0;
	}

	public int transform(ModelTransform mt)
	{
		return 0;
	}

	public abstract String getType();

	/** @return the multi-line description shown by the tooltip */
	public abstract String getInfo(Model model);
}
