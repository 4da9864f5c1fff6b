package obroRa;

import zalvaTo.dataEntities.graph.Edge;

public class AbstractEdge implements Edge {

	public static final String HORIZONTAL = "H";
	public static final String VERTICAL = "V";
	
	private AbstractNode source;
	private AbstractNode dest;
	private String edgeType; 
	
	public AbstractEdge(AbstractNode s, AbstractNode d, String t){
		this.source = s;
		this.dest = d;
		this.edgeType = t;
	}
	
	/**
	 * Returns the type of the edge
	 * @return the type of the edge
	 */
	public String getType(){
		return this.edgeType;
	}
	
	/**
	 * Sets the type of the edge
	 * @param t the new type of the edge
	 */
	public void setType(String t){
		this.edgeType = t;
	}
	
	/** Check if an edge contains a node
	 * @param v the node that is being searched for
	 * @return true if the node is present and false if it is not present
	 */
	public boolean contains(AbstractNode v){
		// Endpoints are matched here with equals, while equals on edges compares them by
		// reference.
		if (!v.equals(this.source) && !v.equals(this.dest))
			return false;
		else
			return true;
	}
	
	/* Returns the opposite node of the edge given a node. If the node is not 
	 * contained by the edge null is returned. */
	public AbstractNode opposite(AbstractNode v){
		// For an edge whose two ends are the same node, that node is returned.
		if (v.equals(this.source))
			return dest;
		else if (v.equals(this.dest))
			return source;
		else
			return null;
	}
	
	@Override
	public boolean contains(Object v){
		// Anything other than an AbstractNode is never contained.
		if (v instanceof AbstractNode)
			return this.contains((AbstractNode)v);
		return false;
	}

	@Override
	public AbstractNode getDest() {
		return this.dest;
	}

	/**
	 * Sets the dest node
	 * @param n the actual dest node
	 */
	public void setDest(AbstractNode n){
		this.dest = n;
	}
	
	@Override
	public AbstractNode getSource() {
		return this.source;
	}
	
	/**
	 * Sets the source node
	 * @param n the actual source node
	 */
	public void setSource(AbstractNode n){
		this.source = n;
	}

	@Override
	public AbstractNode opposite(Object v) {
		if (v instanceof AbstractNode)
			return this.opposite((AbstractNode)v);
		return null;
	}
	
	@Override
	public boolean equals(Object e){
		if (e instanceof AbstractEdge){
			// Endpoints are compared by reference and in order, so an edge and its reverse are not
			// equal. The edge type is ignored.
			if (((AbstractEdge)e).getDest() == this.dest && ((AbstractEdge)e).getSource() == this.source)
				return true;
		}
		return false;
	}
	
	@Override
	public int hashCode(){
		// Consistent with equals: endpoints by reference and in order, type ignored.
		return 31 * System.identityHashCode(this.source) + System.identityHashCode(this.dest);
	}
	
	@Override
	public String toString(){
		// Only the dest node is printed.
		return this.dest.toString();
	}

}
