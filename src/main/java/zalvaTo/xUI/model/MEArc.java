package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

/**
 * Arc Model Element
 *
 */

public class MEArc extends MECircle {

	/**
	 * First OnPC Problem Element containing the Arc
	 */
	private OnPC onPC1;
	/**
	 * Second OnPC Problem Element containing the Arc
	 */
	private OnPC onPC2;
	/**
	 * TracePoint of the Arc
	 */
	private TracePoint tracePoint;
	
	/**
	 * Model element class name
	 */
	public static String CLASS_NAME = Gettext.__("Arc");

/**
 * Creates a MEArc Model Element with the specified name,
 * Circle, two OnPC elements and a TracePoint.
 * @param _name The name of the Model Element.
 * @param _circle The Circle of the element.
 * @param _onPC1 The first OnPC of the MEArc.
 * @param _onPC2 The second OnPC of the MEArc.
 * @param _tp The TracePoint of the MEArc.
 */ 
	public MEArc(String _name, Circle _circle, OnPC _onPC1, OnPC _onPC2, TracePoint _tp) {
		// The circle is held by MECircle; this class adds only the two end point constraints and
		// the trace point.
		super(_name,_circle);
		onPC1 = _onPC1;
		onPC2 = _onPC2;
		tracePoint=_tp;
	}
/**
 * Gets the First OnPC Problem Element of the Model Element.
 * @return The First OnPC Problem Element.
 */
	public OnPC getOnPC1() {
		return onPC1;
	}
/**
 * Gets the Second OnPC Problem Element of the Model Element.
 * @return The Second OnPC Problem Element.
 */
	public OnPC getOnPC2() {
		return onPC2;
	}
	/**
	 * Gets the Problem Elements of the Model Element.
	 * @return The Problem Elements of the Model Element.
	 */
	public List getProblemElements()
	{
		// Order is onPC1, onPC2, circle.
		List elements = new ArrayList(3);
		elements.add(onPC1);
		elements.add(onPC2);
		elements.add(circle);
		return elements;
	}
	/**
	 * Checks if the Model element contains a Problem Element.
	 * @param  element to check if it's contained.
	 * @return true if the Model Element contains the specified element.
	 */
	public boolean contains(ProblemElement element)
	{
		if ((element == onPC1) || (element == onPC2) || (element == circle)) {
			return true;
		} else {
			return false;
		}
	}

/**
 * Gets the PointXY of the first OnPC contained in the MEArc.
 * @param model The ProblemModel from which we obtain the point.
 * @return The PointXY of the first OnPC contained in the MEArc, null if there is none.
 */
	public PointXY getPointXY1(ProblemModel model)
	{
		GeometryAssig ga = model.getGeometryAssig();
		PointAssig pa = (PointAssig)ga.getAssig(onPC1.getPoint());
		if (pa != null) return pa.pointValue();
		return null;
	}
	
	/**
	 * Gets the PointXY of the second OnPC contained in the MEArc.
	 * @param model The ProblemModel from which we obtain the point.
	 * @return The PointXY of the second OnPC contained in the MEArc, null if there is none.
	 */
	public PointXY getPointXY2(ProblemModel model)
	{
		GeometryAssig ga = model.getGeometryAssig();
		PointAssig pa = (PointAssig)ga.getAssig(onPC2.getPoint());
		if (pa != null) return pa.pointValue();
		return null;
	}
	
	/**
	 * Get class name of the Model Element
	 * @return Class name of the Model Element
	 */	
	public String getType() {
		   return CLASS_NAME;
	    }

/**
 * Transforms the contained Problem Elements of the MEArc
 * according to the modelTransform specified.
 * @param modelTransform The transformation to apply to the element.
 * @return 1 if the arc was transformed or updated, 0 if an error occurred.
 */
	public int transform(ModelTransform modelTransform)
	{
		try{
			ProblemModel model = (ProblemModel)modelTransform.getModel();
	        ModelElement mep1 = model.getElement(onPC1.getPoint());
	        ModelElement mep2 = model.getElement(onPC2.getPoint());
	        // If either end point moved in this pass, the circle is rebuilt from the current end
	        // points and the stored trace point instead of moving the trace point.
	        if(modelTransform.isTransformed(mep1) || modelTransform.isTransformed(mep2)){
	        	return update(modelTransform.getModel());
	        }else{
				
	        	GeometryAssig ga = model.getGeometryAssig();
				PointXY pxy1=(PointXY)ga.getAssig(onPC1.getPoint()).elementValue();
				PointXY pxy2=(PointXY)ga.getAssig(onPC2.getPoint()).elementValue();
				PointXY tracePointXY;
				if(tracePoint.isRelative()){
					tracePointXY = modelTransform.getMatrix().transform(tracePoint.getAbsolute(pxy1,pxy2));
				}else{
					tracePointXY = modelTransform.getMatrix().transform(tracePoint.getValue());
				}
	        
				// Keep the center on the perpendicular bisector of the two end points
				LineXY lP1P2 = new LineXY(pxy1,pxy2);
				LineXY lPer = lP1P2.getPerpendicular(pxy1.middle(pxy2));
				LineXY lPar = lP1P2.getParallel(tracePointXY);
				tracePointXY = lPar.intersect(lPer);
				// The trace point now holds the arc's center and is kept relative to the end
				// points for the next update.
				tracePoint.setRelative(tracePointXY, pxy1,pxy2);
				// The radius is measured to pxy1 only; pxy2 is at the same distance because the
				// center lies on the bisector.
				ga.add(new CircleAssig(this.circle,new CircleXY(tracePointXY,tracePointXY.dist(pxy1))));
				return 1;
			}
		} catch (Exception e) {
			// Any failure, such as an end point with no assignment, is reported as 0.
			return 0;
		}
	}
	/**
	 * When the Model Element is not transformable or is invalid,
	 * updates its position.
	 * @param target Model to which the Model Element belongs to.
	 * @return 1 if the arc was updated, 0 otherwise.
	 */
	public int update(zalvaTo.gUI.model.Model target)	{
		try{
			ProblemModel model = (ProblemModel)target;
			GeometryAssig ga = model.getGeometryAssig();
			
			PointXY pxy1=(PointXY)ga.getAssig(onPC1.getPoint()).elementValue();
			PointXY pxy2=(PointXY)ga.getAssig(onPC2.getPoint()).elementValue();
	    
			// The stored trace point is used directly as the center, so the circle passes through
			// the first end point.
			PointXY ct = tracePoint.getAbsolute(pxy1,pxy2);
	        ga.add(new CircleAssig(this.circle,new CircleXY(ct,ct.dist(pxy1))));
	        
			return 1;
		}catch(Exception e){
			return 0;
		}
	}
	/**
	 * Gets the String representation of the Model Element.
	 * @return The String representation of the Model Element.
	 */
	public String toString()
	{
		return "MEArc[" + circle + "," + onPC1 + "," + onPC2 + "]";
	}
	/**
	 * Returns descriptive information in a readable format
	 * @param model ProblemModel
	 * @return Descriptive information as a String.
	 */
	public String getInfo(zalvaTo.gUI.model.Model model) { 
		ProblemModel pmodel = (ProblemModel) model;
				
		// An end point with no model element throws NullPointerException here.
		return getType() + " " + name + "\n" 
	    	+ Gettext.__(" Point 1 : ") + pmodel.getElement(onPC1.getPoint()).getName() + "\n" 
			+ Gettext.__(" Point 2 : ") + pmodel.getElement(onPC2.getPoint()).getName() ;
				
	}

}
