package zalvaTo.dataEntities.problem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.graph.Edge;
import zalvaTo.dataEntities.graph.Graph;

/**
 * This class represents a constraint problem in ZalvaTo. 
 * 
 * A geometric constraint problem consists on a set of geometric elements which are defined by their geometric properties. 
 * This geometric properties can be expressed as dimensional properties over the elements, what is represented by parameters, 
 * or as qualitative relations among elements, namely topologic relations, what is represented by predicates, or in a combination of both. 
 * The properties of the elements in a problem can be descomposed into basic geometric properties 
 * (those that do not involve inner geometric properties of the involved objects). 
 * Basic geometric properties are represented by constraints in the problem. 
 * Hence geometric properties relate geometric elements. 
 * That is, the relations themselves  can be conceptualized as new geometric elements. 
 * 
 * The meaning of a geometric constraint problem is related to the satisfaction of the properties relating the problem elements. 
 * Essentialy problems admit two types of representations. 
 * The no quantitative representation express the geometric properties of the elements all of them as predicates involving the elements of the problem. 
 * For these problems there are no quantitative parameters, and then only problem solutions, that is, assignment of the problem 
 * elements that satisfy the predicates, are need to represent a problem with this representation. 
 * The quantitative representation of a problem separates the properties of the elements into those that can be represented by 
 * predicates involving only the elements, and those that need some parameter to represent the properties. 
 * These quantitative problems need, thus, parameters to be defined to get a particular instance of the problem, 
 * but have the advantage that given a problem instance, the solution of the problem only need to assign the valid values to the parameters.
 * That is, the problem elements do not need to be assigned in the solution, as it happens in the non quantitative problemrepresentation. 
 */
public class Problem {
	/** The problem geometry */
	private Geometry geometry;
	/** The problem constraints */
	private Constraints constraints;
	/** The problem parameters */
	private Parameters parameters;
	
	/** A first point used as reference */
	private GeometricElement m_referenceA;
	/** A second point used as reference */
	private GeometricElement m_referenceB;
	
	/**
	 * Creates a problem with no elements, no constraints and no parameters.
	 */
	public Problem() {
		geometry = new Geometry();
		constraints = new Constraints();
		parameters = new Parameters();
		
		// There is no reference until setReferenceA or setReferenceB is called. The other
		// constructor also leaves both references null.
		m_referenceA = null;
		m_referenceB = null;
	}
	
	/** 
	 * Creates a problem with the given geometry, constraints and parameters.
	 * It is checked if all the geometric elements referenced by problem constraints belongs to the problem geometry, 
	 * and if all parametres referenced in constraints are in the problem parameters.
	 * @param geo the problem geometry 
	 * @param res the problem constraints 
	 * @param par the problem parameters 
	 * @throws Exception if any of the consistency checkings fails
	 */
	public Problem(Geometry geo, Constraints res, Parameters par) throws Exception {
		// All checks run before any field is set, so a failing check leaves no partly built
		// problem.
		Iterator it = res.getElements();
		while(it.hasNext()) {
			Constraint c = (Constraint)it.next();
			Iterator geoConstraint = c.getGeometry();
			if (!geo.contains(geoConstraint)) 
				throw new Exception("Problem: constraint "+c+" has a geometric element out of problem geometry");
			else if (c instanceof DimensionalConstraint)
				if  (!par.contains(((DimensionalConstraint)c).getParameter()))
					throw new Exception("Problem: constraint "+c+" has a parameter out of the problem parameters");
		}
		// The given objects are stored, not copied, so later changes the caller makes to them are
		// visible here.
		constraints = res;
		geometry = geo;
		parameters = par;
	}

	/**
	 * Gets the problem geometry.
	 * @return the geometry
	 */
	public Geometry getGeometry() { return geometry; }

	/**
	 * Gets the problem constraints.
	 * @return the constraints
	 */
	public Constraints getConstraints() { return constraints; }
	
	/**
	 * Gets the problem parameters.
	 * @return the parameters
	 */
	public Parameters getParameters() { return parameters; }
	
	/**
	 * Gets a constraint given the parameter it reference.
	 * @param p the parameter
	 * @return the dimensional constraint referencing the given parameter, or null if no constraint refers to the given parameter
	 */
	public DimensionalConstraint getConstraint(Parameter p) {
		if (constraints != null) return constraints.getConstraint(p);
		else return null;
	}
	
