/*
 * Represents a tangency between a line and a circle, together with a TracePoint placed relative to
 * both. The line and circle geometry are read from the model's GeometryAssig, and null is returned
 * when either is unassigned. On a transform, the trace point is moved by the matrix and
 * re-expressed relative to the line and circle. This happens only when the same transform has
 * handled neither of their elements, and transform returns 0 in every case.
 */
package zalvaTo.xUI.model;

import static zalvaTo.gUI.i18n.Gettext.__;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.dataEntities.problem.TanLC;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

public class METanLC extends ProblemModelElement {

	private TanLC tanLC;
	private TracePoint tracePoint;
	
	public static String CLASS_NAME = __("TanLC");

	public METanLC(String elementName, TanLC tlc, TracePoint tracePointArg) {
		super(elementName);
		tanLC = tlc;
		tracePoint = tracePointArg;
	}
	
	public TanLC getTanLC() {
		return tanLC;
	}
	
	public List getProblemElements() {
		List l = new ArrayList(1);
		l.add(tanLC);
		return l;
	}
	
	public boolean contains(ProblemElement pe) {
		if (pe == tanLC)
			return true;
		else
			return false;
	}

	public LineXY getLineXY(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		LineAssig la = (LineAssig) ga.getAssig(tanLC.getLine());
		if (la != null)
			return la.lineValue();
		else
			return null;
	}

	public CircleXY getCircleXY(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		CircleAssig ca = (CircleAssig) ga.getAssig(tanLC.getCircle());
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
	 * A relative trace point is made absolute from the current line and circle, moved by the
	 * matrix and stored relative again. An absolute one has its stored value moved. setRelative
	 * always receives the line and circle before they are transformed.
	 */
	public int transform(ModelTransform mt) {
		try {
			ProblemModel model = (ProblemModel) mt.getModel(); 
			ModelElement mel = model.getElement(tanLC.getLine());
			ModelElement mec = model.getElement(tanLC.getCircle());
			// If either the line or the circle has already been moved by this transform, the trace
			// point is left alone.
			if (!mt.isTransformed(mel) && !mt.isTransformed(mec)) {
				GeometryAssig ga = model.getGeometryAssig();
				LineXY lxy = (LineXY) ga.getAssig(tanLC.getLine()).elementValue();
				// A missing assignment for either element throws here, and the empty catch leaves
				// the trace point unchanged.
				CircleXY cxy = (CircleXY) ga.getAssig(tanLC.getCircle()).elementValue();
				if (tracePoint.isRelative()) {
					PointXY p = tracePoint.getAbsolute(lxy, cxy);
					p = mt.getMatrix().transform(p);
					tracePoint.setRelative(p, lxy, cxy);
				}
				else
					tracePoint.setRelative(mt.getMatrix().transform(tracePoint.getValue()), lxy, cxy);
			}
		}
		catch (Exception e) {
		}			
		return 0;
	}

	public String toString() {
		return "METanLC[" + tanLC + "]";
	}

	/**
	 * Both the circle and the line must map to model elements, or getName is called on null.
	 */
	public String getInfo(Model model) {
		ProblemModel pmodel = (ProblemModel) model;
		return getType() 
		+ " "
		+ name
		+ "\n"
		+ __(" Circle : ")
		+ pmodel.getElement(tanLC.getCircle()).getName()
		+ "\n"
		+ __(" Line : ")
		+ pmodel.getElement(tanLC.getLine()).getName();
	}
}
