/*
 * Property that stores a point as its parameter and evaluates to true for every edge, whatever its
 * endpoints.
 */
package zendeTix.filters.properties;

import zendeTix.dataEntities.graph.WeightedEdge;

import zalvaTo.dataEntities.problem.Point;

public class Alternative extends Property
{
	public Alternative(boolean b, double w, Point p)
	{
		super(b, w);
		this.addParameter(p);
		this.setPropertyName("Alternative");
	}// constructor
	public boolean eval(WeightedEdge edge)
	{
		return true;
		
	}// method eval(WeightedEdge edge)
}// class Alternative
