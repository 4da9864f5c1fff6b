/*
 * Command-line driver for the dynamic geometry pipeline. main reads the required -f config file
 * path, then create loads the settings, builds the geometric problem from the file they name,
 * analyzes it into a construction plan and selects an index assignment from the sketch. run then
 * wires all of that into a ZendeTixSolver, loads the dynamic geometry problem, sweeps the driving
 * parameter, animates the behavior graph and writes three dot files. preparePipeline plus trimmer,
 * sampler, router and filter expose the same setup in separate calls; every one of them needs a
 * successful create first.
 */
package zendeTix;

import zendeTix.filters.properties.DGProblem;
import zendeTix.filters.properties.DGProblemBuilder;
import zendeTix.dataEntities.graph.DGVType;
import zendeTix.graphnav.GraphNavigator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringBufferInputStream;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.selector.selectors.SelectorFromSketch;
import zalvaTo.selector.selectors.SelectorFromSketchInput;
import zalvaTo.xUI.io.ProblemBuilder;

public class ZendeTixTest {

	/**
	 * Option letter used both to declare and to read the config file path, as in "-f
	 * settings.properties".
	 */
	private static final String CONFIG_FILE_NAME_OPT = "f"; // command line option
	
	
	
		
	/**
	 * main funct
	 */
	public static void main(String[] args) {
		
		System.out.println("Dynamic Geometry Test");
		System.out.println();		
		
		//
		// gets command line params
		//
		OptionBuilder.withArgName("file");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withDescription("Name of the config file");		
		// OptionBuilder keeps the settings from the static calls above and create consumes them,
		// so those calls must stay directly before this one.
		Option configFileNameOpt = OptionBuilder.create(CONFIG_FILE_NAME_OPT);
	
		Options opt = new Options();
		opt.addOption(configFileNameOpt);
		
		String configFileName = null;
		boolean optRes = false;
		
		CommandLineParser parser = new PosixParser();
		try
		{
			// Because the option is required, parse throws when -f is missing, and the catch below
			// exits with status 1 before create could see a null path.
			CommandLine line = parser.parse(opt, args );
			configFileName = line.getOptionValue(CONFIG_FILE_NAME_OPT);
		}
		catch (Exception e)
        {
			System.err.println("Error: " + e.getMessage());
			System.exit(1);
        }

		
		
		ZendeTixTest test = new ZendeTixTest();
		
		// When create fails it has already printed the reason, and main simply ends without
		// running.
		if (test.create(configFileName)) {
			test.run();
		}
		
		
		
	} // main funct.
	
	
	
	public ZendeTixTest() {
		reset();
	}

	/**
	 * Clears the settings, problem data, plan, index and solver; the dynamic geometry problem and
	 * driving parameter fields keep their values.
	 */
	public void reset() {
		
		m_settings = null;
		
		m_problem = null;
		m_geometryAssig = null;
		m_parametersAssig = null;
		
		m_constPlan = null;
		m_indexAssig = null;
		m_index = null;
		
		m_solver = null;
		
		
	}
	
	
	public boolean create(String configFileName) {
		
		
		// Resetting first keeps data from an earlier create from mixing with the new load; fields
		// filled before a later failure keep their values.
		reset();
		
		
		
		//
		// init 
		//
		
		//
		// loads properties ...
		//
		m_settings = new ZendeTixProperties();
		
		// config filename is passed as a command line argument
		try (FileInputStream sf = new FileInputStream(configFileName)) {
			m_settings.load(sf);
		} catch(FileNotFoundException e) {
			System.err.println("Error: file not found");
			return false;	
		} catch (IOException e) {
			System.err.println("Error: file can't be readed");			
			System.err.println(e.getMessage());
			return false;			
		}
		

		
		
					
		//
		// gets problem
		//
		ProblemBuilder problemBuilder = new ProblemBuilder();
		try {
		    // The problem file path comes from the settings, not from the command line.
		    File file = new File(m_settings.getFileName());
			problemBuilder.build(file);			
		} catch (Exception e) {
			System.err.println("Error reading '" + m_settings.getFileName() + "' input file.");			
			e.printStackTrace();
			return false;
		}

		m_problem = problemBuilder.getProblem();
		m_geometryAssig = problemBuilder.getGeometryAssig();
		m_parametersAssig = problemBuilder.getParametersAssig();
		
		
		//
		// gets construction plan
		//  
		Analyzer analyzer = new Analyzer(new BruteForceTreeDecompositor(new MyFilter()));
		analyzer.eval(m_problem);

		// An incomplete analysis has no usable construction plan, so creation stops here.
		if (!analyzer.isComplete()) {
			System.err.println("Error Analyzating the geometric problem. Incomplete geometric problem.");
			return false;
		}				
		
		m_constPlan = analyzer.getConstructionPlan();
		
		
		//
		// gets index assig from problem sketch
		//
		SelectorFromSketch selector = new SelectorFromSketch();
		selector.setConstructionPlan(m_constPlan);
		selector.eval(new SelectorFromSketchInput(m_geometryAssig));
		// The index assignment is the one that reproduces the sketch geometry under the
		// construction plan.
		m_indexAssig = selector.getIndexAssig();
		m_index = m_indexAssig.getIndex();
		
		
		return true;
	}
	
	
	
