/*
 * Property that holds for an edge when the line parameter has nearly the same direction at the
 * source's last key frame and the destination's first key frame, within epsilon as measured by
 * angleRad.
 */
package zendeTix.filters.properties;

import zendeTix.dataEntities.KeyFrame;
import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.dataEntities.graph.WeightedEdge;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.VectorXY;

public class ContinuousOrientation extends Property
{
	/**
	 * Default tolerance, smaller than the 0.3 used for continuous movement.
	 */
	private static final double DEFAULT_EPSILON = 0.2;
	private double m_epsilon;
	
	public ContinuousOrientation(boolean b, double w, Line l)
	{
		super(b, w);
		this.addParameter(l);
		this.setPropertyName("ContinuousOrientation");
		this.setEpsilon(DEFAULT_EPSILON);
	}// constructor
	public double getEpsilon()
	{
		return m_epsilon;
		
	}// method getEpsilon()
	public void setEpsilon(double e)
	{
		m_epsilon = e;
	}// method setEpsilon(double e)
	public boolean eval(WeightedEdge edge)
	{
		GeometricElement ge = (GeometricElement)this.getParameter(0);
		// A parameter that is not a line fails the property before reaching the casts below.
		if(!(ge instanceof Line)) return false;
		RoutingGraphVertex source = (RoutingGraphVertex)edge.getSource();
		RoutingGraphVertex dest = (RoutingGraphVertex)edge.getDest();
		KeyFrame kSource = source.getLastKeyFrame(0);
		KeyFrame kDest = dest.getFirstKeyFrame(0);
		GeometricElementAssig geaSource = kSource.getGeometryAssig().getAssig(ge);
		GeometricElementAssig geaDest = kDest.getGeometryAssig().getAssig(ge);
		// Both assigned values must be LineXY; any other value throws a ClassCastException out of
		// eval.
		LineXY lSource = (LineXY)geaSource.elementValue();
		LineXY lDest = (LineXY)geaDest.elementValue();
		VectorXY vSource = lSource.getVector();
		VectorXY vDest = lDest.getVector();
		// Only the direction vectors are compared. For example, an angle of 0.15 passes with the
		// default 0.2, and 0.25 fails.
		if(vSource.angleRad(vDest) <= this.getEpsilon())
			return true;
		return false;
	}// eval(WeightedEdge edge)
}// class ContinuousOrientation
