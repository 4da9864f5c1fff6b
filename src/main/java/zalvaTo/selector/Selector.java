package zalvaTo.selector;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;

/**
 * Define la estructura general que deben cumplir los
 * selectores.
 */
public abstract class Selector {
	
	/**
	 * Conjunto de indices del selector.
	 */
	protected Index m_index = null;
	
	/**
	 * Asignación de signos para el conjunto de índices.
	 */
	protected IndexAssig m_indexAssig = null;
	
	/**
	 * Instancia el plan de construcción al selector.
	 */
	public abstract void setConstructionPlan(ConstructionPlan cp);

	/**
	 * Rellena los índices desde el plan de construcción.
	 */
	protected void importIndex(ConstructionPlanNode cpn) {
		// Pre-order walk: a node's indices are added before those of its children. m_index must
		// already be created, because it starts as null.
		for (int i=0; i<cpn.getNumberOfIndexs(); i++) {
			m_index.add(cpn.getIndex(i));
		}
		for (int i=0; i<cpn.getNumberOfChildren(); i++) {
			importIndex(cpn.getChild(i));
		}
	}
	
	/**
	 * Obtiene una instancia de solución ( asignación de signos ).
	 * @param input: Parámetros de entrada.
	 */
	public abstract void eval(SelectorInput input);
	
	/**
	 * Obtiene el conjunto de índices.
	 * @return El conjunto de índices.
	 */
	public Index getIndex() {return m_index;}
	
	/**
	 * Obtiene la asignación de signos de la solución.
	 * @return La asignación de signos.
	 */
	public IndexAssig getIndexAssig() {return m_indexAssig;}
	
}