	/**
	 * Gets the set of constraints involving the given geometric element.
	 * @param ge the geometric element 
	 * @return an iterator of constraints involving <code>ge</code>
	 */
	public Iterator getConstraints(GeometricElement ge) {
		if (constraints != null) return constraints.getConstraints(ge);
		else return null;
	}

	/**
	 * Gets the set of constraints of the given class involving the given geometric element.
	 * @param ge the geometric element 
	 * @param c the constraint class
	 * @return an iterator of constraints involving <code>ge</code> of class <code>c</code>
	 */
	public Iterator getConstraints(GeometricElement ge, Class c) {
		if (constraints != null) return constraints.getConstraints(ge, c);
		else return null;
	}
	
	/**
	 * Gets the set of constraints involving the given geometric elements.
	 * @param ge1 a geometric element
	 * @param ge2 a geometric element 
	 * @return an iterator of constraints involving <code>ge1</code> and <code>ge2</code>
	 */
	public Iterator getConstraints(GeometricElement ge1, GeometricElement ge2) {
		if (constraints != null) return constraints.getConstraints(ge1, ge2);
		else return null;
	}
		
	/**
	 * Gets the set of constraints intersecting with the given set of geometric elements.
	 * @param ges a set of geometric elements
	 * @return an iterator of constraints involving some of the elements in the set
	 */
	public Iterator getConstraints(List ges) {
		if (constraints != null) return constraints.getConstraints(ges);
		else return null;
	}
		
	/**
	 * Adds an element to the problem. 
	 * Geometric elements, constraints and parameters are added with the corresponding specific method;
	 * other elements are ignored.
	 * @param pe the problem element to add
	 * @throws Exception if the element is a constraint that cannot be added (an attemp to add geometric elements or parameters never causes an exception)
	 */
	public void add(ProblemElement pe) throws Exception {
		// Geometric elements are tested first. A ProblemElement of any other kind is silently
		// ignored.
		if (pe instanceof GeometricElement) add((GeometricElement)pe);
		else if (pe instanceof Constraint) add((Constraint)pe);
		else if (pe instanceof Parameter) add((Parameter)pe);
	}

	/**
	 * Adds a geometric element to the problem. 
	 * If the element is already in the problem, it does nothing.
	 * @param ge the geometric element to add
	 */
	public void add(GeometricElement ge) {
		geometry.add(ge);
	}

	/**
	 * Adds a parameter to the problem. 
	 * If the parameter is already in the problem parameters, it does nothing.
	 * @param p the parameter to add
	 */
	public void add(Parameter p) {
		parameters.add(p);
	}

	/**
	 * Adds the given constraint to the problem. 
	 * The adding fails if the constraint references a geometric element out of the problem geometry or 
	 * if it is a dimensional constraint referencing a parameter out of the problem parameters or a parameter
	 * already referenced by another problem constraint. 
	 * @param c the constraint to add
	 * @throws Exception if there is some geometric element referenced by the constraint that is out of the problem geometry,
	 *                   or the parameter referenced by the constraint is out of the problem parameters or already referenced   
	 */
	public void add(Constraint c) throws Exception {
		// Geometry is checked first, then parameter membership, then parameter uniqueness. The
		// constraint is added only after all checks pass, so a rejected constraint leaves the
		// problem unchanged.
		Iterator geoConstraint = c.getGeometry();
		if (geometry.contains(geoConstraint)) {
			if (c instanceof DimensionalConstraint) {
				Parameter p = ((DimensionalConstraint)c).getParameter();
				if (!parameters.contains(p))
					throw new Exception("Problem: constraint "+c+" has a parameter out of the problem parameters");
				// Each parameter may drive at most one dimensional constraint.
				// getConstraint(Parameter) and remove(Parameter) rely on this single match.
				if (constraints.getConstraint(p) != null) 
					throw new Exception("Problem: constraint "+c+" has a parameter already referenced by another problem constraint");
			}
			constraints.add(c);
		}
		else throw new Exception("Problem: constraint "+c+" has a geometric element out of the problem geometry");  
	}

