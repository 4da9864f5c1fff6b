package zalvaTo.dataEntities;

/**
 * Interface to assignate objects to an Element.
 */
public interface Assignable {

  /**
   * Create an assignation of the object to be assignated.
   *
   * @param value Assignation value.
   * @return The assignation of an object.
   * @throws zalvaTo.dataEntities.AssigException
   */
  ElementAssig createAssig(Object value)
      throws AssigException;
  }
