package zalvaTo.xUI.model;

import static zalvaTo.gUI.i18n.Gettext.__;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.mathlib.LineXY;

/**
 * Model element for a single Line. Its coefficients live in the model's geometry assignment, not
 * in this object.
 */
public class MELine extends ProblemModelElement {

	protected Line line;
	
	public static String CLASS_NAME = __("Line");
	
	public MELine(String elementName, Line l) {
		super(elementName);
		line = l;
	}
	
	public Line getLine() {
		return line;
	}
	
	public List getProblemElements() {
		List l = new ArrayList(1);
		l.add(line);
		return l;
	}
	
	public boolean contains(ProblemElement pe) {
		if (pe == line)
			return true;
		else
			return false;
	}
	
	public Object getValue(ProblemModel model) {
		return getLineXY(model);
	}
	
	/**
	 * Returns null while the geometry assignment holds no value for this line.
	 */
	public LineXY getLineXY(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		LineAssig la = (LineAssig) ga.getAssig(line);
		if (la != null)
			return la.lineValue();
		else
			return null;
	}

	/**
	 * Returns 1 once the new assignment is added, 0 when any step throws.
	 */
	public int setValue(ProblemModel model, Object value) {
		try {
			GeometryAssig ga = model.getGeometryAssig();
			ga.add((GeometricElementAssig) line.createAssig(value));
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
	 * Moves the stored line by the transform matrix and stores the result. Every exception maps
	 * to 0.
	 */
	public int transform(ModelTransform mt) {
		try {
			ProblemModel model = (ProblemModel) mt.getModel(); 
			GeometryAssig ga = model.getGeometryAssig();
			LineXY lxy = (LineXY) ga.getAssig(line).elementValue();
			ga.add(new LineAssig(line, mt.getMatrix().transform(lxy)));
			return 1;
		}
		catch (Exception e) {
			return 0;
		}			
	}
	
	public String toString() {
		return "MELine[" + line + "]";
	}
	
	public String getInfo(Model model) {
		LineXY lxy = getLineXY((ProblemModel) model);
		if (lxy == null)
			return getType() + " " + name;
		return getType() 
		+ " "
		+ name
		+ "\n"
		+ " A : "
		+ ObjectFormat.format(lxy.getA())
		+ "\n"
		+ " B : "
		+ ObjectFormat.format(lxy.getB())
		+ "\n"
		+ " C : "
		+ ObjectFormat.format(lxy.getC());
	}
}
