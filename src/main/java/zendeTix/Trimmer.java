package zendeTix;

import zendeTix.dataEntities.InducedIndex;
import zendeTix.dataEntities.dependence.DependGraph;
import zendeTix.dataEntities.dependence.DependGraphFactory;
import zendeTix.dataEntities.dependence.DependNode;
import zendeTix.dataEntities.dependence.ImplicitSign;

import java.util.Iterator;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.problem.Parameter;

/**
 * Etapa de poda (trimming): define o conjunto de sinais induzido pelo parametro dirigido.
 */
public class Trimmer {

	private InducedIndex m_inducedIndex = null; // sinais afetados pelo parametro dirigido
	private DependGraph  m_dependGraph  = null; // grafo de dependencia do plano de construcao

	public Trimmer() {
	}

	/**
	 * Define o conjunto de parametros induzido a partir do parametro dirigido: the implicit signs
	 * reachable from the parameter's node in the dependence graph. Each call replaces both results.
	 */
	public void computeInducedIndex( ConstructionPlan cp, Parameter drvParam, Index index ) {

		m_dependGraph = DependGraphFactory.buildDependGraph( cp );
		m_inducedIndex = new InducedIndex( index );

		DependNode paramNode = m_dependGraph.getParameterNode( drvParam );

		// The list may hold a node twice; InducedIndex.add drops repeated signs.
		for ( Iterator<DependNode> it = m_dependGraph.stronglyConnectedComponent( paramNode ).iterator(); it.hasNext(); ) {
			DependNode node = it.next();
			if ( node.getElement() instanceof ImplicitSign )
				m_inducedIndex.add( ((ImplicitSign) node.getElement()).getSign() );
		}
	}

	public InducedIndex getInducedIndex() { return m_inducedIndex; }
	public DependGraph getDependGraph() { return m_dependGraph; }

}
