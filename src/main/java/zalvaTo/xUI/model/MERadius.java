/*
 * Ties a Radius element to the parameter that holds its numeric value and to the circle it
 * measures. The value is read from and written to the model's ParametersAssig, while the circle's
 * geometry comes from GeometryAssig. On a transform, the TracePoint kept here is moved and then
 * re-expressed relative to the circle, unless the same transform has already handled the circle's
 * element. The step value is static and shared by every instance.
 */
package zalvaTo.xUI.model;

import static zalvaTo.gUI.i18n.Gettext.__;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.dataEntities.problem.Radius;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

public class MERadius extends ProblemModelElement {

	private Radius radius;
	private TracePoint tracePoint;
	
	/**
	 * The label is translated through __ once, when the class loads.
	 */
	public static String CLASS_NAME = __("Radius");
	
	public static final Double MIN_VALUE = new Double(0.000001);
	
	/**
	 * Because it is static, setStep changes the increment for every MERadius at once.
	 */
	private static Double step = new Double(0.1);
	
	public MERadius(String elementName, Radius radiusElement, TracePoint tracePointArg) {
		super(elementName);
		radius = radiusElement;
		tracePoint = tracePointArg;
	}
	
	public Radius getRadius() {
		return radius;
	}
	
	public List getProblemElements() {
		List l = new ArrayList(1);
		l.add(radius);
		return l;
	}
	
	public boolean contains(ProblemElement pe) {
		if (pe == radius)
			return true;
		else
			return false;
	}
	
	public CircleXY getCircleXY(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		CircleAssig ca = (CircleAssig) ga.getAssig(radius.getCircle());
		if (ca != null)
			return ca.circleValue();
		else
			return null;
	}
	
	public Object getValue(ProblemModel model) {
		return getParameterValue(model);
	}
		
	/**
	 * Returns null when the parameter has no assignment yet.
	 */
	public Double getParameterValue(ProblemModel model) {
		ParametersAssig pa = model.getParametersAssig();
		ParameterAssig p = pa.getAssig(radius.getParameter());
		if (p != null)
			return p.parameterValue();
		else
			return null;
	}
	
	/**
	 * Returns 2 when the assignment is added and 0 when the cast to Double or the add throws.
	 */
	public int setValue(ProblemModel model, Object value) {
		try {
			ParametersAssig pa = model.getParametersAssig();
			pa.add(new ParameterAssig(radius.getParameter(), (Double) value));
			return 2;
		}
		catch (Exception e) {
			return 0;
		}
	}

	public static Double getStep() {
		return step;
	}
	
	public static void setStep(Double d) {
		step = d;
	}
	
	public TracePoint getTP() {
		return tracePoint;
	}
	
	public String getType() {
		return CLASS_NAME;
	}
	
	/**
	 * The trace point is recomputed against a reference point at the circle's leftmost spot, that
	 * is, center x minus the radius at the same y. For example, center (3,4) with radius 2 gives
	 * (1,4). A relative trace point is made absolute, moved by the matrix and stored relative
	 * again; an absolute one has its stored value moved directly. Exceptions are swallowed, and
	 * the result is 0 in every case.
	 */
	public int transform(ModelTransform mt) {
		try {
			ProblemModel model = (ProblemModel) mt.getModel(); 
			ModelElement mec = model.getElement(radius.getCircle());
			// Skipped when the transform has already processed the circle's model element.
			if (!mt.isTransformed(mec)) {
				GeometryAssig ga = model.getGeometryAssig();
				CircleXY cxy = (CircleXY) ga.getAssig(radius.getCircle()).elementValue();
				PointXY pxy = new PointXY(cxy.getCenterX() - cxy.getRadius(), cxy.getCenterY());
				if (tracePoint.isRelative()) {
					PointXY p = tracePoint.getAbsolute(pxy, cxy);
					p = mt.getMatrix().transform(p);
					tracePoint.setRelative(p, pxy, cxy);
				}
				else
					tracePoint.setRelative(mt.getMatrix().transform(tracePoint.getValue()), pxy, cxy);
			}
		}
		catch (Exception e) {
		}			
		return 0;
	}

	public String toString() {
		return "MERadius[" + radius + "]";
	}

	public String getInfo(Model model) {
		ProblemModel pmodel = (ProblemModel) model;
		// When no parameter is assigned, this is null and the Value line ends empty.
		Double value = getParameterValue(pmodel);
		return getType() 
		+ " "
		+ name
		+ "\n"
		+ __(" Circle : ")
		+ pmodel.getElement(radius.getCircle()).getName()
		+ "\n"
		+ __(" Value: ")
		+ (value != null ? ObjectFormat.format(value.doubleValue()) : "");
	}
}
