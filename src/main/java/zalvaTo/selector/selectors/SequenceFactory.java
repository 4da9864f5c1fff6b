package zalvaTo.selector.selectors;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;

public class SequenceFactory {

	private SequenceFactory() {}

	public static Sequence importFromConstructionPlan(ConstructionPlan cp) {
		Sequence sequence = new Sequence();
		importNode(sequence, cp.getRoot());
		return sequence;
	}
	
	/**
	 * Pre-order: a node comes before its children, matching the order of Selector.importIndex.
	 */
	private static void importNode(Sequence sequence, ConstructionPlanNode node) {
		//Obtengo el fragmento de plan 
		SequenceNode seqNode = new SequenceNode(node.getPlanFragment());
		//Obtengo las geometrías de entrada
		for (int i=0; i<node.getNumberOfGeometries(); i++) {
			// Geometries become inputs and indices become outputs. SequenceEval relies on this
			// split.
			seqNode.addInputSimbol(node.getGeometry(i));
		}
		//Obtengo los indices de salida
		for (int i=0; i<node.getNumberOfIndexs(); i++) {
			seqNode.addOutputSimbol(node.getIndex(i));
		}
		//Añado el nodo a la secuencia
		sequence.add(seqNode);
		//Recursivamente a los hijos
		for (int i=0; i<node.getNumberOfChildren(); i++) {
			importNode(sequence, node.getChild(i));
		}
	}
	
}
