/*
 * Builds coordinate values for a Problem's points and lines and then derives parameter values from
 * them, so a caller gets a geometry assignment plus matching parameters to check, for example with
 * Problem.isSolution. A lazily created singleton shares one static Random among three strategies:
 * fully random values, random points with lines laid through their OnPL points, and a general
 * placement with no three collinear points, no line through a point and no two parallel lines.
 * createParametersAssig needs an assignment built over the same Geometry object as the problem.
 */
package zalvaTo.dataEntities.factories;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Geometry;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;

public class AssigFactory {

  /**
   * Static and shared by every caller; the constructor replaces it, so a Random passed to
   * setRandom before the first getInstance call is discarded.
   */
  private static Random random;

  private static AssigFactory SINGLETON = null;

  //RANDOM           
  public static final int RANDOM = 0;

  //ONLY TOPOLOGIC CONSTRAINTS (no other type of constraints)
  public static final int TOPOLOGIC = 1;
  
  //GENERAL
  public static final int GENERAL = 2;

  private AssigFactory() {
    super();
    this.random = new Random();
  }

  public static AssigFactory getInstance() {
    if (SINGLETON == null) SINGLETON = new AssigFactory();
    return SINGLETON;
  }

  public static void setRandom(Random r) {
    random = r;
  }
  
  /**
   * Reseeds whichever Random is current, so getInstance or setRandom must have run first.
   */
  public static void setSeed(long seed) {
    random.setSeed(seed);
  }

  public GeometryAssig createGeometryAssig(Problem p) throws AssigException {
    return createRandomGeometryAssig(p);
  }

  /**
   * Any t other than TOPOLOGIC or GENERAL, not only RANDOM, selects the fully random strategy.
   */
  public GeometryAssig createGeometryAssig(Problem p, int t)
    throws AssigException {
    if (t == TOPOLOGIC)
      return createTopologicGeometryAssig(p);
    else if (t == GENERAL)
      return createGeneralGeometryAssig(p);
    else
      return createRandomGeometryAssig(p);
  }

  //Tota prob aleatoria: 
  private GeometryAssig createRandomGeometryAssig(Problem p)
    throws AssigException {

    Geometry geometry = p.getGeometry();
    GeometryAssig ga = new GeometryAssig(geometry);
    // Points get two random coordinates and lines three random coefficients; elements of any other
    // type get no assignment.
    Iterator it = geometry.getElements();
    GeometricElement ge;
    while (it.hasNext()) {
      ge = (GeometricElement) it.next();
      if (ge instanceof Point) {
        ga.add(
          new PointAssig(
            (Point) ge,
            new PointXY(randomValue(), randomValue())));
      } else if (ge instanceof Line) {
        ga.add(
          new LineAssig(
            (Line) ge,
            new LineXY(randomValue(), randomValue(), randomValue())));
      }
    }
    return ga;
  }

  //S'assumeixen nomes's restricions topologiques...
  private GeometryAssig createTopologicGeometryAssig(Problem p)
    throws AssigException {
    Geometry geometry = p.getGeometry();
    GeometryAssig ga = new GeometryAssig(geometry);
    GeometricElement ge;
    Iterator it;
    // Lines are set aside until every point has a value, because each line is then derived from
    // the values of points constrained onto it.
    List lines = new ArrayList();

    it = geometry.getElements();
    while (it.hasNext()) {
      ge = (GeometricElement) it.next();
      if (ge instanceof Point) {
        ga.add(
          new PointAssig(
            (Point) ge,
            new PointXY(randomValue(), randomValue())));
      } else if (ge instanceof Line) {
        lines.add(ge);
      }
    }

    for (int i = 0; i < lines.size(); i++) {
      Line line = (Line) lines.get(i);
      // Only the first two OnPL constraints are read; further points constrained onto the line are
      // not taken into account.
      it = p.getConstraints(line, OnPL.class);

      PointXY p1 = null, p2 = null;
      // With fewer than two OnPL constraints a next() call throws, and the catch still gives the
      // line a value.
      try {
        p1 = (PointXY) ga.getAssig(((OnPL) it.next()).getPoint()).elementValue();
        p2 = (PointXY) ga.getAssig(((OnPL) it.next()).getPoint()).elementValue();

        LineXY lxy = new LineXY(p1, p2);
        ga.add(new LineAssig(line, lxy));
      } catch (Exception e) {
        // One point value was read, so the line is built from a random direction vector and that
        // point.
        if (p1 != null) {
          ga.add(
            new LineAssig(
              line,
              new LineXY(new VectorXY(randomValue(), randomValue()), p1)));
        } else if (p2 != null) {
          ga.add(
            new LineAssig(
              line,
              new LineXY(new VectorXY(randomValue(), randomValue()), p2)));
        } else {
          ga.add(
            new LineAssig(
              line,
              new LineXY(randomValue(), randomValue(), randomValue())));
        }
      }
    }

    return ga;
  }

