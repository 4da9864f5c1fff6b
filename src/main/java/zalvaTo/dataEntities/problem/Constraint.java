package zalvaTo.dataEntities.problem;

import java.util.Iterator;

import zalvaTo.dataEntities.graph.Edge;

/**
 * A constraint is a graph edge between geometric elements.
 */
public abstract class Constraint extends ProblemElement
  implements Edge {

  protected Constraint() {
  }

  // The returned Iterator always has objects with type ge.
  abstract public Iterator getGeometry();

  abstract public boolean contains(GeometricElement ge);

  /**
   * True when the assigned geometry and parameters satisfy the constraint.
   */
  abstract public boolean eval(GeometryAssig ga, ParametersAssig pa);

}
