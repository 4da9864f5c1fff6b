/*
 * Maps each element of one Geometry to its GeometricElementAssig in a Hashtable keyed by the
 * element. add accepts only elements that the Geometry contains, and getAssig returns the stored
 * assignment or null. The constraint classes read their current values through getAssig. An id
 * labels the set and is the empty string when built with the one-argument constructor.
 */
package zalvaTo.dataEntities.problem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.AssigException;

public class GeometryAssig {

    private String assigID;

    private Geometry geometry;

    // hashtable of assigs. key=geElem and value=geElemAssig
    private Hashtable assigs;


    public GeometryAssig(Geometry g) {
	this("", g);
    }

    public GeometryAssig(String id, Geometry g) {
	assigID = id;
	geometry = g;
	assigs = new Hashtable();
    }

    public void add(GeometricElementAssig gea) throws AssigException {

	GeometricElement ge = (GeometricElement) gea.getElement();

	// A second assignment to the same element replaces the first, because put overwrites the
	// existing key.
	if (geometry.contains(ge))
	    assigs.put(ge, gea);
	else
	    throw new AssigException("GeometryAssig: assignment "+
				     "over a geometric element out of this set");
    }

    public void remove(GeometricElementAssig gea) {
	// Removal goes by element, so whatever assignment is stored for gea's element is dropped, even
	// if it is not gea itself.
	assigs.remove(gea.getElement());
    }

    public void remove(GeometricElement ge) {
	assigs.remove(ge);
    }

    public String getID() {
	return assigID;
    }

    public Geometry getGeometry() {
	return geometry;
    }

    public Iterator getAssigs() {
	return assigs.values().iterator();
    }

    /* returns the assignment value of a geometric element */
    public GeometricElementAssig getAssig(GeometricElement ge) {
	Object obj = assigs.get(ge);
	if (obj != null)
	    return (GeometricElementAssig) obj;	
	return null;
    }

    public List getAssignedElements() {
	
	// Hashtable iteration order is unspecified, so this list need not follow the order of the
	// geometry.
	Iterator it = assigs.values().iterator();
	List l = new ArrayList();
	while(it.hasNext()) {
	    GeometricElementAssig gea = (GeometricElementAssig) it.next();
	    l.add(gea.getElement());
	}
	return l;	
    }

    public String toString() {
	StringBuffer sb = new StringBuffer();

	Iterator it = assigs.values().iterator();
	
	sb.append("<geometryAss>\n");
	while (it.hasNext())
	    sb.append("  "+it.next()+"\n");
	sb.append("</geometryAss>");
	return sb.toString();
    }

}

// end of class
