package obroRa;

import java.util.ArrayList;
import java.util.List;

public class AbstractNode {

	public static final String INITIAL = "I";
	public static final String DEFINITION = "D";
	public static final String MERGE = "M";
	
	// The three point parameters
	private Object tr1;
	private Object tr2;
	private Object tr3;
	// Determines if the node is an initial, a definition or a merge node
	private String nodeType;
	// The list of clusters the node belongs to
	private List<Integer> nodeCluster;
	private int nodeLevel;
	private int id;
	
	/**
	 * Starts a fresh cluster list that holds just the given cluster.
	 */
	public AbstractNode(Object o1, Object o2, Object o3, String type, int cluster, int level, int i){
		this.tr1 = o1;
		this.tr2 = o2;
		this.tr3 = o3;
		this.nodeType = type;
		this.nodeCluster = new ArrayList<Integer>();
		this.nodeCluster.add(Integer.valueOf(cluster));
		this.nodeLevel = level;
		this.id = i;
	}
	
	/**
	 * The given list is stored as is, so later changes made through either reference are seen by
	 * both.
	 */
	public AbstractNode(Object o1, Object o2, Object o3, String type, List<Integer> cluster, int level, int i){
		this.tr1 = o1;
		this.tr2 = o2;
		this.tr3 = o3;
		this.nodeType = type;
		this.nodeCluster = cluster;
		this.nodeLevel = level;
		this.id = i;
	}
	
	/**
	 * A DEFINITION node defines only its third point, and an INITIAL node defines all three. Any
	 * other type gives false. For DEFINITION and INITIAL nodes, o is dereferenced and must not be
	 * null.
	 */
	public boolean inWhichDefined(Object o){
		if (this.getType() == DEFINITION && o.equals(tr3))
			return true;
		if (this.getType() == INITIAL && this.hasElement(o))
			return true;
		return false;
	}
	
	/* Given two particle numbers it returns the remaining left one */
	public Object findLeftElement(Object o1, Object o2){
		if (tr1.equals(o1))
			if (tr2.equals(o2))
				return tr3;
			else if (tr3.equals(o2))
				return tr2;
			else
				return null; // o2 is not defined in this element
		else if (tr2.equals(o1))
			if (tr1.equals(o2))
				return tr3;
			else if (tr3.equals(o2))
				return tr1;
			else
				return null; // o2 is not defined in this element
		else if (tr3.equals(o1))
			if (tr1.equals(o2))
				return tr2;
			else if (tr2.equals(o2))
				return tr1;
			else
				return null; // o2 is not defined in this element
		else
			return null; // o1 is not defined in this element
	}
	
	/**
	 * Returns the level of definition of the current node.
	 * @return the level in which the node was defined
	 */
	public int getLevel(){
		return this.nodeLevel;
	}
	
	/**
	 * Sets the level in which the current node was defined.
	 * @param l the level of definition of the node
	 */
	public void setLevel(int l){
		this.nodeLevel = l;
	}
	
	/**
	 * Sets the id of the node
	 * @param l the id of the node
	 */
	public void setId(int l){
		this.id = l;
	}
	
	/**
	 * Returns the id of the node
	 * @return the id of the node
	 */
	public int getId(){
		return this.id;
	}
	
	/**
	 * It gives the type of the node. Whether the node is a definition node,
	 * a merge node or an initial node of the construction process
	 * @return the type of the node
	 */
	public String getType(){
		return this.nodeType;
	}
	
	/**
	 * Sets the type of the node
	 * @param t the node type, INITIAL, DEFINITION or MERGE
	 */
	public void setType(String t){
		this.nodeType = t;
	}
	
	/**
	 * Gives the list of clusters which the current node belongs to
	 * @return the list of the indices of the clusters the current node belongs to
	 */
	public List<Integer> getClusterList(){
		// Returns the node's own list, so changes made to it alter the node.
		return this.nodeCluster;
	}
	
	/**
	 * Duplicates are not checked, so the same cluster can be listed twice.
	 */
	public void addCluster(int c){
		this.nodeCluster.add(Integer.valueOf(c));
	}
	
	/**
	 * Sets the cluster list of the node
	 * @param l the cluster the node belongs to
	 */
	public void setClusterList(List<Integer> l){
		this.nodeCluster = l;
	}
	
	/**
	 * Returns the list of the three points that represent the element.
	 * @return a list with the three points of the element
	 */
	public List<Object> getElements(){
		// Builds a new list on each call, so changing it does not change the node.
		List<Object> l = new ArrayList<Object>();
		l.add(this.tr1);
		l.add(this.tr2);
		l.add(this.tr3);
		return l;
	}
	
	/**
	 * Sets the three particles that define the element.
	 * @param o1 the first parameter
	 * @param o2 the second parameter
	 * @param o3 the third parameter
	 */
	public void setElements(Object o1, Object o2, Object o3){
		this.tr1 = o1;
		this.tr2 = o2;
		this.tr3 = o3;
	}
	
	/** Checks if one of the particles is contained in an element */
	public boolean hasElement(Object o) {
		// o must not be null.
		if (o.equals(this.tr1) || o.equals(this.tr2) || o.equals(this.tr3))
			return true;
		else
			return false;
	}
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder("(");
		sb.append(tr1).append(", ").append(tr2).append(", ").append(tr3).append(")");
		return sb.toString();
	}
	
}
