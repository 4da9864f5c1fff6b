/*
 * Represents a tangency between two circles, together with a TracePoint placed relative to both
 * circles. Circle geometry is read from the model's GeometryAssig, and null is returned when a
 * circle is unassigned. On a transform, the trace point is moved by the matrix and re-expressed
 * relative to the two circles. This happens only when the same transform has handled neither
 * circle element, and transform returns 0 in every case.
 */
package zalvaTo.xUI.model;

import static zalvaTo.gUI.i18n.Gettext.__;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.dataEntities.problem.TanCC;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

public class METanCC extends ProblemModelElement {

	private TanCC tanCC;
	private TracePoint tracePoint;
	
	public static String CLASS_NAME = __("TanCC");

	public METanCC(String elementName, TanCC tcc, TracePoint tracePointArg) {
		super(elementName);
		tanCC = tcc;
		tracePoint = tracePointArg;
	}
	
	public TanCC getTanCC() {
		return tanCC;
	}
	
	public List getProblemElements() {
		List l = new ArrayList(1);
		l.add(tanCC);
		return l;
	}
	
	public boolean contains(ProblemElement pe) {
		if (pe == tanCC)
			return true;
		else
			return false;
	}

	public CircleXY getCircleXY1(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		CircleAssig ca = (CircleAssig) ga.getAssig(tanCC.getCircle1());
		if (ca != null)
			return ca.circleValue();
		else
			return null;
	}

	public CircleXY getCircleXY2(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		CircleAssig ca = (CircleAssig) ga.getAssig(tanCC.getCircle2());
		if (ca != null)
			return ca.circleValue();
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
	 * A relative trace point is converted to absolute using the current circles, moved by the
	 * matrix and stored relative again. An absolute one has its stored value moved directly. In
	 * both cases setRelative receives the circles before they are transformed.
	 */
	public int transform(ModelTransform mt) {
		try {
			ProblemModel model = (ProblemModel) mt.getModel(); 
			ModelElement mec1 = model.getElement(tanCC.getCircle1());
			ModelElement mec2 = model.getElement(tanCC.getCircle2());
			// Both circles must still be untouched by this transform; if either has already moved,
			// the trace point stays as it is.
			if (!mt.isTransformed(mec1) && !mt.isTransformed(mec2)) {
				GeometryAssig ga = model.getGeometryAssig();
				CircleXY cxy1 = (CircleXY) ga.getAssig(tanCC.getCircle1()).elementValue();
				// A missing circle assignment throws here, and the catch below leaves the trace
				// point unchanged.
				CircleXY cxy2 = (CircleXY) ga.getAssig(tanCC.getCircle2()).elementValue();
				if (tracePoint.isRelative()) {
					PointXY p = tracePoint.getAbsolute(cxy1, cxy2);
					p = mt.getMatrix().transform(p);
					tracePoint.setRelative(p, cxy1, cxy2);
				}
				else
					tracePoint.setRelative(mt.getMatrix().transform(tracePoint.getValue()), cxy1, cxy2);
			}
		}
		catch (Exception e) {
		}			
		return 0;
	}

	public String toString() {
		return "METanCC[" + tanCC + "]";
	}

	/**
	 * Each circle must map to a model element; a null lookup makes getName throw.
	 */
	public String getInfo(Model model) {
		ProblemModel pmodel = (ProblemModel) model;
		return getType() 
		+ " "
		+ name
		+ "\n"
		+ __(" Circle 1 : ")
		+ pmodel.getElement(tanCC.getCircle1()).getName()
		+ "\n"
		+ __(" Circle 2 : ")
		+ pmodel.getElement(tanCC.getCircle2()).getName();
	}
}
