package reachability;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JPanel;

import sim.InfoPanel;

import simulator.DomainPanel;
import simulator.GoPanel;
import simulator.IndexPanel;
import simulator.SimPanel;

/**
 * Main window of the reachability simulator. The simulation panel is on the left, the domain panel
 * in the middle, the console and the index panel on the right, and the Go controls below. The info
 * panel is created but not placed; ReachSimRunner only redraws it.
 */
public class ReachSimFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	private static final String APP_NAME = "Reachability Simulator";
	private DomainPanel m_jpDomain;
	private SimPanel m_jpSim;
	private IndexPanel m_jpIndex;
	private InfoPanel m_jpInfo;
	private GoPanel m_jpGo;
	private ConsolePanel m_jpConsole;

	/**
	 * ReachSim sets this to false just before a simulation starts; ReachSimRunner sets it to true
	 * when the run ends.
	 */
	private boolean m_semaphoreWait;


	public ReachSimFrame(ReachSim rs) {
		super(APP_NAME);

		buildGUI(rs);
	}


	/**
	 * With null layouts, bounds are fixed pixels sized for the 980x520 frame that ReachSim sets.
	 * The Go panel draws down to y=110, so its strip is 120 pixels high.
	 */
	private void buildGUI(ReachSim rs) {

		this.setLayout(new BorderLayout());
		Container contentPane = this.getContentPane();
		JPanel panel = new JPanel();
		panel.setLayout(null);
		contentPane.add(panel);

		m_semaphoreWait = false;
		m_jpDomain = new DomainPanel();
		m_jpSim = new SimPanel();
		m_jpIndex = new IndexPanel();
		m_jpInfo = new InfoPanel();
		m_jpGo = new GoPanel(rs);
		m_jpConsole = new ConsolePanel();

		m_jpDomain.setLayout(null);
		m_jpSim.setLayout(null);
		m_jpIndex.setLayout(null);
		m_jpInfo.setLayout(null);
		m_jpGo.setLayout(null);
		m_jpConsole.setLayout(null);

		panel.add(m_jpSim).setBounds(20, 20, 300, 300);
		panel.add(m_jpDomain).setBounds(340, 20, 300, 300);
		panel.add(m_jpConsole).setBounds(660, 20, 300, 300);
		panel.add(m_jpGo).setBounds(20, 340, 620, 120);
		panel.add(m_jpIndex).setBounds(660, 340, 300, 120);

		Color bColor = new Color(250, 250, 250);
		m_jpDomain.setBackground(Color.WHITE);
		m_jpSim.setBackground(Color.WHITE);
		m_jpIndex.setBackground(Color.WHITE);
		m_jpConsole.setBackground(Color.WHITE);
		m_jpGo.setBackground(bColor);
	}


	public SimPanel getSimPanel() {
		return m_jpSim;
	}


	public DomainPanel getDomainPanel() {
		return m_jpDomain;
	}


	public IndexPanel getIndexPanel() {
		return m_jpIndex;
	}


	public InfoPanel getInfoPanel() {
		return m_jpInfo;
	}


	public GoPanel getGoPanel() {
		return m_jpGo;
	}


	public ConsolePanel getConsolePanel() {
		return m_jpConsole;
	}


	public boolean getSemaphore() {
		return m_semaphoreWait;
	}

	public void setSemaphore(boolean b) {
		m_semaphoreWait = b;
	}

}
