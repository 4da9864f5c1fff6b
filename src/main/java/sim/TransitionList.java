/*
 * Ordered transitions with a cursor: next returns the entry at the cursor and advances it, and
 * reset rewinds it to the start.
 */
package sim;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TransitionList {

	private List<Transition> m_l;
	private int m_currentIdx;
	  
	public TransitionList() {
		m_l = new ArrayList<Transition>();
		reset();
	}
	
	public void add(Transition t) {
		m_l.add(t);
	}
	
	public Iterator<Transition> iterator() {
		return m_l.iterator();
	}
	
	public void reset() {
		m_currentIdx = 0;
	}

	public int nextIdx(){
		m_currentIdx++;
		return m_currentIdx;
	}
	
	public Transition get(int i) {
		// Out-of-range indexes give null, so next past the end returns null, which SimRunner
		// treats as the end of the walk.
		if (i<0 || i >= m_l.size()) return null;
		return m_l.get(i);
	}
	
	public Transition next() {
		Transition t = get(m_currentIdx);
		nextIdx();
		return t;
	}
	
	public String toString() {
		String s = "[ ";
		for (int i=0; i<m_l.size(); i++) {
			Transition t = m_l.get(i);
			s = s + t.toString() + " ";
		}
		s = s + "]";
		return s;
	}

}
