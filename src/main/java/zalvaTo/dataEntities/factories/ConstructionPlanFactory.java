/*
 * Generates random test cases: a Problem of n points and lines together with a ConstructionPlan
 * over them. createTree splits the elements into a random ternary tree where each internal node
 * holds three elements and each leaf a pair, and createConstructionPlanNode turns it into plan
 * nodes, adding a random constraint for each leaf pair to the problem. The latest plan and problem
 * are kept for the getters, and the public counters tally what was generated; this class never
 * clears them, so callers zero them between runs. The probabilities and the Random are static and
 * shared.
 */
package zalvaTo.dataEntities.factories;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.selector.Selector;
import zalvaTo.selector.selectors.SelectorFromSketch;
import zalvaTo.selector.selectors.SelectorFromSketchInput;

public class ConstructionPlanFactory {

  private static Random random;
  private ConstructionPlan constructionPlan;
  private Problem problem;
  private static double lineProb;
  private static double onProb;
  private static ConstructionPlanFactory SINGLETON = null;

  public int ERRORS;
  public int POINTS;
  public int LINES;
  public int OPL;
  public int ALL;
  public int DPP;
  public int DPL;

  private ConstructionPlanFactory() {
    // Fixed seed 13 makes the generated sequence repeatable until setRandom or setSeed change it.
    random = new Random(13);
    lineProb = 0.5;
    onProb = 0.5;
  }

  public static ConstructionPlanFactory getInstance() {
    if (SINGLETON == null) 
      SINGLETON = new ConstructionPlanFactory();
    return SINGLETON;
  }

  public static void setRandom(Random r) {
    random = r;
  }

  public static void setSeed(long seed) {
    random.setSeed(seed);
  }

  /**
   * Clamped into [0, 1]; e.g. 1.7 becomes 1.0 and -0.2 becomes 0.0.
   */
  public static void setLineProbability(double d) {
  	if(d > 1.0)
  		d = 1.0;
  	else if (d < 0.0)
  		d = 0.0;
    lineProb = d;
  }

  public static void setOnProbability(double d) {
  	if(d > 1.0)
  		d = 1.0;
  	else if (d < 0.0)
  		d = 0.0;
    onProb = d;
  }
  
  public ConstructionPlan getConstructionPlan() {
    return constructionPlan;
  }

  public Problem getProblem() {
    return problem;
  }

  /**
   * n below 2 is raised to 2 because a leaf needs two elements.
   */
  public void createConstructionPlan(int n) {

    if (n < 2)
      n = 2;

    List data = new ArrayList(n);
    problem = new Problem();

    GeometricElement ge;
    for (int i = 0; i < n; i++) {
      // At probability 1.0 the equality test short-circuits, so no random number is drawn; the
      // result is the same, since nextDouble() is always below 1.0, but later random choices
      // shift.
      if (lineProb == 1.0 || random.nextDouble() < lineProb) {
        LINES++;
        ge = new Line();
      } else {
        POINTS++;
        ge = new Point();
      }
      // Wrapping each element in a DataItem lets several tree nodes share it, so replacing the
      // element in one place is seen by all of them.
      data.add(new DataItem(ge));  
      problem.add(ge);
    }

    Node root = createTree(data);    
    constructionPlan = new ConstructionPlan(createConstructionPlanNode(root));
  }

