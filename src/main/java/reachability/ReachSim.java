package reachability;

import zendeTix.ZendeTixTest;
import zendeTix.ParamType;
import zendeTix.Router;
import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.DGVType;
import zendeTix.dataEntities.graph.RoutingGraph;
import zendeTix.filters.properties.DGProblem;
import zendeTix.filters.properties.DGProblemBuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;


import pelnoTra.ParamTestProperties;

import sim.DomainBuilder;
import sim.Sim;
import sim.TransitionList;

import simulator.GoPanel;

import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.mathlib.Matrix;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCUtils;

/**
 * Swing controller of the reachability simulator, the variant of sim.Sim that finds the transition
 * list itself (TransitionListBuilder_h) from the connecting file and the initial and final
 * instances. m_estat holds one of the sim.Sim ESTATE codes. Go from initial computes the
 * transitions and starts a ReachSimRunner, Hold moves go to hold, Go resumes, and Set puts final
 * back to the initial instance of the end points file. Messages go to the frame's ConsolePanel.
 */
public class ReachSim implements ActionListener, TextListener {

	private ParamTestProperties m_settings;

	private String m_configFileName;
	private String m_domainFileName;
	private String m_dgpFileName;
	private String m_connectFileName;
	private String m_endpointFileName;

	private ReachInstance m_ini;
	private ReachInstance m_fin;
	private BehaviorGraph m_behaviorGraph;
	private ParamType m_pTypeOk = null;
	/**
	 * ReachSimRunner locks on it, so it is never null.
	 */
	public String m_estat = Sim.ESTATE_INITIAL;

	private ReachSimFrame m_simFrame;

	private ReachSimRunner m_simRunner;

	private ZendeTixTest m_dgt;

	private Parameter m_drvParam;

	private Domain m_domain;

	private DGProblem m_dgp;


	/**
	 * The Go panel paints both instances on every repaint, so they exist before the frame is
	 * shown; create fills them from the end points file.
	 */
	public ReachSim() {
		m_ini = new ReachInstance();
		m_fin = new ReachInstance();

		m_simFrame = new ReachSimFrame(this);
		m_simFrame.setSize(980, 520);
		m_simFrame.setLocation(150, 100);
		m_simFrame.setVisible(true);
	}


	/**
	 * Loads in order: end points, settings, test case, domain, problem and routing graph. Returns
	 * false on the first error, which is also shown in the console.
	 */
	public boolean create(String configFileName, String domainFileName,
			String dgpFileName, String connectFileName, String endpointFileName) {
		this.m_configFileName = configFileName;
		this.m_domainFileName = domainFileName;
		this.m_dgpFileName = dgpFileName;
		this.m_connectFileName = connectFileName;
		this.m_endpointFileName = endpointFileName;

		m_ini.buildIni(m_endpointFileName);
		m_fin.buildFin(m_endpointFileName);

		m_estat = Sim.ESTATE_INITIAL;
		ConsolePanel console = m_simFrame.getConsolePanel();
		console.reset();
		boolean success = true;
		m_settings = new ParamTestProperties();
		try {
			FileInputStream settingsStream = new FileInputStream(m_configFileName);
			try {
				m_settings.load(settingsStream);
			} finally {
				settingsStream.close();
			}
			console.addSet(m_settings.toString());

			m_dgt = new ZendeTixTest();
			if (!m_dgt.create(m_configFileName))
				throw new IOException(m_configFileName);

			m_drvParam = m_dgt.findParameterByName(m_settings.getParamName());

			DomainBuilder domBuilder = new DomainBuilder(m_dgt.getIndexAssig(),
					m_dgt.getParametersAssig(), m_drvParam);
			domBuilder.build(m_domainFileName);
			m_domain = domBuilder.getDomain();

			DGProblemBuilder dgpBuilder = new DGProblemBuilder(m_dgt.getProblem());
			m_dgp = dgpBuilder.build(m_dgpFileName);

			Router router = new Router();
			router.computeRoutingGraph(m_domain);
			RoutingGraph routingGraph = router.getRoutingGraph();

			m_behaviorGraph = new BehaviorGraph(routingGraph);

			// Any parameter type other than DISTANCE is treated as ANGLE.
			if (m_settings.getParamType() == pelnoTra.ParamType.DISTANCE)
				m_pTypeOk = ParamType.DISTANCE;
			else
				m_pTypeOk = ParamType.ANGLE;

		} catch (FileNotFoundException e) {
			console.add("ERROR: file not found: " + e.getMessage());
			success = false;
		} catch (IOException e) {
			console.add("ERROR: file can't be readed: " + e.getMessage());
			success = false;
		} catch (Exception e) {
			console.add("ERROR: " + e.getMessage());
			success = false;
		}
		console.draw();
		return success;
	}


