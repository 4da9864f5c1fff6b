package simulator;

import zendeTix.ZendeTixTest;

import sim.SimFrame;

/**
*	Objects in this class performs the Filtering phase of the ZendeTix Project.
*/

public class Filtration2 extends Thread {
	private ZendeTixTest m_dgt;
	private SimFrame m_sim;

	/**
	 *	Constructor of the class.
	 *	@param sim The SimFrame that uses this object.
	 *	@param dgt The ZendeTixTest object where the calculus will be performed.
	 */
	public Filtration2(SimFrame sim, ZendeTixTest dgt) {
		m_sim = sim;
		m_dgt = dgt;
	}

	/**
	 * Runs the filter on this thread; the frame is notified only after filter() has returned.
	 */
	public void run() {
		m_dgt.filter();
		m_sim.filterFinishedEvent();
		this.stop();
	}
}
