/*
 * Maps integer keys to small identifiers, numbered in the order keys are first seen, through one
 * lazily created shared instance. getId searches the stored keys and appends any new one, so each
 * id is the key's list index; for example keys 42, 7, 42 give ids 0, 1, 0.
 */
package zendeTix.dataEntities.dependence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class provides a singleton that allows to associate integer identifiers
 * to different entities.
 */
public class IdFactory {

// --------------------------------------------------------------------------
// Class constructors
// --------------------------------------------------------------------------

    private IdFactory() {}

// --------------------------------------------------------------------------

    // ------ singleton implementation ------------------------------------------

    private static IdFactory m_singleton;
    private List<Integer> m_ids = new ArrayList<Integer>();

    public static IdFactory getInstance() {
	if(m_singleton == null) m_singleton = new IdFactory();
	return m_singleton;
    }

// --------------------------------------------------------------------------

    public int getId(int key)
    {
	int id = find(key);
	if(id >= 0) return id;
	Integer i = new Integer(key);
	m_ids.add(i);
	// The key was just appended, so its index is the last one, size minus one.
	return (m_ids.size()-1);
    }

// --------------------------------------------------------------------------

    private int find(int key) {
	Iterator<Integer> it = m_ids.iterator();
	boolean b=false;
	int id=-1;
	// Stops at the first match; id counts the elements examined, so a match at index 2 leaves id
	// at 2.
	while(it.hasNext() && !b) {
	    Integer k = it.next();
	    b = (key == k.intValue());
	    id++;
	}
	if(b) return id;
	return -1;
    }
}
