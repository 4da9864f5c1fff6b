/*
 * Lets the user pick the initial and final instances of a reachability run and then starts the
 * simulation. main turns the -n option into five paths and opens the window. The constructor
 * builds the domain shown in a DomainPanel and fills four text fields from the end points file.
 * actionPerformed reads the fields and rewrites that file when either instance differs from what
 * was read. Only then does it hide the window and hand all five files to ReachSim, which reads the
 * end file after it is written.
 */
package reachability;

import zendeTix.ZendeTixTest;
import zendeTix.dataEntities.Domain;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;

import pelnoTra.ParamTestProperties;

import sim.DomainBuilder;

import simulator.DomainPanel;

import zalvaTo.dataEntities.problem.Parameter;

/**
 * Window to choose the initial and final instances. If they
 * changed, they are written to the end points file, and then
 * the reachability simulation is launched.
 *
 */
public class EndChooser extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	
	private static final String APP_NAME = "End Points Selector";
	private TextField finParam;
	private TextField finInter;
	private TextField iniParam;
	private TextField iniInter;
	private DomainPanel domPanel;
	
    private ReachInstance riA; //the ReachInstance acording to the file
    /**
     * riB is the final instance read by buildFin. Both keep their default-constructed values when
     * the end file is missing, and both are the reference compared in actionPerformed.
     */
    private ReachInstance riB;
	
	private Domain domain;
	private String endFile;
	private String iniFile;
	private String domFile;
 	private String dgpFile;
 	private String cnxFile;
	
	private static final String FILE_NAME_OPT = "n";
	
	/**
	 * Main method.
	 * @param args the arguments of the command line, the
	 * name of the file is taken from the command line.
	 */

	public static void main(String[] args) {
		 System.out.println("Loading data ...");
			System.out.println();

			//file name option
			OptionBuilder.withArgName("name");
			OptionBuilder.hasArg();
			OptionBuilder.isRequired();
			OptionBuilder.withDescription("Name of the example");
			Option fileNameOpt = OptionBuilder.create(FILE_NAME_OPT);


			//add to the options
			Options opt = new Options();
			opt.addOption(fileNameOpt);


			String fileName = null;
			CommandLineParser parser = new PosixParser();
			//parsing the command line
			try{
				CommandLine line = parser.parse (opt, args);
				fileName = line.getOptionValue(FILE_NAME_OPT);
			}catch (Exception exp){
				System.err.println ("Error, Usage: $sim -" + FILE_NAME_OPT + " < file name>");
				System.exit(1);
			}
			// Every path comes from the one name: -n foo gives testcases/foo/foo.dom, foo.end,
			// foo.ini, foo.dgp and foo.cnx.
			String domainFileName = "testcases/" + fileName + "/" + fileName + ".dom";
			String endpointFileName = "testcases/" + fileName + "/" + fileName + ".end";
			String configFileName = "testcases/" + fileName + "/" + fileName + ".ini";
			String dgpFileName = "testcases/" + fileName + "/" + fileName + ".dgp";
			String connectFileName = "testcases/" + fileName + "/" + fileName + ".cnx";

			EndChooser chooser = new EndChooser(endpointFileName, domainFileName, 
					configFileName, dgpFileName, connectFileName);
			// Closing this window exits the program. actionPerformed only hides it with
			// setVisible(false), so the simulation keeps running.
			chooser.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			
			chooser.setSize(340,505);
			chooser.setLocation(500,250);
			chooser.setVisible(true);		
		}
	//---------------------------------------------------------------
	
	public EndChooser(String endFileName, String domFileName, 
			String configFileName, String dgpFileName, String connectFileName) {
		
		
		super(APP_NAME);
		
		endFile=endFileName;
		domFile=domFileName;
		iniFile=configFileName;
	 	dgpFile = dgpFileName;
	 	cnxFile = connectFileName;
		
		riA = new ReachInstance();
		riB = new ReachInstance();
		
		// When the domain file is missing or loading it throws, the error is only printed and
		// domain stays null. The frame is still built and the null domain is passed to domPanel.
		if(new File(domFileName).exists())
		{
			try
			{
				
				// The config file is opened here only to get the parameter name. dgt.create reads
				// the same file again to set up the index and parameter assignments used by
				// DomainBuilder.
				FileInputStream sf = new FileInputStream(configFileName);
				ParamTestProperties settings = new ParamTestProperties();
				try {
					settings.load(sf);
				} finally {
					sf.close();
				}
				
				ZendeTixTest dgt = new ZendeTixTest();					
				
				dgt.create(configFileName);
				
				Parameter param = dgt.findParameterByName(settings.getParamName());
				
				DomainBuilder domBuilder = new DomainBuilder(
						dgt.getIndexAssig(), dgt.getParametersAssig(), param);
				domBuilder.build(domFileName);
				domain = domBuilder.getDomain();
				
			}
			catch (Exception e)
			{
				System.err.println("ERROR: Problem when trying to open the domain file");
			}
		}
		else
			System.err.println("ERROR: Domain file does not exist.");

		// riA reads the initial instance and riB the final one from the same end file.
		if(new File(endFile).exists())
		{
			riA.buildIni(endFile.toString());
			riB.buildFin(endFile.toString());
		}
		else
			System.err.println("ERROR: End points file does not exist.");
		
		setLayout(new BorderLayout());
		Container cp = getContentPane();
		
		JPanel p = new JPanel();
		// With a null layout every component is placed by setBounds, so the coordinates below must
		// fit the 340x505 size set in main.
		p.setLayout(null);
		cp.add(p);

		domPanel = new DomainPanel();
		p.add(domPanel).setBounds(20, 20, 300,300);
		domPanel.setDomain(domain);
		domPanel.setLayout(null);
		
		// s refers to the same panel as p, not a second panel.
		JPanel s = p;
		s.setLayout(null);
		
		JLabel iniLabel = new JLabel("Initial Instance");
		s.add(iniLabel).setBounds(20,370,120,20);
		JLabel finLabel = new JLabel("Final Instance");
		s.add(finLabel).setBounds(20,400,120,20);
		JLabel pvLabel = new JLabel("Parameter Value");
		s.add(pvLabel,0).setBounds(133,340,120,20);
		JLabel iLabel = new JLabel("Interval");
		s.add(iLabel,1).setBounds(263,340,110,20);
		
		
		// Initial values go in the row at y=370 and final values in the row at y=400, each with a
		// parameter field and an interval field.
		iniParam = new TextField(riA.getParamValue()+"",4);
		s.add(iniParam).setBounds(158,370,60,20);
		iniInter = new TextField(riA.getInterval()+"",2);
		s.add(iniInter).setBounds(261,370,60,20);
		finParam = new TextField(riB.getParamValue()+"",4);
		s.add(finParam).setBounds(158,400,60,20);
		finInter = new TextField(riB.getInterval()+"",2);
		s.add(finInter).setBounds(261,400,60,20);
		
		JButton goButton = new JButton("Accept");
		s.add(goButton).setBounds(120,440,100,25);
		goButton.addActionListener(this);
	}//---------------------------------------------------------------		
	
	
	public void actionPerformed(ActionEvent ae) {
		

		// The parameter fields must hold numbers; otherwise an error is shown and nothing further runs.
		ReachInstance ri1;
		ReachInstance ri2;
		try {
			// The final fields are read before the initial ones. A bad number in either row shows
			// the dialog and returns before any file is touched.
			double param = Double.parseDouble(finParam.getText().trim());
			String inter = finInter.getText().trim();
		
			ri2 = new ReachInstance(inter, param);

			param = Double.parseDouble(iniParam.getText().trim());
			inter = iniInter.getText().trim();
		
			ri1 = new ReachInstance(inter, param);
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "Parameter values must be numbers.",
					APP_NAME, JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The file is rewritten only when the fields differ from what was loaded, as judged by
		// ReachInstance.equals.
		if(!riA.equals(ri1) || !riB.equals(ri2)) {	
		
			StringBuffer sb = new StringBuffer();
			// The layout written is two "##" lines and a blank line, then "parameter interval" for
			// the initial instance and then the final one. println adds one more line break after
			// the buffer's last newline.
			sb.append("##\n##\n\n");
		
			sb.append(ri1.getParamValue() + " " + ri1.getIntInterval() + "\n");
			sb.append(ri2.getParamValue() + " " + ri2.getIntInterval() + "\n");
		
			try {
				// FileWriter replaces the whole file. On failure the return leaves the window
				// visible and the simulation is not started.
				FileWriter outFile = new FileWriter(endFile);
				PrintWriter out = new PrintWriter(outFile);
	
				out.println(sb);
				out.close();
				System.out.println("End file successfully written.");
			}
			catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "Could not write the end points file.",
						APP_NAME, JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		// The simulation starts only when the end file holds the chosen instances.
		setVisible(false);
		
		ReachSim sim = new ReachSim();
		// Closing the simulation frame disposes only that frame. run is called only when create
		// reports success.
		sim.getSimFrame().setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		if (sim.create(iniFile, domFile, dgpFile, cnxFile, endFile))
			sim.run();
	}//--------------------------------------------------------------------
}
