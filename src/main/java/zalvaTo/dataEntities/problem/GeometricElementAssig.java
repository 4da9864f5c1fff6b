/*
 * Base for assignment records of geometric elements; getElement returns the protected ge field,
 * null until set.
 */
package zalvaTo.dataEntities.problem;

import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.ElementAssig;

public abstract class GeometricElementAssig extends ElementAssig {

  protected GeometricElement ge;

  public Element getElement() {
    return ge;
  }
}
