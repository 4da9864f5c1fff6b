package zalvaTo.gUI.view;

import java.util.Observer;

import javax.swing.JPanel;

/**
 * Panel drawn from a coordinate mapper; update(Observable,Object) is called on each mapper change.
 */
public abstract class CMPanel extends JPanel implements Observer
{
	protected CoordMapper cm;

	public CMPanel(CoordMapper cm)
	{
		this.cm = cm;
		cm.addObserver(this);
	}
}
