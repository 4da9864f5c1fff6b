package zalvaTo.gUI.model;

import java.util.Hashtable;

/**
 * Attributes of a model element, one for each type.
 */
public class ModelElementAttributes
{
	private Hashtable attributes = new Hashtable();

	public void add(ModelElementAttribute mea)
	{
		attributes.put(new Integer(mea.getType()), mea);
	}

	/** @return the attribute of that type, or null */
	public ModelElementAttribute get(int type)
	{
		return (ModelElementAttribute)attributes.get(new Integer(type));
	}
}
