package zalvaTo.gUI.model;

/**
 * One attribute of a model element: its name or its value.
 */
public class ModelElementAttribute
{
	private int type;
	private Object value;

	public ModelElementAttribute(int type, Object value)
	{
		this.type = type;
		this.value = value;
	}

	public int getType()
	{
		return type;
	}

	public Object getValue()
	{
		return value;
	}
}
