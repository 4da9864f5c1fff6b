/*
 * Derives a sign assignment straight from a sketch geometry. setConstructionPlan collects the
 * plan's indices and flattens the plan into a Sequence. eval runs that sequence on a context
 * holding only the given geometry, then keeps the computed values for the collected indices as
 * m_indexAssig.
 */
package zalvaTo.selector.selectors;

import zalvaTo.constructor.Context;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.selector.Selector;
import zalvaTo.selector.SelectorInput;

public class SelectorFromSketch extends Selector {
	
	private GeometryAssig m_gAss = null;
	private Sequence m_sequence = null;
	
	public SelectorFromSketch() {
		super();
	}
	
	public void setConstructionPlan(ConstructionPlan cp) {
		m_index = new Index();
		ConstructionPlanNode root = cp.getRoot();
		importIndex(root);
		m_sequence = SequenceFactory.importFromConstructionPlan(cp);
	}
	
	public void setGeometryAssig(GeometryAssig gAss) {
		m_gAss = gAss;
	}

	public void eval(SelectorInput input) {
		//Desempaqueto la entrada
		SelectorFromSketchInput in = (SelectorFromSketchInput)input;
		setGeometryAssig(in.get());
		Context inputContext = new Context();
		inputContext.addGeometryAssig(m_gAss);
		SequenceEval seqEval = new SequenceEval(m_sequence);
		seqEval.eval(inputContext);
		Context result = seqEval.getResultContext();
		m_indexAssig = result.getIndexAssig(m_index);
	}

}
