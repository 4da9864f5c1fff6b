/*
 * Wraps another selector and keeps its own editable copy of that selector's sign assignment, so
 * single signs can be flipped and later restored with reset. setConstructionPlan arms the wrapper.
 * The next eval runs the wrapped selector once and copies its result; later evals do nothing until
 * a new plan is set.
 */
package zalvaTo.selector.selectors;

import java.util.Iterator;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.selector.Selector;
import zalvaTo.selector.SelectorInput;

public class InteractiveSelector extends Selector {

	private Selector selector;
	/**
	 * True only between setConstructionPlan and the next eval.
	 */
	private boolean flag;
	
	public InteractiveSelector(Selector s) {
		selector = s;
		flag = false;
	}
	
	public void setConstructionPlan(ConstructionPlan cp) {
		selector.setConstructionPlan(cp);
		flag = true;
	}

	public void eval(SelectorInput input) {
		if (flag) {
			selector.eval(input);
			updateAssig();
			flag = false;
		}
	}

		
	/**
	 * Re-adds the sign with its negated value; signs with no assignment are left as they are.
	 */
	public void invert(Sign s){
		SignAssig ass = m_indexAssig.getAssig(s);
		if (ass!=null) {
			try {
			m_indexAssig.add(new SignAssig(s,ass.signValue().neg()));
			} catch (Exception e) {}
		}
	}

	public void reset() {
		updateAssig();
	}

	private void updateAssig() {
		try {
		IndexAssig selectorAssig = selector.getIndexAssig();
		m_indexAssig = new IndexAssig(selectorAssig.getIndex());
		Iterator it = selectorAssig.getAssigs();
		while (it.hasNext()) {
			SignAssig ass = (SignAssig)it.next();
			m_indexAssig.add(new SignAssig(ass.getSign(),ass.signValue()));
		}
		} catch(Exception e) {}
	}
	
}
