package trimmer;

import zendeTix.DirectSampler;
import zendeTix.ZendeTixTest;
import zendeTix.dataEntities.Domain;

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

import zalvaTo.dataEntities.problem.Parameter;

public class Trimmer {

	private ParamTestProperties m_settings;

	private final static String CONFIG_FILE_NAME_OPT = "f";
	private String m_configFileName;
	private String m_relativePath;
	private String m_outputfile;


	public static void main(String[] args) {

		System.out.println("Domain computing ...");
		System.out.println();

		OptionBuilder.withArgName("file");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withDescription("Name of the config file");
		// OptionBuilder keeps static state that create() consumes and resets, so these calls must
		// run in sequence, right before create().
		Option configFileNameOpt = OptionBuilder.create(CONFIG_FILE_NAME_OPT);

		Options options = new Options();
		options.addOption(configFileNameOpt);

		String configFileName = null;
		CommandLineParser parser = new PosixParser();
		try {
			CommandLine cmd = parser.parse(options, args);
			configFileName = cmd.getOptionValue(CONFIG_FILE_NAME_OPT);
		} catch (Exception e) {			
			// Because the option is required, a missing -f makes parse throw, and its message is
			// shown here.
			System.err.println("Error, Usage: $trimmer " + e.getMessage() + " <filename>.ini");
			System.exit(1);
		}


		Trimmer trimmer = new Trimmer();
		// A failed load only prints an error, and main then returns normally.
		if (trimmer.create(configFileName))			
			trimmer.run();

	}


	/**
	 * Initializes the trimmer with all the necessary data from the config file.
	 * @param configFileName config file name
	 * @return true if all data is found correctly, and false otherwise
	 */
	public boolean create(String configFileName) {
		boolean result = true;
		m_configFileName = configFileName;		

		//Read settings from the config file
		m_settings = new ParamTestProperties();
		try {
			// Output goes next to the config file with the extension swapped for ".dom", e.g.
			// "cfg/run.ini" gives "cfg/run.dom" and "run.ini" gives "run.dom". The name must have
			// a dot after its last slash to be swapped; otherwise ".dom" is appended to the whole
			// name.
			FileInputStream fin = new FileInputStream(configFileName);
			//Load config file
			try {
				m_settings.load(fin);
			} finally {
				fin.close();
			}
			//Get path to the config file
			m_relativePath = configFileName.substring(0,configFileName.lastIndexOf("/")+1);
			int extIndex = configFileName.lastIndexOf(".");
			if (extIndex <= configFileName.lastIndexOf("/"))
				extIndex = configFileName.length();
			//Generate the output file name
			m_outputfile = m_relativePath+configFileName.substring(configFileName.lastIndexOf("/")+1,extIndex)+".dom";
		} catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so this catch must stay before
			// the general one.
			System.err.println("Error: file not found");			
			result = false;
		} catch (IOException e) {
			System.err.println("Error: file cant be readed");
			System.err.println(e.getMessage());
			result = false;
		}
		return result;
	}


	public void run() {
		System.out.println("Ready to run!");
		System.out.println(m_settings);
		run(m_settings.getFileName(), m_settings.getParamName(), m_settings.getElemName(), m_settings.getStep(), m_settings.getMinValue(), m_settings.getMaxValue());
	}

	public void run(String inputFile, String paramName, String dof_numbers, double step, double min, double max) {
		try {

			ZendeTixTest test = new ZendeTixTest(); 
			// The test object reads the same config file again rather than using m_settings.
			test.create(m_configFileName);

			Parameter param = test.findParameterByName(paramName);
			zendeTix.Trimmer trimmer = new zendeTix.Trimmer();
			// This must run first, because computeDomain reads its induced index.
			trimmer.computeInducedIndex(test.getConstructionPlan(), param, test.getIndex());

			DirectSampler dirSampler = new DirectSampler();
			dirSampler.computeDomain(test.getProblem(), test.getConstructionPlan(), test.getParametersAssig(), test.getIndexAssig(), param, trimmer.getInducedIndex());

			//keep the domain in a xml file
			System.out.println("Domain stored into: " + m_outputfile);
			// outputDomain handles its own IOException, so a failed write is not reported by the
			// catch below.
			outputDomain(dirSampler.getDomain(), m_outputfile);

		} catch (Exception e) {
			System.err.println("Error reading '" + inputFile + "' input file.");
			e.printStackTrace();
		}
	}

	/**
	 * Output the domain (as a XML) into a file (named 'outputFile' )
	 * @param domain
	 * @param outputFile
	 */
	public void outputDomain(Domain domain, String outputFile) {
		try {
			// FileWriter overwrites any existing file with this name.
			FileWriter out1 = new FileWriter (outputFile);
			PrintWriter out = new PrintWriter(out1);
			String domainAsXML = domain.toXML();
			out.println(domainAsXML);
			out.close();
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}

}
