package simulator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;

import sim.Sim;

/**
*	Action panel of the transition-list simulator (sim.Sim). It holds the
*	Set, Go and Hold buttons and the speed slider; unlike GoPanel it has no
*	instance fields, since Sim reads its instances from the files.
*/

public class SimGoPanel extends SPanel {

	private JSlider slider;

	private static final long serialVersionUID = 1L;

	/**
	 *	Constructor of the class.
	 *	@param sim The Sim that receives the action events of the three buttons.
	 */
	public SimGoPanel(Sim sim) {
		super();

		// The action commands are the button texts: "Set", "Go" and "Hold".
		JButton setButton = new JButton("Set");
		add(setButton).setBounds(20,20,100,50);
		setButton.addActionListener(sim);

		JButton goButton = new JButton("Go");
		add(goButton).setBounds(140,20,80,20);
		goButton.addActionListener(sim);

		JButton holdButton = new JButton("Hold");
		add(holdButton).setBounds(140,50,80,20);
		holdButton.addActionListener(sim);

		JLabel speedLabel = new JLabel("Speed");
		add(speedLabel).setBounds(260,20,200,20);

		//slider
		slider = new JSlider(0,60,40);
		add(slider).setBounds(260,50,200,20);
	}

	/**
	 * Sleep time in ms between two steps. As in GoPanel, moving the slider right lowers it: the
	 * start position 40 gives 20, full right gives 0.
	 */
	public long getSliderVal() {
		return 60 - slider.getValue();
	}

	/**
	 *	Method to paint the panel.
	 *	@param g The <code>Graphics</code> class that will be used.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		this.paintBorder((Graphics2D) g);
	}

	/**
	 *	Method to paint a black border around the panel.
	 *	@param g2d The <code>Graphics2D</code> class that will be used.
	 */
	public void paintBorder(Graphics2D g2d) {
		g2d.setColor(Color.black);
		g2d.drawLine(0,0,this.getWidth()-1,0);
		g2d.drawLine(0,this.getHeight()-1,this.getWidth()-1,this.getHeight()-1);
		g2d.drawLine(0,0,0,this.getHeight()-1);
		g2d.drawLine(this.getWidth()-1,0,this.getWidth()-1,this.getHeight());
	}
}
