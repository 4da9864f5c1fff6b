/*
 * On a separate thread, prepares the ZendeTixTest pipeline and runs trimmer, sampler and router in
 * that order, then calls the SimFrame's loadFinishedEvent.
 */
package simulator;

import zendeTix.ZendeTixTest;

import sim.SimFrame;

public class Load2 extends Thread {
	//atributos
	private ZendeTixTest m_dgt;
	private SimFrame m_sim;

	//inicializadores
	public Load2(SimFrame sim, ZendeTixTest dgt) {
		m_sim = sim;
		m_dgt = dgt;
	}

	//metodos
	public void run() {

		m_dgt.preparePipeline();
		m_dgt.trimmer();
		m_dgt.sampler();
		m_dgt.router();

		m_sim.loadFinishedEvent();
		this.stop();
	}
}
