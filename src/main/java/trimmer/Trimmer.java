/*
 * Command-line entry point that reads a settings file named by -f, samples the domain of a
 * construction as a chosen driving parameter varies, and writes that domain as XML beside the
 * settings file. main parses the option and calls create, which loads the settings and derives the
 * .dom output path; run follows only when create succeeds. run reloads the problem through
 * ZendeTixTest from the same file, computes an induced index, samples with DirectSampler and hands
 * the result to outputDomain.
 */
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
    private static final String CONFIG_FILE_NAME_OPT = "f";

    /**
     * Kept so run can pass the same file to ZendeTixTest.
     */
    private String m_configFileName;
    private String m_relativePath;
    /**
     * Set by create only after the settings load.
     */
    private String m_outputfile;
    
    public static void main(String[] args) {

	System.out.println( "Domain computing ..." );
	System.out.println();

	// These calls configure commons-cli's static OptionBuilder, which create consumes; as the
	// option is required, a missing -f makes parse throw.
	OptionBuilder.withArgName("file");
        OptionBuilder.hasArg();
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
        } 
	catch (Exception e) {
            // Any parse failure, a missing -f included, ends the program with status 1, so
            // configFileName is set past this block.
            System.err.println("Error, Usage: $trimmer " + e.getMessage() + " <filename>.ini");
            System.exit(1);
        }

        Trimmer trimmer = new Trimmer();
        // Nothing runs when the settings file is missing or unreadable.
        if (trimmer.create(configFileName)) 
	    trimmer.run();
	
    }
    
    /**
     * Returns false when the file is missing or unreadable, leaving the output path unset.
     */
    public boolean create( String configFileName ) {
	
	m_configFileName = configFileName;
	boolean b = true;
	
	m_settings = new ParamTestProperties();
        try {
            FileInputStream sf = new FileInputStream(configFileName);
            try {
                // The finally closes the stream even when load throws.
                m_settings.load(sf);
            } finally {
                sf.close();
            }

	    // For "dir/test.ini" this gives path "dir/" and output "dir/test.dom". With no slash the
	    // path is empty. With no dot after the last slash, ".dom" is appended to the whole name.
	    m_relativePath = configFileName
                .substring(0, configFileName.lastIndexOf("/") + 1);
	    int extIndex = configFileName.lastIndexOf(".");
	    if (extIndex <= configFileName.lastIndexOf("/"))
		extIndex = configFileName.length();
	    m_outputfile = m_relativePath + 
		configFileName.substring(configFileName.lastIndexOf("/") + 1,
					 extIndex) + ".dom";

        } catch (FileNotFoundException e) {
            System.err.println("Error: file not found");
            b = false;
        } catch (IOException e) {
            System.err.println("Error: file cant be readed");
	    System.err.println(e.getMessage());
            b = false;
        }
        
	return b;
    }


    public void run() {
	
	System.out.println("Ready to run!");
        System.out.println(m_settings);
	
        // Passes the loaded settings on to the overload that does the work.
        run(m_settings.getFileName(), m_settings.getParamName(),
                m_settings.getElemName(), m_settings.getStep(),
		m_settings.getMinValue(), m_settings.getMaxValue());
	
    }


    public void run(String fileName, String paramName, String elemName, 
		    double step, double minValue, double maxValue) {
	try {
	    ZendeTixTest dgt = new ZendeTixTest();

	    // ZendeTixTest reads m_configFileName itself; a false result ends the run without output.
	    if (!dgt.create(m_configFileName))
		return;
    
	    Parameter drvParam = dgt.findParameterByName(paramName);

	    zendeTix.Trimmer trim = new zendeTix.Trimmer();
	    // The induced index must exist before sampling, since its result is passed to
	    // computeDomain.
	    trim.computeInducedIndex( dgt.getConstructionPlan(), drvParam, dgt.getIndex() );

	    DirectSampler ds = new DirectSampler();
	    ds.computeDomain( dgt.getProblem(), dgt.getConstructionPlan(), 
			      dgt.getParametersAssig(),
			      dgt.getIndexAssig(), 
			      drvParam, trim.getInducedIndex() );    
	    
	    System.out.println("Domain stored into: " + m_outputfile);
	    
	    outputDomain(ds.getDomain(), m_outputfile );	    

	}
        catch (Exception e) {
            // Any failure while building or sampling lands here, and no domain file is written.
            System.err.println("Error reading '" + fileName + "' input file.");
            e.printStackTrace();
        }
    }
    

    /**
     * Overwrites the file with the domain's XML; an IOException is only printed.
     */
    public void outputDomain(Domain d, String outputFileName) {
	
        try {	
            FileWriter outFile = new FileWriter(outputFileName);
            PrintWriter out = new PrintWriter(outFile);          
            out.println(d.toXML());
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
