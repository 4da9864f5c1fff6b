/*
 * Extends the line element with the two point-on-line constraints that bound a segment. The
 * segment's line geometry is derived rather than stored on its own: update rebuilds the LineAssig
 * from the current assignments of both endpoint points. transform delegates to update, so the
 * segment follows its endpoints once they have moved. The endpoint getters return null for points
 * that are not yet assigned.
 */
package zalvaTo.xUI.model;

import static zalvaTo.gUI.i18n.Gettext.__;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

public class MESegment extends MELine {

	private OnPL onPL1;
	private OnPL onPL2;

	public static String CLASS_NAME = __("Segment");
	
	public MESegment(String elementName, Line segmentLine, OnPL first, OnPL second) {
		super(elementName, segmentLine);
		onPL1 = first;
		onPL2 = second;
	}
	
	public OnPL getOnPL1() {
		return onPL1;
	}
	
	public OnPL getOnPL2() {
		return onPL2;
	}
	
	/**
	 * The order is the first constraint, the second constraint, then the line.
	 * ProblemModelElements.remove deletes all three from the problem.
	 */
	public List getProblemElements() {
		List l = new ArrayList(3);
		l.add(onPL1);
		l.add(onPL2);
		l.add(line);
		return l;
	}
	
	public boolean contains(ProblemElement pe) {
		// Matches any of the three held elements, by identity.
		if ((pe != onPL1) && (pe != onPL2) && (pe != line))
			return false;
		else
			return true;
	}	
	
	public PointXY getPointXY1(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		PointAssig pa = (PointAssig) ga.getAssig(onPL1.getPoint());
		if (pa != null)
			return pa.pointValue();
		else
			return null;
	}
	
	public PointXY getPointXY2(ProblemModel model) {
		GeometryAssig ga = model.getGeometryAssig();
		PointAssig pa = (PointAssig) ga.getAssig(onPL2.getPoint());
		if (pa != null)
			return pa.pointValue();
		else
			return null;
	}
	
	public String getType() {
		return CLASS_NAME;
	}
	
	/**
	 * The matrix is not applied here. The line is recomputed from whatever the endpoint
	 * assignments hold at that moment, so this must run after the endpoints have been moved.
	 */
	public int transform(ModelTransform mt) {
		return update(mt.getModel());
	}
	
	public int update(Model m) {
		try {
			ProblemModel model = (ProblemModel) m; 
			GeometryAssig ga = model.getGeometryAssig();
			// A missing endpoint assignment throws here, and update returns 0 without touching the
			// line.
			PointXY pxy1 = (PointXY) ga.getAssig(onPL1.getPoint()).elementValue();
			PointXY pxy2 = (PointXY) ga.getAssig(onPL2.getPoint()).elementValue();
			ga.add(new LineAssig(line, new LineXY(pxy1,pxy2)));
			return 1;
		}
		catch (Exception e) {
			return 0;
		}			
	}
	
	public String toString() {
		return "MESegment[" + line + "," + onPL1 + "," + onPL2 + "]";
	}

	public String getInfo(Model model) {
		ProblemModel pmodel = (ProblemModel) model;
		return getType() 
		+ " "
		+ name
		+ "\n"
		+ __(" Point 1 : ")
		+ pmodel.getElement(onPL1.getPoint()).getName()
		+ "\n"
		+ __(" Point 2 : ")
		+ pmodel.getElement(onPL2.getPoint()).getName();
	}
}
