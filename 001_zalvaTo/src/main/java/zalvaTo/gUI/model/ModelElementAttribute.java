package zalvaTo.gUI.model;

/**
 * One attribute of a model element: its name or its value.
 */
public class ModelElementAttribute
{
	public static final int NAME = 0;
	public static final int VALUE = 1;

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
