package zalvaTo.dynamics;

import zendeTix.ZendeTixTest;
import zendeTix.dataEntities.TDomain;
import zendeTix.dataEntities.auxiliarElements.AuxiliarElement;
import zendeTix.filters.properties.DGProblem;
import zendeTix.filters.properties.DGProblemBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;

import pelnoTra.ParamTestProperties;

import reachability.ConnectingGraph;
import reachability.ReachInstance;

import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.xUI.DynamicsEditorConfigDialog;
import zalvaTo.xUI.io.PMOutputter;
import zalvaTo.xUI.io.ProblemBuilder;
import zalvaTo.xUI.model.ProblemModel;

/**
	This class is used for controlling all classes involved in 
	the maneuver of a dynamic construction.
*/
public class RDGProblem {

	// currentFile: current problem file
	private File currentFile;
	
	// m_settings: stores parameters for a N execution
	private ParamTestProperties m_settings;
	
	// Files which stores all relevant problem specifications: .ini, .dom, .cnx, .dgp, .end and .dis
	private String iniFile;
	private String domFile;
	private String cnxFile;
	private String dgpFile;
	private String endFile;
	private String disFile;
		
	// problem: stores a Dynamic Geometry problem 
	private DGProblem problem;	

	// riA: reach instance built from the initial positions of the .end file
	private ReachInstance riA;
	
	// riB: reach instance built from the final positions of the .end file
	private ReachInstance riB;
		
	// domain: maneuver's domain
	private TDomain domain;

	// conGraph: connecting graph of the problem
	private ConnectingGraph conGraph;
	
	private ProblemModel model;
	
	public RDGProblem() {
		// Default values
		domFile = "";
		cnxFile = "";	
	    endFile = "";
		dgpFile = "";
		iniFile = "";
		disFile = "";
		problem = new DGProblem(new Problem());
		riA = new ReachInstance();
		riB	= new ReachInstance();
		domain = null;
		m_settings=new ParamTestProperties();
		m_settings.reset();
		conGraph = new ConnectingGraph();
		currentFile = new File("");
		model = new ProblemModel();
	}
	
	public RDGProblem(ProblemModel m) {
		// Default values
		domFile = "";
		cnxFile = "";	
	    endFile = "";
		dgpFile = "";
		iniFile = "";
		disFile = "";
		problem = new DGProblem(new Problem());
		riA = new ReachInstance();
		riB	= new ReachInstance();
		domain = null;
		m_settings=new ParamTestProperties();
		m_settings.reset();
		conGraph = new ConnectingGraph();
		currentFile = new File("");		
		// The model is kept by reference, so saveDisFile writes whatever state the caller's model
		// has at that moment.
		model = m;
	}
	
	/**
	 * Load the problem taking as input the selected ini file
	 */
	public void loadFromFiles(File file) {

		// Search the files in the same folder
		iniFile = file.toString();
		// A failed read is only logged. m_settings keeps its earlier values, and disFile below
		// still comes from them.
		try (FileInputStream in = new FileInputStream(file)) {
            m_settings.load(in);
        }
        catch(Exception e) {
            System.err.println("Error reading '" + iniFile + "' input file.");
            e.printStackTrace();
        }
		
		// Build dom, dgp, cnx and end filenames
		domFile = iniFile.substring(0, iniFile.lastIndexOf(".")) + ".dom";
		dgpFile = iniFile.substring(0, iniFile.lastIndexOf(".")) + ".dgp";
		cnxFile = iniFile.substring(0, iniFile.lastIndexOf(".")) + ".cnx";
		endFile = iniFile.substring(0, iniFile.lastIndexOf(".")) + ".end";
		// The dis file is not derived from the ini path. It is the FILE_NAME entry of the settings
		// just loaded.
		disFile = m_settings.getFileName();
		
		// Load dis and dynamic files
        if(new File(disFile).exists() && new File(dgpFile).exists()) {

            ProblemBuilder problemBuilder = new ProblemBuilder();
            boolean built = false;
            try {
        	    problemBuilder.build(new File(disFile));
        	    built = true;
            }
            catch(Exception e) {
        	    System.err.println("Error reading '" + m_settings.getFileName() + "' input file.");
        	    e.printStackTrace();
            }
            Problem p = problemBuilder.getProblem();
	        DGProblemBuilder dgpb = new DGProblemBuilder(p);
			try {
				// If either build fails, this.problem is left unchanged. It is not half-replaced.
				if (built) this.problem = dgpb.build(new File(dgpFile));
			} catch(Exception e) {
				System.err.println("Warning: Problems loading Dynamic Geometry Problem.\n");
				System.err.println(e.getMessage());
				e.printStackTrace();
			}
        }
        
        if(new File(domFile).exists()) {
	    	// The domain's signs are those of the index that ZendeTixTest (as the trimmer) derives from the ini
	    	ZendeTixTest zt = new ZendeTixTest();
	    	if (zt.create(iniFile)) {
	    		TDomainBuilder tdb = new TDomainBuilder(zt.getIndexAssig(), zt.getParametersAssig(), zt.findParameterByName(m_settings.getParamName()));
	    		tdb.build(domFile);
	    		domain = tdb.getTDomain();
	    	}
        }
        
        if(new File(cnxFile).exists()) {
        	// The existing connecting graph is filled in place. Only reset() replaces it with a
        	// fresh one.
        	conGraph.build(cnxFile.toString());
        }
        
        if(new File(endFile).exists()) {
        	// Both reach instances read the same .end file. riA takes the initial positions and
        	// riB the final positions.
        	riA.buildIni(endFile.toString());
            riB.buildFin(endFile.toString());
        }            
	}
	
