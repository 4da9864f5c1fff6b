package zalvaTo.dataEntities;

/**
 * The assig class is the representation of the formal concept of assignation.
 * Assignations produce the translation of elements into reals, by assigning to
 * the element the correct object.
 *
 * Each element of a problem can recieve many different assignations,
 * ie., an element can be solved by more than one method, or can be constructed
 * while solving other elements.
 */
public abstract class ElementAssig {

  /**
   * The element you are assigning.
   *
   * @return The element you are assigning.
   */
  abstract public Element getElement();

  /**
   * The assigned value
   *
   * @return The assigned value.
   */
  abstract public Object elementValue();

  }
