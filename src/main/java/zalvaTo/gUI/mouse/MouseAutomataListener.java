/*
 * Callbacks that a MouseAutomata calls, one for each kind of event; drag callbacks also get the
 * press anchor, and mouseExit gets no event at all.
 */
package zalvaTo.gUI.mouse;

/**
 * Receives the events that a MouseAutomata produces.
 */
public interface MouseAutomataListener
{
	public void mouseMove(MouseAutomataEvent mae);
	public void mousePress(MouseAutomataEvent mae);
	public void mouseClick(MouseAutomataEvent mae);
	public void mouseWheel(MouseAutomataEvent mae);
	public void mouseBeginDrag(MouseAutomataDragEvent mae);
	public void mouseDrag(MouseAutomataDragEvent mae);
	public void mouseEndDrag(MouseAutomataDragEvent mae);
	/**
	 * Called when a second button is pressed mid-drag; no mouseEndDrag follows.
	 */
	public void mouseCancelDrag(MouseAutomataDragEvent mae);
	public void mouseExit();
}
