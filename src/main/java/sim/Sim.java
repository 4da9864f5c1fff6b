/*
 * Command-line simulator that loads one example's files, shows them in a SimFrame and drives a
 * SimRunner through the problem's dynamic behaviour on button commands. main derives five file
 * paths, and create loads the settings, problem, domain, DGP problem, behaviour graph and, if
 * present, the transition list. run checks the initial instance, draws the panels and makes a new
 * SimRunner. actionPerformed dispatches Go, Hold and Set to handlers that move m_estat between the
 * initial, go, hold and final codes; Go can only start a simulation after run has succeeded, since
 * run is where the runner is created.
 */
package sim;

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
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;

import pelnoTra.ParamTestProperties;

import reachability.ReachException;
import reachability.ReachInstance;

import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.view.utils.Messages;
import zalvaTo.mathlib.Matrix;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCUtils;

public class Sim implements ActionListener {

	private ParamTestProperties m_settings;

	/**
	 * One-letter state codes held in m_estat and compared with equals.
	 */
	public static final String ESTATE_GO = "g";
	public static final String ESTATE_FINAL = "f";
	public static final String ESTATE_HOLD = "h";
	public static final String ESTATE_INITIAL = "i";

	private String m_configFileName;
	private String m_domainFileName;
	private String m_dgpFileName;
	private String m_transitionFileName;
	private String m_endpointFileName;

	private ReachInstance m_ini;
	private BehaviorGraph m_behaviorGraph;
	private TransitionList m_tl = null;
	private DGVType m_type;
	private ParamType m_pTypeOk = null;
	public String m_estat;

	/**
	 * Created during field initialisation, so the frame exists before the constructor body sizes
	 * and shows it.
	 */
	private SimFrame m_simFrame = new SimFrame(this);

	private SimRunner m_simRunner;

	private ZendeTixTest m_dgt;

	private Parameter m_drvParam;

	private Domain m_domain;

	private DGProblem m_dgp;


	public Sim() {
		m_simFrame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		m_simFrame.setSize(660, 480);
		m_simFrame.setLocation(300, 100);
		m_simFrame.setVisible(true);

		m_ini = new ReachInstance();
	}


	public static void main(String args[]) {
		System.out.println("Loading data ...");
		System.out.println();
		OptionBuilder.withArgName("name");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withDescription("Name of the example");
		Option fileNameOpt = OptionBuilder.create("n");
		Options opt = new Options();
		opt.addOption(fileNameOpt);
		String fileName = null;
		CommandLineParser parser = new PosixParser();
		try {
			CommandLine line = parser.parse(opt, args);
			fileName = line.getOptionValue("n");
		} catch (Exception e) {
			System.err.println("Error, Usage: $sim -n <example name>");
			System.exit(1);
		}
		// For -n foo this gives testcases/foo/foo.ini, foo.dom, foo.dgp, foo.end and foo-1.trn,
		// all relative to the working directory.
		String configFileName = "testcases/" + fileName + "/" + fileName
				+ ".ini";
		String domainFileName = "testcases/" + fileName + "/" + fileName
				+ ".dom";
		String dgpFileName = "testcases/" + fileName + "/" + fileName + ".dgp";
		String endFileName = "testcases/" + fileName + "/" + fileName + ".end";
		String transitionFileName = "testcases/" + fileName + "/" + fileName
				+ "-1" + ".trn";
		Sim sim = new Sim();
		// run is only called when create reports success, since it reads the settings, domain and
		// problem that create fills.
		if (sim.create(configFileName, domainFileName, dgpFileName,
				transitionFileName, endFileName))
			sim.run();

	}

