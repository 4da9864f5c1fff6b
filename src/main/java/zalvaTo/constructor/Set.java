/*
 * Set-algebra helpers on a HashSet: union, intersection and diff each build and return a new Set
 * and leave both operands unchanged.
 */
package zalvaTo.constructor;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class Set extends HashSet {
	public Set() {
		super();
	}
	
	public Set(Collection c) {
		super(c);
	}
	
	// this sets has priority over other set !
	public Set union(Set other) {
		Set newSet = new Set();
		
		Iterator it = this.iterator();
		while(it.hasNext()) {
			newSet.add(it.next());
		}
		// HashSet.add ignores an element equal to one already present, so for equal elements the
		// instance from this set is the one kept.
		it = other.iterator();
		while(it.hasNext()) {
			newSet.add(it.next());
		}
		
		return newSet;
	}
	
	public Set intersection(Set other) {
		Set newSet = new Set();
		
		Iterator it = this.iterator();
		while(it.hasNext()) {
			Object item = it.next();
			if(other.contains(item)) {
				newSet.add(item);
			}
		}
		return newSet;
	}
	
	public Set diff(Set other) {
		Set newSet = new Set();
		
		Iterator it = this.iterator();
		while(it.hasNext()) {
			Object item = it.next();
			// For example, {1,2,3} diff {2} gives {1,3}.
			if(!other.contains(item)) {
				newSet.add(item);
			}
		}
		return newSet;
	}
}
