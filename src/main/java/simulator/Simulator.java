/*
 * Builds the Swing main window, with a File menu, a Simulation menu, six absolutely placed white
 * panels and two evaluation-mode radio buttons, and drives an open, load, script, filter, run,
 * stop workflow over one shared m_dgTest object. All commands reach one inner listener, which
 * dispatches on the action command string. Opening a project or a script starts a Load or
 * Filtration thread that is handed this frame and m_dgTest. loadFinishedEvent and
 * filterFinishedEvent then push the results into the panels, spinning until m_semaphoreWait is
 * cleared so they never run while a dialog handler is still in progress. Every step enables only
 * the menu items that make sense next and reports an event to m_automat, printing its state.
 */
package simulator;

import zendeTix.ZendeTixTest;
import zendeTix.dataEntities.graph.DGVType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Simulator extends JFrame {

	//Constants
	private static final String APP_NAME = "DGP-Sim v0.1";
	/**
	 * These labels also serve as action commands, because a JMenuItem's action command defaults to
	 * its text, so the listener compares against these same constants.
	 */
	private static final String OPEN_FILE_LABEL = "Open File...";
	private static final String QUIT_LABEL = "Quit";
	private static final String OPEN_SCRIPT_LABEL = "Open Script ...";
	private static final String RUN_LABEL = "Run";
	private static final String STOP_LABEL = "Stop";
	
	//GUI
	private SimulatorActionListener m_actionListener;	
	private PropertiesPanel 		m_jpProperties;		//Properties of the simulator environment
	private DomainPanel      		m_jpDomain;			//Domain where the grafical problems evolve
  	private GraphPanel				m_jpGraph;			//Graphs of the analysis
	private SimPanel				m_jpSim;			//Simulation where the grafical problem evolve
	private IndexPanel				m_jpIndex;			//Index of the problem to solve (initial, interact, final)
	private ScriptPanel				m_scriptPanel;		//Script of the filtering module
	private JMenuItem 				m_openFileMenuItem;
	private JMenuItem 				m_quitMenuItem;		
	private JMenuItem				m_openScriptMenuItem;
	private JMenuItem				m_runMenuItem;
	private JMenuItem				m_stopMenuItem;
	private JFileChooser			m_jFileChooser;
	
	private ZendeTixTest 	m_dgTest; 			//Data to analyze and Simulate
	private Simulation				m_sim;
	private SimAutomat				m_automat;
	/**
	 * Held true while openProjectEvent or openScriptEvent runs, and the finished-event methods
	 * busy-wait on it; volatile makes a write on one thread visible to another thread spinning on
	 * it.
	 */
	private volatile boolean		m_semaphoreWait;
		
	public static void main(String[] args) {		
		System.out.println("DGP-Sim, Dynamic Geometry Problems Simulator v0.1"); 
		Simulator simulator = new Simulator();
		simulator.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The size fits the fixed layout: the rightmost panel ends at 940 + 300 = 1240 pixels, and
		// the lower radio button ends at 650 + 15 = 665 pixels below the menu bar.
		simulator.setSize(1260, 740);
		simulator.setLocation(0, 0);
		simulator.setVisible(true);
	}

	/**
	 * buildGUI must run first because the menu items it creates are disabled at the end of the
	 * constructor, which leaves only Open File and Quit usable at start.
	 */
	public Simulator() {
		super(APP_NAME); // JFrame
		
		buildGUI();
		
		m_dgTest = new ZendeTixTest();
		m_sim = null;
		m_automat = new SimAutomat();
		m_semaphoreWait = false;
		
		m_openScriptMenuItem.setEnabled(false);
		m_runMenuItem.setEnabled(false);
		m_stopMenuItem.setEnabled(false);	
	}

	private void buildGUI(){
		setLayout(new BorderLayout());
		m_actionListener = new SimulatorActionListener();		

		// Menu
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic(KeyEvent.VK_F);
		m_openFileMenuItem = new JMenuItem(OPEN_FILE_LABEL, KeyEvent.VK_O);
		m_quitMenuItem = new JMenuItem(QUIT_LABEL, KeyEvent.VK_Q);

		m_openFileMenuItem.addActionListener(m_actionListener);
		m_quitMenuItem.addActionListener(m_actionListener);
		fileMenu.add(m_openFileMenuItem);
		fileMenu.add(m_quitMenuItem);		
		
		JMenu simMenu = new JMenu("Simulation");
		simMenu.setMnemonic(KeyEvent.VK_S);
		
		m_openScriptMenuItem = new JMenuItem(OPEN_SCRIPT_LABEL, KeyEvent.VK_O);
		m_runMenuItem = new JMenuItem(RUN_LABEL, KeyEvent.VK_R);
		m_stopMenuItem = new JMenuItem(STOP_LABEL, KeyEvent.VK_S);

		m_openScriptMenuItem.addActionListener(m_actionListener);
		m_runMenuItem.addActionListener(m_actionListener);
		m_stopMenuItem.addActionListener(m_actionListener);
		
		simMenu.add(m_openScriptMenuItem);
		simMenu.add(m_runMenuItem);
		simMenu.add(m_stopMenuItem);	
		
		menuBar.add(fileMenu);
		menuBar.add(simMenu);				
		this.setJMenuBar(menuBar);

		// Panels
		final Container contentPane = this.getContentPane();		
		JPanel jp = new JPanel();
		// A null layout makes the setBounds calls below the sole source of position and size for
		// every child.
		jp.setLayout(null);
		contentPane.add(jp);
		
		m_jpProperties = new PropertiesPanel();	
		m_jpDomain = new DomainPanel();
		m_jpGraph = new GraphPanel();
		m_jpSim = new SimPanel();
		m_scriptPanel = new ScriptPanel();
		m_jpIndex = new IndexPanel();
		
		m_jpProperties.setLayout(null);
		m_jpDomain.setLayout(null);
		m_jpGraph.setLayout(null);
		m_jpSim.setLayout(null);
		m_scriptPanel.setLayout(null);
		m_jpIndex.setLayout(null);

		// Set the sizes of the 6 panels
		jp.add(m_jpProperties).setBounds(10, 320, 300, 300);
		jp.add(m_jpGraph).setBounds(630, 320, 300, 300);
		jp.add(m_jpDomain).setBounds(320, 320, 300, 300);
		jp.add(m_jpSim).setBounds(940, 320, 300, 300);
		jp.add(m_scriptPanel).setBounds(10, 10, 610, 300);
		jp.add(m_jpIndex).setBounds(630, 10, 610, 300);
		
		m_jpProperties.setBackground(Color.WHITE);
		m_jpDomain.setBackground(Color.WHITE);				
		m_jpGraph.setBackground(Color.WHITE);
		m_jpSim.setBackground(Color.WHITE);
		m_scriptPanel.setBackground(Color.WHITE);	
		m_jpIndex.setBackground(Color.WHITE);
		
		// Both radio buttons only print the chosen mode. The ButtonGroup keeps them mutually
		// exclusive, and eager starts selected.
		JRadioButton jrbEager = new JRadioButton("Eager evaluation");
		jrbEager.setActionCommand("eager");
		jrbEager.setSelected(true);
		jrbEager.addActionListener(m_actionListener);
		
		JRadioButton jrbLazy  = new JRadioButton("Lazy evaluation");
		jrbLazy.setActionCommand("lazy");
		jrbLazy.addActionListener(m_actionListener);
		
	    ButtonGroup group = new ButtonGroup();
	    group.add(jrbEager);
	    group.add(jrbLazy);
	    
	    jp.add(jrbEager).setBounds(10, 630, 200,15);
	    jp.add(jrbLazy).setBounds(10, 650,200,15);
	    
		// A single chooser, starting in the working directory, is reused so each dialog reopens
		// where the last one left off.
		m_jFileChooser = new JFileChooser(".");
	}
	
	private class SimulatorActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			// Commands that match none of these strings are ignored.
			if (command.equals(Simulator.OPEN_FILE_LABEL))
				openProjectEvent();
			else if  (command.equals(Simulator.QUIT_LABEL))
				System.exit(0);
			else if (command.equals(Simulator.OPEN_SCRIPT_LABEL))
				openScriptEvent();
			else if (command.equals(Simulator.RUN_LABEL))
				runEvent();
			else if (command.equals(Simulator.STOP_LABEL))
				stopEvent();
			else if (command.equals("eager")) 
				System.out.println("Eager");
			else if (command.equals("lazy")) 
				System.out.println("Lazy");
		}
	}
		
	/**
	 * If the dialog is cancelled or m_dgTest.create fails, only the flag toggles and the menus
	 * stay as they were. On success, every panel is cleared and redrawn, and all menu items stay
	 * disabled until loadFinishedEvent enables them again.
	 */
	public void openProjectEvent(){
		m_semaphoreWait = true;
		String fileName= this.openFile();
		if (fileName != null && m_dgTest.create(fileName)) {	
			m_jpProperties.clear();
			m_jpDomain.clear();
			m_jpSim.clear();
			m_jpGraph.clear();
			m_scriptPanel.clear();
			m_jpIndex.clear();
			
			m_jpProperties.draw();
			m_jpDomain.draw();
			m_jpSim.draw();
			m_jpGraph.draw();
			m_scriptPanel.draw();
			m_jpIndex.draw();
			
			// The thread starts while m_semaphoreWait is still true, so loadFinishedEvent cannot
			// apply results before the menu changes and automaton event below are done.
			Load load = new Load(this, m_dgTest);
			load.start();
			
			m_openFileMenuItem.setEnabled(false);
			m_openScriptMenuItem.setEnabled(false);
			m_runMenuItem.setEnabled(false);
			m_stopMenuItem.setEnabled(false);
			m_automat.event(SimAutomat.OPENPROJECT_EVENT);
			System.out.println(m_automat);
		}
		m_semaphoreWait = false;		
	}
	
	/**
	 * Spins until the opening handler clears the flag, then copies properties, domain, index and
	 * induced index from m_dgTest into the panels. Run stays disabled because a script must still
	 * be opened and filtered.
	 */
	public void loadFinishedEvent() {		
		while (m_semaphoreWait);
		m_jpProperties.setProperties(m_dgTest.getProperties());
		m_jpDomain.setDomain(m_dgTest.getSolver().getDomain());
		// The domain panel is limited to the min and max values read from the loaded properties.
		m_jpDomain.setSimulationBounds(m_dgTest.getProperties().getMinValue(), m_dgTest.getProperties().getMaxValue());
		m_jpIndex.setIndex(m_dgTest.getSolver().getIndex());
		m_jpIndex.setInducedIndex(m_dgTest.getSolver().getInducedIndex());
		
		m_jpProperties.draw();
		m_jpDomain.draw();
		m_jpSim.draw();
		m_jpGraph.draw();
		m_jpIndex.draw();
		
		m_openFileMenuItem.setEnabled(true);
		m_openScriptMenuItem.setEnabled(true);
		m_runMenuItem.setEnabled(false);
		m_stopMenuItem.setEnabled(false);
		m_automat.event(SimAutomat.LOADFINISHED_EVENT);
		System.out.println(m_automat);
	}
	
	/**
	 * Follows the same flag and thread pattern as openProjectEvent: the problem built from the
	 * chosen script goes to both the script panel and the simulation panel before the Filtration
	 * thread starts.
	 */
	public void openScriptEvent() {
		m_semaphoreWait = true;
		String fileName= this.openFile();
		if (fileName != null) {
			m_dgTest.createDGProblem(fileName);
			m_scriptPanel.setDGProblem(m_dgTest.getDGProblem());
			m_scriptPanel.draw();
			m_jpSim.setDGProblem(m_dgTest.getDGProblem());
			Filtration filtration = new Filtration(this, m_dgTest);
			filtration.start();
			
			m_openFileMenuItem.setEnabled(false);
			m_openScriptMenuItem.setEnabled(false);
			m_runMenuItem.setEnabled(false);
			m_stopMenuItem.setEnabled(false);
			
			m_automat.event(SimAutomat.OPENSCRIPT_EVENT);
			System.out.println(m_automat);
		}
		m_semaphoreWait = false;
	}
	
	/**
	 * Waits on the same flag, then hands the solver's routing and behavior graphs to the graph
	 * panel. Only after this callback does Run become enabled.
	 */
	public void filterFinishedEvent() {		
		while (m_semaphoreWait);
		
		//Set Analysis and Layout Grahps
		m_jpGraph.setGraphs(
				m_dgTest.getSolver().getRoutingGraph(),
				m_dgTest.getSolver().getBehaviorGraph()
		);		
		m_jpGraph.draw();

		m_openFileMenuItem.setEnabled(true);
		m_openScriptMenuItem.setEnabled(true);
		m_runMenuItem.setEnabled(true);
		m_stopMenuItem.setEnabled(false);		
		m_automat.event(SimAutomat.FILTERFINISHED_EVENT);
		System.out.println(m_automat);
	}
	
	/**
	 * Each run builds a fresh Simulation over five of the panels and feeds it m_dgTest's problem,
	 * plan, assignments, behavior graph, DGVType.RIGHT, and the step and parameter type from the
	 * properties. Afterwards only Stop is enabled.
	 */
	public void runEvent() {
		//Run the simulation
		m_sim = new Simulation("Simulation", m_jpDomain, m_jpSim, m_jpGraph, m_scriptPanel, m_jpIndex);
		m_sim.createSimulation(m_dgTest.getProblem(), 
							   m_dgTest.getConstructionPlan(), 
							   m_dgTest.getParametersAssig(), 
							   m_dgTest.getGeometryAssig(),
							   m_dgTest.getIndexAssig(), 
							   m_dgTest.getParameter(), 
							   m_dgTest.getParameterAssig(), 
							   m_dgTest.getSolver().getBehaviorGraph(), 
							   DGVType.RIGHT,
							   m_dgTest.getProperties().getStep(),
							   m_dgTest.getProperties().getParamType()
							   );
		m_sim.start();	
		
		m_openFileMenuItem.setEnabled(false);
		m_openScriptMenuItem.setEnabled(false);
		m_runMenuItem.setEnabled(false);
		m_stopMenuItem.setEnabled(true);
		m_automat.event(SimAutomat.RUN_EVENT);
		System.out.println(m_automat);				
	}
	
	/**
	 * Relies on m_sim being non-null, which holds because only runEvent enables Stop and this
	 * method disables it again before clearing m_sim.
	 */
	public void stopEvent() {
		//Stop the simulation
		m_sim.finish();				
		m_sim = null;			
		m_openFileMenuItem.setEnabled(true);
		m_openScriptMenuItem.setEnabled(true);
		m_runMenuItem.setEnabled(true);
		m_stopMenuItem.setEnabled(false);		
		m_automat.event(SimAutomat.STOP_EVENT);
		System.out.println(m_automat);		
	}
	
	/**
	 * Returns null when the dialog is not approved. Otherwise it joins the current directory and
	 * the selected file's name with "/", for example directory /data and file p.txt give
	 * /data/p.txt.
	 */
	private String openFile() {
		String fileName = null;
		JFileChooser chooser = m_jFileChooser;
		int result = chooser.showOpenDialog(this);

		if (result == JFileChooser.APPROVE_OPTION) {			
			// Set File Path
			fileName =
				chooser.getCurrentDirectory().toString() + "/"
						+ chooser.getSelectedFile().getName();						
		}
		return fileName;
	}

	private static final long serialVersionUID = 1L;
}