	/**
	 * Only a press from INITIAL starts a simulation: run() checks the instances (they may have
	 * been typed in the Go panel), the transition list is computed, and a failure is shown in the
	 * console and leaves the state INITIAL. From HOLD the state GO resumes the runner.
	 */
	private void gestionaGo() {
		String estat;

		synchronized (m_estat) {
			estat = m_estat;
			m_estat = Sim.ESTATE_GO;
		}

		if (estat.equals(Sim.ESTATE_INITIAL)) {
			ConsolePanel console = m_simFrame.getConsolePanel();
			m_simRunner = null;
			this.run();
			try {
				if (m_simRunner == null)
					throw new ReachException("Initial instance not valid");

				TransitionListBuilder_h tb = new TransitionListBuilder_h();
				DGVType type = tb.build(m_connectFileName, m_ini, m_fin, m_domain);
				TransitionList tl = tb.getTransitionList();
				console.add("Transitions: " + tl);

				// The driving parameter gets the initial value and the index assignment that of
				// the initial interval.
				ParametersAssig pa = m_dgt.getParametersAssig();
				pa.add(new ParameterAssig(m_drvParam, m_ini.getParamValue()));
				IndexAssig ia = m_domain.getIntervalIndexAssig(m_dgt.getIndexAssig(),
						m_ini.getIntInterval());

				m_simRunner.createSimulation(m_dgt.getProblem(), m_dgt
						.getConstructionPlan(), pa, m_dgt.getGeometryAssig(), ia, pa
						.getAssig(m_drvParam), m_behaviorGraph, type, m_settings
						.getStep(), m_pTypeOk, tl, m_ini, m_fin);

				m_simFrame.setSemaphore(false);
				m_simRunner.start();

			} catch (Exception ex) {
				m_simFrame.setSemaphore(true);
				console.add("ERROR: " + ex.getMessage());
				m_estat = Sim.ESTATE_INITIAL;
			}
			console.draw();

		} else if (estat.equals(Sim.ESTATE_FINAL)) {
			m_estat = Sim.ESTATE_FINAL;
		}
	}


	private void gestionaHold() {
		if (m_estat.equals(Sim.ESTATE_GO)) {
			m_estat = Sim.ESTATE_HOLD;
		}
	}


	private void gestionaSet() {
		if (m_estat.equals(Sim.ESTATE_FINAL)) {
			m_ini = new ReachInstance();
			m_ini.buildIni(m_endpointFileName);
			m_fin = new ReachInstance();
			m_fin.buildFin(m_endpointFileName);
			m_estat = Sim.ESTATE_INITIAL;
			this.run();
		}
	}


	public void actionPerformed(ActionEvent evt) {
		String arg = evt.getActionCommand();
		if (arg.equals("Go")) {
			gestionaGo();
		} else if (arg.equals("Hold")) {
			gestionaHold();
		} else if (arg.equals("Set")) {
			gestionaSet();
		}
	}


	/**
	 * The four Go panel fields give the initial and final instances. A value that is not a
	 * number keeps the instances as they were.
	 */
	public void textValueChanged(TextEvent e) {
		GoPanel gp = m_simFrame.getGoPanel();
		try {
			ReachInstance ini = new ReachInstance(gp.getIniInter().getText().trim(),
					Double.parseDouble(gp.getIniParam().getText().trim()));
			ReachInstance fin = new ReachInstance(gp.getFinInter().getText().trim(),
					Double.parseDouble(gp.getFinParam().getText().trim()));
			m_ini = ini;
			m_fin = fin;
		} catch (NumberFormatException ex) {
		}
	}


