package zendeTix.graphnav;

import zendeTix.dataEntities.Interval;
import zendeTix.dataEntities.graph.RoutingGraphVertex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Caches the states of the graph navigation
 */
public class StateCache {
	/**
	 * Contains the states of the travel along the graph
	 */
	private Hashtable m_states;
	
	/**
	 * Construct a new instance of StateCache
	 */
	public StateCache() {
		m_states = new Hashtable();
	}
	
	/**
	 * Reset the StateCache, clear all reached states.
	 */
	public void reset() {
		m_states.clear();
	}
	
	/**
	 * Add to the cache the new state of travel along the graph gived by the
	 * param: node and value
	 */
	public void add(RoutingGraphVertex node, double value, double step) {
		// The window is 0.95 of a step on each side, narrower than one step, so the next regular
		// step is not taken as a revisit. Value 0.5 with step 0.1 gives [0.405, 0.595]; 0.6 is
		// outside.
		Interval interval = new Interval(value - step*0.95, value + step*0.95);
		Tuple tuple = new Tuple(interval, node, value);
		// Visited states are grouped per vertex; a null node is rejected by Hashtable.
		List states = (List) m_states.get(node);
		if (states == null) { 
			states = new ArrayList();
			m_states.put(node, states);
		}
		// Kept in visiting order.
		states.add(tuple);
	}
	
	/**
	 * Determine if there is a recorded state with the same node and a value 
	 * near to the value given by param. 
	 */
	public boolean contains(RoutingGraphVertex node, double value) {
		List states = (List) m_states.get(node);
		if (states != null) {
			Iterator it = states.iterator();
			boolean found = false;
			Tuple tuple = null;
			while (it.hasNext() && !found) {
				tuple = (Tuple) it.next();
				// Identity comparison, so only the same vertex object matches.
				found = node == tuple.getNode() && 
						tuple.getInterval().inside(value);
			}
			return found;
		} else 
			return false;
	}
	
	private class Tuple {
		private Interval m_interval;
		private RoutingGraphVertex m_node;
		private double m_value;
		public Tuple(Interval interval, RoutingGraphVertex node, double value) {
			m_interval = interval;
			m_node = node;
			m_value = value;
		}

		public Interval getInterval() {return m_interval;}
		public RoutingGraphVertex getNode() {return m_node;}
		public double getValue() {return m_value;}
	}
	
}
