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
 * In this solver it may exist unevaluated parameters in the problem
 * definition prior to the resolution process.
 */

public class DGLazySolver extends DGSolver {
    private Problem                     m_problem       = null;         // The problem
    private ParametersAssig             m_parametersAssig      = null;         // User provided parametersAssig (drawing-time and fixed parameters)
    private GeometryAssig               m_geometryAssig = null;         // User provided geometryAssig relationships
    private IndexAssig                  m_indexAssig    = null;
    private ConstructionPlan            m_constructionPlan = null;      // The algorithm's construction plan
    private Index                       m_index         = null;         // The index satisfying the problem's conditions 
    private DGProblem                   m_dgp;          // Dynamic Geometry properties
    /**
     * The fields from here down are stage outputs and stay null until their stage has run.
     */
    private InducedIndex                m_inducedIndex  = null;         // Induced index (trimming step)
    private DependGraph                 m_dependGraph   = null;         // Depend graph (trimming step)
    private Domain                      m_domain        = null;         // Points sets domain (sampling step)
    private RoutingGraph                m_routingGraph  = null;         // Routing graph (computation step)
    private BehaviorGraph               m_behaviorGraph = null;         // Behavior graph (filter step)
    private FilterType                  m_filterType    = FilterType.PROPERTIES; // Type of filter to apply
    
    public void set(Problem p){
        this.m_problem = p;
    }
    
    public void set(ParametersAssig pa){
        this.m_parametersAssig = pa;
    }

    public void set(GeometryAssig ga){
        this.m_geometryAssig = ga;
    }

    public void set(ConstructionPlan cp){
        this.m_constructionPlan = cp;
    }
    
    public void set(Index i){
        this.m_index = i;
    }

    public void set(IndexAssig ia){
        this.m_indexAssig = ia;
    }
    
    public void set(DGProblem dgp){
        this.m_dgp = dgp;
    }    
    
    public Problem getProblem(){
        return m_problem;
    }

    public ParametersAssig getParametersAssig(){
        return m_parametersAssig;
    }

    public GeometryAssig getGeometryAssig(){
        return m_geometryAssig;
    }

    public ConstructionPlan getConstructionPlan(){
        return m_constructionPlan;
    }
    
    public Index getIndex(){
        return m_index;
    }
    
    public IndexAssig getIndexAssig(){
        return m_indexAssig;
    }
    
    public void setFilterType(FilterType t) {
        m_filterType = t;
    }
    
    public FilterType getFilterType() {
        return m_filterType;
    }
    
    public DGProblem getDGProblem() {
        return m_dgp;
    }
    
    /**
     * Initiates the resolution process
     * 
     * @param drvParam the derivative parameter
     * @param begin the beginning value of the derivative parameter
     * @param end the end value of the derivative parameter
     * @param step the step to traverse the parameter domain
     */
    public void resolve(Parameter drvParam, double begin, double end, double step){
        // The order matters because each stage reads what the previous one stored. Trimming yields
        // the induced index used for sampling. Sampling yields the domain that is routed next.
        // Routing yields the graph that is filtered.
        trimmer(drvParam);
        sampler(drvParam, begin, end, step);
        router(step);
        filter();
    }
    
    /**
     * The construction plan and index must be set first. Each call replaces the induced index and
     * the depend graph.
     */
    public void trimmer(Parameter drvParam){
    	Trimmer trimmer = new Trimmer();
        
        trimmer.computeInducedIndex(m_constructionPlan, drvParam, m_index);

        m_inducedIndex = trimmer.getInducedIndex();
        m_dependGraph = trimmer.getDependGraph();
    }
        
    /**
     * Reads the problem, the parameter and index assignments, and the induced index from the last
     * trimmer call. Each of these stays null until it is set or its stage has run.
     */
    public void sampler(Parameter drvParam, double begin, double end, double step){
    	Sampler sampling = new Sampler();
        sampling.computeDomain(this.m_problem, this.m_constructionPlan, this.m_parametersAssig,
        						this.m_indexAssig, drvParam, this.m_inducedIndex,
                                begin, end, step);
        m_domain = sampling.getDomain();
    }
   
    /**
     * The step is reused as the router's epsilon, so it should match the step passed to sampler.
     */
    public void router(double step){
        Router router = new Router();

        router.setEpsilon(step);
        router.computeRoutingGraph(m_domain);

        m_routingGraph = router.getRoutingGraph();
    }
    
    
    /**
     * Uses the DGProblem given through set, along with the routing graph from the last router
     * call.
     */
    public void filter(){
    	FilterByProperties filterByProperties = new FilterByProperties(this.m_dgp);
        filterByProperties.computeBehaviorGraph(this.m_routingGraph);
        this.m_behaviorGraph = filterByProperties.getBehaviorGraph();
    }
       
    public InducedIndex getInducedIndex(){
        return m_inducedIndex;
    }
    
    public DependGraph getDependGraph(){
        return m_dependGraph;
    }

    public Domain getDomain(){
        return m_domain;
    }
    
    public RoutingGraph getRoutingGraph(){
        return m_routingGraph;
    }

    public BehaviorGraph getBehaviorGraph(){
        return m_behaviorGraph;
    }

}
