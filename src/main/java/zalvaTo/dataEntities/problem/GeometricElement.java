/*
 * Abstract base for assignable problem elements; each concrete subclass turns a raw value into its
 * own assignment record.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.Assignable;
import zalvaTo.dataEntities.ElementAssig;

public abstract class GeometricElement extends ProblemElement
  implements Assignable {

  protected GeometricElement() {
  }

  abstract public ElementAssig createAssig(Object value)
    throws AssigException;

}
