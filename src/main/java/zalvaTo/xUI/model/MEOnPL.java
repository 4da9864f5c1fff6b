package zalvaTo.xUI.model;

import static zalvaTo.gUI.i18n.Gettext.__;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

/**
 * Incidence of a point on a line, with a trace point marking where it is drawn relative to
 * both.
 */
public class MEOnPL extends ProblemModelElement {

	private OnPL onPL;
	private TracePoint tracePoint;
	
	public static String CLASS_NAME = __("OnPL");

	public MEOnPL(String elementName, OnPL opc, TracePoint tracePointArg) {
		super(elementName);
		onPL = opc;
		tracePoint = tracePointArg;
	}
	
	public OnPL getOnPL() {
		return onPL;
	}
	
	public List getProblemElements() {
		List l = new ArrayList(1);
		l.add(onPL);
		return l;
	}
	
	public boolean contains(ProblemElement pe) {
		if (pe == onPL)
			return true;
		else
			return false;
	}

	/**
	 * Returns null while the point has no geometry assignment.
	 */
	public PointXY getPointXY(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		PointAssig pa = (PointAssig) ga.getAssig(onPL.getPoint());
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
	 * The trace point is moved only when neither the point nor the line was transformed in this
	 * pass. This method always returns 0, and exceptions are ignored.
	 */
	public int transform(ModelTransform mt) {
		try {
			ProblemModel model = (ProblemModel) mt.getModel(); 
			ModelElement mep = model.getElement(onPL.getPoint());
			ModelElement mel = model.getElement(onPL.getLine());
			if (!mt.isTransformed(mep) && !mt.isTransformed(mel)) {
				GeometryAssig ga = model.getGeometryAssig();
				PointXY pxy = (PointXY) ga.getAssig(onPL.getPoint()).elementValue();
				LineXY lxy = (LineXY) ga.getAssig(onPL.getLine()).elementValue();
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
		return "MEOnPL[" + onPL + "]";
	}

	public String getInfo(Model model) {
		ProblemModel pmodel = (ProblemModel) model;
		return getType() 
		+ " "
		+ name
		+ "\n"
		+ __(" Point : ")
		+ pmodel.getElement(onPL.getPoint()).getName()
		+ "\n"
		+ __(" Line : ")
		+ pmodel.getElement(onPL.getLine()).getName();
	}
}
