/*
 * Repeats the decompose test across a range of graph sizes. It parses three required integer
 * options (graph size, seed, sample count) and calls DecomposeTest.execute for each size from 47
 * up to the given size, passing the same seed and sample count every time. A parse or number error
 * prints the message and a usage listing instead.
 */
package test.zalvaTo.decomposability;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;

import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.analyzer.TreeDecompositionFactory;

public class DecomposeMetaTest {

  private final static String DAT_FILE = "Henneberg_plot.dat";

  private final static String GRAPH_FILE = "Henneberg.graph";

  private final static String GSIZE_OPT = "g";

  private final static String SEED_OPT = "d";

  private final static String SAMPLES_OPT = "s";


  private static TreeDecompositionFactory m_listener;

  private static BruteForceTreeDecompositor m_decompositor;

  private static int nFULL_DECOMPOSABLE = 0;

  private static int nDECOMPOSABLE = 0;

  private static int nNO_DECOMPOSABLE = 0;

  private static int nBAD_GUY = 0;


  /**
   * All three options are required and each carries one value.
   */
  @SuppressWarnings("static-access")
  public static void main(String args[]) {

    // create the option "g"
    OptionBuilder.withArgName("gsize");
    // The static OptionBuilder settings are consumed by create(), so each option's calls must
    // finish before the next option begins.
    OptionBuilder.hasArg();
    OptionBuilder.isRequired();
    OptionBuilder.withDescription("Graph size");
    Option graphSizeOpt = OptionBuilder.create(GSIZE_OPT);

    // create the option "d"
    OptionBuilder.withArgName("seed");
    OptionBuilder.hasArg();
    OptionBuilder.isRequired();
    OptionBuilder.withDescription("Seed of random numbers generator");
    Option seedOpt = OptionBuilder.create(SEED_OPT);

    // create the option "s"
    OptionBuilder.withArgName("samples");
    OptionBuilder.hasArg();
    OptionBuilder.isRequired();
    OptionBuilder.withDescription("Number of samples");
    Option sampleSizeOpt = OptionBuilder.create(SAMPLES_OPT);

    // create the necessary options
    Options opt = new Options();
    opt.addOption(graphSizeOpt);
    opt.addOption(seedOpt);
    opt.addOption(sampleSizeOpt);

    CommandLineParser parser = new PosixParser();
    // parse throws for a missing option, and new Integer throws for non-integer text; both are
    // handled by the catch below.
    try {
      // parse the command line arguments
      CommandLine line = parser.parse(opt, args);

      // get computation parameters
      Integer number = new Integer(line.getOptionValue(GSIZE_OPT));
      int graphSize = number.intValue();
      number = new Integer(line.getOptionValue(SEED_OPT));
      int seed = number.intValue();
      number = new Integer(line.getOptionValue(SAMPLES_OPT));
      int sampleSize = number.intValue();

      // Sizes run from 47 through graphSize inclusive, so any graphSize below 47 runs nothing; a
      // graphSize of 48 runs sizes 47 and 48.
      for (int i=47; i<=graphSize; i++) {
        // Each call rebuilds its Random from the same seed, so the seed is not advanced between
        // sizes.
        DecomposeTest.execute(i, seed, sampleSize);
      }

    }
    catch (Exception e) { // oops, something went wrong
      // A failure inside any execute call also ends the whole loop here.
      System.err.println("Error: " + e.getMessage());
      // automatically generate the help statement
      HelpFormatter formatter = new HelpFormatter();
      formatter.printHelp("HennebergTest", opt);

    }

  }

}