	public boolean create(String configFileName, String domainFileName,
			String dgpFileName, String transitionFileName,
			String endpointFileName) {
		this.m_configFileName = configFileName;
		this.m_domainFileName = domainFileName;
		this.m_dgpFileName = dgpFileName;
		this.m_transitionFileName = transitionFileName;
		this.m_endpointFileName = endpointFileName;

		// buildIni runs outside the try block, so anything it throws is not turned into a false
		// result by this method.
		m_ini.buildIni(m_endpointFileName);

		m_estat = Sim.ESTATE_INITIAL;
		boolean success = true;
		m_settings = new ParamTestProperties();
		try {

			FileInputStream settingsStream = new FileInputStream(configFileName);
			try {
				m_settings.load(settingsStream);
			} finally {
				settingsStream.close();
			}

			// The test object must be created from the config before the driving parameter, domain
			// and DGP builders run, because they all read its problem, index and parameter
			// assignments.
			m_dgt = new ZendeTixTest();
			m_dgt.create(m_configFileName);

			m_drvParam = m_dgt.findParameterByName(m_settings.getParamName());

			DomainBuilder domBuilder = new DomainBuilder(m_dgt.getIndexAssig(),
					m_dgt.getParametersAssig(), m_drvParam);
			domBuilder.build(m_domainFileName);
			m_domain = domBuilder.getDomain();

			DGProblemBuilder dgpBuilder = new DGProblemBuilder(m_dgt
					.getProblem());
			m_dgp = dgpBuilder.build(m_dgpFileName);
			


			Router router = new Router();
			// The domain must already hold its associated intervals here, since the routing graph
			// is computed from it.
			router.computeRoutingGraph(m_domain);
			RoutingGraph routingGraph = router.getRoutingGraph();

			m_behaviorGraph = new BehaviorGraph(routingGraph);

			// The transition file is optional; when present, its first entry's node name picks the
			// side: any name containing RIGHT gives DGVType.RIGHT, everything else LEFT.
			File trnFile = new File(m_transitionFileName);
			if (trnFile.exists()) {
				TransitionListBuilder tb = new TransitionListBuilder(m_domain);
				tb.build(m_transitionFileName);
				m_tl = tb.getTransitionList();

				if (m_tl.get(0).getNodeName().contains("RIGHT"))
					m_type = DGVType.RIGHT;
				else
					m_type = DGVType.LEFT;
			}

			// Only DISTANCE maps to DISTANCE; every other settings type becomes ANGLE.
			pelnoTra.ParamType pType = m_settings.getParamType();
			if (pType == pelnoTra.ParamType.DISTANCE)
				m_pTypeOk = ParamType.DISTANCE;
			else
				m_pTypeOk = ParamType.ANGLE;

		} catch (FileNotFoundException e) {
			// FileNotFoundException has to be caught before IOException, its superclass, which
			// handles every other read failure next.
			System.err.println("Error: file not found");
			success = false;
		} catch (IOException e) {
			System.err.println("Error: file can't be readed");
			System.err.println(e.getMessage());
			success = false;
		} catch (Exception e) {
			System.err.println("ERROR: " + e.getMessage());
			success = false;
		}
		return success;
	}


