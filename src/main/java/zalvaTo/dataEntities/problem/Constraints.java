/*
 * Holds a problem's constraints in insertion order and answers queries over them by element, by
 * pair of elements, by parameter, by class, or by a set of elements. add refuses a constraint when
 * an existing one spans a geometry of the same size made only of the new constraint's elements,
 * and it uses getConstraints(List) to find those candidates. The queries copy their matches into a
 * fresh Vector, except getElements, which iterates the backing list directly.
 */
package zalvaTo.dataEntities.problem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Constraints {

    private List constraints;

    public Constraints() {
	constraints = new ArrayList();
    }

    public int size() {
	return constraints.size();
    }

    /**
     * Scans in insertion order and returns the first dimensional constraint that holds this exact
     * Parameter object (compared with ==), or null if none does.
     */
    public DimensionalConstraint getConstraint(Parameter p) {
	Constraint c;
	DimensionalConstraint dc;

	for (int i=0; i<constraints.size(); i++) {
	    c = (Constraint) constraints.get(i);
	    if (c instanceof DimensionalConstraint) {
		dc = (DimensionalConstraint) c;
		if (p == dc.getParameter())
		    return dc;
	    }
	}
	return null;
    }

    public Iterator getConstraints(GeometricElement ge) {
	
        Vector v = new Vector();
	Iterator it = constraints.iterator();

        while (it.hasNext()) {
	    Constraint c = (Constraint) it.next();
	    if (c.contains(ge))
		v.add(c);
        }

	return v.iterator();
    }

    /**
     * The class must match exactly, so an instance of a subclass of c is not selected.
     */
    public Iterator getConstraints(GeometricElement ge, Class c) {

        Vector v = new Vector();
	Iterator it = constraints.iterator();

        while (it.hasNext()) {
	    Constraint constraint = (Constraint) it.next();
	    if (constraint.contains(ge) && constraint.getClass() == c)
		v.add(constraint);
        }

	return v.iterator();
    }

    public Iterator getConstraints(GeometricElement ge1, GeometricElement ge2) {

        Vector v = new Vector();
	Iterator it = constraints.iterator();

        while (it.hasNext()) {
	    Constraint c = (Constraint) it.next();
	    if (c.contains(ge1) && c.contains(ge2))
		v.add(c);
        }

	return v.iterator();
    }


    /**
     * Selects constraints whose whole geometry lies within ges; membership is tested with indexOf,
     * and therefore with equals, and a constraint with an empty geometry would also qualify.
     */
    public Iterator getConstraints(List ges) {
	
        Vector v = new Vector();
	Iterator it = constraints.iterator();

        while (it.hasNext()) {
	    Constraint c = (Constraint) it.next();

	    Iterator geoConstraint = c.getGeometry();
	    boolean insert = true;
	    while (geoConstraint.hasNext() && insert) {
		GeometricElement ge = (GeometricElement) geoConstraint.next();
		if (ges.indexOf(ge) < 0) {
		    insert = false; 
                }
            }
            if (insert)
		 v.add(c);
        }

	return v.iterator();
    }

    /**
     * Consumes the iterator; an empty iterator gives true.
     */
    public boolean contains(Iterator it) {

	while (it.hasNext())
	    if (constraints.indexOf(it.next()) < 0)
		return false;
	return true;
    }

    public Iterator getElements() {
	return constraints.iterator();
    }

    public boolean contains(Constraint c) {
	if (constraints.indexOf(c) > -1)
	    return true;
	return false;
    }

    public void add(Constraint c) throws Exception {
	
	Iterator geoConstraint = c.getGeometry();

	List gl = new ArrayList();
	while (geoConstraint.hasNext())
	    gl.add(geoConstraint.next());
	
	// Example: with DistPP(p,q,d1) stored, adding DistPP(p,q,d2) gives gl=[p,q]; the stored
	// constraint lies within gl and also has 2 elements, so the add fails. A stored OnPL(p,l)
	// blocks a later DistPL(p,l) in the same way.
	Iterator constraintsWG = getConstraints(gl);
	
	while (constraintsWG.hasNext()) {
	    Constraint c2 = (Constraint) constraintsWG.next();

	    geoConstraint = c2.getGeometry();
	    int gl2 = 0;
	    while (geoConstraint.hasNext()) {
		gl2++;
		geoConstraint.next();
	    }	    
	    
	    // Equal size together with lying within gl counts as the same geometry. Throwing here
	    // leaves the list untouched, because the append happens only after this loop.
	    if (gl.size() == gl2)
		throw new Exception("Constraints: there is a constraint " +
				    "with the same geometry in this set");
	}
	constraints.add(c);
    }

    public void remove(Constraint c) {
	constraints.remove(c);
    }

    public String toString() {
	Constraint c;
	Iterator it = constraints.iterator();
	StringBuffer sbDConstraints = new StringBuffer();
	StringBuffer sbTConstraints = new StringBuffer();

	while (it.hasNext()) {
	    c = (Constraint) it.next();
            // the following sentence is only for beauty print
	    if (c instanceof DimensionalConstraint) 
		sbDConstraints.append("      "+c+"\n");
	    else 
		sbTConstraints.append("      "+c+"\n");
        }
	// Dimensional constraints are printed before topological ones, each on its own line and
	// indented six spaces.
	return sbDConstraints.append(sbTConstraints).toString();
    }
}

// end of class
