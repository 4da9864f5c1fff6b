/*
 * Imports a construction plan document from the examples folder and runs a Constructor over its
 * plan with the document's parameter and index assignments. It then checks that the construction
 * finished and that the geometry it yields satisfies the document's problem.
 */
package test.zalvaTo.dataEntities.doc;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.doc.ConstructionPlanDoc;
import zalvaTo.dataEntities.problem.GeometryAssig;

public class ConstructionPlanDocTest extends TestCase {

    public ConstructionPlanDocTest(String s) {
        super(s);
    }

    public static Test suite() {
        return new TestSuite(ConstructionPlanDocTest.class);
    }

    /**
     * The 3-4-5 triangle plan of the examples folder imports, and the Constructor's result on it
     * is a solution of its problem.
     */
    public void testImportAndConstruct() throws Exception {
        ConstructionPlanDoc doc = new ConstructionPlanDoc();
        doc.importConstructionPlan("examples/triangle345-plan.xml");
        Constructor c = new Constructor();
        c.setConstructionPlan(doc.getConstructionPlan());
        // eval must come before isComplete and getGeometryAssig, which read the result of this
        // run.
        c.eval(doc.getParametersAssig(), doc.getIndexAssig());
        assertTrue(c.isComplete());
        GeometryAssig ga = c.getGeometryAssig(doc.getProblem().getGeometry());
        assertTrue(doc.getProblem().isSolution(ga, doc.getParametersAssig()));
    }
}
