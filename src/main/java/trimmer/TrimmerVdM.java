package trimmer;

import zendeTix.ZendeTixTest;
import zendeTix.VdMSampler;
import zendeTix.dataEntities.TDomain;
import zendeTix.dataEntities.TopologicInterval;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;

import pelnoTra.ParamTestProperties;

import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.mathlib.MathUtils;

/**
 * This is the main class for running the VdM program
 */
public class TrimmerVdM {
	private ParamTestProperties m_settings;
	private final static String CONFIG_FILE_NAME_OPT = "f";
	
	private String m_configFileName;
	
	private String m_relativePath;
	private String m_outputfile;

	public static void main(String [] args) {		
		System.out.println("Domain computing in VdM...");
		System.out.println();
		
		// ---------------------------------------------------------
		//		Parse the args
		// ---------------------------------------------------------
		OptionBuilder.withArgName("file");
		// OptionBuilder keeps the option under construction in static state, so these calls must
		// run in this order and immediately before create().
		OptionBuilder.hasArg();
		// Because the option is required, parse() throws when -f is missing and the program exits
		// with code 1.
		OptionBuilder.isRequired();
		OptionBuilder.withDescription("Name of the config file");
		Option configFileNameOpt = OptionBuilder.create(CONFIG_FILE_NAME_OPT);

		Options opt = new Options();
		opt.addOption(configFileNameOpt);
		String configFileName = null;

		CommandLineParser parser = new PosixParser();
		try {
			CommandLine line = parser.parse(opt, args);
			configFileName = line.getOptionValue(CONFIG_FILE_NAME_OPT);
		} catch(Exception e) {
			System.err.println("Error, Usage: $trimmer " + e.getMessage() + " <filename>.ini");
			System.exit(1);
		}

		TrimmerVdM trimmer = new TrimmerVdM();
		// When the settings cannot be read, run() is skipped and main still returns normally.
		if (trimmer.create(configFileName)) 
			trimmer.run();
	}

	/**
	 * Reads the settings from configFileName and sets up the output file name
	 * @param configFileName the file where reading the settings
	 * @return true if settings are read correctly, false otherwise
	 */
	public boolean create(String configFileName) {
		m_configFileName = configFileName;
		boolean b = true;
		m_settings = new ParamTestProperties();
		try {
			FileInputStream sf = new FileInputStream(configFileName);
			try {
				m_settings.load(sf);
			} finally {
				sf.close();
			}
			// When the path has no "/", lastIndexOf gives -1, so the relative path is empty and
			// the output lands in the working directory.
			m_relativePath = configFileName.substring(0,configFileName.lastIndexOf("/")+1);
			// The ".dom" name swaps the config file's extension, e.g. "cfg/test.ini" gives
			// "cfg/test.dom".
			m_outputfile = m_relativePath + 
				configFileName.substring(configFileName.lastIndexOf("/")+1,
						configFileName.lastIndexOf(".") > configFileName.lastIndexOf("/") ?
						configFileName.lastIndexOf(".") : configFileName.length()) + ".dom";
		} catch (FileNotFoundException e) {
			System.err.println("Error: file not found when trying to compute the " +
					"domain");
			b = false;
		} catch (IOException e) {
			System.err.println("Error: file can't be readed");
			System.err.println(e.getMessage());
			b = false;
		} 
		return b;
	}

	/**
	 * Call run() using the inizialization got reading the parameters
	 */
	public void run() {
		System.out.println("Ready to run!");
		System.out.println(m_settings);
		
		// The configured step, minValue and maxValue are passed on but not used by the overload
		// below.
		run(m_settings.getFileName(), m_settings.getParamName(), 
				m_settings.getElemName(), m_settings.getStep(), 
				m_settings.getMinValue(), m_settings.getMaxValue());
	}
	
