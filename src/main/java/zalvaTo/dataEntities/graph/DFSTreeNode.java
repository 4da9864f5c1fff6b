package zalvaTo.dataEntities.graph;

/**
 * DFSTreeNode represents a node in the DFS tree created (obtains from the graph
 * description by a deep first search). It keeps a reference to an object 
 * (Element or in general any object that can be inserted as vertices of the 
 * graph that generated the DFS tree).
 */

public class DFSTreeNode implements Leg {

  /**
   * Object referenced by the node.
   */
  private Object object;
  
  /**
   * Parent node.
   */
  private DFSTreeNode parent;
  
  /**
   * Identification of the node.
   */
  private int ID;
  
  /**
   * LOW number (for backtracking).
   */
  private int LOW;
  
  
  /**
   *  Constructor that creates a DFSTreeNode.
   *  @param id The ID of the node.
   *  @param p The parent (null if is root).
   *  @param o The object referenced.
   */
  public DFSTreeNode(int id, DFSTreeNode p, Object o) {
    parent = p;
    object = o;
    // LOW starts at the node's own ID. Only DFSTree lowers it, as back edges and children's LOW
    // values are found.
    LOW = id;
    ID = id;
  }

  
  /**
   * Returns the Object associated to the node.
   * @return The object.
   * @see zalvaTo.dataEntities.graph.Leg#getObject()
   */
  public Object getObject() {
    return object;
  }

  
  /**
   * Returns the parent node, or null if is the root node of the DFS.
   * @return The parent node.
   */
  public DFSTreeNode getParent() {
    return parent;
  }


  /**
   * Returns the ID number of the node.
   * @return The ID.
   */
  public int getID() {
    return ID;
  }


  /**
   * Returns the LOW number.
   * @return The LOW.
   */
  public int getLOW() {
    return LOW;
  }


  /**
   * Changes the LOW number.
   * @param low The new LOW number.
   */
  public void setLOW(int low) {
    LOW = low;
  }


  /**
   * Return a string representation of the node.
   * @see Object#toString()
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("ID:" + ID + ", LOW:" + LOW);
    // The trailing newline puts each node on its own line when DFSTree prints its Hashtable.
    if (parent == null) sb.append(" [root]\n");
    else sb.append(" [parentID:" + parent.getID() + "]\n");
    return sb.toString();
  }

}