	/**
	 * Removes a problem element from the problem.
	 * Geometric elements and parameters referenced by some constraint are not removed.
	 * @param pe the problem element to remove
	 * @return true if the element has been removed, false if the removal has been rejected.
	 */
	public boolean remove(ProblemElement pe) {
		// Only geometric elements, constraints or parameters may be passed. Any other kind reaches
		// the Parameter cast and throws ClassCastException.
		if (pe instanceof GeometricElement) return remove((GeometricElement)pe);
		else if (pe instanceof Constraint) return remove((Constraint)pe);
		else return remove((Parameter)pe);
	}

	/**
	 * Removes a geometric element from the problem. 
	 * The element is required to be not referenced by any constraint in the problem, 
	 * otherwise the removing is rejected.
	 * @param ge the geometric element to add
	 * @return true if the element can be removed, false if some constraint references the element 
	 */
	public boolean remove(GeometricElement ge) {
		// A geometric element is removed only when no constraint references it, so constraints
		// never point outside the geometry.
		Iterator it = constraints.getConstraints(ge);
		if (it.hasNext()) return false;
		else {
			geometry.remove(ge);
			return true;
		}
	}

	/**
	 * Removes a parameter from the problem. 
	 * The parameter is required to be not referenced by any constraint in the problem, 
	 * otherwise the removing is rejected.
	 * @param p the parameter to remove
	 * @return true if the parameter can be removed, false if some constraint references the parameter
	 */
	public boolean remove(Parameter p) {
		// One lookup is enough because add(Constraint) allows at most one constraint per
		// parameter.
		DimensionalConstraint dc = constraints.getConstraint(p);
		if (dc != null)	return false;
		else {
			parameters.remove(p);
			return true;
		}
	}

	/**
	 * Removes a constraint from the problem.
	 * @param c the constraint to remove 
	 * @return always true
	 */
	public boolean remove(Constraint c) {
		// Removal never cascades: the constraint's elements and parameter stay in the problem.
		constraints.remove(c);
		return true;
	}
	
	/**
	 * Checks if the given problem element is in the problem.
	 * @param pe the problem element to chek
	 * @return true if the element is a geometric element, constraint or parameter in the problem, false otherwise
	 */
	public boolean contains(ProblemElement pe) {
		if (pe instanceof GeometricElement) return geometry.contains((GeometricElement)pe);
		else if (pe instanceof Constraint) return constraints.contains((Constraint)pe);
		else if (pe instanceof Parameter) return parameters.contains((Parameter)pe);
		else return false;
	}
	
	/**
	 * True if the partial assignation of all the constraints over the assigned elements is true.
	 * @param ga the geometric assignment
	 * @param pa the parameters assignment
	 * @return true if all possible constraints are satisfied by the given assignment
	 * @throws AssigException if there is some assignment over an element not in the problem or
	 *                        over a parameter not in the problem parameters 
	 */
	public boolean isPartialSolution(GeometryAssig ga, ParametersAssig pa) throws AssigException {
		// These are identity comparisons, not equals. The assignments must have been built over
		// these very Geometry and Parameters instances.
		if (ga.getGeometry() != geometry) throw new AssigException("Problem: assignment not over problem geometry");
		if (pa.getParameters() != parameters) throw new AssigException("Problem: assignment not over problem paramters");
		List ge = ga.getAssignedElements();
		// Only constraints touching some assigned element are checked. A constraint touching both
		// an assigned and an unassigned element is still evaluated. If its eval throws because a
		// value is missing, it counts as not satisfied.
		Iterator it = constraints.getConstraints(ge);
		boolean solution = true;
		// Stops at the first unsatisfied constraint. With no constraints to check, the result is
		// true.
		while(it.hasNext() && solution) {
			Constraint c = (Constraint)it.next();
			// Any exception from eval counts as not satisfied instead of propagating.
			try { solution = c.eval(ga, pa); } 
			catch (Exception e) { solution = false; }
		}
		return solution;
	}