	/**
	 * Needs m_problem from create and m_solver from run or preparePipeline; with no solver the set
	 * call throws inside the try, so the method prints a warning and returns false.
	 */
	public boolean createDGProblem(String fileName) {
		
		boolean result = false;
		
		
		//
		// loads DG problem...
		//
		DGProblemBuilder dgpb = new DGProblemBuilder(m_problem);
		try {					
			m_dgp = dgpb.build(new File(fileName));
			m_solver.set(m_dgp);
			result = true;
		} catch (Exception e) {
			System.err.println("Warning: Problems loading Dynamic Geometry Problem.\n");			
			System.err.println(e.getMessage());
			e.printStackTrace();
			result = false;
		}			

		return result;
		
	}

	
	
	/**
	 * Same as the file variant, but reads the problem text held in the buffer.
	 */
	public boolean createDGProblem(StringBuffer sb) {
		
		boolean result = false;
		
		
		//
		// loads DG problem...
		//
		DGProblemBuilder dgpb = new DGProblemBuilder(m_problem);
		try 
		{									
			StringBufferInputStream sbi = new StringBufferInputStream(sb.toString()); 
			m_dgp = dgpb.build(sbi);
			m_solver.set(m_dgp);
			result = true;
		} catch (Exception e) {
			System.err.println("Warning: Problems loading Dynamic Geometry Problem.\n");			
			System.err.println(e.getMessage());
			e.printStackTrace();
			result = false;
		}			

		return result;
		
	}

	
	/**
	 * Runs the whole pipeline in one call. It sweeps the parameter named in the settings from min
	 * to max by step, writes the animation of the behavior graph next to the problem file, then
	 * writes the three graphs to dot files.
	 */
	public void run() {
		
		//
		// gets parameter to analyze ...
		//
		m_drvParam = findParameterByName(m_settings.getParamName());
		m_defaultParamAssig = m_parametersAssig.getAssig(m_drvParam);
		// The driving parameter's default value is saved here so it can be written back after the
		// sweep.
		Double dDefaultParamAssig = (Double)m_defaultParamAssig.elementValue();
		new IndexAssig(m_indexAssig);
		
		
		
		
		//
		// creates solver...
		//
		m_solver = new ZendeTixSolver();
		m_solver.set(m_problem);				
		m_solver.set(m_parametersAssig);
		m_solver.set(m_geometryAssig);				
		m_solver.set(m_indexAssig);
		m_solver.set(m_index);				
		m_solver.set(m_constPlan);
		
		//
		// solves dynamic geometry ....
		// 
		if (!createDGProblem(m_settings.getSimulationFileName()))
			return;
		// Sweeps the driving parameter from the settings' minimum to maximum in steps of the
		// settings' step.
		m_solver.resolve(m_drvParam, m_settings.getMinValue(), m_settings.getMaxValue(), m_settings.getStep());
				
		
		// The animation name drops the last four characters of the problem file name, so
		// "square.xml" becomes "square-anim.xml".
		new GraphNavigator(m_solver.getBehaviorGraph(), m_drvParam, m_parametersAssig, m_geometryAssig, m_constPlan, m_problem)
			.run(m_defaultParamAssig, m_indexAssig, m_settings.getStep(), DGVType.RIGHT,
			     m_settings.getFileName().substring(0, m_settings.getFileName().length()-4) + "-anim.xml");
		

		// Puts back the value saved before solving, leaving the parameter assignment as create
		// loaded it.
		m_defaultParamAssig.setValue(dDefaultParamAssig);
	
		//
		// stores to dot files:
		//
		m_solver.getDependGraph().toDotFile(m_settings.getDependGraphDotFile());			
		m_solver.getRoutingGraph().toDotFile(m_settings.getRoutingGraphDotFile());
		m_solver.getBehaviorGraph().toDotFile(m_settings.getBehaviorGraphDotFile());
		
	} // run
	
	
	/**
	 * Does the setup part of run without solving, so the stages can be driven one by one; call it
	 * after create and before createDGProblem, trimmer, sampler, router or filter.
	 */
	public void preparePipeline() {

		
		//
		// gets parameter to analyze ...
		//
		m_drvParam = findParameterByName(m_settings.getParamName());
		m_defaultParamAssig = m_parametersAssig.getAssig(m_drvParam);
		Double dDefaultParamAssig = (Double)m_defaultParamAssig.elementValue();
		new IndexAssig(m_indexAssig);
		
		
		
		
		//
		// creates solver...
		//
		m_solver = new ZendeTixSolver();
		m_solver.set(m_problem);				
		m_solver.set(m_parametersAssig);
		m_solver.set(m_geometryAssig);				
		m_solver.set(m_indexAssig);
		m_solver.set(m_index);				
		m_solver.set(m_constPlan);
		
	}
	
