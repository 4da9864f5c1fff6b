package zalvaTo.xUI.model;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.i18n.Gettext;
import zalvaTo.gUI.i18n.ObjectFormat;
import zalvaTo.gUI.model.Model;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;

/**
 * AngleLL Model Element
 *
 */

public class MEAngleLL extends ProblemModelElement 
									{
	/**
	 * AngleLL Problem Element
	 */
	private AngleLL angleLL;
	/**
	 * TracePoint of the angle parameter
	 */
	private TracePoint tracePoint;
	
	/**
	 * Model element class name
	 */
	public static String CLASS_NAME = Gettext.__("AngleLL");
	/**
	 * Minimum rad value for the angle (-pi/2)
	 */
	public static final Double MIN_RAD_VALUE = new Double(Math.PI/-2);
	/**
	 * Maximum rad value for the angle (pi/2)
	 */
	public static final Double MAX_RAD_VALUE = new Double(Math.PI/2);
	/**
	 * Minimum degree value for the angle (-90º)
	 */
	public static final Double MIN_DEG_VALUE = new Double(-90);
	/**
	 * Maximum degree value for the angle (90º)
	 */
	public static final Double MAX_DEG_VALUE = new Double(90);
	/**
	 * Angle step for dragging
	 */
	private static Double step = new Double(0.1);
/**
 * Creates a MEAngleLL Model Element with the specified name, AngleLL,
 * and TracePoint
 * @param _name The name of the Model Element.
 * @param _angle The AngleLL Problem Element.
 * @param _tp The TracePoint of the MEAngleLL.
 */ 
	public MEAngleLL(String _name, AngleLL _angle, TracePoint _tp) {
		// Starts with no angle value of its own; the value lives in the model's ParametersAssig.
		super(_name);
		angleLL = _angle;
		tracePoint=_tp;
	}
/**
 * Gets the AngleLL Problem Element of the Model Element.
 * @return The AngleLL Problem Element.
 */
	public AngleLL getAngleLL() {
		return angleLL;
	}
/**
 * Gets the Problem Elements of the Model Element.
 * @return The Problem Elements of the Model Element.
 */
	public List getProblemElements()
	{
		// A new list on every call, so callers may change it without affecting this element.
		List elements = new ArrayList (1);
		elements.add(angleLL);
		return elements;
	}
	/**
	 * Checks if the Model element contains a Problem Element.
	 * @param element to check if it's contained.
	 * @return true if the Model Element contains the specified element.
	 */
	public boolean contains(ProblemElement element)
	{
		// Identity comparison; an equal but distinct AngleLL does not match.
		if (element == angleLL) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Gets the LineXY of line 1 contained in the MEAngleLL.
	 * @param model The ProblemModel from which we obtain the line.
	 * @return The LineXY of line 1 contained in the MEAngleLL, null if there is none.
	 */
	public LineXY getLineXY1(ProblemModel model)
	{
		GeometryAssig ga = model.getGeometryAssig();
		LineAssig la = (LineAssig)ga.getAssig(angleLL.getLine1());
		if (la != null) return la.lineValue();
		return null;
	}
	
	/**
	 * Gets the LineXY of line 2 contained in the MEAngleLL.
	 * @param model The ProblemModel from which we obtain the line.
	 * @return The LineXY of line 2 contained in the MEAngleLL, null if there is none.
	 */
	public LineXY getLineXY2(ProblemModel model)
	{
		GeometryAssig ga = model.getGeometryAssig();
		LineAssig la = (LineAssig)ga.getAssig(angleLL.getLine2());
		if (la != null) return la.lineValue();
		return null;
	}
	
	/**
	 * Gets the Angle parameter value.
	 * @param model The ProblemModel from which we obtain the value.
	 * @return The angle parameter value, null if there is none.
	 */
	public Object getValue(ProblemModel model)
	{
		return getParameterValue(model);
	}
	
	/**
	 * Gets the angle parameter value.
	 * @param model The ProblemModel from which we obtain the value.
	 * @return The angle parameter value, null if there is none.
	 */
	public Double getParameterValue(ProblemModel model)
	{
		ParametersAssig pa = model.getParametersAssig();
		ParameterAssig paramAssig = pa.getAssig(angleLL.getParameter());
		if (paramAssig != null) return paramAssig.parameterValue();
		return null;
	}
	/**
	 * Sets The angle parameter value.
	 * @param model The ProblemModel in which we set the value.
	 * @param value The new angle parameter value.
	 * @return 2 if the value was set, 0 otherwise.
	 */
	public int setValue(ProblemModel model, Object value)
	{
		try{
			
			ParametersAssig pa = model.getParametersAssig();
			// A value that is not a Double throws ClassCastException here, which is caught and
			// reported as 0.
			pa.add(new ParameterAssig(angleLL.getParameter(), (Double)value));
			return 2;
		}
		catch(Exception e){
		}
		// couldn't change value.
		return 0;
	}
	
	public static Double getStep() {
		return step;
	}
	
	/**
	 * The step is static, so changing it affects the dragging of every angle element.
	 */
	public static void setStep(Double value) {
		step = value;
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
 * Transforms the contained Problem Elements of the MEAngleLL
 * according to the modelTransform specified.
 * @param modelTransform The transformation to apply to the element.
 * @return Always 0.
 */
	public int transform(ModelTransform modelTransform)
	{
		// Any exception, such as a line with no assignment, is swallowed, and the method returns 0
		// in every case.
		try{
			ProblemModel model = (ProblemModel)modelTransform.getModel();
	        ModelElement mel1 = model.getElement(angleLL.getLine1());
	        ModelElement mel2 = model.getElement(angleLL.getLine2());
	        // The trace point is moved only when neither line moved in this pass; otherwise it
	        // keeps its position relative to the lines and follows them.
	        if(!modelTransform.isTransformed(mel1) && !modelTransform.isTransformed(mel2)){
	        	GeometryAssig ga = model.getGeometryAssig();
				LineXY lxy1 = (LineXY)ga.getAssig(angleLL.getLine1()).elementValue();
				LineXY lxy2 = (LineXY)ga.getAssig(angleLL.getLine2()).elementValue();
				// Whichever way it was stored, the trace point is mapped through the matrix in
				// absolute coordinates and then stored again through setRelative against the
				// current lines.
				if(tracePoint.isRelative()){
					PointXY p = tracePoint.getAbsolute(lxy1,lxy2);
					p = modelTransform.getMatrix().transform(p);
					tracePoint.setRelative(p, lxy1, lxy2);
				}
				else{
					tracePoint.setRelative(modelTransform.getMatrix().transform(tracePoint.getValue()), lxy1, lxy2);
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
		return "MEAngleLL[" + angleLL + "]";
	}
	/**
	 * Returns descriptive information in a readable format
	 * @param model ProblemModel
	 * @return Descriptive information as a String.
	 */
	public String getInfo(zalvaTo.gUI.model.Model model) { 
		ProblemModel pmodel = (ProblemModel) model;
		// The value is shown in degrees, so π/4 is displayed as 45; none is shown without one.
		Double value = getParameterValue(pmodel);

		return getType() + " " + name + "\n" 
		+ Gettext.__(" Line 1 : ") + pmodel.getElement(angleLL.getLine1()).getName() + "\n" 
		+ Gettext.__(" Line 2 : ") + pmodel.getElement(angleLL.getLine2()).getName() + "\n"
		+ Gettext.__(" Value : ") + (value != null ? ObjectFormat.format(MathUtils.radToDeg(value.doubleValue())) + "\u00ba" : "");
	}
}
