package zalvaTo.dataEntities.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A Bridge is a collection of Legs kept ordered by their ID.
 */

public class Bridge {
  
  /**
   * A Bridge is constructed by a list of Leg.
   */
  private List legs;
  
  
  /**
   * Constructor that creates a new Bridge.
   */
  public Bridge() {
    legs = new ArrayList();
  }


  /**
   * Constructor that creates a Bridge build by the list l.
   * @param l The List with all tha legs that forms the new Bridge.
   */
  public Bridge(List l) {
    // The given list is used as it is. addLeg assumes it is already in descending ID order.
    legs = l;
  }
  

  /**
   * Adds a new Leg to the Bridge ordered by ID (descending).
   * Does nothing if exists a Leg with the same ID than this another one.
   * @param l The new Leg to add to the Bridge.
   */
  public void addLeg(Leg l) {
    
    // This keeps IDs descending. For example, adding 4 to 5, 3 gives 5, 4, 3. A Leg whose ID is
    // already present is ignored.
    for (int i = 0; i < legs.size(); i++) {
      Leg aux = (Leg)legs.get(i);
      if (l.getID() == aux.getID()) return;
      if (l.getID() > aux.getID()) { // By ID order.
	legs.add(i, l);
	return;
      }
    }
    // Smaller than all others: goes last.
    legs.add(l);
  }
  

  /**
   * Returns the number of Legs in the Bridge.
   * @return The number of legs.
   */
  public int numLegs() {
    return legs.size();
  }


  /**
   * Returns the Leg i-th.
   * @param i The number of the leg to get.
   * @return The leg.
   */
  public Leg getLeg(int i) {
    return (Leg)legs.get(i);
  }


  /**
   * Return a string representation of the Bridge.
   * @see Object#toString()
   */
  public String toString() {
    return "BRIDGE[legs:" + legs + "]";
  }
  
}