	/**
	 * Load the problem taking as input one dis file and wrap it in a new dynamic geometry problem.
	 */
	public void loadDisFile(File file) {
        // Only disFile changes. The ini, dgp and other file names keep their earlier values.
        disFile =  file.toString();     
		ProblemBuilder problemBuilder = new ProblemBuilder();
        try {
    	    problemBuilder.build(file);
        }
        catch(Exception e) {
    	    System.err.println("Error reading '" + m_settings.getFileName() + "' input file.");
    	    e.printStackTrace();
    	    return;
        }
        Problem p = problemBuilder.getProblem();
        // This is a fresh DGProblem, so any auxiliaries of the previous problem are dropped.
        problem = new DGProblem(p);
	}
	
	/**
	 * Opens a window for setting up a simulation
	 */
	public void newFromWindow() {
		DynamicsEditorConfigDialog decd = new DynamicsEditorConfigDialog(this, "New Dynamic Problem");
		decd.setVisible(true);
	}
	
	/**
	 * Opens a window for setting up a simulation
	 */
	public void edit() {
		DynamicsEditorConfigDialog decd = new DynamicsEditorConfigDialog(this, "Edit Dynamic Problem");
		decd.setVisible(true);
	}
	
	/*
	 * Reset the current problem
	 */
	public void reset() {
		// File names, currentFile and model are not cleared. saveDisFile() afterwards still
		// targets the last dis file.
		problem = new DGProblem(new Problem());
		riA = new ReachInstance();
		riB	= new ReachInstance();
		domain = null;
		m_settings=new ParamTestProperties();
		m_settings.reset();
		conGraph = new ConnectingGraph();
	}
	
	public void saveDisFile() {
		saveDisFile(new File(disFile));
	}
	
	public void saveDisFile(File file) {
		PMOutputter outputter = new PMOutputter();
		try {
			outputter.output(model, file);
		} catch (Exception e) {
			System.err.println("Error saving '" + file +"' file.");
    	    e.printStackTrace();
		}
	}
	