	/**
	 * Handles Go. The old state is read and replaced by GO in one step, so from GO or HOLD the
	 * state simply becomes GO and nothing else starts. From INITIAL it builds the transition list
	 * if create did not, sets the driving parameter to the initial instance's value, and hands the
	 * problem and assignments to the runner made by run before starting it. A ReachException
	 * returns to INITIAL and redraws through run; a missing transition file warns and does the
	 * same.
	 */
	private void gestionaGo() {
		String estat;

		synchronized (m_estat) {
			estat = m_estat;
			m_estat = Sim.ESTATE_GO;
		}

		if (estat.equals(Sim.ESTATE_GO) || estat.equals(Sim.ESTATE_HOLD)) {

		} else {
			if (estat.equals(Sim.ESTATE_INITIAL)) {

				File trnFile = new File(m_transitionFileName);

				if (trnFile.exists()) {

					try {
						if (m_tl == null) {
							TransitionListBuilder tb = new TransitionListBuilder(
									m_domain);
							tb.build(m_transitionFileName);
							m_tl = tb.getTransitionList();

							if (m_tl.get(0).getNodeName().contains("RIGHT"))
								m_type = DGVType.RIGHT;
							else
								m_type = DGVType.LEFT;
						}

						ParametersAssig pa = m_dgt.getParametersAssig();
						pa.add(new ParameterAssig(m_dgt
								.findParameterByName(m_settings.getParamName()),
								m_ini.getParamValue()));
						IndexAssig ia = m_domain.getIntervalIndexAssig(m_dgt
								.getIndexAssig(), m_ini.getIntInterval());

						if (m_simRunner == null)
							throw new ReachException("No simulation runner is available");
						m_simRunner.createSimulation(m_dgt
								.getProblem(), m_dgt.getConstructionPlan(), m_dgt
								.getParametersAssig(), m_dgt.getGeometryAssig(),
								ia, m_drvParam, m_dgt.getParametersAssig()
										.getAssig(m_drvParam), m_behaviorGraph,
								m_type, m_settings.getStep(), m_pTypeOk, m_tl);

						// The semaphore is cleared just before the runner is started and set again
						// on a ReachException.
						m_simFrame.setSemaphore(false);
						m_simRunner.start();

					} catch (ReachException ex) {
						m_simFrame.setSemaphore(true);
						m_estat = Sim.ESTATE_INITIAL;
						this.run();
					} catch (Exception ex) {
						System.err
								.println("Error computing the dynamic behavior.");
						ex.printStackTrace();

					}

				} else {
					Messages
							.showWarningMessage(
									Gettext
											.__("Please create a new TRN file using your default \ntext editor before pressing the GO button."),
									Gettext.__("TRN file not found"),
									JOptionPane.DEFAULT_OPTION);
					// Back to INITIAL, so Go works once the file exists.
					m_estat = Sim.ESTATE_INITIAL;
					this.run();
				}
			} else if (estat.equals(Sim.ESTATE_FINAL)) {
				// Restores FINAL, which the swap at the top overwrote with GO, so Go does nothing
				// once a run has ended.
				m_estat = Sim.ESTATE_FINAL;
			}

		}
	}


	/**
	 * Hold only has an effect while running: GO becomes HOLD and every other state is left as it
	 * is.
	 */
	private void gestionaHold() {
		if (m_estat.equals(Sim.ESTATE_GO)) {
			m_estat = Sim.ESTATE_HOLD;
		} else if (m_estat.equals(Sim.ESTATE_HOLD)) {

		} else if (m_estat.equals(Sim.ESTATE_INITIAL)) {

		} else if (m_estat.equals(Sim.ESTATE_FINAL)) {

		}
	}


	/**
	 * Set restarts only from FINAL: the initial instance is reread from the endpoint file, the
	 * state returns to INITIAL and run redraws the panels and makes a new runner; in any other
	 * state it does nothing.
	 */
	private void gestionaSet() {
		if (m_estat.equals(Sim.ESTATE_GO) || m_estat.equals(Sim.ESTATE_HOLD)
				|| m_estat.equals(Sim.ESTATE_INITIAL)) {

		} else if (m_estat.equals(Sim.ESTATE_FINAL)) {
			this.m_ini = new ReachInstance();
			m_ini.buildIni(m_endpointFileName);
			m_estat = Sim.ESTATE_INITIAL;
			this.run();

		}
	}


	/**
	 * Commands other than Go, Hold and Set are ignored.
	 */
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


	public void run() {
		this.run(m_settings.getFileName(), m_settings.getParamName(), m_settings
				.getElemName(), m_settings.getStep());
	}

