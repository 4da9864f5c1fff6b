/*
 * Checks two helpers that sort geometric elements. testPlanFragmentFactory gives
 * PlanFragmentFactory short lists of points, lines and constraints, and checks the type of plan
 * fragment carried by the node it returns. testTokenizer checks that Tokenizer groups a mixed list
 * by class, keeps the original order within each class and returns the same objects it was given.
 */
package test.zalvaTo.constructor;

import java.util.ArrayList;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import zalvaTo.constructor.creators.Tokenizer;
import zalvaTo.constructor.factories.PlanFragmentFactory;
import zalvaTo.constructor.fragments.all;
import zalvaTo.constructor.fragments.cluster_merge_pll;
import zalvaTo.constructor.fragments.cluster_merge_ppl;
import zalvaTo.constructor.fragments.cluster_merge_ppp;
import zalvaTo.constructor.fragments.dpl;
import zalvaTo.constructor.fragments.dpp;
import zalvaTo.constructor.fragments.opl;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.Point;

public class TokenizerTest extends TestCase {

    public TokenizerTest(String name) {
        super(name);
    }

    public static Test suite() {
        return new TestSuite(TokenizerTest.class);
    }

    /**
     * One elements list is reused for every case and cleared after each, so each node is built
     * from only that case's items; par is shared by all the constraints.
     */
    public void testPlanFragmentFactory() {
        Point p0 = new Point();
        Point p1 = new Point();
        Point p2 = new Point();
        Line l0 = new Line();
        Line l1 = new Line();
        Parameter par = new Parameter();
        ArrayList<Object> elements = new ArrayList<Object>();
        PlanFragmentFactory pff = PlanFragmentFactory.getInstance();
        ConstructionPlanNode cpn = null;

        // For a single constraint case the list holds the constrained elements first and the
        // constraint last; two lines with an angle constraint must give an all fragment.
        AngleLL allConstraint = new AngleLL(l0, l1, par);
        elements.add(l0);
        elements.add(l1);
        elements.add(allConstraint);
        cpn = pff.newConstructionPlanNodeInstance(elements);
        assertTrue(cpn != null);
        assertTrue(all.class.isInstance(cpn.getPlanFragment()));
        elements.clear();

        DistPL dplConstraint = new DistPL(p0, l0, par);
        elements.add(p0);
        elements.add(l0);
        elements.add(dplConstraint);
        cpn = pff.newConstructionPlanNodeInstance(elements);
        assertTrue(cpn != null);
        assertTrue(dpl.class.isInstance(cpn.getPlanFragment()));
        elements.clear();

        DistPP dppConstraint = new DistPP(p0, p1, par);
        elements.add(p0);
        elements.add(p1);
        elements.add(dppConstraint);
        cpn = pff.newConstructionPlanNodeInstance(elements);
        assertTrue(cpn != null);
        assertTrue(dpp.class.isInstance(cpn.getPlanFragment()));
        elements.clear();

        OnPL oplConstraint = new OnPL(p0, l0);
        elements.add(p0);
        elements.add(l0);
        elements.add(oplConstraint);
        cpn = pff.newConstructionPlanNodeInstance(elements);
        assertTrue(cpn != null);
        assertTrue(opl.class.isInstance(cpn.getPlanFragment()));
        elements.clear();

        // With no constraint in the list, the fragment is picked by the mix of points and lines:
        // one point with two lines gives pll, two points with one line ppl, three points ppp.
        // Points are always added before lines here.
        elements.add(p0);
        elements.add(l0);
        elements.add(l1);
        cpn = pff.newConstructionPlanNodeInstance(elements);
        assertTrue(cpn != null);
        assertTrue(cluster_merge_pll.class.isInstance(cpn.getPlanFragment()));
        elements.clear();

        elements.add(p0);
        elements.add(p1);
        elements.add(l0);
        cpn = pff.newConstructionPlanNodeInstance(elements);
        assertTrue(cpn != null);
        assertTrue(cluster_merge_ppl.class.isInstance(cpn.getPlanFragment()));
        elements.clear();

        elements.add(p0);
        elements.add(p1);
        elements.add(p2);
        cpn = pff.newConstructionPlanNodeInstance(elements);
        assertTrue(cpn != null);
        // The last case is not cleared because the list is not used again.
        assertTrue(cluster_merge_ppp.class.isInstance(cpn.getPlanFragment()));
    }

    public void testTokenizer() {
        Point p0 = new Point();
        Point p1 = new Point();
        Line l0 = new Line();
        Line l1 = new Line();
        Line l2 = new Line();
        Parameter par0 = new Parameter();
        Parameter par1 = new Parameter();
        Parameter par2 = new Parameter();
        Parameter par3 = new Parameter();
        ArrayList<Object> list = new ArrayList<Object>();
        list.add(p0);
        list.add(p1);
        list.add(l0);
        list.add(l1);
        list.add(l2);
        list.add(par0);
        list.add(par1);
        list.add(par2);
        list.add(par3);
        Tokenizer tokenizer = new Tokenizer();
        // The list is tokenized once, and the calls to count and get below only read the result.
        tokenizer.tokenize(list);

        // The counts 2, 3 and 4 match the points, lines and parameters added above.
        assertTrue(tokenizer.count(Point.class) == 2);
        assertTrue(tokenizer.count(Line.class) == 3);
        assertTrue(tokenizer.count(Parameter.class) == 4);

        // get(class, i) must return the i-th element of that class in list order; == compares
        // identity, so the tokenizer must hand back the very objects that were added.
        assertTrue((Point) tokenizer.get(Point.class, 0) == p0);
        assertTrue((Point) tokenizer.get(Point.class, 1) == p1);
        assertTrue((Line) tokenizer.get(Line.class, 0) == l0);
        assertTrue((Line) tokenizer.get(Line.class, 1) == l1);
        assertTrue((Line) tokenizer.get(Line.class, 2) == l2);
        assertTrue((Parameter) tokenizer.get(Parameter.class, 0) == par0);
        assertTrue((Parameter) tokenizer.get(Parameter.class, 1) == par1);
        assertTrue((Parameter) tokenizer.get(Parameter.class, 2) == par2);
        assertTrue((Parameter) tokenizer.get(Parameter.class, 3) == par3);
    }

    public static void main(String args[]) {
        TestRunner.run(suite());
    }
}
