package zalvaTo.gUI.model;

/**
 * Change message sent to the model observers. Types: 0 attribute changed, 1 element added, 2 list
 * added, 3 element removed, 4 list removed, 5 transform, 6 model replaced, 100 assignment replaced.
 */
public class ModelEvent
{
	private int type;
	private int flags;
	private Object data;

	public ModelEvent(int type, int flags, Object data)
	{
		this.type = type;
		this.flags = flags;
		this.data = data;
	}

	public int getType()
	{
		return type;
	}

	public int getFlags()
	{
		return flags;
	}

	public Object getData()
	{
		return data;
	}
}
