package zalvaTo.constructor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.Element;

/**
 * An edge from a parent node to one child node. It carries the symbols whose child results are
 * transformed, plus the parent and child symbols that feed the transformation.
 */
public class TreeEdge extends TreeElement {
	private TreeNode m_node;	// Child
	
	/**
	 * Keeps insertion order, which is the order the results are transformed and stored.
	 */
	private List m_transform;		// (1,*) symbols to be transformed

	// It represents the geometries on parent to get the geometry on the child
	private List m_parentTransRef;// symbols of parent's transformation to be used by transformation
	private List m_childTransRef; // symbols of children's transformation previous to his part to be used by transformation
	
	// Constructor
	public TreeEdge(TreeNode child) {
		super();
		m_node = child;
		
		m_transform = new ArrayList();
		m_parentTransRef = new ArrayList();
		m_childTransRef = new ArrayList();
	}
	// Get the node at the end of this edge
	public TreeNode getNode() {
		return m_node;
	}
	
	// This is the specific section for the TreeEdge related to the transformation
	
	// Adds a simbol to this edge to be transformed !!!
	public void addTransformSimbol(Element simbol) {
		m_transform.add(simbol);
	}
	public void addParentTransRefSimbol(Element simbol) {
		m_parentTransRef.add(simbol);
	}
	public void addChildTransRefSimbol(Element simbol) {
		m_childTransRef.add(simbol);
	}
	
	// Get iterators to the simbols to be transformed
	public Iterator getTransformIterator() {
		return m_transform.iterator();
	}
	public Iterator getParentTransRefIterator() {
		return m_parentTransRef.iterator();
	}
	public Iterator getChildTransRefIterator() {
		return m_childTransRef.iterator();
	}
	
	// Return the size of each array of simbols
	public int transformSize() {
		return m_transform.size();
	}
	public int parentTransRefSize() {
		return m_parentTransRef.size();
	}
	public int childTransRefSize() {
		return m_childTransRef.size();
	}
	
	// Return the simbol on index position
	public Element transformGet(int i) {
		// Out-of-range indexes, negative ones included, give null instead of throwing.
		if(i < 0 || i>=this.transformSize()) return null;
		return (Element)m_transform.get(i);
	}
	public Element parentTransRefGet(int i) {
		if(i < 0 || i>=this.parentTransRefSize()) return null;
		return (Element)m_parentTransRef.get(i);
	}
	public Element childTransRefGet(int i) {
		if(i < 0 || i>=this.childTransRefSize()) return null;
		return (Element)m_childTransRef.get(i);
	}
	
	// Return the list
	public List getTransformList() {
		return m_transform;
	}
	public List getParentTransRefList() {
		return m_parentTransRef;
	}
	public List getChildTransRefList() {
		return m_childTransRef;
	}
	
	public String printTree(String pre) {
		String res = pre + "[ "+this.toString()+" ] --> ";
		// Each level of the tree indents its child by two more spaces.
		res = res + m_node.printTree(pre+"  ");
		return res;
	}
}
