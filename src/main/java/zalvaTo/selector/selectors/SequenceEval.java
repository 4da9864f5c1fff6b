/*
 * Runs a Sequence of plan fragments in order, giving each one inputs looked up from a caller
 * context and collecting its outputs into one shared result context.
 */
package zalvaTo.selector.selectors;

import java.util.Iterator;

import zalvaTo.constructor.Context;
import zalvaTo.constructor.PlanFragment;
import zalvaTo.dataEntities.Element;

public class SequenceEval {

	private Sequence m_sequence;
	
	private Context m_result;
	
	public SequenceEval(Sequence sequence) {
		m_sequence = sequence;
		m_result = new Context();
	}
	
	public void eval(Context input) {
		// Drops results from the previous eval, so each run starts empty.
		m_result.clear();
		Iterator it = m_sequence.iterator();
		while(it.hasNext()) {
			SequenceNode node = (SequenceNode)it.next();
			evalNode(node, input);
 		}
	}
	
	private void evalNode(SequenceNode node, Context input) {
		//Obtengo el plan a ejecutar
		PlanFragment pf = node.getPlanFragment();
		//Obtengo los datos de entrada
		for (int i=0; i<node.inputSize(); i++) {
			Element simbol = node.inputGet(i);
			Object arg = input.get(simbol);
			pf.push(arg);
		}
		//Ejecuto
		try {
			pf.execIndex();
			//Guardo las salidas
			for (int i=node.outputSize()-1; i>=0; i--) {
				Element simbol = node.outputGet(i);
				Object res = pf.pop();
				m_result.add(simbol,res);
			}
		} catch (Exception e) {
			throw new RuntimeException("Plan fragment failed to execute its index computation", e);
		}
	}
	
	public Context getResultContext() {
		return m_result;
	}
	
}