  /**
   * Post-order: children are converted first. An internal node lists its three elements and takes
   * the three children before sortChildren is called; a leaf lists its two elements plus a new
   * constraint between them. Elements are read only now, after createTree has finished, so a
   * replacement made deeper in the tree is already visible here.
   */
  private ConstructionPlanNode createConstructionPlanNode(Node node) {
    
  	ConstructionPlanNode cpNode;

    if (node instanceof InternalNode) {
      InternalNode inode = (InternalNode) node;
      ConstructionPlanNode cpChild1, cpChild2, cpChild3;
      
      cpChild1 = createConstructionPlanNode(inode.child1);
      cpChild2 = createConstructionPlanNode(inode.child2);
      cpChild3 = createConstructionPlanNode(inode.child3);
      
      List l = new ArrayList(3);
      l.add(inode.item1.ge);
      l.add(inode.item2.ge);
      l.add(inode.item3.ge);
      cpNode = ConstructionPlan.newConstructionPlanNodeInstance(l);      
      cpNode.addChild(cpChild1);
      cpNode.addChild(cpChild2);
      cpNode.addChild(cpChild3);
      cpNode.sortChildren();
    } else {
      GeometricElement ge1, ge2;
      Constraint c;
      
      ge1 = node.item1.ge;
      ge2 = node.item2.ge;
      
      // Two points get DistPP and two lines AngleLL; a point and a line get OnPL with probability
      // onProb, else DistPL, with the point always passed first whatever the pair order.
      if (ge1 instanceof Point) {
        if (ge2 instanceof Point) {
          DPP++;
          c = new DistPP((Point) ge1, (Point) ge2, new Parameter());
        } else {
          if (onProb == 1.0 || random.nextDouble() < onProb) {
            OPL++;
            c = new OnPL((Point) ge1, (Line) ge2);
          } else {
            DPL++;
            c = new DistPL((Point) ge1, (Line) ge2, new Parameter());
          }
        }
      } else {
        if (ge2 instanceof Line) {
          ALL++;
          c = new AngleLL((Line) ge1, (Line) ge2, new Parameter());
        } else {
          if (onProb == 1.0 || random.nextDouble() < onProb) {
            OPL++;
             c = new OnPL((Point) ge2, (Line) ge1);
          } else {
            DPL++;
            c = new DistPL((Point) ge2, (Line) ge1, new Parameter());
          }
        }
      }
      
      // A dimensional constraint's parameter is added to the problem before the constraint itself.
      if (c instanceof DimensionalConstraint) {
        problem.add(((DimensionalConstraint) c).getParameter());
      }
      // A failure adding the constraint is ignored, and the plan node is still built with it.
      try {
        problem.add(c);
      } catch (Exception e) {
      }
      
      List l = new ArrayList(3);
      l.add(ge1);
      l.add(ge2);
      l.add(c);
      cpNode = ConstructionPlan.newConstructionPlanNodeInstance(l);      
    }

  	return cpNode;
  }

  /**
   * Consumes its list: with three or more items, three are drawn at random and removed; otherwise
   * the first two become a leaf. Each list reaching here holds at least two items, since the top
   * list has n ≥ 2 and each child list starts with two of its parent's three.
   */
  private Node createTree(List items) {
  	Node node;
  	
    if (items.size() >= 3) {
      DataItem item1, item2, item3;
      Node child1, child2, child3;
      item1 = (DataItem) items.get(random.nextInt(items.size()));
      items.remove(item1);
      item2 = (DataItem) items.get(random.nextInt(items.size()));
      items.remove(item2);
      item3 = (DataItem) items.get(random.nextInt(items.size()));
      items.remove(item3);

      // A node may not hold three lines: one, picked at random, is removed from the problem and
      // replaced by a new Point, and the counters record the swap.
      if (item1.ge instanceof Line
           && item2.ge instanceof Line
           && item3.ge instanceof Line) {
        ERRORS++;
        POINTS++;
        LINES--;
        Point p = new Point();
        int i = random.nextInt(3);
        if (i == 0) {
          problem.remove(item1.ge);
          item1.ge = p;
        } else if (i == 1) {
          problem.remove(item2.ge);
          item2.ge = p;
        } else {
          problem.remove(item3.ge);
          item3.ge = p;
        }
        problem.add(p);
      }

      // The children get the pairs (1,2), (1,3) and (2,3), and the remaining items are dealt out
      // at random. With 5 items, two remain after the draw; if both go to l[0], it has 4 items and
      // becomes another internal node, while l[1] and l[2] have 2 each and become leaves.
      List[] l = new ArrayList[3];
      l[0] = new ArrayList();
      l[0].add(item1);
      l[0].add(item2);
      l[1] = new ArrayList();
      l[1].add(item1);
      l[1].add(item3);
      l[2] = new ArrayList();
      l[2].add(item2);
      l[2].add(item3);

      int n = items.size();
      for (int i = 0; i < n; i++) {
        DataItem item = (DataItem) items.get(random.nextInt(items.size()));
        items.remove(item);
        l[random.nextInt(3)].add(item);
      }

      //RECURSION!!!
      child1 = createTree(l[0]);
      child2 = createTree(l[1]);
      child3 = createTree(l[2]);

      node = new InternalNode(child1, child2, child3, item1, item2, item3);
    } else {
      node = new LeafNode((DataItem) items.get(0), (DataItem) items.get(1));
    } 
    
    return node;
  }

