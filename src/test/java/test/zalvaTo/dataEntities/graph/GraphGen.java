/*
 * Command-line generator that writes sample constraint graphs to standard output. JSAP parses four
 * options: type, seed, graph size and sample count. enumCast maps the type name to an index, and
 * the switch runs the matching generator. Each generator prints the string form of gSize-sized
 * graphs, samples times in a row. The three Henneberg variants share one seeded factory singleton,
 * the Todd variant installs a seeded Random on its factory class, and the strip variant uses no
 * randomness.
 */
package test.zalvaTo.dataEntities.graph;

import java.util.Random;

import com.martiansoftware.jsap.FlaggedOption;
import com.martiansoftware.jsap.JSAP;
import com.martiansoftware.jsap.JSAPResult;
import com.martiansoftware.jsap.stringparsers.EnumeratedStringParser;

import zalvaTo.dataEntities.graph.utils.HennebergGraphFactory;
import zalvaTo.dataEntities.graph.utils.TreeDecomposableGraphFactory;
import zalvaTo.dataEntities.graph.utils.TriangleGraphFactory;

/** Unrigid graph generator.
  * Main method to run from a command line.
  */
public class GraphGen {
    /**
     * Kept as a string because JSAP defaults are given as text and then parsed by the option's
     * INTEGER_PARSER.
     */
    private static final String DEFAULT_SEED = "13";

    public static void main(String[] args) throws Exception {
        JSAP jsap = new JSAP();

        // Only the five listed names are accepted, so any other type makes the parse fail before
        // the switch is reached.
        FlaggedOption opt1 = new FlaggedOption("type")
        .setStringParser(EnumeratedStringParser.getParser("over;well;under;todd;strip"))
        .setRequired(true)
        .setShortFlag('t')
        .setLongFlag("type");
        opt1.setHelp("Type of graph.");
        jsap.registerParameter(opt1);

        // Only the seed is optional; when omitted it falls back to DEFAULT_SEED.
        FlaggedOption opt2 = new FlaggedOption("seed")
        .setStringParser(JSAP.INTEGER_PARSER)
        .setDefault(DEFAULT_SEED)
        .setRequired(false)
        .setShortFlag('d')
        .setLongFlag("seed");
        opt2.setHelp("Random seed number.");
        jsap.registerParameter(opt2);
        
        FlaggedOption opt3 = new FlaggedOption("gsize")
        .setStringParser(JSAP.INTEGER_PARSER)
        .setRequired(true)
        .setShortFlag('g')
        .setLongFlag("gsize");
        opt3.setHelp("Graph's size.");
        jsap.registerParameter(opt3);

        FlaggedOption opt4 = new FlaggedOption("samples")
        .setStringParser(JSAP.INTEGER_PARSER)
        .setRequired(true)
        .setShortFlag('s')
        .setLongFlag("samples");
        opt4.setHelp("Number of samples.");
        jsap.registerParameter(opt4);
        
        	
        // Parsing happens before any value is read; a missing required option or a non-integer
        // value makes success() false.
        JSAPResult config = jsap.parse(args);
        if (!config.success()){
            // On failure the usage text goes to standard error and the process exits with status
            // 1, so none of the generators run.
            System.err.println();
            System.err.println(jsap.getUsage());
            System.exit(1);
        }
        System.out.println("type: "+config.getString("type"));
        int seed = config.getInt("seed");
        int gSize = config.getInt("gsize");
        int samples = config.getInt("samples");

        // The case numbers must match the indices returned by enumCast; the -1 result matches no
        // case, so nothing would be printed.
        switch(enumCast(config.getString("type"))) {
            case 0: generateOverConstrainedGraphs(seed, gSize, samples);
                    break;
            case 1: generateWellConstrainedGraphs(seed, gSize, samples);
                    break;
            case 2: generateUnderConstrainedGraphs(seed, gSize, samples);
                    break;
            case 3: generateToddGraphs(seed, gSize, samples);
                    break;
            case 4: generateStripGraphs(seed, gSize, samples);
                    break;
        }
    }

    // Converts the string into an int. The traditional enumeration
    // The types are:
    //                    OVER = 0
    //                    WELL = 1
    //                    UNDER = 2
    //                    TODD = 3
    //                    STRIP = 4
    //                    NO_TYPE = -1
    private static int enumCast(String s) {
        // compareTo returning 0 means an exact, case-sensitive match, so "Over" would fall through
        // to -1.
        if (s.compareTo("over") == 0)
            return 0;
        if (s.compareTo("well") == 0)
            return 1;
        if (s.compareTo("under") == 0)
            return 2;
        if (s.compareTo("todd") == 0)
            return 3;
        if (s.compareTo("strip") == 0)
            return 4;
        return -1;
    }

    public static void generateOverConstrainedGraphs(int seed, int gSize, int samples) {
        // The factory is a shared instance, and it is seeded once before the loop rather than once
        // per sample.
        HennebergGraphFactory factory = HennebergGraphFactory.getInstance();
        factory.setRandomSeed(seed);
        for (int i = 0; i < samples; i++)
            System.out.print(factory.createOverConstrained(gSize));
    }

    public static void generateWellConstrainedGraphs(int seed, int gSize, int samples) {
        HennebergGraphFactory factory = HennebergGraphFactory.getInstance();
        factory.setRandomSeed(seed);
        for (int i = 0; i < samples; i++)
            System.out.print(factory.createWellConstrained(gSize));
    }

    public static void generateUnderConstrainedGraphs(int seed, int gSize, int samples) {
        HennebergGraphFactory factory = HennebergGraphFactory.getInstance();
        factory.setRandomSeed(seed);
        for (int i = 0; i < samples; i++)
            System.out.print(factory.createUnderConstrained(gSize));
    }

    public static void generateToddGraphs(int seed, int gSize, int samples) {
        // The Random is set on the factory class before getInstance is called, so each
        // createToddGraph call draws from this seeded generator.
        TreeDecomposableGraphFactory.setRandom(new Random(seed));
        for (int i = 0; i < samples; i++)
            System.out.print(TreeDecomposableGraphFactory.getInstance().createToddGraph(gSize));
    }

    // A strip of triangles takes no seed, so every sample is the same graph.
    public static void generateStripGraphs(int seed, int gSize, int samples) {
        for (int i = 0; i < samples; i++)
            System.out.print(TriangleGraphFactory.getInstance().createGraph(gSize));
    }
}