	/**
	 * Run the VdMSampler with specific parameters.
	 * @param fileName the input file name (ex: filename.txt)
	 * @param paramName the name of the driver parameter
	 * @param elemName the name of the driver element
	 * @param step
	 * @param minValue
	 * @param maxValue
	 */
	public void run(String fileName, String paramName, String elemName, 
			double step, double minValue, double maxValue) {

		try {
			// ---------------------------------------------------------
			//		Init and do the VdM sampling
			// ---------------------------------------------------------
			ZendeTixTest dgt = new ZendeTixTest();
			// The same config file is read again here to build the problem, plan and assignments.
			if (!dgt.create(m_configFileName))
				return;
			Parameter drvParam = dgt.findParameterByName(paramName);

			zendeTix.Trimmer trim = new zendeTix.Trimmer();
			// The induced index must be computed before sampling, because computeDomain and
			// connect both read trim.getInducedIndex().
			trim.computeInducedIndex(
					dgt.getConstructionPlan(), 
					drvParam, 
					dgt.getIndex());

			VdMSampler vs = new VdMSampler();
			vs.computeDomain(
					dgt.getProblem(),
					dgt.getConstructionPlan(),
					dgt.getParametersAssig(),
					dgt.getIndexAssig(),
					drvParam,
					trim.getInducedIndex(),
					m_settings.getParamType());
			
			// ---------------------------------------------------------
			//		Name of the connector output file. 
			// ---------------------------------------------------------
			String outputConnectFile = m_outputfile.substring(0, m_outputfile.lastIndexOf("."))+".cnx";

			// ---------------------------------------------------------
			//		Call the Connector ... Print the connected domain 
			// ---------------------------------------------------------
			Connector con = new Connector();
			TDomain newDomain = con.connect(
					dgt.getProblem(),
					dgt.getConstructionPlan(),
					dgt.getParametersAssig(),
					dgt.getIndexAssig(),
					drvParam,
					trim.getInducedIndex(),
					vs.getDomain(),
					vs.getCandidateBounds(),
					outputConnectFile);
			
			// The connected domain replaces the sampled one before printEndFile(), which searches
			// vs.getDomain() for the current solution.
			vs.setDomain(newDomain);
			System.out.println("Domain stored into: " + m_outputfile);
			outputDomain(newDomain, m_outputfile);
			
			// ---------------------------------------------------------
			//		Print the topologic interval of the actual solution. 
			// ---------------------------------------------------------
			String endOutputFile = m_outputfile.substring(0, 
					m_outputfile.lastIndexOf(".")) + ".end";
			// The ".end" and ".cnx" names reuse the ".dom" base, e.g. "cfg/test.dom" gives
			// "cfg/test.end".
			printEndFile(vs, endOutputFile);
			
		} catch(Exception e) {
			// Any failure in the steps above is reported as an input-file error, and files written
			// before it remain on disk.
			System.err.println("Error reading '"+fileName+"' input file.");
			e.printStackTrace(); 
		}

	}

	/**
	 * Save a domain on the outputFileName file
	 * @param d domain to save
	 * @param outputFileName file name where to save the domain
	 */
	public void outputDomain(TDomain d, String outputFileName) {
		try {
			// FileWriter replaces any existing file of that name.
			FileWriter outFile = new FileWriter(outputFileName);
			PrintWriter out = new PrintWriter(outFile);
			out.println(d.toXML());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Saves a ".end" output file which stores the actual solution pv and a
	 * second point finPoint of its topologic interval: halfway from pv towards
	 * the farther interval end, or 5 from pv towards an infinite interval end
	 * @param vs VdMSampler class set up with a previous run
	 * @param endOutputFile the file output name
	 */
	public void printEndFile(VdMSampler vs, String endOutputFile) {
		Double pv = vs.getDrvParAss().parameterValue();
		IndexAssig ia = vs.getIdxAss();
		TopologicInterval ti = vs.getDomain().searchInterval(pv, ia);
		if (ti != null) {
			Double distfin = MathUtils.absVal(ti.getEnd() - pv);
			Double distini = MathUtils.absVal(ti.getBegin() - pv);

			Double finPoint;
			// An infinite end distance would make the halfway point infinite, so a fixed offset of
			// 5 is used instead.
			if (distfin.doubleValue() == Double.POSITIVE_INFINITY)
				finPoint = pv + 5;
			else if (distini.doubleValue() == Double.POSITIVE_INFINITY)
				finPoint = pv - 5;
			else if (MathUtils.greater(distfin, distini))
				finPoint = pv + distfin / 2;
			else
				finPoint = pv - distini / 2;
			
			StringBuffer sb = new StringBuffer();
			// Two "##" lines and a blank line come first, then one "value intervalId" line per
			// point.
			sb.append("##\n##\n\n");
			sb.append( pv + " " + ti.getId() + "\n" );
			sb.append( finPoint + " " + ti.getId() + "\n" );
			try {
				FileWriter outFile = new FileWriter(endOutputFile);
				PrintWriter out = new PrintWriter(outFile);
				out.println(sb);
				out.close();
			} catch (IOException e) { e.printStackTrace(); }			
		} else
			System.err.println("Error writing END file: The actual solution is not found");
	}

}
