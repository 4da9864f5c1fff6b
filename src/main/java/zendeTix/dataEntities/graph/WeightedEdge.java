/*
 * Directed edge from a source to a destination, carrying a double weight and a list of boolean
 * weighting results. reset sets the weight back to 0.0 and gives the edge an empty results list.
 * contains and opposite compare endpoints with equals, so lookups can treat the edge as undirected
 * while source and destination stay distinct.
 */
package zendeTix.dataEntities.graph;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.graph.Edge;

public class WeightedEdge implements Edge 
{
	
	private Object 		m_source;
	private Object 		m_dest;
	private double 		m_weight;
	
	private List<Boolean> 	m_weightingResults;
	
	// constructor 
	public WeightedEdge(Object v1, Object v2) 
	{
		m_source = v1;
		m_dest = v2;
		m_weight = 0.0;
		
		m_weightingResults = new ArrayList<Boolean>();
	}
	
	
	public WeightedEdge(Object v1, Object v2, double w) 
	{
		m_source = v1;
		m_dest = v2;
		m_weight = w;
		
		m_weightingResults = new ArrayList<Boolean>();
	}
	
	
	@Override
	public boolean contains(Object v) 
	{ 
		// True when v equals either end.
		if (! (m_source.equals(v)) && ! (m_dest.equals(v)) ) 
		{
		    return false;
		} else {
		    return true;
		}
	}
	
	
	/**
	 * For a self-loop the source test matches first and returns v itself; null when v is neither
	 * end.
	 */
	@Override
	public Object opposite(Object v) 
	{ 
		if (m_source.equals(v)) 
		{
		    return m_dest;
		}
		else if (m_dest.equals(v)) 
		{
		    return m_source;
		} 
		else 
		{
		    return null;
		}
	}
	
	
	@Override
	public Object getSource() 
	{ 
		return m_source;
	}
	
	
	@Override
	public Object getDest() 
	{ 
		return m_dest;
	}
	
	
	public double getWeight() 
	{ 
		return m_weight;
	}
	
	
	public void setWeight(double w) 
	{ 
		m_weight = w;
	}
	
	/**
	 * A new list replaces the old one, so a list taken earlier from getWeightingResults keeps its
	 * old entries.
	 */
	public void reset()
	{
		m_weight = 0.0;
		m_weightingResults = new ArrayList<Boolean>();
	}
	
	
	/**
	 * Adds the weighting to the weighting list
	 * @param result the new weighting result
	 */
	public void addWeighting(boolean result)
	{
		m_weightingResults.add(new Boolean(result));
	}
	
	
	/**
	 * Returns the weighting results list
	 * @return the weighting results list
	 */
	public List<Boolean> getWeightingResults()
	{
		// Returns the live list; changes by the caller alter this edge.
		return m_weightingResults;
	}
	
	
	/** 
	 * Returns a string representation of the edge 
	 */
	@Override
	public String toString() 
	{
		return "[" + m_source + ", " + m_dest + ", " + m_weight + "]";
	}
	
	
	
	/**
	 * Direction and exact weight both matter: [a, b, 1.0] and [b, a, 1.0] are not equal.
	 */
	public boolean equalsEdge(WeightedEdge v)
	{
		if (v.getDest().equals(m_dest) && v.getSource().equals(m_source) && v.getWeight() == m_weight)
		{
			return true;
		} else {
			return false;
		}
		
	}	
	
		
}