	/**
	 * True if the assignation of all the geometric elements and parameters in the problem is a solutionion.
	 * With this method the same assignation can be 
	 * solution and a partial solution at the same time if some element in the problem is not assigned.
	 * @param ga the geometric assignment
	 * @param pa the parameters assignment
	 * @return true if all the problem constraints are satisfied by the given assignment
	 * @throws AssigException if there is some assignment over an element not in the problem or
	 *                        over a parameter not in the problem parameters 
	 */
	public boolean isSolution(GeometryAssig ga, ParametersAssig pa) throws AssigException {
		if (ga.getGeometry() != geometry) throw new AssigException("Problem: assignment not over problem geometry");
		if (pa.getParameters() != parameters) throw new AssigException("Problem: assignment not over problem paramters");
		// Every constraint is evaluated, so one over an unassigned element makes the result false
		// when its eval throws. A problem with no constraints returns true.
		Iterator it = constraints.getElements();
		boolean solution = true;
		while(it.hasNext() && solution) {
			Constraint c = (Constraint)it.next();
			try { solution = c.eval(ga, pa); } 
			catch (Exception e) { solution = false; }
		}
		return solution;
	}	
	
	/**
	 * Gets the list of constraints that involve some of the assigned elements in the assignment argument and that are not satisfied by the constraints.
	 * @param ga the geometric assignment
	 * @param pa the parameters assignment
	 * @return a list of the unsatisfied constraints
	 * @throws AssigException if some assigned element in the assignments is not in this problem
	 */
	public List getUnsatisfiedConstraints(GeometryAssig ga, ParametersAssig pa) throws AssigException {
		if (ga.getGeometry() != geometry) throw new AssigException("Problem: assignment not over problem geometry");
		if (pa.getParameters() != parameters) throw new AssigException("Problem: assignment not over problem paramters");
		List ge = ga.getAssignedElements();
		Iterator it = getConstraints(ge);
		// Unlike isPartialSolution, this does not stop early. Every touched constraint is
		// evaluated, and the failures are collected in constraint iteration order.
		List l = new ArrayList();
		while(it.hasNext()) {
			Constraint c = (Constraint)it.next();
			c.getGeometry();
			boolean partialSolution = false;
			try { partialSolution = c.eval(ga, pa); } 
			catch (Exception e) { partialSolution = false; }
			if (!partialSolution) l.add(c);
		}
		return l;
	}	
	
	/**
	 * Sets the reference of type A to be used as origin.
	 * @param ref the reference
	 */
	public void setReferenceA(GeometricElement ref) { m_referenceA = ref; }
	/**
	 * Sets the reference of type B to be used as point which forces the orientation.
	 * @param ref the reference
	 */
	public void setReferenceB(GeometricElement ref) { m_referenceB = ref; }
	/**
 	 * Gets the reference of type A used as origin.
	 * @return the reference
	 */
	public GeometricElement getReferenceA() { return m_referenceA; }
	/** 
	 * Gets the reference of type B used as point which forces the orientation.
	 * @return the reference
	 */
	public GeometricElement getReferenceB() { return m_referenceB; }
	
	/**
	 * Gets a view of this problem as a graph.
	 * The graph consists of the problem geometric elements vertices and the constraints edges.
	 * @return the graph
	 */
	public Graph getGraph() {
		// Each call builds a new view holding no copied state. Every method reads the current
		// geometry and constraints, so later changes to the problem show up in the view.
		return new GraphView();
	}

	/**
	 * Gets the string representation of this problem.
	 * The internal string representation is a xml representation of all the problem components, namely the geometry, the parameters and all the constraints.
	 * This xml representation is the xml used by the system.
	 * @return the xml representation
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<problem>\n");
		sb.append("  <gcp>\n");
		// Relies on Geometry, Parameters and Constraints to indent their own lines and end each
		// one with a newline, as Parameters.toString does.
		sb.append("    <geometry>\n"+geometry+"    </geometry>\n");
		sb.append("    <parameters>\n"+parameters+"    </parameters>\n");
		sb.append("    <constraints>\n"+constraints+"    </constraints>\n");
		sb.append("  </gcp>\n");
		sb.append("</problem>");
		return sb.toString();
	}
	
	/**
	 * Vertices are geometric elements and edges are the constraints cast to Edge, so every
	 * constraint in the problem must implement Edge.
	 */
	private class GraphView implements Graph {
	  
		public boolean containsVertex(Object v) {
			// v must be a GeometricElement, or the cast throws ClassCastException.
			return getGeometry().contains((GeometricElement)v);
		}
		
