/*
 * Checked exception whose only content is the message given to its constructor.
 */
package zalvaTo.gUI.model;

public class ModelException extends Exception
{
	public ModelException(String msg)
	{
		super(msg);
	}
}
