/*
 * On a separate thread, prepares the ZendeTixTest pipeline, runs trimmer, sampler and router in
 * that order, then notifies the Simulator.
 */
package simulator;

import zendeTix.ZendeTixTest;

public class Load extends Thread {
	//atributos
	private ZendeTixTest m_dgt;
	private Simulator m_sim;
	
	//inicializadores
	public Load(Simulator sim, ZendeTixTest dgt) {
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
