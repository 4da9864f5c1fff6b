package zalvaTo.gUI.view.forms;

/**
 * A form registered in FormManager.
 */
public interface Form
{
}
