/*
 * Runs only the filter stage on its own thread, then signals the Simulator and stops itself.
 */
package simulator;

import zendeTix.ZendeTixTest;

public class Filtration extends Thread {

	private ZendeTixTest m_dgt;
	private Simulator m_sim;
	
	public Filtration(Simulator sim, ZendeTixTest dgt) {
		m_sim = sim;
		m_dgt = dgt;
	}
	
	public void run() {
		m_dgt.filter();
		m_sim.filterFinishedEvent();
		stop();
	}

}