	public void trimmer() {
		m_solver.trimmer(m_drvParam);
	}
	
	public void sampler() {
		// The sampler sweep works on the shared parameter assignment, so its value is saved and
		// restored around the call.
		Double dDefaultParamAssig =(Double)m_defaultParamAssig.elementValue();
		m_solver.sampler(m_drvParam, m_settings.getMinValue(), m_settings.getMaxValue(), m_settings.getStep());
		m_defaultParamAssig.setValue(dDefaultParamAssig);
	}
	
	public void router() {
		m_solver.router(m_settings.getStep());
	}
	
	public void filter() {
		m_solver.filter();
	}
	
	
	/**
	 * Linear search that returns the first parameter whose name matches exactly, case-sensitive,
	 * or null when none matches; the loop stops at the first hit.
	 */
	public Parameter findParameterByName(String paramName) {
		
		
		Iterator it = m_problem.getParameters().getElements();
		Parameter param = null;
		
		while (it.hasNext() && param == null) {
			Parameter p = (Parameter)it.next();
			if (p.getName().compareTo(paramName) == 0)
				param = p;
		}
		
		return param;
		
	}
	
	/**
	 * Same search over the geometric elements, returning the first exact name match or null.
	 */
	public GeometricElement findGeometricElementByName(String elemName) {
		Iterator it = m_problem.getGeometry().getElements();
		GeometricElement elem = null;
		
		while (it.hasNext() && elem == null) {
			GeometricElement e = (GeometricElement)it.next();
			if (e.getName().compareTo(elemName) == 0)
				elem = e;
		}
		
		return elem;
		
	}
	
	public ZendeTixProperties getProperties() 
	{ return m_settings; }
	
	public ZendeTixSolver getSolver()
	{ return m_solver;}
	

	/**
	 * @return Returns the problem.
	 */
	public Problem getProblem() {
		return m_problem;
	}



	/**
	 * @return Returns the geometryAssig.
	 */
	public GeometryAssig getGeometryAssig() {
		return m_geometryAssig;
	}


	/**
	 * @return Returns the parametersAssig.
	 */
	public ParametersAssig getParametersAssig() {
		return m_parametersAssig;
	}



	/**
	 * @return Returns the constPlan.
	 */
	public ConstructionPlan getConstructionPlan() {
		return m_constPlan;
	}


	/**
	 * @return Returns the indexAssig.
	 */
	public IndexAssig getIndexAssig() {
		return m_indexAssig;
	}


	/**
	 * @return Returns the index.
	 */
	public Index getIndex() {
		return m_index;
	}


	/**
	 * @return Returns the dgp.
	 */
	public DGProblem getDGProblem() {
		return m_dgp;
	}


	/**
	 * @return the drvPparam
	 */
	public Parameter getParameter() {
		return m_drvParam;
	}
	
	public ParameterAssig getParameterAssig() {
		return m_defaultParamAssig;
	}
	
	
	
	/**
	 * Constraint filter handed to the tree decompositor during analysis to reject some
	 * combinations of subproblem solutions.
	 */
	public class MyFilter implements zalvaTo.analyzer.Filter {

		/** 
		 * Checks if the subproblem solutions combination violates some constraints. 
		 * 
		 * @param subGraph 
		 * @param solutions list that contains each subproblem's solution.
		 * @return 'false' if the combination is invalid (discarded)
		 */
		@Override
		public boolean isValid(Graph subGraph, List solutions) {
			
			// Needs at least three solutions or get throws; a combination is rejected only when
			// the first three are all lines, so line, line, point is kept and line, line, line is
			// dropped.
			for (int i = 0; i < 3; i++) {
				if ( !(solutions.get(i) instanceof Line) )
					return true;
			}
			
			return false;
		}
		
	} // class MyFilter
	

	/**
	 * @field m_constPlan - problem's construction plan
	 * @field m_indexAssig - index assignment
	 * @field m_index - index
	 * @field m_dgp - Dynamic geometry problem
	 * @field m_parametersAssig - contains the problem's parameters
	 * @field m_geometryAssig - contains the problem's clusters
	 * 
	 * @field m_solver - dynamic geometry solver
	 */
	 private Problem m_problem;
	 private GeometryAssig m_geometryAssig;
	 private ParametersAssig m_parametersAssig;
	 private ConstructionPlan m_constPlan;
	 private IndexAssig m_indexAssig;
	 private Index m_index;	 
	 private DGProblem m_dgp;
	 
	 /**
	  * Null until run or preparePipeline creates it, so createDGProblem and the stage methods
	  * depend on one of those being called first.
	  */
	 private ZendeTixSolver m_solver;

	 
	 /**
	  * Parameter swept by the solver, looked up by the name given in the settings.
	  */
	 private Parameter m_drvParam;
	 /**
	  * Assignment of the driving parameter whose value is saved before and restored after each
	  * sweep.
	  */
	 private ParameterAssig m_defaultParamAssig;
	 
	 // configuration options
	 private ZendeTixProperties m_settings;
	 
	
	 
}
