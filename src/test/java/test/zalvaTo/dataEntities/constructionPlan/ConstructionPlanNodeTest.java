/*
 * Checks that a construction plan node keeps its children in the order they were added until
 * sortChildren reorders them into a fixed expected order. The root holds two points and a line,
 * and each of its three children holds two of those three elements.
 */
package test.zalvaTo.dataEntities.constructionPlan;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.constructor.fragments.cluster_merge_ppl;
import zalvaTo.constructor.fragments.dpl;
import zalvaTo.constructor.fragments.dpp;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Point;

public class ConstructionPlanNodeTest extends TestCase
{
    public ConstructionPlanNodeTest(String testName)
    {
        super(testName);
    }

    public static Test suite()
    {
        return new TestSuite(ConstructionPlanNodeTest.class);
    }

    public void testChildsSort()
    {
        Point p1 = new Point();
        Point p2 = new Point();
        Line l = new Line();
        ConstructionPlanNode child0 = new ConstructionPlanNode(new dpp());
        ConstructionPlanNode child1 = new ConstructionPlanNode(new dpl());
        ConstructionPlanNode child2 = new ConstructionPlanNode(new dpl());
        ConstructionPlanNode root = new ConstructionPlanNode(new cluster_merge_ppl());

        // Each child shares geometry with the others: child0 has both points, child1 has p1 and
        // the line, and child2 has p2 and the line.
        child0.addGeometry(p1);
        child0.addGeometry(p2);
        child1.addGeometry(p1);
        child1.addGeometry(l);
        child2.addGeometry(p2);
        child2.addGeometry(l);
        root.addGeometry(p1);
        root.addGeometry(p2);
        root.addGeometry(l);

        // Children are added as child2, child0, child1, which differs from the expected sorted
        // order, so the later asserts can only pass if sortChildren actually moves them.
        root.addChild(child2);
        root.addChild(child0);
        root.addChild(child1);
        assertTrue(root.getNumberOfChildren() == 3);
        // Before sorting, getChild(i) returns children by insertion position.
        assertTrue(root.getChild(0) == child2);
        assertTrue(root.getChild(1) == child0);
        assertTrue(root.getChild(2) == child1);

        // After sorting, the same three nodes must be at positions 0, 1 and 2 as child0, child1,
        // child2, with none lost or duplicated.
        root.sortChildren();

        assertTrue(root.getNumberOfChildren() == 3);
        assertTrue(root.getChild(0) == child0);
        assertTrue(root.getChild(1) == child1);
        assertTrue(root.getChild(2) == child2);
    }
}
