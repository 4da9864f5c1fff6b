/*
 * Property that holds for an edge when the velocity of its parameter element leaving the source
 * vertex and entering the destination vertex differ in direction by at most epsilon, compared
 * through angleRad.
 */
package zendeTix.filters.properties;

import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.dataEntities.graph.WeightedEdge;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.mathlib.VectorXY;

public class ContinuousMovement extends Property
{
	/**
	 * Angle tolerance applied when setEpsilon is never called.
	 */
	private static final double DEFAULT_EPSILON = 0.3;
	private double m_epsilon;
	
	public ContinuousMovement(boolean b, double w, Point p1)
	{
		super(b, w);
		this.addParameter(p1);
		this.setPropertyName("ContinuousMovement");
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
		RoutingGraphVertex source = (RoutingGraphVertex)edge.getSource();
		RoutingGraphVertex dest = (RoutingGraphVertex)edge.getDest();
		VectorXY vSource = source.getOutputVelocity(ge);
		VectorXY vDest = dest.getInputVelocity(ge);
		// If either velocity is missing, the edge fails rather than passes.
		if(vSource != null
		&& vDest != null)
		{
			// For example, an angle of 0.25 passes with the default 0.3, and 0.35 fails.
			if(vSource.angleRad(vDest) <= this.getEpsilon())
				return true;
		}// if
		return false;
	}// eval(WeightedEdge edge)
}// class ContinuousMovement
