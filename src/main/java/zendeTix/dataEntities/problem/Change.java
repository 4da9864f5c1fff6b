/*
 * Edge predicate whose eval accepts every weighted edge, always returning true.
 */
package zendeTix.dataEntities.problem;

import zendeTix.dataEntities.graph.WeightedEdge;

public class Change
	extends Global {

	public Change() { }


	public boolean eval(WeightedEdge edge) {
		return true;
	}
}
