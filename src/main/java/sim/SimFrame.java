/*
 * Builds the simulator window: a null-layout panel with the simulation view at the top left, the
 * domain view at the top right and the Go controls along the bottom, plus an index panel and an
 * info panel that are created but not placed. Sim reads the panels through the getters and sets
 * the semaphore flag to true after a failed check and to false before a run starts.
 */
package sim;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JPanel;

import simulator.DomainPanel;
import simulator.IndexPanel;
import simulator.SimGoPanel;
import simulator.SimPanel;

public class SimFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	private static final String APP_NAME = "Dynamic Geometry Problem Simulator v1.1";
	private DomainPanel m_jpDomain;
	private SimPanel m_jpSim;
	private IndexPanel m_jpIndex;
	private InfoPanel m_jpInfo;
	private SimGoPanel m_jpSimGo;

	private boolean m_semaphoreWait;


	public SimFrame(Sim sim) {
		super(APP_NAME);

		buildGUI(sim);
	}


	private void buildGUI(Sim sim) {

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
		m_jpSimGo = new SimGoPanel(sim);

		m_jpDomain.setLayout(null);
		m_jpSim.setLayout(null);
		m_jpIndex.setLayout(null);
		m_jpInfo.setLayout(null);
		m_jpSimGo.setLayout(null);

		// Absolute bounds, since the panel has no layout manager; two 300 by 300 views and a 620
		// by 90 strip fit inside the 660 by 480 size Sim gives the frame.
		panel.add(m_jpDomain).setBounds(340, 20, 300, 300);
		panel.add(m_jpSim).setBounds(20, 20, 300, 300);
		panel.add(m_jpSimGo).setBounds(20, 340, 620, 90);

		Color bColor = new Color(250, 250, 250);
		m_jpDomain.setBackground(Color.WHITE);
		m_jpSim.setBackground(Color.WHITE);
		m_jpSimGo.setBackground(bColor);
	}


	/**
	 * Event hooks with empty bodies; calling them has no effect.
	 */
	public void openProjectEvent() {

	}


	public void loadFinishedEvent() {

	}


	public void openScriptEvent() {

	}


	public void filterFinishedEvent() {

	}


	public void runEvent() {

	}


	public void stopEvent() {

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


	public SimGoPanel getSimGoPanel() {
		return m_jpSimGo;
	}


	public boolean getSemaphore() {
		return m_semaphoreWait;
	}

	public void setSemaphore(boolean b) {
		m_semaphoreWait = b;
	}
	
	

}