	/*
	 * Take parameters specified in the edition window and save them in the dynamic problem settings
	 */
	public void saveIniFile(String simName,String pmName, String elName, Double step, Double min, Double max, String type) {
		
		StringBuffer sb = new StringBuffer();
		
		// Build .ini file's string
		sb.append("SIMULATION_NAME = " + simName+ "\n");
		sb.append("FILE_NAME = " + disFile + "\n");
		sb.append("SIMULATION_FILE_NAME = " + simName +".dgp" + "\n");
		sb.append("PARAM_NAME = " + pmName + "\n");
		sb.append("ELEM_NAME = " + elName + "\n");
		sb.append("STEP = " + step + "\n");
		sb.append("MIN_VALUE = "+ min + "\n");
		sb.append("MAX_VALUE = "+ max + "\n");
		sb.append("PARAM_TYPE = "+ type + "\n");
		sb.append("DEPEND_GRAPH_DOTFILE = dependences_graph.dot\n");
		sb.append("ROUTING_GRAPH_DOTFILE = routing_graph.dot\n");
		sb.append("BEHAVIOR_GRAPH_DOTFILE = behavior_graph.dot\n");
		// This has no trailing newline because outputDynamics uses println, which ends the file
		// with one. Doubles print in Double.toString form, so a step of 1 becomes "1.0".
		sb.append("BEHAVIOR = PISTON");
		
		// Check filename if not loaded from file and build a new one accordingly
		if("".equals(iniFile)) {
			// Build default ini filename only using directory where disFile is
			iniFile = new File(new File(disFile).getParentFile(), simName + ".ini").getPath();	
		}
				
		// Output .ini file
		try {
			// outputDynamics handles IOException itself, so this catch sees only other exceptions.
			outputDynamics(sb.toString(), iniFile);
	        System.out.println(sb+"\n");
		} catch(Exception e) {
			System.err.println("ERROR: Unable to write on file " + iniFile );
			System.err.println("Make sure folder testcases/" + simName + " exists");
		}
		
		// Load .ini file
		try (FileInputStream in = new FileInputStream(iniFile)) {
            // The file just written is read back, so m_settings reflects the new values. If the
            // write failed, this reads whatever the file already held.
            m_settings.load(in);
        }
        catch(Exception e) {
            System.err.println("Error loading '"+ iniFile + "' file.");
            e.printStackTrace();
        }
	}
	
	/*
	 * Save DG problem to a simulation file
	 */
	public void saveDgpFile(String simName) {
		// Construct and save a Dynamic Geometry Problem, using the current Geometry Problem
		StringBuffer sb2 = new StringBuffer();
		
		sb2.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb2.append("<zendeTixProblem>\n");
		sb2.append("  <problemFileName name=\"" + disFile + "\"/>\n");
		sb2.append("  <properties>\n");
		sb2.append("  </properties>\n");
		sb2.append("  <auxiliars>\n");
		
		// Each auxiliary's XML is appended as returned, in iterator order, between the auxiliars
		// tags.
		for(Iterator<AuxiliarElement> aeIt = problem.auxiliars() ; aeIt.hasNext() ; ) {
			sb2.append((aeIt.next()).toXML());
	    }      

		sb2.append("  </auxiliars>\n");
		
		sb2.append("</zendeTixProblem>\n");
		
		// The path is built as in saveIniFile, from disFile's directory and simName. The dgpFile
		// field is neither read nor updated.
		String dgpOutput = new File(new File(disFile).getParentFile(), simName + ".dgp").getPath();
		// Output DGP file
		try {
			outputDynamics(sb2.toString(), dgpOutput); 
		} catch(Exception e) {
			System.err.println("ERROR: Unable to write on file " + dgpOutput );
			System.err.println("Make sure folder testcases/" + simName + " exists");
		}
	}
	
	/*
	 * Save domain to a dom file
	 */
	public void saveDomFile() {
		// Build dom file from maneuver's domain
		outputDynamics(domain.toXML(), domFile);
	}
	

	/**
	 * Writes a string on a file
	 * @param - string: String to be written on file 
	 * 	      - outputFileName: File name
	 */
	public void outputDynamics(String s, String outputFileName) {

		try {
			// FileWriter replaces any existing file content. Errors from PrintWriter after opening
			// are not reported as exceptions.
			FileWriter outFile = new FileWriter(outputFileName);
	        PrintWriter out = new PrintWriter(outFile);
	        out.println(s);
	        out.close();
	    } 
		catch (IOException e) {
	    	System.err.println("ERROR: Unable to write on file "+outputFileName);
	    	e.printStackTrace();
		}
	}
	
	////////////////////

	public void 			setIniFile(String s) { iniFile = s; }
	
	public void 			setDomFile(String s) { domFile = s; }
	
	public void 			setCnxFile(String s) { cnxFile = s; }
	
	public void 			setEndFile(String s) { endFile = s; }
	
	public void 			setDgpFile(String s) { dgpFile = s; }
	
	public void 			setCurrentFile(File f) { currentFile = f; }
		
	public File				getCurrentFile() { return currentFile; }
	
	public ParamTestProperties getSettings() { return m_settings; }

	public DGProblem 		getProblem() { return problem; }
	
	public ProblemModel 	getModel() { return model; }
	
	public String 			getDisFile() { return disFile; }

}