  /**
   * One-line summary of both probabilities and all counters for the experiment output.
   */
  public String debug() {
    return new StringBuilder(" [p(L):")
      .append(lineProb)
      .append("\tp(OPL):")
      .append(onProb)
      .append("\tP:")
      .append(POINTS)
      .append("\tL:")
      .append(LINES)
      .append("\tALL:")
      .append(ALL)
      .append("\tDPL:")
      .append(DPL)
      .append("\tDPP:")
      .append(DPP)
      .append("\tOPL:")
      .append(OPL)
      .append("\tERR:")
      .append(ERRORS)
      .append("]").toString();
  }

  private abstract class Node {
    public DataItem item1, item2;
  }

  private class InternalNode extends Node{
    public Node child1, child2, child3;
    public DataItem item3;

    public InternalNode(Node a, Node b, Node c,
      DataItem it1, DataItem it2, DataItem it3) {
      super();
      child1 = a;
      child2 = b;
      child3 = c;
      item1 = it1;
      item2 = it2;
      item3 = it3;
    }
  }

  private class LeafNode extends Node {
    public LeafNode(DataItem it1, DataItem it2) {
      super();
      item1 = it1;
      item2 = it2;
    }
  }

  private class DataItem {
    public GeometricElement ge;

    public DataItem(GeometricElement e) {
      ge = e;
    }
  }

  /**
   * With onProb 0 every point-line pair becomes DistPL. For each n from 2 to 499 the counters and
   * the Random are reset to seed 13, a plan is built, and a random geometry with its parameters
   * goes through the sketch selector and the constructor; the rebuilt geometry is checked with
   * isSolution, and the program exits with -1 at the first n that yields no solution.
   */
  public static void main(String[] args) {
    ConstructionPlanFactory cpFactory = ConstructionPlanFactory.getInstance();
    cpFactory.setOnProbability(0);
    AssigFactory assigFactory = AssigFactory.getInstance();
    assigFactory.setSeed(13);
    
    Selector selector = new SelectorFromSketch();    
    Constructor constructor = new Constructor();

    double[] prob = new double [1];
    prob[0] = 0.2;

    for (int p = 0; p < prob.length; p++) {
      System.out.println(
        new StringBuilder("\nPROB ")
          .append(prob[p])
          .append("\n")
          .append("************************************************************")
          .toString());
      System.out.println("N\tERRORS\tLINES\tPOINTS\tALL\tDPP\tDPL\tOPL");
      cpFactory.setLineProbability(prob[p]);
      for (int n = 2; n < 500; n++) {
        cpFactory.OPL = 0;
        cpFactory.DPP = 0;
        cpFactory.DPL = 0;
        cpFactory.ALL = 0;
        cpFactory.LINES = 0;
        cpFactory.POINTS = 0;
        cpFactory.ERRORS = 0;
        cpFactory.setRandom(new Random(13));
        
        for(int i=0; i<1; i++) {
          cpFactory.createConstructionPlan(n);
        }
        Problem problem = cpFactory.getProblem();      
        ConstructionPlan cp = cpFactory.getConstructionPlan();        
        selector.setConstructionPlan(cp);
        constructor.setConstructionPlan(cp);

        GeometryAssig gAssig;
        ParametersAssig pAssig;
        try {        
          gAssig = assigFactory.createGeometryAssig(problem, AssigFactory.RANDOM);
          pAssig = assigFactory.createParametersAssig(problem, gAssig);
          
          selector.eval(new SelectorFromSketchInput(gAssig));
          
          IndexAssig iAssig = selector.getIndexAssig();
          boolean ok = false;
          // j stays 0, so this loop runs exactly once.
          for (int i = 0, j = 0; i <= j ;i++) {
            constructor.eval(pAssig, iAssig);

            gAssig = constructor.getGeometryAssig(problem.getGeometry());

            if (gAssig != null) {
              boolean solutionOK = problem.isSolution(gAssig, pAssig);
              ok = ok || solutionOK;
              System.out.println(
                new StringBuilder(String.valueOf(n))
                .append(".")
                .append(i)
                .append(" : ")
                .append(solutionOK)
                .append(" ")
                .append(cpFactory.debug())
                .toString()
              );
            } else {
              System.out.println(
                new StringBuilder(String.valueOf(n))
                .append(".")
                .append(i)
                .append(" : null ")
                .append(cpFactory.debug())
                .toString()
              );
            }
          }
          if (!ok) {
            System.out.println(
                "*************************************************");
            System.exit(-1);
          }
        } catch (Exception e) {
            System.out.println(
              new StringBuilder("ERROR:").append(e.getMessage()).toString());
            e.printStackTrace();
        } 
      }
    }
  }
}
