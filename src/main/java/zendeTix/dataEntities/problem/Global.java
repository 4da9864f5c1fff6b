/*
 * Abstract predicate layer that adds nothing, leaving eval to subclasses such as Change.
 */
package zendeTix.dataEntities.problem;

public abstract class Global
	extends DynamicPredicate {

	public Global() { }
}
