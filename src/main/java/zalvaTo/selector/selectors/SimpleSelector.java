package zalvaTo.selector.selectors;

import java.util.Iterator;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.mathlib.SignNP;
import zalvaTo.selector.Selector;
import zalvaTo.selector.SelectorInput;

/** Selector simple:
 * Dados el ConstructionPlan y un SelectorInput genera un IndexAssig
 * con todos los signos a valor NP.
 */
public class SimpleSelector extends Selector {

	// Hereda el IndexAssig de Selector

	/**
	 * Constructor
	 */
	public SimpleSelector() {
		super();
	}

	/**
	 * Attach con el ConstructionPlan
	 */
	public void setConstructionPlan(ConstructionPlan cp) {

		// Crea el index del ConstructionPlan
		m_index = new Index();
		// A new Index is built on every call, so signs from a previously attached plan do not
		// carry over.
		ConstructionPlanNode root = cp.getRoot();
		importIndex(root);
	}

	/**
	 * Evaluacion
	 * @see zalvaTo.selector.Selector#eval(zalvaTo.selector.SelectorInput)
	 */
	public void eval(SelectorInput input) {

		// -----------------------------------------------------------------------------------
		// Todos los signos se pasan a NP (no se aplica ninguna especialización)
		// -----------------------------------------------------------------------------------
		
		// Crea el IndexAssig
		m_indexAssig = new IndexAssig(m_index);

		try {
			// Must run after setConstructionPlan, which creates m_index. Each call builds a fresh
			// IndexAssig, so earlier assignments are dropped, and every sign in the index gets a
			// default SignNP.
			Iterator it = m_index.getElements();
			while (it.hasNext()) {
				Sign s = (Sign) it.next();
				m_indexAssig.add(new SignAssig(s,new SignNP()));
			}
		} catch (Exception e) {
		}
	}

}
