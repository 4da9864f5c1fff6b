/*
 * main reads graph size, seed and sample count and passes them to execute. execute writes a
 * header, builds a fresh brute-force decompositor with a listener attached, and runs
 * testDecomposable once per sample. Each sample takes a graph from the HennebergGraphFactory
 * singleton and decomposes it, then runs ObroRa's check on the same graph to get a "D" or "ND"
 * flag. Agreement prints a dot, disagreement prints D or N on its own line, and anything else
 * prints X. execute must run first, because it sets up the static listener and decompositor that
 * every testDecomposable call uses.
 */
package test.zalvaTo.decomposability;

import drateRa.ObroRa;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;

import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.analyzer.TreeDecomposition;
import zalvaTo.analyzer.TreeDecompositionFactory;
import zalvaTo.dataEntities.graph.RandomGraph;
import zalvaTo.dataEntities.graph.utils.HennebergGraphFactory;

/**
 * Decomposes well-constrained Henneberg graphs of one size and compares each result with
 * ObroRa's flag. One marker per sample is appended to DecomposeTest.dat.
 */
public class DecomposeTest {

  private final static String DAT_FILE = "DecomposeTest.dat";

  private final static String GRAPH_FILE = "Henneberg.graph";

  private final static String GSIZE_OPT = "g";

  private final static String SEED_OPT = "d";

  private final static String SAMPLES_OPT = "s";


  /**
   * Collects the decompositor's tree, and is reset before each sample so it holds only the current
   * graph's result.
   */
  private static TreeDecompositionFactory m_listener;

  private static BruteForceTreeDecompositor m_decompositor;

  /**
   * The counters are static and never reset, so they accumulate across repeated execute calls in
   * one JVM.
   */
  private static int nFULL_DECOMPOSABLE = 0;

  /**
   * Incremented for a DECOMPOSABLE match and also in both disagreement branches.
   */
  private static int nDECOMPOSABLE = 0;

  private static int nNO_DECOMPOSABLE = 0;

  private static int nBAD_GUY = 0;


  @SuppressWarnings("static-access")
  public static void main(String args[]) {

    // create the option "g"
    OptionBuilder.withArgName("gsize");
    // OptionBuilder stores these settings statically until create() turns them into an option and
    // clears them.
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
    // A missing required option makes parse throw, and a non-integer value makes new Integer
    // throw; either way control goes to the catch.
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

      execute(graphSize, seed, sampleSize);

    }
    catch (Exception e) { // oops, something went wrong
      System.err.println("Error: " + e.getMessage());
      // automatically generate the help statement
      HelpFormatter formatter = new HelpFormatter();
      formatter.printHelp("HennebergTest", opt);

    }

  }

  /**
   * Runs one batch at a single graph size, and the meta runner calls it once per size.
   */
  public static void execute (int graphSize, int seed, int sampleSize) {

    System.out.println("Decompose graphs test [Graph size: " + graphSize + "  Random seed: "
        + seed + "  Sample size: " + sampleSize + "]");
    // The header is also appended to the data file, so every batch of markers there is labelled
    // with its parameters.
    appendToFile(DAT_FILE, "Decompose graphs test [Graph size: " + graphSize + "  Random seed: "
        + seed + "  Sample size: " + sampleSize + "]\n");
    // construct the data model and the decomposition solver
    m_listener = new TreeDecompositionFactory();
    // Fresh decompositor and listener objects replace the static ones, so each batch starts with
    // one listener attached.
    m_decompositor = new BruteForceTreeDecompositor();

    // setup the solver, add listener,....
    m_decompositor.addListener(m_listener);

    // create the random generator
    Random rand = new Random(seed);

    // construct sample graph

    for (int i = 0; i < sampleSize; i++) {
      // The index goes only to stdout, while the data file receives just the markers.
      System.out.print(i);
      // An extra space is printed after the number at this single index only.
      if (i==1513)
        System.out.print(" ");
      testDecomposable(graphSize, rand);
    }

    System.out.println();
    // Closes the batch's marker line in the data file so the next header starts on its own line.
    appendToFile(DAT_FILE, "\n");
  }



  /**
   * Appends by reopening the file in append mode on every call, which creates the file if needed
   * and closes it after one write. An IOException is printed to stdout and the run goes on without
   * that text.
   */
  public static void appendToFile(String filename,String str) {
    BufferedWriter out;
    try {
      out = new BufferedWriter(new FileWriter(filename,true));
      out.write(str);
      out.close();
    } catch (IOException e) {
      System.out.println("Error: Can't write log file.");
    }

  }


  /**
   * Checks one generated graph by comparing the decompositor's tree type with an independent
   * checker's flag.
   */
  public static void testDecomposable (int graphSize, Random rand) {

    // construct well-constrained graph
    HennebergGraphFactory factory = HennebergGraphFactory.getInstance();
    // The factory's result is cast to RandomGraph, so any other returned type throws
    // ClassCastException, which reaches main's catch-all when run through main.
    RandomGraph g = (RandomGraph)factory.createWellConstrained(graphSize);


    // attach decomposition solver
    m_listener.reset();
    // The shared listener was reset just before this run, so the tree fetched next belongs to this
    // graph.
    m_decompositor.execute(g);
    TreeDecomposition tree = m_listener.getTreeDecomposition();

    // check result
    ObroRa dChecker = new ObroRa(g);
    // ObroRa examines the same graph after check() runs, and its flag, compared by equals against
    // "D" and "ND", is the expected answer.
    dChecker.check();

    // Branch order matters: a full decomposition with flag D matches here and the graph's text is
    // saved to Decompose_full.graph, while FULL_DECOMPOSABLE with flag ND skips the first two
    // branches and is caught by the third.
    if ((tree.getType() == TreeDecomposition.FULL_DECOMPOSABLE) && (dChecker.getFlag().equals("D"))) {
      nFULL_DECOMPOSABLE++;
      System.out.print(".");
      appendToFile(DAT_FILE, ".");
      appendToFile("Decompose_full.graph", g.toString());
    }
    else if (((tree.getType() == TreeDecomposition.DECOMPOSABLE) && (dChecker.getFlag().equals("D")))) {
      nDECOMPOSABLE++;
      System.out.print(".");
      appendToFile(DAT_FILE, ".");
    }
    else if (((tree.getType() == TreeDecomposition.DECOMPOSABLE) || (tree.getType() == TreeDecomposition.FULL_DECOMPOSABLE))
        && (dChecker.getFlag().equals("ND"))) {
      nDECOMPOSABLE++;
      // D on its own line marks a decomposition found for a graph the checker flagged "ND".
      System.out.print("\nD\n");
      appendToFile(DAT_FILE, "\nD\n");
    }
    else if ((tree.getType() == TreeDecomposition.NO_DECOMPOSABLE) && (dChecker.getFlag().equals("ND"))) {
      nNO_DECOMPOSABLE++;
      System.out.print(".");
      appendToFile(DAT_FILE, ".");
    }
    else if ((tree.getType() == TreeDecomposition.NO_DECOMPOSABLE) && (dChecker.getFlag().equals("D"))) {
      nDECOMPOSABLE++;
      // N on its own line marks a graph the checker flagged "D" for which the decompositor found
      // no decomposition.
      System.out.print("\nN\n");
      appendToFile(DAT_FILE, "\nN\n");
    }
    else { // no deberia pasar, puede ser un indecomposable rigido?.
      // Reached only when the tree type is none of the three tested constants or the flag is
      // neither "D" nor "ND".
      System.out.println("\nX");
      appendToFile(DAT_FILE, "\nX\n");
    }


  }

}
