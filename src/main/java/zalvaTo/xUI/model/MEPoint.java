/*
 * Wraps one Point problem element as a model element whose value lives in the model's
 * GeometryAssig, keyed by that point. Reads return null when the point has no assignment yet.
 * Writes and transforms replace the assignment through ga.add and report 1 on success, or 0 when
 * any step throws.
 */
package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.mathlib.PointXY;

public class MEPoint extends ProblemModelElement {

	private Point point;
	
	public static String CLASS_NAME = "Point";
	
	public MEPoint(String elementName, Point pt) {
		super(elementName);
		point = pt;
	}
	
	public Point getPoint() {
		return point;
	}
	
	public List getProblemElements() {
		List l = new ArrayList(1);
		l.add(point);
		return l;
	}
	
	/**
	 * This is an identity check, not equals, so only the exact Point instance held here matches.
	 */
	public boolean contains(ProblemElement pe) {
		if (pe == point)
			return true;
		else
			return false;
	}
	
	public Object getValue(ProblemModel model) {
		return getPointXY(model);
	}
	
	public PointXY getPointXY(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		// The cast assumes that any assignment stored for this point is a PointAssig.
		PointAssig pa = (PointAssig) ga.getAssig(point);
		if (pa != null)
			return pa.pointValue();
		else
			return null;
	}

	/**
	 * Returns 0 when createAssig, the cast or add throws, for example for a value the point cannot
	 * turn into an assignment.
	 */
	public int setValue(ProblemModel model, Object value) {
		try {
			GeometryAssig ga = model.getGeometryAssig();
			ga.add((GeometricElementAssig) point.createAssig(value));
			return 1;
		}
		catch (Exception e) {
			return 0;
		}			
	}
	
	public String getType() {
		return CLASS_NAME;
	}
	
	public int transform(ModelTransform mt) {
		try {
			ProblemModel model = (ProblemModel) mt.getModel(); 
			GeometryAssig ga = model.getGeometryAssig();
			// An unassigned point makes this call throw, so the method returns 0 and adds nothing.
			PointXY pxy = (PointXY) ga.getAssig(point).elementValue();
			ga.add(new PointAssig(point, mt.getMatrix().transform(pxy)));
			return 1;
		}
		catch (Exception e) {
			return 0;
		}			
	}
	
	public String toString() {
		return "MEPoint[" + point + "]";
	}
	
	public String getInfo(Model model) {
		GeometryAssig ga = ((ProblemModel) model).getGeometryAssig();
		PointAssig pa = (PointAssig) ga.getAssig(point);
		// Without an assignment only the type and name are shown, and the X and Y lines are left
		// out.
		if (pa == null)
			return getType() + " " + name;
		PointXY pxy = pa.pointValue();
		return getType() 
		+ " "
		+ name
		+ "\n"
		+ " X : "
		+ ObjectFormat.format(pxy.getX())
		+ "\n"
		+ " Y : "
		+ ObjectFormat.format(pxy.getY());
	}
}
