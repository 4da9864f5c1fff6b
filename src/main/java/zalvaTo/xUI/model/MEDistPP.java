package zalvaTo.xUI.model;

import static zalvaTo.gUI.i18n.Gettext.__;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.PointXY;

/**
 * Model element for the distance between two points. The distance value is kept in the
 * parameters assignment, and the trace point marks where it is drawn relative to both points.
 */
public class MEDistPP extends ProblemModelElement {

	private DistPP distPP;
	private TracePoint tracePoint;
	
	public static String CLASS_NAME = __("DistPP");
	
	public MEDistPP(String elementName, DistPP dpp, TracePoint tracePointArg) {
		super(elementName);
		distPP = dpp;
		tracePoint = tracePointArg;
	}
	
	public DistPP getDistPP() {
		return distPP;
	}
	
	public List getProblemElements() {
		List l = new ArrayList(1);
		l.add(distPP);
		return l;
	}
	
	public boolean contains(ProblemElement pe) {
		if (pe == distPP)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns null while the first point has no geometry assignment. getPointXY2 does the same
	 * for the second.
	 */
	public PointXY getPointXY1(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		PointAssig pa = (PointAssig) ga.getAssig(distPP.getPoint1());
		if (pa != null)
			return pa.pointValue();
		else
			return null;
	}
	
	public PointXY getPointXY2(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		PointAssig pa = (PointAssig) ga.getAssig(distPP.getPoint2());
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
		ParameterAssig p = pa.getAssig(distPP.getParameter());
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
			pa.add(new ParameterAssig(distPP.getParameter(), (Double) value));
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
	 * The trace point is moved only when neither point was transformed in this pass; otherwise
	 * it keeps its position relative to them. This method always returns 0, and exceptions are
	 * ignored.
	 */
	public int transform(ModelTransform mt) {
		try {
			ProblemModel model = (ProblemModel) mt.getModel(); 
			ModelElement mep1 = model.getElement(distPP.getPoint1());
			ModelElement mep2 = model.getElement(distPP.getPoint2());
			if (!mt.isTransformed(mep1) && !mt.isTransformed(mep2)) {
				GeometryAssig ga = model.getGeometryAssig();
				PointXY pxy1 = (PointXY) ga.getAssig(distPP.getPoint1()).elementValue();
				PointXY pxy2 = (PointXY) ga.getAssig(distPP.getPoint2()).elementValue();
				if (tracePoint.isRelative()) {
					PointXY p = tracePoint.getAbsolute(pxy1, pxy2);
					p = mt.getMatrix().transform(p);
					tracePoint.setRelative(p, pxy1, pxy2);
				}
				else
					tracePoint.setRelative(mt.getMatrix().transform(tracePoint.getValue()), pxy1, pxy2);
			}
		}
		catch (Exception e) {
		}			
		return 0;
	}

	public String toString() {
		return "MEDistPP[" + distPP + "]";
	}

	public String getInfo(Model model) {
		ProblemModel pmodel = (ProblemModel) model;
		Double value = getParameterValue(pmodel);
		return getType() 
		+ " "
		+ name
		+ "\n"
		+ __(" Point 1 : ")
		+ pmodel.getElement(distPP.getPoint1()).getName()
		+ "\n"
		+ __(" Point 2 : ")
		+ pmodel.getElement(distPP.getPoint2()).getName()
		+ "\n"
		+ __(" Value : ")
		+ (value != null ? ObjectFormat.format(value.doubleValue()) : ""); 
	}
}
