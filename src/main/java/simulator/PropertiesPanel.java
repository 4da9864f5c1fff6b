/*
 * Displays the properties of a loaded project as caption/value label pairs placed at fixed pixel
 * positions. The value labels start as pink "none" placeholders, which clear also restores.
 * setProperties fills in every value from a ZendeTixProperties and turns the labels green.
 * setFileName replaces only the file text and keeps the current colour.
 */
package simulator;

import zendeTix.ZendeTixProperties;

import java.awt.Color;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class PropertiesPanel extends SPanel {

	private JLabel m_lFileName;

	private JLabel m_lName;

	private JLabel m_lDrvParam;

	private JLabel m_lDrvParamType;

	private JLabel m_lStep;

	private JLabel m_lMin;

	private JLabel m_lMax;

	private static final long serialVersionUID = 1L;

	public PropertiesPanel() {
		super();

		// With no layout manager, the setBounds calls below decide where each component goes; a
		// layout manager would override those bounds.
		this.setLayout(null);
		
		JLabel lFileName = new JLabel("File:");
		JLabel lName = new JLabel("Mechanism name:");
		JLabel lDrvParam = new JLabel("Driving parameter:");
		JLabel lDrvParamType = new JLabel("Driving parameter type:");
		JLabel lStep = new JLabel("Step:");
		JLabel lMin = new JLabel("Min value:");
		JLabel lMax = new JLabel("Max value:");

		// Captions share the column at x=10 and sit 15 pixels apart from y=10, one row per
		// property.
		this.add(lFileName).setBounds(10,10,200,15);
		this.add(lName).setBounds(10,25,200,15);
		this.add(lDrvParam).setBounds(10,40,200,15);
		this.add(lDrvParamType).setBounds(10,55,200,15);
		this.add(lStep).setBounds(10,70,200,15);
		this.add(lMin).setBounds(10,85,200,15);
		this.add(lMax).setBounds(10,100,200,15);

		m_lFileName = new JLabel();
		m_lName = new JLabel();
		m_lDrvParam = new JLabel();
		m_lDrvParamType = new JLabel();
		m_lStep = new JLabel();
		m_lMin = new JLabel();
		m_lMax = new JLabel();
		
		// clear writes to all seven value labels, so it has to run after they are created above or
		// it would fail on a null field.
		this.clear();

		// Each value label is on its caption's row, with its x chosen to begin after that
		// caption's text, e.g. x=40 after "File:" and x=160 after the longer "Driving parameter
		// type:".
		this.add(m_lFileName).setBounds(40,10,200,15);
		this.add(m_lName).setBounds(130,25,200,15);
		this.add(m_lDrvParam).setBounds(130,40,200,15);
		this.add(m_lDrvParamType).setBounds(160,55,200,15);
		this.add(m_lStep).setBounds(50,70,200,15);
		this.add(m_lMin).setBounds(80,85,200,15);
		this.add(m_lMax).setBounds(80,100,200,15);

		//RadioButton eager
		JRadioButton jrbEager = new JRadioButton("Eager evaluation");
		jrbEager.setActionCommand("eager");
		jrbEager.setSelected(true);

		//RadioButton lazy
		JRadioButton jrbLazy = new JRadioButton("Lazy evaluation");
		jrbLazy.setActionCommand("lazy");
		
		ButtonGroup group = new ButtonGroup();
		group.add(jrbEager);
		group.add(jrbLazy);
	}

	public void clear() {
		m_lFileName.setText("none");
		m_lName.setText("none");
		m_lDrvParam.setText("none");
		m_lDrvParamType.setText("none");
		m_lStep.setText("none");
		m_lMin.setText("none");
		m_lMax.setText("none");
		m_lFileName.setForeground(Color.PINK);
		m_lName.setForeground(Color.PINK);
		m_lDrvParam.setForeground(Color.PINK);
		m_lDrvParamType.setForeground(Color.PINK);
		m_lStep.setForeground(Color.PINK);
		m_lMin.setForeground(Color.PINK);
		m_lMax.setForeground(Color.PINK);
	}

	/**
	 * Only the text changes here, so the label keeps the pink or green it last got from clear or
	 * setProperties.
	 */
	public void setFileName(String n) {
		m_lFileName.setText(n);
	}

	public void setProperties(ZendeTixProperties properties) {
		m_lFileName.setText(properties.getFileName());
		m_lName.setText(properties.getSimulationName());
		m_lDrvParam.setText(properties.getParamName());
		m_lDrvParamType.setText(properties.getParamType().toString());
		// Going through Double.toString means whole numbers gain a decimal, so a step of 10 shows
		// as "10.0" and 0.5 as "0.5".
		Double d = new Double(properties.getStep());
		m_lStep.setText(d.toString());
		d = new Double(properties.getMinValue());
		m_lMin.setText(d.toString());
		d = new Double(properties.getMaxValue());
		m_lMax.setText(d.toString());
		m_lFileName.setForeground(Color.GREEN);
		m_lName.setForeground(Color.GREEN);
		m_lDrvParam.setForeground(Color.GREEN);
		m_lDrvParamType.setForeground(Color.GREEN);
		m_lStep.setForeground(Color.GREEN);
		m_lMin.setForeground(Color.GREEN);
		m_lMax.setForeground(Color.GREEN);
	}
}
