package zendeTix;

import zendeTix.dataEntities.Domain;
import zendeTix.dataEntities.InducedIndex;
import zendeTix.dataEntities.dependence.DependGraph;
import zendeTix.dataEntities.graph.BehaviorGraph;
import zendeTix.dataEntities.graph.RoutingGraph;
import zendeTix.filters.FilterByProperties;
import zendeTix.filters.properties.DGProblem;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;

/**
 * Controla a rotina aplicada pelo pipeline da analise dinamica do projeto
 */
public class ZendeTixSolver {

	//------------------------------------------------------------------------
	// ATRIBUTOS PRIVADOS
	//------------------------------------------------------------------------
	
	private Problem           m_problem            = null; // problema em questao
	private ParametersAssig   m_parametersAssig    = null; // valores de atribuicao dos parametros do problema
	private GeometryAssig     m_geometryAssig      = null; // valores de atribuicao da configuracao geometrica
	private IndexAssig        m_indexAssig         = null; // indice de atribuicao dos parametros
	private ConstructionPlan  m_constructionPlan   = null; // plano de construcao do problema
	private Index             m_index              = null; // indexacao dos parametros
	private DGProblem         m_dgp;                       // propriedades do problema 
	private InducedIndex      m_inducedIndex       = null; // indexacao dos parametros dirigidos afetados pelo parametro dirigido
	private DependGraph       m_dependGraph        = null; // grafo de dependencia
	private Domain            m_domain             = null; // dominio
	private RoutingGraph      m_routingGraph       = null; // grafo de roteamento
	private BehaviorGraph     m_behaviorGraph      = null; // grafo de comportamento
	private FilterType        m_filterType         = FilterType.PROPERTIES; // filtro usado
	
    /**
     * Define o problem 
     * @param p
     */
    public void set( Problem p ) { m_problem = p; }  

    /**
     * Define os valores de atribuicao dos parametros do problema 
     * @param pa
     */
    public void set( ParametersAssig pa ) { m_parametersAssig = pa; }  

    /**
     * Define os valores de atribuicao da configuracao geometrica
     * @param ga
     */
    public void set( GeometryAssig ga ) { m_geometryAssig = ga; }  

    /**
     * Define o plano de construcao do problema
     * @param cp
     */
    public void set( ConstructionPlan cp ) { m_constructionPlan = cp; }  
    
    /**
     * set() is overloaded by argument type, so a bare null argument does not compile. Pass a typed
     * variable to clear a field.
     */
    public void set( Index i ) { m_index = i; }
    public void set( IndexAssig ia ) { m_indexAssig = ia; }
    public void set( DGProblem dgp ) { m_dgp = dgp; }
    
    public Problem getProblem() { return m_problem; }
    
    public ParametersAssig getParametersAssig() { return m_parametersAssig; }
    
    public GeometryAssig getGeometryAssig() { return m_geometryAssig; }
    
    public ConstructionPlan getConstructionPlan() { return m_constructionPlan; }
    
    public Index getIndex() { return m_index; }
    
    public IndexAssig getIndexAssig() { return m_indexAssig; }

    public void setFilterType( FilterType t ) { m_filterType = t; }
    public FilterType getFilterType() { return m_filterType; }
    
    public DGProblem getDGProblem() { return m_dgp; }

    /**
     * Resolve o problema
     * @param drvParam
     * @param begin
     * @param end
     * @param step
     */
    public void resolve( Parameter drvParam, double begin, double end, double step ) {
     
        // The stages run in this order because each reads what the previous one stored: trimmer
        // stores the induced index, sampler the domain and router the routing graph. The problem,
        // construction plan, both assignments, the index and the DGProblem must be set beforehand.
        trimmer( drvParam );
        sampler( drvParam, begin, end, step );
        router( step );
        filter();
        
    }

    /**
     * Define o conjunto de parametros induzido a partir do parametro dirigido passado em parametro
     * @param drvParam
     */
    public void trimmer( Parameter drvParam ) {
    
        // indice induzidos 
    	Trimmer trimmer = new Trimmer();
        // Needs the construction plan and index already set. Every call replaces both the induced
        // index and the dependence graph.
        trimmer.computeInducedIndex( m_constructionPlan, drvParam, m_index );
        m_inducedIndex = trimmer.getInducedIndex();
        
        // grafo de dependencia
        m_dependGraph = trimmer.getDependGraph();        
    	    	
    }
    
    public void sampler( Parameter drvParam, double begin, double end, double step ) {

        // refina os parametros
    	DirectSampler ds = new DirectSampler();
        ds.computeDomain( m_problem, m_constructionPlan, m_parametersAssig, m_indexAssig, drvParam, m_inducedIndex );
        // The refined index replaces the trimmer's result, so Sampler and later getInducedIndex()
        // see the refined set, not the original one.
        m_inducedIndex = ds.getRefinedInducedIndex();

        // gera o dominio
        Sampler sampler = new Sampler();
        sampler.computeDomain( m_problem, m_constructionPlan, m_parametersAssig, m_indexAssig, 
        		               drvParam, m_inducedIndex, begin, end, step );
        m_domain = sampler.getDomain();
    	
    }
    
    /**
     * Gera rota de visitas no dominio
     */
    public void router( double step ) {

        // gera o grafo de roteamento
    	Router router = new Router();
        // The sampling step is passed as the router's epsilon, so changing step changes both
        // sampling and routing.
        router.setEpsilon( step );
        router.computeRoutingGraph( m_domain );
        m_routingGraph = router.getRoutingGraph();
        
    }

    /**
     * Gera o grafo de comportamento a ser visualizado
     */
    public void filter() {
    	
        // m_dgp has no default and must be set through set(DGProblem) before filtering.
        FilterByProperties filterByProperties = new FilterByProperties( m_dgp );
    	filterByProperties.computeBehaviorGraph( m_routingGraph );
        m_behaviorGraph = filterByProperties.getBehaviorGraph();
        
    }
    
    public InducedIndex getInducedIndex() { return m_inducedIndex; }
    public DependGraph getDependGraph() { return m_dependGraph; }
    public Domain getDomain() { return m_domain; }
    public RoutingGraph getRoutingGraph() { return m_routingGraph; }
    public BehaviorGraph getBehaviorGraph() { return m_behaviorGraph; }
    
}
