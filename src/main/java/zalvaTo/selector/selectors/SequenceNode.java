/*
 * A tree element that also holds the plan fragment SequenceEval runs for this step.
 */
package zalvaTo.selector.selectors;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.TreeElement;

public class SequenceNode extends TreeElement {

	private PlanFragment m_planFragment;
	
	public SequenceNode(PlanFragment pf) {
		super();
		m_planFragment = pf;
	}
	
	public PlanFragment getPlanFragment() {return m_planFragment;}
	
}
