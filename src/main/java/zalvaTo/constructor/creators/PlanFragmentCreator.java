/*
 * Abstract factory whose subclasses supply a fresh PlanFragment and build a ConstructionPlanNode
 * from a Tokenizer.
 */
package zalvaTo.constructor.creators;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;

public abstract class PlanFragmentCreator
{

	public PlanFragmentCreator()
	{}
	
	public abstract PlanFragment newInstance();
	
	/**
	 * Implementations produce the node from what the given tokenizer supplies.
	 */
	public abstract ConstructionPlanNode newConstructionPlanNodeInstance(Tokenizer tokenizer);
	
}
