package zalvaTo.xUI.model;

import static zalvaTo.gUI.i18n.Gettext.__;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.mathlib.CircleXY;

/**
 * Model element for a single Circle. Its center and radius live in the model's geometry
 * assignment, not in this object.
 */
public class MECircle extends ProblemModelElement {

	protected Circle circle;
	
	public static String CLASS_NAME = __("Circle");
	
	public MECircle(String elementName, Circle c) {
		super(elementName);
		circle = c;
	}
	
	public Circle getCircle() {
		return circle;
	}
	
	public List getProblemElements() {
		List l = new ArrayList(1);
		l.add(circle);
		return l;
	}
	
	public boolean contains(ProblemElement pe) {
		if (pe == circle)
			return true;
		else
			return false;
	}
	
	public Object getValue(ProblemModel model) {
		return getCircleXY(model);
	}
	
	/**
	 * Returns null while the geometry assignment holds no value for this circle.
	 */
	public CircleXY getCircleXY(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		CircleAssig ca = (CircleAssig) ga.getAssig(circle);
		if (ca != null)
			return ca.circleValue();
		else
			return null;
	}

	/**
	 * Returns 1 once the new assignment is added, 0 when any step throws.
	 */
	public int setValue(ProblemModel model, Object value) {
		try {
			GeometryAssig ga = model.getGeometryAssig();
			ga.add((GeometricElementAssig) circle.createAssig(value));
			return 1;
		}
		catch (Exception e) {
			return 0;
		}			
	}
	
	public String getType() {
		return CLASS_NAME;
	}
	
	/**
	 * Moves the stored circle by the transform matrix and stores the result. Every exception maps
	 * to 0.
	 */
	public int transform(ModelTransform mt) {
		try {
			ProblemModel model = (ProblemModel) mt.getModel(); 
			GeometryAssig ga = model.getGeometryAssig();
			CircleXY cxy = (CircleXY) ga.getAssig(circle).elementValue();
			ga.add(new CircleAssig(circle, mt.getMatrix().transform(cxy)));
			return 1;
		}
		catch (Exception e) {
			return 0;
		}			
	}
	
	public String toString() {
		return "MECircle[" + circle + "]";
	}
	
	public String getInfo(Model model) {
		CircleXY cxy = getCircleXY((ProblemModel) model);
		if (cxy == null)
			return getType() + " " + name;
		return getType() 
		+ " "
		+ name
		+ "\n"
		+ " X : "
		+ ObjectFormat.format(cxy.getCenterX())
		+ "\n"
		+ " Y : "
		+ ObjectFormat.format(cxy.getCenterY())
		+ "\n"
		+ " R : "
		+ ObjectFormat.format(cxy.getRadius());
	}
}
