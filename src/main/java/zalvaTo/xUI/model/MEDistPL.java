package zalvaTo.xUI.model;

import static zalvaTo.gUI.i18n.Gettext.__;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

/**
 * Model element for the distance between a point and a line. The distance value is kept in the
 * parameters assignment, and the trace point marks where it is drawn relative to both.
 */
public class MEDistPL extends ProblemModelElement {

	private DistPL distPL;
	private TracePoint tracePoint;
	
	public static String CLASS_NAME = __("DistPL");
	
	public MEDistPL(String elementName, DistPL dpl, TracePoint tracePointArg) {
		super(elementName);
		distPL = dpl;
		tracePoint = tracePointArg;
	}
	
	public DistPL getDistPL() {
		return distPL;
	}
	
	public List getProblemElements() {
		List l = new ArrayList(1);
		l.add(distPL);
		return l;
	}
	
	public boolean contains(ProblemElement pe) {
		if (pe == distPL)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns null while the point has no geometry assignment.
	 */
	public PointXY getPointXY(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		PointAssig pa = (PointAssig) ga.getAssig(distPL.getPoint());
		if (pa != null)
			return pa.pointValue();
		else
			return null;
	}
	
	public Object getValue(ProblemModel model) {
		return getParameterValue(model);
	}
		
	public Double getParameterValue(ProblemModel model) {
		ParametersAssig pa = model.getParametersAssig();
		ParameterAssig p = pa.getAssig(distPL.getParameter());
		if (p != null)
			return p.parameterValue();
		else
			return null;
	}
	
	/**
	 * Returns 2 on success. A value that is not a Double throws on the cast and yields 0.
	 */
	public int setValue(ProblemModel model, Object value) {
		try {
			ParametersAssig pa = model.getParametersAssig();
			pa.add(new ParameterAssig(distPL.getParameter(), (Double) value));
			return 2;
		}
		catch (Exception e) {
			return 0;
		}
	}

	public TracePoint getTP() {
		return tracePoint;
	}
	
	public String getType() {
		return CLASS_NAME;
	}
	
	/**
	 * The trace point is moved only when neither the point nor the line was transformed in this
	 * pass; otherwise it keeps its position relative to them. This method always returns 0, and
	 * exceptions are ignored.
	 */
	public int transform(ModelTransform mt) {
		try {
			ProblemModel model = (ProblemModel) mt.getModel(); 
			ModelElement mep = model.getElement(distPL.getPoint());
			ModelElement mel = model.getElement(distPL.getLine());
			if (!mt.isTransformed(mep) && !mt.isTransformed(mel)) {
				GeometryAssig ga = model.getGeometryAssig();
				PointXY pxy = (PointXY) ga.getAssig(distPL.getPoint()).elementValue();
				LineXY lxy = (LineXY) ga.getAssig(distPL.getLine()).elementValue();
				if (tracePoint.isRelative()) {
					PointXY p = tracePoint.getAbsolute(pxy, lxy);
					p = mt.getMatrix().transform(p);
					tracePoint.setRelative(p, pxy, lxy);
				}
				else
					tracePoint.setRelative(mt.getMatrix().transform(tracePoint.getValue()), pxy, lxy);
			}
		}
		catch (Exception e) {
		}			
		return 0;
	}

	public String toString() {
		return "MEDistPL[" + distPL + "]";
	}

	public String getInfo(Model model) {
		ProblemModel pmodel = (ProblemModel) model;
		Double value = getParameterValue(pmodel);
		return getType() 
		+ " "
		+ name
		+ "\n"
		+ __(" Point : ")
		+ pmodel.getElement(distPL.getPoint()).getName()
		+ "\n"
		+ __(" Line : ")
		+ pmodel.getElement(distPL.getLine()).getName()
		+ "\n"
		+ __(" Value : ")
		+ (value == null ? "" : ObjectFormat.format(value.doubleValue())); 
	}
}
