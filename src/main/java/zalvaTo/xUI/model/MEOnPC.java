package zalvaTo.xUI.model;

import static zalvaTo.gUI.i18n.Gettext.__;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

/**
 * Incidence of a point on a circle, with a trace point marking where it is drawn relative to
 * both.
 */
public class MEOnPC extends ProblemModelElement {

	private OnPC onPC;
	private TracePoint tracePoint;
	
	public static String CLASS_NAME = __("OnPC");

	public MEOnPC(String elementName, OnPC opc, TracePoint tracePointArg) {
		super(elementName);
		onPC = opc;
		tracePoint = tracePointArg;
	}
	
	public OnPC getOnPC() {
		return onPC;
	}
	
	public List getProblemElements() {
		List l = new ArrayList(1);
		l.add(onPC);
		return l;
	}
	
	public boolean contains(ProblemElement pe) {
		if (pe == onPC)
			return true;
		else
			return false;
	}

	/**
	 * Returns null while the point has no geometry assignment.
	 */
	public PointXY getPointXY(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		PointAssig pa = (PointAssig) ga.getAssig(onPC.getPoint());
		if (pa != null)
			return pa.pointValue();
		else
			return null;
	}

	public TracePoint getTP() {
		return tracePoint;
	}
	
	public String getType() {
		return CLASS_NAME;
	}
	
	/**
	 * The trace point is moved only when neither the point nor the circle was transformed in this
	 * pass. This method always returns 0, and exceptions are ignored.
	 */
	public int transform(ModelTransform mt) {
		try {
			ProblemModel model = (ProblemModel) mt.getModel(); 
			ModelElement mep = model.getElement(onPC.getPoint());
			ModelElement mec = model.getElement(onPC.getCircle());
			if (!mt.isTransformed(mep) && !mt.isTransformed(mec)) {
				GeometryAssig ga = model.getGeometryAssig();
				PointXY pxy = (PointXY) ga.getAssig(onPC.getPoint()).elementValue();
				CircleXY cxy = (CircleXY) ga.getAssig(onPC.getCircle()).elementValue();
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
		return "MEOnPC[" + onPC + "]";
	}

	public String getInfo(Model model) {
		ProblemModel pmodel = (ProblemModel) model;
		return getType() 
		+ " "
		+ name
		+ "\n"
		+ __(" Point : ")
		+ pmodel.getElement(onPC.getPoint()).getName()
		+ "\n"
		+ __(" Circle : ")
		+ pmodel.getElement(onPC.getCircle()).getName();
	}
}
