/*
 * Exercises Geometry as a set of elements and GeometryAssig as a map from those elements to value
 * assignments. The geometry starts with a point, a line and a circle, and the point is removed.
 * That removal decides which assignments the GeometryAssig accepts. The test then adds, replaces,
 * looks up and removes assignments. At each step it checks the assigned elements that remain.
 */
package test.zalvaTo.dataEntities.problem;

import java.util.Iterator;
import java.util.List;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.Geometry;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

public class GeometryTest extends TestCase {

    public GeometryTest(String s) {
        super(s);
    }

    public static Test suite() {
        return new TestSuite(GeometryTest.class);
    }
    
    public void testOps() {
    	Geometry geo = new Geometry();
        Point p = new Point();
        geo.add(p);
        Line l = new Line();
        geo.add(l);
        Circle c = new Circle();
        geo.add(c);
        assertTrue(geo.contains(p));
        assertTrue(geo.contains(l));
        assertTrue(geo.contains(c));
        
        // From here on the geometry holds only l and c.
        geo.remove(p);
        
        assertFalse(geo.contains(p));
        Iterator<GeometricElement> it = geo.getElements();
        // The remaining two elements may be returned in either order.
        Object o1 = it.next(), o2 = it.next();
        assertTrue((o1 == l && o2 == c) ||
        		   (o1 == c && o2 == l));
        assertFalse(it.hasNext());
        
        GeometryAssig geoAss = new GeometryAssig(geo);
        assertTrue(geo == geoAss.getGeometry());
        
        PointAssig pAss = null;
        LineAssig lAss = null;
        CircleAssig cAss = null;
        try {
        	lAss = new LineAssig(l, new LineXY());
        	geoAss.add(lAss);
        	cAss = new CircleAssig(c, new CircleXY(0., 1., 0.));
        	geoAss.add(cAss);
        	// getAssig returns the very assignment object that was added for each element.
        	assertTrue(lAss == geoAss.getAssig(l));
        	assertTrue(cAss == geoAss.getAssig(c));
        }
        catch (AssigException ae) {
        	assertTrue(false);
        }
        try {
        	pAss = new PointAssig(p, new PointXY());
        	// p was removed from geo above, and adding an assignment for it is expected to throw.
        	geoAss.add(pAss);
        	fail("AssigException");
        }
        catch (AssigException ae) {
        }
        
        try {
        	// A second assignment for the same circle replaces the first. getAssig then returns a
        	// value equal to (1, 1, 1), and cAss now holds that stored assignment.
        	cAss = new CircleAssig(c, new CircleXY(1., 1., 1.));
        	geoAss.add(cAss);
        	cAss = (CircleAssig)geoAss.getAssig(c);
        	assertTrue(cAss.circleValue().equals(new CircleXY(1., 1., 1.)));
        }
        catch (AssigException ae) {
        	assertTrue(false);
        }

        // Removing the line's assignment leaves only the circle's, both in the iterator and in the
        // assigned-elements list.
        geoAss.remove(lAss);
        Iterator<GeometricElementAssig> it2 = geoAss.getAssigs();
        assertTrue(cAss == it2.next());
        assertFalse(it2.hasNext());

        List<GeometricElement> list = geoAss.getAssignedElements();
        assertTrue(list.size() == 1);
        assertTrue(list.get(0) == c);
   }
}
