/*
 * Loads a geometric problem described by a properties file, analyzes it into a construction plan,
 * and derives an index assignment, storing each result in a field that a getter exposes.
 * loadProblem first calls reset, reads the properties, builds the problem file they name, runs an
 * Analyzer using a brute-force tree decompositor with MyFilter, and then lets a sketch selector
 * compute the index assignment from the geometry assignment. Each failing stage prints to standard
 * error and returns false, keeping whatever fields earlier stages had already set. selectSolver
 * only records a solver type, which reset restores to EAGER.
 */
package simulator;

import zendeTix.ZendeTixProperties;
import zendeTix.SolverType;
import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.InducedIndex;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.RoutingGraph;
import zendeTix.filters.properties.DGProblem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.analyzer.Filter;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.selector.selectors.SelectorFromSketch;
import zalvaTo.selector.selectors.SelectorFromSketchInput;
import zalvaTo.xUI.io.ProblemBuilder;

public class SolverSimulator {
	private BehaviorGraph 			m_behaviorGraph;
	private ConstructionPlan 		m_constructionPlan;
	private DGProblem 				m_dgp;
	private DGSolver 				m_dgsolver;
	private Domain 					m_domain;
	private ZendeTixProperties 	m_settings;
	private GeometryAssig 			m_geometryAssig;
	private Index 					m_index;
	private IndexAssig 				m_indexAssig;
	private InducedIndex 			m_inducedIndex;
	private Parameter 				m_parameter;
	private ParameterAssig 			m_parameterAssig;
	private ParametersAssig 		m_parametersAssig;
	private Problem					m_problem;
	private RoutingGraph 			m_routingGraph;
	private SolverType 				m_solverType;	

	
	/**
	 * Checks the first three list elements: it returns true as soon as one is not a Line, and
	 * false only when all three are Lines. For example, a list holding a Line, then a non-Line,
	 * then a Line returns true at the second element. The list needs at least three elements,
	 * otherwise List.get throws IndexOutOfBoundsException.
	 */
	public class MyFilter implements Filter {
		public boolean isValid(Graph csp, List l){
			for (int i = 0; i <3; i++) {
				if (!(l.get(i) instanceof Line)) return true;
			}
			return false;
		}
	}
	
	/* SOLVER OPERATIONS */
	// --- CONSTRUCTORS --- //
	public SolverSimulator(){ reset();	}
	
	// --- METHODS --- //
	public void reset(){
		// Only these seven fields and the solver type are reset; the other fields keep their
		// values.
		m_settings = null;
		m_problem = null;
		m_geometryAssig=null;
		m_parametersAssig=null;
		m_constructionPlan=null;
		m_indexAssig=null;
		m_index=null;		
		m_solverType=zendeTix.SolverType.EAGER;	
	}
	
	/**
	 * The argument is the path of the properties file. try-with-resources closes the stream on
	 * both success and failure. The method returns false on a missing or unreadable file, on a
	 * build error, or when the analysis is incomplete.
	 */
	public boolean loadProblem(String SProperties) {
		this.reset();
		m_settings = new ZendeTixProperties();
		
		try (FileInputStream fis = new FileInputStream(SProperties)) {
			m_settings.load(fis);
		} catch (FileNotFoundException e) {
			System.err.println("Error: file not found");
			return false;
		} catch (IOException e) {
			System.err.println("Error: file cant be readed");
			System.err.println(e.getMessage());
			return false;
		}
		
		//Load problem
		ProblemBuilder builder = new ProblemBuilder();
		try {
			// The problem file path comes from the properties, so a relative path resolves against
			// the working directory.
			File problemFile = new File(m_settings.getFileName());
			builder.build(problemFile);
		} catch (Exception e) {
			System.err.println("Error reading '" + m_settings.getFileName() + "' input file.");
			e.printStackTrace();
			return false;
		}
		// These getters are read only after build has finished without throwing.
		m_problem = builder.getProblem();
		m_geometryAssig = builder.getGeometryAssig();
		m_parametersAssig = builder.getParametersAssig();		
		Analyzer analyzer = new Analyzer(new BruteForceTreeDecompositor(new SolverSimulator.MyFilter()));
		
		analyzer.eval(m_problem);
		// When analysis is incomplete, the problem and assignments stay set but the plan and index
		// stay null.
		if (!analyzer.isComplete()) {
			System.err.println("Error Analyzating the geometric problem. Incomplete geometric problem.");
			return false;
		}
		m_constructionPlan = analyzer.getConstructionPlan();		
		SelectorFromSketch selector = new SelectorFromSketch();
		selector.setConstructionPlan(m_constructionPlan);
		// The selector is evaluated on the geometry assignment read from the problem file, and its
		// index assignment then supplies m_index.
		selector.eval(new SelectorFromSketchInput(m_geometryAssig));
		m_indexAssig = selector.getIndexAssig();
		m_index = m_indexAssig.getIndex();
		
		//Create Simulation Directory
		new File(m_settings.getSimulationPath()).mkdir();				
				
		return true;
	}
	
	public void preparePipeline(){}
	public void trimmer(){}
	public void sampler(){}
	public void router(){}
	public boolean loadFilterScript(String SScript){return false;}
	public void filter(){}
	public void selectSolver(SolverType st){m_solverType = st;}
	
	/**
	 * @return the behaviorGraph
	 */
	public BehaviorGraph getBehaviorGraph() {
		return m_behaviorGraph;
	}

	/**
	 * @return the constructionPlan
	 */
	public ConstructionPlan getConstructionPlan() {
		return m_constructionPlan;
	}

	/**
	 * @return the domain
	 */
	public Domain getDomain() {
		return m_domain;
	}

	/**
	 * @return the geometryAssig
	 */
	public GeometryAssig getGeometryAssig() {
		return m_geometryAssig;
	}

	/**
	 * @return the index
	 */
	public Index getIndex() {
		return m_index;
	}

	/**
	 * @return the indexAssig
	 */
	public IndexAssig getIndexAssig() {
		return m_indexAssig;
	}

	/**
	 * @return the inducedIndex
	 */
	public InducedIndex getInducedIndex() {
		return m_inducedIndex;
	}

	/**
	 * @return the parameter
	 */
	public Parameter getParameter() {
		return m_parameter;
	}

	/**
	 * @return the parameterAssig
	 */
	public ParameterAssig getParameterAssig() {
		return m_parameterAssig;
	}

	/**
	 * @return the parametersAssig
	 */
	public ParametersAssig getParametersAssig() {
		return m_parametersAssig;
	}

	/**
	 * @return the problem
	 */
	public Problem getProblem() {
		return m_problem;
	}

	/**
	 * @return the settings
	 */
	public ZendeTixProperties getProperties() {
		return m_settings;
	}

	/**
	 * @return the routingGraph
	 */
	public RoutingGraph getRoutingGraph() {
		return m_routingGraph;
	}	
}
