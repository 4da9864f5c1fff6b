package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.Center;
import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.PointXY;

/**
 * Center Model Element
 *
 */

public class MECenter extends ProblemModelElement 
{
	
	/**
	 * Center Problem Element
	 */
	private Center center;
	/**
	 * TracePoint of the Center
	 */
	private TracePoint tracePoint;
	
	/**
	 * Model element class name
	 */
	public static String CLASS_NAME = Gettext.__("Center");

/**
 * Creates a MECenter Model Element with the specified name,
 * Center, and TracePoint
 * @param _name The name of the Model Element.
 * @param newCenter The Center Problem Element of the MECenter.
 * @param _tp The TracePoint of the MECenter.
 */
	public MECenter(String _name, Center newCenter, TracePoint _tp) {
		super(_name);
		center = newCenter;
		tracePoint=_tp;
	}

/**
 * Gets the Center Problem Element of the Model Element.
 * @return The Center Problem Element of the Model Element.
 */
	public Center getCenter() {
		return center;
	}
	/**
	 * Gets the Problem Elements of the Model Element.
	 * @return The Problem Elements of the Model Element.
	 */
	public List getProblemElements()
	{
		List elements = new ArrayList(1);
		elements.add(center);
		return elements;
	}
	
	/**
	 * Checks if the Model element contains a Problem Element.
	 * @param element to check if it's contained.
	 * @return true if the Model Element contains the specified element.
	 */
	public boolean contains(ProblemElement element)
	{
		// Identity comparison; only this exact Center instance matches.
		if (element == center) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Gets the PointXY of the point contained in the MECenter.
	 * @param model The ProblemModel from which we obtain the point.
	 * @return The PointXY of the point contained in the MECenter, null if there is none.
	 */
	public PointXY getPointXY(ProblemModel model)
	{
		GeometryAssig ga = model.getGeometryAssig();
		PointAssig pa = (PointAssig)ga.getAssig(center.getPoint());
		if (pa != null) return pa.pointValue();
		return null;
	}
	
	/**
	 * Gets the CircleXY of the circle contained in the MECenter.
	 * @param model The ProblemModel from which we obtain the circle.
	 * @return The CircleXY of the circle contained in the MECenter, null if there is none.
	 */
	public CircleXY getCircleXY(ProblemModel model)
	{
		GeometryAssig ga = model.getGeometryAssig();
		CircleAssig ca = (CircleAssig)ga.getAssig(center.getCircle());
		if (ca != null) return ca.circleValue();
		return null;
	}
	
	public TracePoint getTP() {
		return tracePoint;
	}
	
	/**
	 * Get class name of the Model Element
	 * @return Class name of the Model Element
	 */	
	public String getType() {
		   return CLASS_NAME;
	    }

/**
 * Transforms the contained Problem Elements of the MECenter
 * according to the modelTransform specified.
 * @param modelTransform The transformation to apply to the element.
 * @return Always 0.
 */
	public int transform(ModelTransform modelTransform)
	{
		// Exceptions, such as a point or circle with no assignment, are swallowed, and the method
		// always returns 0.
		try{
			ProblemModel model = (ProblemModel)modelTransform.getModel();
	        ModelElement mep = model.getElement(this.center.getPoint());
	        ModelElement mec = model.getElement(this.center.getCircle());
	        // The trace point is moved only when neither the point nor the circle moved in this
	        // pass; otherwise it keeps its position relative to them.
	        if(!modelTransform.isTransformed(mep) && !modelTransform.isTransformed(mec)){
	        	GeometryAssig ga = model.getGeometryAssig();
				PointXY pxy = (PointXY) ga.getAssig(center.getPoint()).elementValue();
				CircleXY cxy = (CircleXY) ga.getAssig(center.getCircle()).elementValue();
				// Both branches transform the absolute position and store it through setRelative
				// against the current point and circle.
				if(tracePoint.isRelative()){
					PointXY p = tracePoint.getAbsolute(pxy,cxy);
					p = modelTransform.getMatrix().transform(p);
					tracePoint.setRelative(p, pxy, cxy);
				}else{
					tracePoint.setRelative(modelTransform.getMatrix().transform(tracePoint.getValue()), pxy, cxy);
				}
	        }
		}catch(Exception e){
			
		}
		return 0;
	}
	
	/**
	 * Gets the String representation of the Model Element.
	 * @return The String representation of the Model Element.
	 */	
	public String toString()
	{
		return "MECenter[" + center + "]";
	}
	
	/**
	 * Returns descriptive information in a readable format
	 * @param model ProblemModel
	 * @return Descriptive information as a String.
	 */
	public String getInfo(zalvaTo.gUI.model.Model model) { 
		ProblemModel pmodel = (ProblemModel) model;
				
		// A point or circle with no model element throws NullPointerException here.
		return getType() + " " + name + "\n" 
    		+ Gettext.__(" Point : ") + pmodel.getElement(center.getPoint()).getName() + "\n"
			+ Gettext.__(" Circle : ") + pmodel.getElement(center.getCircle()).getName();
	}
}
