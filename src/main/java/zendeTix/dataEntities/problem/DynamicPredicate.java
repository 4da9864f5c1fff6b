/*
 * Abstract base for tests that decide, edge by edge, whether a weighted edge passes.
 */
package zendeTix.dataEntities.problem;

import zendeTix.dataEntities.graph.WeightedEdge;

public abstract class DynamicPredicate {

	public DynamicPredicate() { }


	public abstract boolean eval(WeightedEdge edge);
}
