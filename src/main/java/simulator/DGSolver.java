/*
 * Runs the ZendeTixTest stages in order on its own thread, from pipeline preparation through
 * filtering, then signals the Simulator and stops itself.
 */
package simulator;

import zendeTix.ZendeTixTest;

public class DGSolver extends Thread {

	private ZendeTixTest m_dgt;
	private Simulator m_sim;
	
	public DGSolver(Simulator sim, ZendeTixTest dgt) {
		m_sim = sim;
		m_dgt = dgt;
	}
	
	public void run() {
		m_dgt.preparePipeline();
		
		m_dgt.trimmer();
		
		m_dgt.sampler();
		
		m_dgt.router();
		
		m_dgt.filter();
		
		m_sim.filterFinishedEvent();
		
		stop();
	}

}