		public boolean containsEdge(Object v1, Object v2) {
			Iterator it = getConstraints().getElements();
			while(it.hasNext()) {
				Edge e = (Edge) it.next();
				// For a one-circle constraint such as Radius, both tests hold for (c, c), so
				// containsEdge(c, c) is true.
				if (e.contains(v1) && e.contains(v2)) {
					return true;
				}
			}
			return false;
		}
		
		public int numVertices() { 
			return getGeometry().size(); 
		}
			
		public int numEdges() {
			// Each constraint counts as one edge, including single-element ones such as Radius.
			return getConstraints().size();
		}
		
		public List getVertices() {
			Iterator it = getGeometry().getElements();
			List l = new ArrayList();
			while(it.hasNext()) l.add(it.next());
			return l;
		}
		
		public List getEdges() {
			Iterator it = getConstraints().getElements();
			List l = new ArrayList();
			while(it.hasNext()) l.add(it.next());
			return l;
		}
		
		public int degreeOf(Object v) {
			int degree = 0;
			Iterator it = getConstraints().getElements();
			while(it.hasNext()) {
				Edge e = (Edge)it.next();
				// A single-element constraint such as Radius adds one to the degree, not two.
				if (e.contains(v)) degree++;
			}
			return degree;
		}
		
		public List getEdgesOf(Object v) {
			List l = new ArrayList();
			Iterator it = getConstraints().getElements();
			while(it.hasNext()) {
				Edge e = (Edge)it.next();
				if (e.contains(v)) l.add(e);
			}
			return l;
		}
		
		public List getAdjacentsOf(Object v) {
			List l = new ArrayList();
			Iterator it = getConstraints().getElements();
			while(it.hasNext()) {
				Edge e = (Edge)it.next();
				// For Radius, opposite returns the circle itself, so a circle appears in its own
				// adjacency list.
				if (e.contains(v)) l.add(e.opposite(v));
			}
			return l;
		}
			
		public List getEdges(List lv) {
			Iterator it = getConstraints().getElements();
			List l = new ArrayList();
			while(it.hasNext()) {
				Edge e = (Edge)it.next();
				// For Radius, source and destination are the same circle, so the edge is kept when
				// that circle is in lv.
				if (lv.contains(e.getSource()) && lv.contains(e.getDest())) l.add(e);
			}
			return l;
		}
			
		// Get the degree of a given vertex with respect to an subgraph of this graph
		public int degreeOf(Object v, List lv) {
			int degree = 0;
			Iterator it = getConstraints().getElements();
			while(it.hasNext()) {
				Edge e = (Edge)it.next();
				// Counts only edges whose other end lies in lv, and v itself need not be in lv. A
				// Radius edge on v counts only when v is in lv.
				if (e.contains(v) && lv.contains(e.opposite(v))) degree++;
			}
			return degree;
		}
			
		// Get the edges of a given vertex for an subgraph of this graph
		public List getEdgesOf(Object v, List lv) {
			List l = new ArrayList();
			Iterator it = getConstraints().getElements();
			while(it.hasNext()) {
				Edge e = (Edge)it.next();
				if (e.contains(v) && lv.contains(e.opposite(v))) l.add(e);
			}
			return l;
		}
			
		// Get the adjacent vertices of a given vertex for an subgraph of this graph
		public List getAdjacentsOf(Object v, List lv) {
			List l = new ArrayList();
			Iterator it = getConstraints().getElements();
			while(it.hasNext()) {
				Edge e = (Edge)it.next();
				if (e.contains(v)) {
					Object w = e.opposite(v);
					if (lv.contains(w)) l.add(w);
				}
			}
			return l;
		}
			
		public String toString() {
			List vertices = this.getVertices();
			String s = "Graph {\n";
			s = s + "  V = "+this.getVertices()+"\n";
			s = s + "  E = "+this.getEdges()+"\n";
			s = s + "  Edge List = \n";
			// Writes one line per vertex, listing its adjacent vertices as returned by
			// getAdjacentsOf.
			for (int i=0; i < vertices.size(); i ++) {
				Object v = vertices.get(i);
				s = s + "    "+v+" --> "+this.getAdjacentsOf(v)+"\n";
			}
			s = s + "}\n";
			return s;
		}
	}
}
