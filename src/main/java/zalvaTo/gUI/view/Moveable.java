package zalvaTo.gUI.view;

/**
 * Something that can be moved by pixel deltas (e.g. the view, panned by MoveTool).
 */
public interface Moveable
{
	public void move(int dx, int dy);
}
