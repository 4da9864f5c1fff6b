/*
 * A vertex stands for one side of an Interval: LEFT is tied to its begin and RIGHT to its end. It
 * also holds an InducedIndexAssig and input and output vectors, which stay null until set. The
 * side-dependent accessors read a RIGHT vertex's interval forwards and a LEFT vertex's backwards,
 * so a LEFT vertex's first key frame is the interval's last, and its input velocity is the
 * interval's end input velocity.
 */
package zendeTix.dataEntities.graph;

import zendeTix.dataEntities.InducedIndexAssig;
import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.KeyFrame;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.mathlib.VectorXY;

public class RoutingGraphVertex 
{

	
	private InducedIndexAssig	m_index;
	private Interval			m_interval;
	private	DGVType				m_type;
	
	private	VectorXY	m_inputVector;
	private VectorXY	m_outputVector;
	
	
	public RoutingGraphVertex(InducedIndexAssig i, Interval interval, DGVType type)
	{
		m_index						= i;
		m_interval					= interval;
		m_type						= type;
		
		m_inputVector				= null;	
		m_outputVector				= null;
	}
	
	
	public InducedIndexAssig getInducedIndexAssig()
	{
		return m_index;
	}
	
	public int getIntervalId()
	{
		return m_interval.getId();
	}
	
	public Interval getInterval()
	{
		return m_interval;
	}
	
	/**
	 * Uses only the interval id, so a LEFT and RIGHT vertex of one interval share a hash; equals
	 * is not overridden, so distinct objects stay distinct graph keys.
	 */
	@Override
	public int hashCode()
	{
		return m_interval.getId();
	}
		
	
	public DGVType getType()
	{
		return m_type;
	}
	
	
	/**
	 * Example: an interval from 2.0 to 5.0 gives 2.0 for LEFT and 5.0 for RIGHT.
	 */
	public double getLimit()
	{
		if (m_type == DGVType.LEFT)
		{
			return getInterval().getBegin();
		} else {
			return getInterval().getEnd();
		}
	}
	
	
	public void setInputVector(VectorXY v)
	{
		m_inputVector = v;
	}
	
	
	public VectorXY getInputVector()
	{
		return m_inputVector;
	}
	
	
	public void setOutputVector(VectorXY v)
	{
		m_outputVector = v;
	}
		
	
	public VectorXY getOutputVector()
	{
		return m_outputVector;
	}
	
	
	public KeyFrame getFirstKeyFrame(int offset)
	{
		if (m_type == DGVType.RIGHT)
		{
			return getInterval().getFirstKeyFrame(offset);
		} else {
			return getInterval().getLastKeyFrame(offset);
		}
	}
	

	
	public KeyFrame getLastKeyFrame(int offset)
	{
		if (m_type == DGVType.RIGHT)
		{
			return getInterval().getLastKeyFrame(offset);
		} else {
			return getInterval().getFirstKeyFrame(offset);
		}
	}
	
	
	public VectorXY getInputVelocity(GeometricElement ge)
	{
		if (m_type == DGVType.RIGHT)
		{
			return getInterval().getBeginInputVelocity(ge);
		} else {
			return getInterval().getEndInputVelocity(ge);
		}
	}
	
	
	public VectorXY getOutputVelocity(GeometricElement ge)
	{
		if (m_type == DGVType.RIGHT)
		{
			return getInterval().getEndOutputVelocity(ge);
		} else {
			return getInterval().getBeginOutputVelocity(ge);
		}
	}
	
	
	/**
	 * Ignores the side but compares the InducedIndexAssig by reference, so a vertex is its own
	 * brother and the two sides of one interval are brothers.
	 */
	public boolean isBrother(RoutingGraphVertex n)
	{
		if ((getIntervalId() == n.getIntervalId()) && (getInducedIndexAssig() == n.getInducedIndexAssig()))
		{
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * Produces the side name followed by the interval id, such as "LEFT7"; BehaviorGraph.getByName
	 * matches on this form.
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(getType());
		sb.append(m_interval.getId());
		return sb.toString();
	}
	
	
}
