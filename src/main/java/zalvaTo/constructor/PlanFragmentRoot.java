/*
 * Abstract plan fragment tagged with ROOT_TYPE; subclasses must implement sortChildren for a
 * ConstructionPlanNode.
 */
package zalvaTo.constructor;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;

public abstract class PlanFragmentRoot extends PlanFragment {
	
	public PlanFragmentRoot() {
		super(ROOT_TYPE);
	}
	
	public abstract void sortChildren(ConstructionPlanNode node);
}