  private GeometryAssig createGeneralGeometryAssig(Problem p)
    throws AssigException {
    Geometry geometry = p.getGeometry();
    GeometryAssig ga = new GeometryAssig(geometry);

    List points = new ArrayList();
    List pxys = new ArrayList();
    List lines = new ArrayList();
    List lxys = new ArrayList();

    GeometricElement ge;
    Iterator it = geometry.getElements();
    while (it.hasNext()) {
      ge = (GeometricElement) it.next();
      if (ge instanceof Point) {
        points.add(ge);
        // The candidate is redrawn while it would be collinear with some pair of already placed
        // points.
        boolean ko = true;
        PointXY pxy = null;

        while (ko) {
          pxy = new PointXY(randomValue(), randomValue());

          ko = false;
          // The vectors from the candidate to both points of a pair are parallel exactly when the
          // three are collinear. With fewer than two placed points the loop body never runs and
          // the first draw is kept. Setting i and j to the size ends both loops at the first
          // collinear pair, so a later pair cannot reset ko.
          for (int i = 0; i < pxys.size() - 1; i++) {
            for (int j = i + 1; j < pxys.size(); j++) {
              PointXY pxy1 = (PointXY) pxys.get(i);
              PointXY pxy2 = (PointXY) pxys.get(j);
              VectorXY v1 = new VectorXY(pxy, pxy1);
              VectorXY v2 = new VectorXY(pxy, pxy2);
              ko = v1.isParallelTo(v2);
              if (ko)
                i = j = pxys.size();
            }
          }
        }

        pxys.add(pxy);
      } else if (ge instanceof Line) {
        lines.add(ge);
      }
    }

    for (int i = 0; i < lines.size(); i++) {
      Line line = (Line) lines.get(i);
      boolean ko = true;
      LineXY lxy = null;

      // A random line is redrawn until it passes through none of the placed points and is parallel
      // to none of the lines already chosen.
      while (ko) {
        lxy = new LineXY(randomValue(), randomValue(), randomValue());
        ko = false;
        for (int j = 0; j < pxys.size(); j++) {
          ko = lxy.contains((PointXY) pxys.get(j));
          if (ko)
            break;
        }

        if (!ko) {
          for (int j = 0; j < lxys.size(); j++) {
            ko = lxy.isParallelTo((LineXY) lxys.get(j));
            if (ko)
              break;
          }
        }
      }

      lxys.add(lxy);
    }

    // points and pxys were filled in the same order, so index i pairs each Point with its own
    // coordinates; the same holds for lines and lxys.
    for (int i = 0; i < points.size(); i++) {
      ga.add(new PointAssig((Point) points.get(i), (PointXY) pxys.get(i)));  
    }

    for (int i = 0; i < lines.size(); i++) {
      ga.add(new LineAssig((Line) lines.get(i), (LineXY) lxys.get(i)));
    }

    return ga;
  }

  /**
   * A coin flip picks the sign and nextInt(101) * nextDouble() the magnitude, which lies in [0,
   * 100); e.g. 40 and 0.25 give 10.0, or -10.0 on the negative branch.
   */
  private double randomValue() {

    if (random.nextInt(2) == 0)
      return random.nextInt(101) * random.nextDouble();
    else
      return -(random.nextInt(101) * random.nextDouble());
  }

  public ParametersAssig createParametersAssig(Problem p, GeometryAssig ga) throws AssigException {
		
		// Reference comparison: the assignment must be over the very Geometry object of the
		// problem, not an equal one.
		if(ga.getGeometry() != p.getGeometry())
			throw new AssigException("AssigFactory: assignment not over problem geometry");
		
		ParametersAssig pa = new ParametersAssig(p.getParameters());
		
		Iterator it = p.getConstraints().getElements();
		Constraint c;
		while(it.hasNext()) {
			c = (Constraint) it.next();
			// Only dimensional constraints get a parameter value, each created from ga; other
			// constraints such as OnPL add nothing.
			if(c instanceof DimensionalConstraint) {
				try {
					ParameterAssig assig = ((DimensionalConstraint)c).createParameterAssig(ga);
					pa.add(assig);
				} catch(Exception e) {
					throw new AssigException("AssigFactory: geometry assignment is not complete");
				}
			}
		}

		return pa;
	}

  /**
   * Takes the first problem from createProblems(3, 3) and checks a random assignment, then adds a
   * point tied to a new line by OnPL and checks the GENERAL and TOPOLOGIC strategies, printing OK
   * or KO for each.
   */
  public static void main(String[] args) {
    try {
      ProblemFactory problemFactory = ProblemFactory.getInstance();
      AssigFactory assigFactory = AssigFactory.getInstance();

      Problem problem;
      GeometryAssig gAss;
      ParametersAssig pAss;
      //CREATION ONLY FROM RANDOM
      Iterator it = problemFactory.createProblems(3, 3);
      problem = (Problem) it.next();
      gAss = assigFactory.createGeometryAssig(problem);
      pAss = assigFactory.createParametersAssig(problem, gAss);
      
      if(problem.isSolution(gAss,pAss)) System.out.println("1-OK.");
		else System.out.println("1-KO.");

    Point p = new Point();
    Line l = new Line();
    OnPL opl = new OnPL(p,l);
    problem.add(p);
    problem.add(l);
    problem.add(opl);

    gAss = assigFactory.createGeometryAssig(problem, GENERAL);
    pAss = assigFactory.createParametersAssig(problem, gAss);

    if(problem.isSolution(gAss,pAss)) System.out.println("2-OK.");
    else System.out.println("2-KO.");
    
    gAss = assigFactory.createGeometryAssig(problem, TOPOLOGIC);
    pAss = assigFactory.createParametersAssig(problem, gAss);

    if(problem.isSolution(gAss,pAss)) System.out.println("3-OK.");
    else System.out.println("3-KO.");
    
    } catch (Exception e) {
      System.out.println(e);
    }
  }
}