	/**
	 * Checks both instances against the domain, draws the problem at the initial instance and
	 * makes a new runner. A failed check is shown in the console and leaves m_simRunner as it was.
	 */
	public void run() {
		ConsolePanel console = m_simFrame.getConsolePanel();
		console.resetSet();
		try {
			checkInstance(m_ini);
			checkInstance(m_fin);

			Constructor constructor = new Constructor();
			constructor.setConstructionPlan(m_dgt.getConstructionPlan());

			ParametersAssig pa = m_dgt.getParametersAssig();
			pa.add(new ParameterAssig(m_drvParam, m_ini.getParamValue()));
			IndexAssig ia = m_domain.getIntervalIndexAssig(m_dgt.getIndexAssig(),
					m_ini.getIntInterval());

			constructor.eval(pa, ia);

			// anchor stays null when the construction is incomplete or the transform fails; the
			// sim panel is then given null geometry.
			GeometryAssig anchor = null;
			try {
				if (constructor.isComplete()) {
					anchor = constructor.getGeometryAssig(m_dgt.getProblem().getGeometry());
					GeometricElement refA = m_dgp.getProblem().getReferenceA();
					GeometricElement refB = m_dgp.getProblem().getReferenceB();
					Matrix M = SCUtils.getTransformMatrix(m_dgt.getGeometryAssig(),
							anchor, refA, refB);
					anchor = SCUtils.transform(anchor, M);
				}
			} catch (Exception ex) {
				anchor = null;
			}

			Interval currentInterval = m_domain.getInterval(m_ini.getIntInterval());

			m_simFrame.getDomainPanel().setDomain(m_domain);
			m_simFrame.getDomainPanel().setSimulationBounds(m_settings.getMinValue(), m_settings.getMaxValue());
			m_simFrame.getDomainPanel().setDrvParamValue(m_ini.getParamValue());
			m_simFrame.getDomainPanel().setInterval(currentInterval, m_ini.getInterval());
			m_simFrame.getDomainPanel().draw();

			m_simFrame.getSimPanel().setGeometryAssig(anchor);
			m_simFrame.getSimPanel().setParametersAssig(pa);
			m_simFrame.getSimPanel().setDGProblem(m_dgp);
			m_simFrame.getSimPanel().draw();

			m_simFrame.getIndexPanel().setIndex(m_dgt.getIndex());
			m_simFrame.getIndexPanel().setInducedIndex(m_domain.getInducedIndex());
			m_simFrame.getIndexPanel().setIndexAssig(ia);
			m_simFrame.getIndexPanel().draw();

			m_simFrame.getGoPanel().draw();

			m_simRunner = new ReachSimRunner("Reachability Simulator",
					m_simFrame.getSimPanel(), m_simFrame.getDomainPanel(),
					m_simFrame.getIndexPanel(), m_simFrame.getInfoPanel(),
					m_simFrame.getGoPanel(), m_simFrame, this);
			console.add("Ready: from " + m_ini + " to " + m_fin);

		} catch (ReachException e) {
			m_simFrame.setSemaphore(true);
			console.add("ERROR: " + e.getMessage());
		} catch (Exception e) {
			console.add("ERROR: reading '" + m_settings.getFileName() + "': " + e);
		}
		console.draw();
	}

	private void checkInstance(ReachInstance ri) {
		if (!m_domain.existInterval(ri.getIntInterval()))
			throw (new ReachException("There's no interval " + ri.getIntInterval() + " in the problem's domain"));

		if (!m_domain.inside(ri.getParamValue(), ri.getIntInterval()))
			throw (new ReachException("Parameter value " + ri.getParamValue() + " is not inside interval " + ri.getInterval()));
	}

	public void setEstate(String estate) {
		m_estat = estate;
	}

	public ReachInstance getIniInst() {
		return m_ini;
	}

	public ReachInstance getFinInst() {
		return m_fin;
	}

	public ReachSimFrame getSimFrame() {
		return m_simFrame;
	}

}
