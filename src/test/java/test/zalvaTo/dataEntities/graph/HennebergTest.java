/*
 * Runs a batch decomposition experiment on randomly generated well-constrained Henneberg graphs.
 * main reads the required graph size, seed and sample count with commons-cli and passes them to
 * execute. execute wires a TreeDecompositionFactory listener into a BruteForceTreeDecompositor,
 * stores both in static fields, and calls testHennebergGraph once per sample. Each graph is
 * classified as fully decomposable, decomposable or not decomposable. One progress character is
 * printed per graph, and some graphs are appended to per-class files. A final line of counts is
 * appended to the plot data file. The counters are static and never reset, so repeated calls to
 * execute in one JVM accumulate totals.
 */
package test.zalvaTo.dataEntities.graph;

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
 * Henneberg test.
 */
public class HennebergTest
{
    /**
     * Both output files are appended to, never truncated, so results from earlier runs remain in
     * them.
     */
    private static final String DAT_FILE =              "Henneberg_plot.dat";
    private static final String GRAPH_FILE =            "Henneberg.graph";

    // Command line options
    private static final String GSIZE_OPT =             "g";
    private static final String SEED_OPT =              "d";
    private static final String SAMPLES_OPT =           "s";

    /**
     * Set by execute; testHennebergGraph relies on execute having run first.
     */
    private static TreeDecompositionFactory m_listener;
    private static BruteForceTreeDecompositor m_decompositor;

    /**
     * Only the full and not-decomposable counts reach the plot file; nDECOMPOSABLE and nBAD_GUY
     * are only tallied.
     */
    private static int nFULL_DECOMPOSABLE = 0;
    private static int nDECOMPOSABLE = 0;
    private static int nNO_DECOMPOSABLE = 0;
    private static int nBAD_GUY = 0;


    public static void main(String[] args)
    {
        // Read command options
        OptionBuilder.withArgName("gsize");
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withDescription("Graph size");
        // OptionBuilder keeps its settings in static state until create is called, so each
        // option's settings must come directly before its own create call.
        Option graphSizeOpt = OptionBuilder.create(GSIZE_OPT);

        OptionBuilder.withArgName("seed");
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withDescription("Seed of random numbers generator");
        Option seedOpt = OptionBuilder.create(SEED_OPT);

        OptionBuilder.withArgName("samples");
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withDescription("Number of samples");
        Option sampleSizeOpt = OptionBuilder.create(SAMPLES_OPT);

        Options opt = new Options();
        opt.addOption(graphSizeOpt);
        opt.addOption(seedOpt);
        opt.addOption(sampleSizeOpt);
        CommandLineParser parser = new PosixParser();
        // Any failure, such as a missing option or a value that new Integer cannot parse, is
        // caught below, so nothing runs and only the error and the help text are printed.
        try {
            // parse the command lines
            CommandLine line = parser.parse(opt, args);
            int graphSize, seed, sampleSize;
            
            Integer value;
            value = new Integer(line.getOptionValue(GSIZE_OPT));
            graphSize = value.intValue();
            
            value = new Integer(line.getOptionValue(SEED_OPT));
            seed = value.intValue();
            
            value = new Integer(line.getOptionValue(SAMPLES_OPT));
            sampleSize = value.intValue();
            
            execute(graphSize, seed,sampleSize);
        }
        catch(Exception e) {
            System.err.println("Error: " + e.getMessage());
            HelpFormatter formatter = new HelpFormatter();
            formatter.printHelp("HennebergTest", opt);
        }
    }

    /** Henneberg graph decomposition test.
      * Generates "well constrained" Henneberg graphs.
      *
      * @param graphSize Henneberg's graph size
      * @param seed Random number generator's seed to bring out more than once the result
      * @param sampleSize Number of samples
      */
    public static void execute(int graphSize, int seed, int sampleSize)
    {
        System.out.println("Henneberg graphs test" +
                            " [Graph size: " + graphSize + "  Random seed: " +
                            seed + "  Sample size: " + sampleSize + "]");

        // The listener is registered before any graph is decomposed so it receives the result of
        // every run.
        m_listener = new TreeDecompositionFactory();
        m_decompositor = new BruteForceTreeDecompositor();
        m_decompositor.addListener(m_listener);

        Random rand = new Random(seed);
        for (int i=0; i<sampleSize; ++i)
            testHennebergGraph(graphSize, rand);

        System.out.println();
        String res = new String();
        // For example, graph size 8 with 40 fully decomposable and 3 non-decomposable graphs
        // appends the line "8\t40\t3".
        res += graphSize + "\t" + nFULL_DECOMPOSABLE + "\t" + nNO_DECOMPOSABLE
            + "\n";
        appendToFile(DAT_FILE, res);
    }

    public static void appendToFile(String fileName, String str)
    {
        try {
            // Opening with append=true reopens the file on every call. A write failure is reported
            // on standard output rather than thrown, so the test keeps running.
            BufferedWriter out = new BufferedWriter(new FileWriter(fileName,true));
            out.write(str);
            out.close();
        }
        catch (IOException e) {
            System.out.println("Error: Can't write log file.");
        }
    }

    public static void testHennebergGraph(int graphSize, Random rand)
    {
        HennebergGraphFactory factory = HennebergGraphFactory.getInstance();
        // The cast assumes the factory returns a RandomGraph; anything else would throw
        // ClassCastException here.
        RandomGraph g = (RandomGraph)factory.createWellConstrained(graphSize);
        // The listener is reset first so the tree read afterwards describes only this graph.
        m_listener.reset();
        m_decompositor.execute(g);
        TreeDecomposition tree = m_listener.getTreeDecomposition();

        // 0: full decomposable, 1: decomposable, otherwise not decomposable
        if (tree.getType() == TreeDecomposition.FULL_DECOMPOSABLE)
        {
            // Fully decomposable graphs print "." and are saved to their own file.
            nFULL_DECOMPOSABLE++;
            System.out.print(".");
            appendToFile("Henneberg_full.graph", g.toString());
        }
        else if (tree.getType() == TreeDecomposition.DECOMPOSABLE) {
            // Partially decomposable graphs are only counted and printed as "~".
            nDECOMPOSABLE++;
            System.out.print("~");
        }
        else {
            // Every non-decomposable graph is counted here, and a graph that also matches the
            // checks below is counted again in nBAD_GUY.
            nNO_DECOMPOSABLE++;
            // Is it the double triangle problem ?
            // or there exists some vertex with degree two ?
            if ( (graphSize == 6 && factory.isTheDoubleTriangleGraph(g))
                || factory.someVertexDegree(g,2) )
            {
                // Matches are size-6 double-triangle graphs or graphs with any degree-2 vertex;
                // they go to the bad file and print "B".
                nBAD_GUY++;
                appendToFile("Henneberg_bad.graph", g.toString());
                System.out.print("B");
            }
            else {
                // All other non-decomposable graphs go to GRAPH_FILE and print "X".
                appendToFile(GRAPH_FILE, g.toString());
                System.out.print("X");
            }
        }
    }
}
