/*
 * Modal dialog that edits the settings of an RDGProblem and writes them to disk. The constructor
 * fills the fields and the auxiliary list from the owner's current settings and problem. OK copies
 * the list entries and the field texts into the static save, which parses the numbers, saves and
 * reloads the .dis, resolves each auxiliary against the reloaded problem, then writes the .ini and
 * .dgp. An error string from save is shown and keeps the dialog open with its values; success or
 * Cancel disposes it.
 */
package zalvaTo.xUI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import pelnoTra.ParamTestProperties;
import pelnoTra.ParamType;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dynamics.RDGProblem;
import zalvaTo.gUI.view.utils.Messages;
import zendeTix.dataEntities.auxiliarElements.AECircle;
import zendeTix.dataEntities.auxiliarElements.AELine;
import zendeTix.dataEntities.auxiliarElements.AESegment;
import zendeTix.dataEntities.auxiliarElements.AuxiliarElement;
import zendeTix.filters.properties.DGProblem;

/**
 * Window for setting up a dynamic problem: simulation name, driving parameter, moved element,
 * range, parameter type and the auxiliary elements. Accepting writes the .dis, .ini and .dgp files
 * of the RDGProblem.
 */
public class DynamicsEditorConfigDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	// Auxiliary kinds, named as in the .dgp file
	private static final String[] AUX_TYPES = {"Circle", "Segment", "Line"};

	/**
	 * Source of the initial values and target of every file that save writes.
	 */
	private RDGProblem m_owner;

	private JTextField m_simName = new JTextField(12);
	private JTextField m_paramName = new JTextField(12);
	private JTextField m_elemName = new JTextField(12);
	private JTextField m_step = new JTextField(12);
	private JTextField m_min = new JTextField(12);
	private JTextField m_max = new JTextField(12);
	/**
	 * The selection in the constructor matches by equals against these two labels; a type text
	 * matching neither leaves the first item selected.
	 */
	private JComboBox m_type = new JComboBox(new String[] {ParamType.DISTANCE_LABEL, ParamType.ANGLE_LABEL});

	// Each auxiliary is shown as "type el1 el2" (Circle: center radius; Segment, Line: point0 point1)
	private DefaultListModel m_auxiliars = new DefaultListModel();
	private JComboBox m_auxType = new JComboBox(AUX_TYPES);
	private JTextField m_auxEl1 = new JTextField(5);
	private JTextField m_auxEl2 = new JTextField(5);

	public DynamicsEditorConfigDialog(RDGProblem owner, String title) {
		// Modal with no parent frame, so a caller's setVisible(true) blocks until OK succeeds or
		// Cancel disposes the dialog.
		super((Frame)null, title, true);
		m_owner = owner;

		// Values of the current settings (defaults of a new problem)
		ParamTestProperties s = owner.getSettings();
		m_simName.setText(s.getSimName() == null ? "" : s.getSimName());
		m_paramName.setText(s.getParamName());
		m_elemName.setText(s.getElemName());
		// A double such as 0.5 becomes the text "0.5", which save parses back with new Double.
		m_step.setText("" + s.getStep());
		m_min.setText("" + s.getMinValue());
		m_max.setText("" + s.getMaxValue());
		m_type.setSelectedItem(s.getParamType().toString());
		for (Iterator<AuxiliarElement> it = owner.getProblem().auxiliars(); it.hasNext(); ) {
			AuxiliarElement ae = it.next();
			// Any auxiliary that is neither AECircle nor AESegment is listed as a Line; the text
			// has the same form as Add builds and save splits, e.g. "Circle P1 r".
			String type = ae instanceof AECircle ? "Circle" : ae instanceof AESegment ? "Segment" : "Line";
			m_auxiliars.addElement(type + " " + ae.getEl1() + " " + ae.getEl2());
		}

		JPanel fields = new JPanel(new GridLayout(7, 2, 5, 5));
		fields.add(new JLabel("Simulation name:"));  fields.add(m_simName);
		fields.add(new JLabel("Parameter name:"));   fields.add(m_paramName);
		fields.add(new JLabel("Element name:"));     fields.add(m_elemName);
		fields.add(new JLabel("Step:"));             fields.add(m_step);
		fields.add(new JLabel("Min value:"));        fields.add(m_min);
		fields.add(new JLabel("Max value:"));        fields.add(m_max);
		fields.add(new JLabel("Parameter type:"));   fields.add(m_type);

		// Auxiliary elements: list, plus a row to add or remove one
		final JList list = new JList(m_auxiliars);
		JButton add = new JButton("Add");
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Entries are not checked when added; save resolves the names later and refuses
				// the first entry it cannot match.
				m_auxiliars.addElement(m_auxType.getSelectedItem() + " " + m_auxEl1.getText().trim() + " " + m_auxEl2.getText().trim());
			}
		});
		JButton remove = new JButton("Remove");
		remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the lowest selected index is removed; with nothing selected the index is -1
				// and the list stays as it is.
				if (list.getSelectedIndex() >= 0) m_auxiliars.remove(list.getSelectedIndex());
			}
		});
		JPanel auxRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
		auxRow.add(m_auxType); auxRow.add(m_auxEl1); auxRow.add(m_auxEl2); auxRow.add(add); auxRow.add(remove);
		JPanel aux = new JPanel(new BorderLayout());
		aux.add(new JLabel("Auxiliary elements:"), BorderLayout.NORTH);
		aux.add(new JScrollPane(list), BorderLayout.CENTER);
		aux.add(auxRow, BorderLayout.SOUTH);

		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				accept();
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(ok); buttons.add(cancel);

		JPanel content = new JPanel(new BorderLayout(5, 5));
		content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		content.add(fields, BorderLayout.NORTH);
		content.add(aux, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		// Enter in any field triggers OK, and so runs the same validation as the button.
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(null);
	}

	private void accept() {
		List<String> auxiliars = new ArrayList<String>();
		for (int i = 0; i < m_auxiliars.size(); i++) auxiliars.add((String)m_auxiliars.get(i));
		// The three names are trimmed here, the numeric texts inside save; e.g. " 2 " still parses
		// as 2.0.
		String error = save(m_owner, m_simName.getText().trim(), m_paramName.getText().trim(), m_elemName.getText().trim(),
				m_step.getText(), m_min.getText(), m_max.getText(), (String)m_type.getSelectedItem(), auxiliars);
		if (error != null) {
			Messages.showErrorMessage(error, getTitle());
			return;
		}
		dispose();
	}

	/**
	 * Writes the owner's .dis (the editor's model), .ini and .dgp files. A new problem goes to
	 * testcases/simName/ under the working directory, where ZendeTixTest looks for it.
	 * @param auxiliars "type el1 el2" entries
	 * @return null when written, else the message of what is wrong. Bad numbers are refused before
	 *         anything is written.
	 */
	public static String save(RDGProblem owner, String simName, String paramName, String elemName,
			String step, String min, String max, String type, List<String> auxiliars) {
		// Labels run parallel to texts for the error message; a step of "abc" returns "Step is not
		// a number: 'abc'".
		String[] labels = {"Step", "Min value", "Max value"};
		String[] texts = {step, min, max};
		Double[] values = new Double[3];
		for (int i = 0; i < 3; i++) {
			try {
				// All three numbers are parsed before any file is touched; "1e-2" gives 0.01, and
				// "NaN" or "Infinity" also pass.
				values[i] = new Double(texts[i].trim());
			} catch (NumberFormatException e) {
				return labels[i] + " is not a number: '" + texts[i] + "'";
			}
		}
		File dis = new File(owner.getDisFile()).getAbsoluteFile();
		// An empty .dis name marks a new problem: for simName "slider" the file becomes
		// testcases/slider/slider.dis, relative to the working directory, and mkdirs creates any
		// missing folders.
		if ("".equals(owner.getDisFile())) {
			dis = new File("testcases/" + simName + "/" + simName + ".dis").getAbsoluteFile();
			dis.getParentFile().mkdirs();
		}
		// From here on files are written: the .dis is saved before the auxiliaries are checked, so
		// an auxiliary error returns with the .dis updated but the .ini and .dgp untouched.
		owner.saveDisFile(dis);
		// Read back, so the dynamic problem and its auxiliaries refer to the elements of the .dis
		owner.loadDisFile(dis);
		DGProblem dgp = owner.getProblem();
		for (Iterator<String> it = auxiliars.iterator(); it.hasNext(); ) {
			// Splitting on single spaces gives a[0] the type, a[1] the first name and a[2] the
			// second; a Circle's second name is looked up as a parameter, the others as geometric
			// elements.
			String[] a = it.next().split(" ");
			Object e1 = a.length > 1 ? dgp.findGeometricElementByName(a[1]) : null;
			Object e2 = a.length > 2 ? ("Circle".equals(a[0]) ? dgp.findParameterByName(a[2]) : dgp.findGeometricElementByName(a[2])) : null;
			// The first element must be a Point; the second a Point, or a Parameter for a Circle.
			// The first entry failing this returns, and auxiliaries added before it stay in the
			// problem.
			if (!(e1 instanceof Point) || !(e2 instanceof Point || "Circle".equals(a[0]) && e2 instanceof Parameter))
				return "Unknown elements in auxiliary '" + String.join(" ", a) + "'";
			// A type other than Circle or Segment is built as an AELine.
			if ("Circle".equals(a[0])) dgp.addAuxiliar(new AECircle((Point)e1, (Parameter)e2));
			else if ("Segment".equals(a[0])) dgp.addAuxiliar(new AESegment((Point)e1, (Point)e2));
			else dgp.addAuxiliar(new AELine((Point)e1, (Point)e2));
		}
		// Values go in the order step, min, max, and the .dgp is written only after every
		// auxiliary has been added.
		owner.saveIniFile(simName, paramName, elemName, values[0], values[1], values[2], type);
		owner.saveDgpFile(simName);
		return null;
	}
}
