/*
 * Runs the constructor on randomly generated construction plans, and on one fixed triangle case
 * that cannot be built. execute seeds the plan factory and the assignment factory with one shared
 * Random. For each problem size and sample it then builds a plan and problem, and generates a
 * geometry assignment with parameters derived from it. A sketch selector picks an index assignment
 * from that geometry, the constructor is evaluated with the parameters and indices, and any
 * geometry it returns must solve the problem. main reads the run settings from the command line,
 * clamps them into range and passes them to execute.
 */
package test.zalvaTo.constructor;

import com.martiansoftware.jsap.FlaggedOption;
import com.martiansoftware.jsap.JSAP;
import com.martiansoftware.jsap.JSAPResult;

import java.util.Iterator;
import java.util.Random;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.constructor.Conflict;
import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.factories.AssigFactory;
import zalvaTo.dataEntities.factories.ConstructionPlanFactory;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.selector.Selector;
import zalvaTo.selector.selectors.SelectorFromSketch;
import zalvaTo.selector.selectors.SelectorFromSketchInput;
import zendeTix.ZendeTixTest;

public class ConstructorTest extends TestCase {
    
    public ConstructorTest(String s) {
        super(s);
    }
    
    public static Test suite() {
        return new TestSuite(ConstructorTest.class);
    }
    
    /**
     * Seed 13, line probability 0.2, coincidence probability 0, sizes 3 to 30 with 10 samples
     * each, which gives 28 × 10 = 280 generated problems.
     */
    public void testConstructor() {
        execute(13, 0.2, 0, 3, 30, 10);
    }
    
    /** testcases/tri with d3 = 100, longer than d1 + d2: the node placing C is a conflict. */
    public void testConflictOfUnreachableTriangle() {
        ZendeTixTest t = new ZendeTixTest();
        assertTrue(t.create("testcases/tri/tri.ini"));
        // The d3 parameter is overwritten after the file is loaded and before eval, so the
        // constructor evaluates with the unreachable length.
        t.getParametersAssig().getAssig(t.findParameterByName("d3")).setValue(100);
        Constructor constructor = new Constructor();
        constructor.setConstructionPlan(t.getConstructionPlan());
        constructor.eval(t.getParametersAssig(), t.getIndexAssig());
        assertFalse(constructor.isComplete());
        
        Conflict conflict = (Conflict)constructor.getConflicts().next();
        String text = conflict.toString();
        // Both checks match the exact newline and tab layout of Conflict.toString, so any change
        // to that format breaks them even if the conflict is still correct.
        assertTrue(text, text.contains("<name>C</name></dec>\n\tChild contexts"));
        assertTrue(text, text.contains("Context child #2\n\t\t<dec><type>pxy</type><name>C</name></dec>: x=\"100.0\""));
    }
    
    private static void execute(int seed, double lineProb, double onProb, int min, int max, int samples) {
        // One Random feeds both factories, so a given seed always reproduces the same sequence of
        // plans and assignments; the probability and random setters are static and are not tied to
        // the cpFactory instance.
        Random r = new Random(seed);
        ConstructionPlanFactory cpFactory = ConstructionPlanFactory.getInstance();
        ConstructionPlanFactory.setLineProbability(lineProb);
        ConstructionPlanFactory.setOnProbability(onProb);
        ConstructionPlanFactory.setRandom(r);
        AssigFactory assigFactory = AssigFactory.getInstance();
        AssigFactory.setRandom(r);
        
        Selector selector = new SelectorFromSketch();
        
        // One selector and one constructor are reused for every sample, so each must be handed the
        // current plan before its eval.
        Constructor constructor = new Constructor();
        for(int n=min; n<=max; n++) {
            for(int i=0; i<samples; i++) {
                // createConstructionPlan(n) has to run first, because getProblem and
                // getConstructionPlan read what it just built.
                cpFactory.createConstructionPlan(n);
                Problem problem = cpFactory.getProblem();
                ConstructionPlan cp = cpFactory.getConstructionPlan();
                selector.setConstructionPlan(cp);
                constructor.setConstructionPlan(cp);
                try {
                    GeometryAssig gAssig = assigFactory.createGeometryAssig(problem, AssigFactory.TOPOLOGIC);
                    // The parameters are derived from the generated geometry, and the selector
                    // uses that same geometry as its sketch, so both inputs to the constructor
                    // describe one configuration.
                    ParametersAssig pAssig = assigFactory.createParametersAssig(problem, gAssig);
                    selector.eval(new SelectorFromSketchInput(gAssig));
                    IndexAssig iAssig = selector.getIndexAssig();
                    
                    constructor.eval(pAssig, iAssig);
                    // gAssig is reused to hold the constructed geometry. Null is reported as "?"
                    // and is not a failure; only a returned geometry is checked against the
                    // problem.
                    gAssig = constructor.getGeometryAssig(problem.getGeometry());
                    if(gAssig != null) {
                        assertTrue(problem.isSolution(gAssig, pAssig));
                        System.out.print(".");
                    } else {
                        System.out.print("?");
                    }
                } catch(Exception e) {
                    // Any exception from the factories, selector or constructor fails the run with
                    // its message only.
                    fail("ConstructorTest error: " + e.getMessage());
                }
            }
        }
        System.out.println();
    }
    