	/**
	 * Validates the initial instance against the domain, evaluates the construction plan for it
	 * and draws the domain and simulation panels. The SimRunner is made only at the end, so a
	 * ReachException clears m_simRunner while any other failure leaves it as it was. fileName is
	 * used only in the error message.
	 */
	public void run(String fileName, String paramName, String elemName,
			double step) {

		try {


			// Both checks throw ReachException, which is caught below: it sets the semaphore and
			// drops the runner, so Go is refused. The panels keep their previous content.
			if (!m_domain.existInterval(m_ini.getIntInterval()))
				throw (new ReachException("There's no interval " + m_ini.getIntInterval() + " in the problem's domain"));

			if (!m_domain.inside(m_ini.getParamValue(), m_ini.getIntInterval()))
				throw (new ReachException("Parameter value "  + m_ini.getParamValue() + " is not inside interval " + m_ini.getInterval()));
			
			Constructor constructor = new Constructor();
				constructor.setConstructionPlan(m_dgt.getConstructionPlan());
				
				// The driving parameter is set to the instance value and the index assignment is
				// taken for the instance's interval before evaluation.
				ParametersAssig pa = m_dgt.getParametersAssig();
				pa.add(new ParameterAssig(m_dgt.findParameterByName(m_settings.getParamName()), m_ini.getParamValue()));
				IndexAssig ia = m_domain.getIntervalIndexAssig(m_dgt.getIndexAssig(), m_ini.getIntInterval());
				
				constructor.eval(pa, ia);
		

			// anchor stays null when the plan is incomplete or its geometry can't be read, and the
			// simulation panel is then given null.
			GeometryAssig anchor = null;
			if (constructor.isComplete()) {
				try {
					anchor = constructor.getGeometryAssig(m_dgt.getProblem().getGeometry());
					
				} catch (Exception ex) {
					anchor = null;
				}
			}
			

			try {
				
				// The geometry is moved into the frame of the DGP problem's two reference
				// elements; any failure in computing or applying the matrix also leaves anchor
				// null.
				GeometricElement refA = m_dgp.getProblem().getReferenceA();
				GeometricElement refB = m_dgp.getProblem().getReferenceB();
				Matrix M = SCUtils.getTransformMatrix(m_dgt.getGeometryAssig(),
						anchor, refA, refB);
				anchor = SCUtils.transform(anchor, M);
			} catch (Exception ex) {
				anchor = null;
			}


			// The instance's interval id is parsed from a string; a non-numeric value throws
			// NumberFormatException, which the generic catch reports.
			int currInd = Integer.parseInt(m_ini.getInterval());
			Interval currentInterval = m_domain.getInterval(currInd);

			m_simFrame.getDomainPanel().setDomain(m_domain);
			m_simFrame.getDomainPanel().setSimulationBounds(m_settings.getMinValue(), m_settings.getMaxValue());
			m_simFrame.getDomainPanel().setDrvParamValue(m_ini.getParamValue());
			m_simFrame.getDomainPanel().setInterval(currentInterval, m_ini.getInterval());
			m_simFrame.getDomainPanel().draw();

			m_simFrame.getSimPanel().setGeometryAssig(anchor);
			m_simFrame.getSimPanel().setParametersAssig(m_dgt.getParametersAssig());
			m_simFrame.getSimPanel().setDGProblem(m_dgp);
			m_simFrame.getSimPanel().draw();

			m_simFrame.getSimGoPanel().draw();

			// Created last, so gestionaGo finds a runner only after every check and drawing step
			// above has succeeded.
			m_simRunner = new SimRunner("Dynamics Simulator", m_simFrame.getSimPanel(), m_simFrame.getDomainPanel(),
					m_simFrame, this);

		} catch (ReachException e) {
			m_simFrame.setSemaphore(true);
			m_simRunner = null;
		} catch (Exception e) {
			System.err.println("Error reading '" + fileName + "' input file.");
			e.printStackTrace();
		}
	}

	public String getEstate() {

		return m_estat;

	}
	
	/**
	 * Public access lets other objects read or replace the state string; the handlers here only
	 * compare it with the four constants.
	 */
	public void setEstate(String estate) {

		m_estat = estate;

	}
	
	/**
	 * Replaces the initial instance that the next run or Go reads.
	 */
	public void setIniInst(ReachInstance ri) {

		m_ini = ri;
	}

}
