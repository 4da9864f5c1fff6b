package simulator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.TextField;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;

import reachability.ReachSim;

/**
*	This class represents the first panel of the Simulator. It is divided in
*	two different groups: the parameter (Starting and Final), where not only
*	the value of the driving parameter has to be introduced, but also the
*	interval that will be used as starting or final interval; and the action
*	buttons, that will allow the user to start or stop the simulation.
*/

public class GoPanel extends SPanel {
	/**
	 * Receives the text events of all four fields and the action events of all three buttons.
	 */
	private ReachSim listener;

	/**
	 *	Text field where user can insert the ending value of the simulation.
	 */
	private TextField finParam;

	/**
	 *	Text field where user can insert the ending interval of the simulation.
	 */
	private TextField finInter;

	/**
	 *	Text field where user can insert the starting value of the simulation.
	 */
	private TextField iniParam;

	/**
	 *	Text field where user can insert the starting interval of the simulation.
	 */
	private TextField iniInter;

	private JSlider slider;

	private static final long serialVersionUID = 1L;

	/**
	 *	Constructor of the class.
	 *	@param rs The ReachSim class that uses this panel.
	 */
	public GoPanel(ReachSim rs) {
		super();

		listener = rs;

		JLabel iniLabel = new JLabel("Starting Instance");
		add(iniLabel).setBounds(20,50,125,20);

		JLabel finLabel = new JLabel("Ending Instance");
		add(finLabel).setBounds(20,80,125,20);

		//labels:
		JLabel pvLabel = new JLabel("Parameter Value");
		add(pvLabel,0).setBounds(140,20,120,20);

		JLabel iLabel = new JLabel("Interval Id");
		add(iLabel,1).setBounds(280,20,110,20);

		//text fields:
		iniParam = new TextField("", 4);
		add(iniParam).setBounds(165,50,60,20);
		iniParam.addTextListener(listener);

		iniInter = new TextField("", 2);
		add(iniInter).setBounds(275,50,60,20);
		iniInter.addTextListener(listener);

		finParam = new TextField("", 4);
		add(finParam).setBounds(165,80,60,20);
		finParam.addTextListener(listener);

		finInter = new TextField("", 2);
		add(finInter).setBounds(275,80,60,20);
		finInter.addTextListener(listener);

		//button:
		JButton setButton = new JButton("Set");
		add(setButton).setBounds(400,20,100,50);
		setButton.addActionListener(listener);

		JButton goButton = new JButton("Go");
		add(goButton).setBounds(520,20,80,20);
		goButton.addActionListener(listener);

		// A JButton's action command defaults to its text, so the listener gets "Hold" for this
		// button, not "Stop".
		JButton stopButton = new JButton("Hold");
		add(stopButton).setBounds(520,50,80,20);
		stopButton.addActionListener(listener);

		//slider
		slider = new JSlider(0,60,40);
		add(slider).setBounds(400,90,200,20);
	}

	/**
	 * Inverted so that moving the slider right lowers the result: the start position 40 gives 20,
	 * full right gives 0 and full left gives 60.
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

		g.setColor(Color.white);
		g.fillRect(0,0,this.getWidth(),this.getHeight());

		Graphics2D g2d = (Graphics2D) g;
		this.paintBorder(g2d);

		// Every repaint rewrites all four fields from the listener's starting and final instances,
		// so typed text stays only until the next repaint. Both instances must be non-null
		// whenever the panel paints.
		iniParam.setText(listener.getIniInst().getParamValue() + "");
		iniInter.setText(listener.getIniInst().getInterval());
		
		finParam.setText(listener.getFinInst().getParamValue() + "");
		finInter.setText(listener.getFinInst().getInterval());
	}

	/**
	 *	Method to paint a black border around the panel.
	 *	@param g2d The <code>Graphics2D</code> class that will be used.
	 */
	public void paintBorder(Graphics2D g2d) {
		// This takes Graphics2D, so it overloads Swing's paintBorder(Graphics) rather than
		// replacing it, and it runs only where it is called explicitly.
		g2d.setColor(Color.black);
		g2d.drawLine(0,0,this.getWidth()-1,0);
		g2d.drawLine(0,this.getHeight()-1,this.getWidth()-1,this.getHeight()-1);
		g2d.drawLine(0,0,0,this.getHeight()-1);
		g2d.drawLine(this.getWidth()-1,0,this.getWidth()-1,this.getHeight());
	}

	public TextField getIniParam() {
		return iniParam;
	}

	public TextField getIniInter() {
		return iniInter;
	}

	public TextField getFinParam() {
		return finParam;
	}

	public TextField getFinInter() {
		return finInter;
	}
}
