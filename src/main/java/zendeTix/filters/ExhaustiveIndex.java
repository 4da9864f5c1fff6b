/*
 * Counts through every combination like an odometer. Each added node is a digit with its own
 * limit, and next increments the first digit, carrying into later ones when a digit wraps. hasNext
 * turns false once every digit wraps together, so one pass from reset visits size combinations.
 */
package zendeTix.filters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExhaustiveIndex
{
	/** Índice de iteración. */
	private List<Tuple> m_index;
	
	/**
	 * Set only when next wraps every digit; with no digits, the first next sets it.
	 */
	private boolean m_carry;
	
	private int m_size;
	
	public ExhaustiveIndex()
	{
		m_index = new ArrayList<Tuple>();
		m_carry = false;
		m_size = 1;
	}
	
	/**
	 * A limit of 1 keeps that digit at 0; a limit of 0 makes size 0.
	 */
	public void addNode(int max)
	{
		Tuple n = new Tuple(max);
		m_index.add(n);
		m_size *= max;
	}
	
	public void reset()
	{
		for(Iterator<Tuple> it=m_index.iterator(); it.hasNext() ;)
		{
			Tuple n = it.next();
			n.reset();
		}
		m_carry = false;
	}
	
	/**
	 * With limits 2 and 3 the values go 0:0, 1:0, 0:1, 1:1, 0:2, 1:2, then wrap to 0:0 with the
	 * carry set.
	 */
	public void next()
	{
		m_carry = true;
		for(Iterator<Tuple> it=m_index.iterator(); it.hasNext() && m_carry; )
		{
			Tuple n = it.next();
			m_carry = n.next();
		}
	}
	
	public boolean hasNext()
	{
		return !m_carry;
	}
	
	public int get(int pos)
	{
		Tuple n = m_index.get(pos);
		return n.getValue();
	}
	
	public int size()
	{
		return m_size;
	}
	
	/**
	 * Joins the limits, not the current values, with colons; for example, 2:3.
	 */
	public String getSignature()
	{
		StringBuffer sb = new StringBuffer();
		for(Iterator<Tuple> it=m_index.iterator(); it.hasNext() ;)
		{
			Tuple t = it.next();
			Integer value = new Integer(t.getMax());
			sb.append(value.toString());
			if(it.hasNext())
				sb.append(":");
		}
		return sb.toString();
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for(Iterator<Tuple> it=m_index.iterator(); it.hasNext() ;)
		{
			Tuple t = it.next();
			Integer value = new Integer(t.getValue());
			sb.append(value.toString());
			if(it.hasNext())
				sb.append(":");
		}
		return sb.toString();
	}
	
	private class Tuple
	{
		private int m_max;
		
		private int m_value;
		
		public Tuple(int max)
		{
			m_max = max;
			m_value = 0;
		}
		
		public int getMax()
		{
			return m_max;
		}
		
		public int getValue()
		{
			return m_value;
		}
		
		public void reset()
		{
			m_value = 0;
		}
		
		/**
		 * Avanza el siguiente valor del campo actual.
		 * @return true si el valor llegó al máximo y volvió a cero.
		 */
		public boolean next()
		{
			++m_value;
			if(m_value >= m_max)
			{
				m_value = 0;
				return true;
			}
			else
				return false;
		}
	}
}
