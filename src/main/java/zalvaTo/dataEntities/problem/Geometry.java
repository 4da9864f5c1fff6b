/*
 * Keeps a problem's geometric elements in a list, in insertion order and without duplicates. add
 * skips any element already present according to equals, the contains methods answer single or
 * bulk membership, and toString prints one element per line, indented six spaces.
 */
package zalvaTo.dataEntities.problem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Geometry {

    private List<GeometricElement> geo;

    public Geometry() {
	geo = new ArrayList();
    }

    public int size() {
	return geo.size();
    }

    public Iterator<GeometricElement> getElements() {
	return geo.iterator();
    }

    public boolean contains(GeometricElement ge) {
	if (geo.indexOf(ge) > -1)
	    return true;
	return false;
    }

    /**
     * Consumes the iterator; an empty iterator gives true.
     */
    public boolean contains(Iterator<GeometricElement> it) {
	
	while (it.hasNext())
	    if (geo.indexOf(it.next()) < 0)
		return false;
	return true;
    }

    public void add(GeometricElement ge) {
	if (geo.indexOf(ge) < 0)
	    geo.add(ge);
    }

    public void remove(GeometricElement ge) {
	geo.remove(ge);
    }


    public String toString() {
	Iterator<GeometricElement> it = geo.iterator();
	StringBuffer sb = new StringBuffer();
 
	while (it.hasNext()) 
	    sb.append("      "+it.next()+"\n");
	return sb.toString();
    }
}

// end of class
