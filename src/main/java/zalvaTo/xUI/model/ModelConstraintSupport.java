/*
 * Static checks over a Constraints set that return false when a new incidence or center constraint
 * would conflict with existing ones. Two points conflict when they share an OnPL line or an OnPC
 * circle. The point-to-line and point-to-circle forms apply that pair test to every point already
 * on the line or circle. When no constraints exist, the pair, line and circle checks return true,
 * and checkCenter also returns true.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.problem.Center;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.Constraints;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Point;

public class ModelConstraintSupport {

	private ModelConstraintSupport() {
	}
	
	/**
	 * Collects the lines each point lies on and fails on the first line found in both lists. For
	 * example, p1 on {L1, L2} and p2 on {L2} gives false. Lines are compared with equals through
	 * indexOf.
	 */
	public static boolean checkOnPL(Constraints c, Point p1, Point p2) {
		Iterator it1 = c.getConstraints(p1, OnPL.class);
		List l1 = new ArrayList();
		while(it1.hasNext()) {
			l1.add(((OnPL)it1.next()).getLine());
		}
		Iterator it2 = c.getConstraints(p2, OnPL.class);
		List l2 = new ArrayList();
		while(it2.hasNext()) {
			l2.add(((OnPL)it2.next()).getLine());
		}
		for (int i = 0; i < l1.size(); i++) {
			if (l2.indexOf(l1.get(i)) >= 0)
				return false;
		}
		return true;
	}
	
	/**
	 * Tests p against every point constrained to l. Since those points all lie on l, the result is
	 * false whenever p is already on l, or shares another line with one of them.
	 */
	public static boolean checkOnPL(Constraints c, Point p, Line l) {
		Iterator it = c.getConstraints(l, OnPL.class);
		while(it.hasNext()) {
			OnPL onpl = (OnPL) it.next();
			if (!checkOnPL(c, p, onpl.getPoint()))
				return false;
		}
		return true;
	}
	
	public static boolean checkOnPC(Constraints c, Point p1, Point p2) {
		Iterator it1 = c.getConstraints(p1, OnPC.class);
		List l1 = new ArrayList();
		while(it1.hasNext()) {
			l1.add(((OnPC)it1.next()).getCircle());
		}
		Iterator it2 = c.getConstraints(p2, OnPC.class);
		List l2 = new ArrayList();
		while(it2.hasNext()) {
			l2.add(((OnPC)it2.next()).getCircle());
		}
		for (int i = 0; i < l1.size(); i++) {
			if (l2.indexOf(l1.get(i)) >= 0)
				return false;
		}
		return true;
	}
	
	/**
	 * This mirrors the line case: it returns false when p already lies on cc, or shares a circle
	 * with a point on cc.
	 */
	public static boolean checkOnPC(Constraints c, Point p, Circle cc) {
		Iterator it = c.getConstraints(cc, OnPC.class);
		while(it.hasNext()) {
			OnPC onpc = (OnPC) it.next();
			if (!checkOnPC(c, p, onpc.getPoint()))
				return false;
		}
		return true;
	}
		
	/**
	 * Returns true only when cc has no Center constraint yet.
	 */
	public static boolean checkCenter(Constraints c, Circle cc) {
		Iterator it = c.getConstraints(cc, Center.class);
		return !it.hasNext();
	}
}
