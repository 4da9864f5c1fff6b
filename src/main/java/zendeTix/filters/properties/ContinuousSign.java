/*
 * Property that holds for an edge when a named sign has equal values in the composed index
 * assignments of the source and destination vertices. Any exception during evaluation is reported
 * on standard error and counts as false.
 */
package zendeTix.filters.properties;

import zendeTix.dataEntities.graph.RoutingGraphVertex;
import zendeTix.dataEntities.graph.WeightedEdge;

import java.util.Iterator;

import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;

public class ContinuousSign extends Property
{
	/**
	 * Matched exactly against each sign's name; this property stores no geometric parameter.
	 */
	private String m_signName;
	
	public ContinuousSign(boolean b, double w, String s)
	{
		super(b, w);
		m_signName = s;
		this.setPropertyName("ContinuousSign");
	}// constructor
	private SignAssig getSignAssig(IndexAssig ia)
	{
		Iterator<SignAssig> it = ia.getAssigs();
		SignAssig current = null;
		boolean b = false;
		// Stops at the first sign with the given name, and returns null when none matches.
		while(it.hasNext() && !b)
		{
			current = it.next();
			Sign s = current.getSign();
			b = s.getName().equals(m_signName);
		}
		if(b) return current;
		return null;
	}// method getSignAssig(IndexAssig ia)
	public boolean eval(WeightedEdge edge)
	{
		try
		{
			RoutingGraphVertex source = (RoutingGraphVertex)edge.getSource();
			RoutingGraphVertex dest = (RoutingGraphVertex)edge.getDest();
			IndexAssig sourceIA = source.getInducedIndexAssig().getCompossedIndexAssig();
			IndexAssig destIA = dest.getInducedIndexAssig().getCompossedIndexAssig();
			SignAssig sourceSA = this.getSignAssig(sourceIA);
			SignAssig destSA = this.getSignAssig(destIA);
			// If the sign is missing on either side, a null reaches this line and throws, and the
			// catch then returns false.
			return sourceSA.signValue().equals(destSA.signValue());
		}catch(Exception e)
		{
			System.err.println("Error: evaluation of 'ContinuousSign' fail.");
		}
		return false;
	}// eval(WeightedEdge edge)
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(this.getPropertyName() + "( " + m_signName + " )");
		// Produces output such as "ContinuousSign( s ) = true [W:1.0]".
		sb.append(" = " + (new Boolean(this.getValue())).toString());
		Double dWeight = new Double(this.getWeight());
		sb.append(" [W:" + dWeight.toString() + "]");
		return sb.toString();
	}// method toString()
	
}// class ContinuousSign
