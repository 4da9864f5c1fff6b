package zendeTix.dataEntities.dependence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.problem.ProblemElement;

/**
 * This class provides a basic element containing information for each
 * Dependence Node of a Dependence Graph.
 */
public class DependNode {

// --------------------------------------------------------------------------
// Class constructors
// --------------------------------------------------------------------------

   /**
    * Construct a DependNode object with the specialized parameters.
    * @param elem associated problem element.
    * @param cpNode associated ConstructionPlan node.
    */
    public DependNode(ProblemElement elem, ConstructionPlanNode cpNode) {
	// Holds a problem element tied to the plan node where it was placed; its dependence list names
	// the nodes that depend on it.
	m_elem = elem;
	m_cpNode = cpNode;
	m_dependences = new ArrayList<DependNode>();
        // The id is keyed on the plan node's hash code, so all nodes created for one plan node
        // share an id. cpNode must not be null, because its hashCode is read here.
        m_id = IdFactory.getInstance().getId(cpNode.hashCode());
    }

// --------------------------------------------------------------------------

  private ProblemElement      m_elem;    // Geometric element
  private ConstructionPlanNode m_cpNode; // Construction Plan Node
  private List<DependNode>     m_dependences; // list of nodes that depends on it.
  private int m_id;  // node identifier

// --------------------------------------------------------------------------

    /**
    * Returns the element's identifier.
    * @return the element's identifier.
    */
    public int getId()
    {
      return m_id;
    }

// --------------------------------------------------------------------------

    /**
    * Sets the element's identifier.
    * @param id the element's identifier.
    */
    public void setId(int id)
    {
	m_id = id;
    }

// --------------------------------------------------------------------------

    /**
    * Returns the associated element.
    * @return the associated problem element.
    */
    public ProblemElement getElement() {
	return m_elem;
    }

// --------------------------------------------------------------------------

    /**
    * Returns the construction plan node.
    * @return the construction plan node.
    */
    public ConstructionPlanNode getConstructionPlanNode() {
	return m_cpNode;
    }

// --------------------------------------------------------------------------

    /**
    * Adds a new dependence between nodes in current dependence graph.
    * @param n a node that depends on current node.
    */
    public void addDependence(DependNode n) {
	// DependNode does not override equals, so contains compares by identity and a repeated edge to
	// the same node is ignored.
	if(!m_dependences.contains(n)) m_dependences.add(n);
    }

// --------------------------------------------------------------------------

    /**
    * Returns the Iterator of dependences of current element.
    * @return the Iterator of dependences of current element.
    */
    public Iterator<DependNode> getDependeces() {
	// The iterator is over the live list, so adding a dependence during iteration causes the next
	// step to fail.
	return m_dependences.iterator();
    }

// --------------------------------------------------------------------------

    /**
    * Returns a string with a unique label for this node.
    * @return a unique string label.
    */
    public String label() {
	StringBuilder sb = new StringBuilder("<");
	// For example, a matrix node with id 3 gives "<__M__:3>".
	sb.append(m_elem.getName()).append(":").append(getId()).append(">");
	return sb.toString();
    }

// --------------------------------------------------------------------------

    /**
    * Returns a string with the label of this node followed by the labels
    * of the nodes that depend on it.
    * @return the string representation of this node.
    */
    @Override
    public String toString() {
	StringBuffer s = new StringBuffer();
        s.append(label());
        s.append(" : ");
	for(Iterator<DependNode> it = getDependeces();it.hasNext();) {
            DependNode n = it.next();
	    s.append(n.label());
	    // The separator goes only between entries, for example "<p:0> : <l:1>, <q:1>".
	    if(it.hasNext()) s.append(", ");
        }
        return s.toString();
    }

}