    public static void main(String args[]) throws Exception {
        
        JSAP jsap = new JSAP();
        
        FlaggedOption seedFlag = new FlaggedOption( "seed", 
            JSAP.INTEGER_PARSER, "13", false, 's', JSAP.NO_LONGFLAG,
            "random number generator seed" );
        
        FlaggedOption lineProbFlag = new FlaggedOption( "lineProb", 
            JSAP.DOUBLE_PARSER, "0.2", false, 'l', JSAP.NO_LONGFLAG,
            "line probability [0..1]" );
        
        FlaggedOption onProbFlag = new FlaggedOption( "onProb", 
            JSAP.DOUBLE_PARSER, "0", false, 'o', JSAP.NO_LONGFLAG,
            "coincidence probability [0..1]" );
        
        FlaggedOption minFlag = new FlaggedOption( "min", 
            JSAP.INTEGER_PARSER, null, true, 'm', JSAP.NO_LONGFLAG,
            "minimum problem size (> 2)" );
        
        FlaggedOption maxFlag = new FlaggedOption( "max", 
            JSAP.INTEGER_PARSER, null, true, 'M', JSAP.NO_LONGFLAG,
            "maximum problem size (>= min)" );
        
        FlaggedOption samplesFlag = new FlaggedOption( "samples", 
            JSAP.INTEGER_PARSER, null, true, 'S', JSAP.NO_LONGFLAG,
            "number of samples generated for each problem size (> 0)" );
        
        jsap.registerParameter( seedFlag );
        jsap.registerParameter( lineProbFlag );
        jsap.registerParameter( onProbFlag );
        jsap.registerParameter( minFlag );
        jsap.registerParameter( maxFlag );
        jsap.registerParameter( samplesFlag );
        
        // min, max and samples are registered as required with no default, so leaving any of them
        // out makes success() false.
        JSAPResult config = jsap.parse( args );
        
        if(!config.success()) {
            System.err.println();
            // print out specific error messages describing the problems with the command line, THEN print usage, THEN print full help.
            for( Iterator errs = config.getErrorMessageIterator();
                 errs.hasNext(); ) {
                System.err.println( "Error: " + errs.next() );
            }

            System.err.println();
            System.err.println( "Usage: java " + ConstructorTest.class.getName() );
            System.err.println( "                " + jsap.getUsage() );
            System.err.println();
            System.err.println( "*" + jsap.getHelp() );
            return;
        }
        
        int seed = config.getInt("seed");
        double lineProb = config.getDouble("lineProb");
        double onProb = config.getDouble("onProb");
        int min = config.getInt("min");
        int max = config.getInt("max");
        int samples = config.getInt("samples");

        // Probabilities are clamped into [0, 1], so "-l 1.5" runs with 1.0 and "-o -0.3" with 0.0.
        if(lineProb < 0.0)
            lineProb = 0.0;
        else if(lineProb > 1.0)
            lineProb = 1.0;
        
        if(onProb < 0.0)
            onProb = 0.0;
        else if(onProb > 1.0)
            onProb = 1.0;

        // Sizes below 3 are raised to 3, and max is raised to at least min, so "-m 1 -M 2" runs
        // only size 3; samples is raised to at least 1.
        if(min < 3) min = 3;
        
        if(max < min) max = min;

        if(samples < 1) samples = 1;
        
        execute(seed, lineProb, onProb, min, max, samples);
    }
}
