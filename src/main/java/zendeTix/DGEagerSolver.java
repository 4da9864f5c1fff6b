/*
 * Runs a four-stage pipeline over a geometry problem: trimming, sampling, routing and filtering.
 * Inputs are stored through the overloaded set methods. resolve calls the stages in a fixed order,
 * and each stage builds a fresh worker object and stores its result in a field. The sampler reads
 * the induced index written by the trimmer, the router reads the sampled domain, and the filter
 * reads the routing graph, so calling a stage alone only works once the earlier stages have filled
 * their fields. Every result is exposed through a getter.
 */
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
 * In this solver it is asked parametersAssig for the values of all the parameters before
 * its resolution:
 *      @pre it never can exist an unevaluated parameter in the parametersAssig
 *      domains before going on with the solving process
 * 
 */

public class DGEagerSolver extends DGSolver {
    /**
     * The fields up to m_dgp hold caller-supplied inputs; the fields after it hold stage results,
     * which stay null until their stage has run.
     */
    private Problem                     m_problem       = null;         // The problem
    private ParametersAssig             m_parametersAssig      = null;         // User provided parametersAssig (drawing-time and fixed parameters)
    private GeometryAssig               m_geometryAssig = null;         // User provided geometryAssig relationships
    private IndexAssig                  m_indexAssig    = null;
    private ConstructionPlan            m_constructionPlan = null;      // The algorithm's construction plan
    private Index                       m_index         = null;         // The index satisfying the problem's conditions 
    private DGProblem                   m_dgp;          // Dynamic Geometry properties
    private InducedIndex                m_inducedIndex  = null;         // Induced index (trimming step)
    private DependGraph                 m_dependGraph   = null;         // Depend graph (trimming step)
    private Domain                      m_domain        = null;         // Points sets domain (sampling step)
    private RoutingGraph                m_routingGraph  = null;         // Routing graph (computation step)
    private BehaviorGraph               m_behaviorGraph = null;         // Behavior graph (filter step)
    private FilterType                  m_filterType    = FilterType.PROPERTIES; // Type of filter to apply
    
    /**
     * The overload is chosen by the static type of the argument. Each call replaces the earlier
     * value, but stage results already computed are not refreshed until the stages run again.
     */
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
        return this.m_problem;
    }

    public ParametersAssig getParametersAssig(){
        return this.m_parametersAssig;
    }

    public GeometryAssig getGeometryAssig(){
        return this.m_geometryAssig;
    }

    public ConstructionPlan getConstructionPlan(){
        return this.m_constructionPlan;
    }
    
    public Index getIndex(){
        return this.m_index;
    }
    
    public IndexAssig getIndexAssig(){
        return this.m_indexAssig;
    }
    
    public void setFilterType(FilterType t) {
        this.m_filterType = t;
    }
    
    public FilterType getFilterType() {
        return this.m_filterType;
    }
    
    public DGProblem getDGProblem() {
        return this.m_dgp;
    }

    /**
     * step serves both as the sampling step and as the router's epsilon; with begin 0, end 1 and
     * step 0.1, the router is given 0.1 as its epsilon.
     */
    public void resolve(Parameter drvParam, double begin, double end, double step){
        trimmer(drvParam);
        sampler(drvParam, begin, end, step);
        router(step);
        filter();
    }
    
    /**
     * Reads the construction plan and index set earlier and takes both the induced index and the
     * depend graph from one computation.
     */
    public void trimmer(Parameter drvParam){
    	Trimmer trimmer = new Trimmer();
        
        trimmer.computeInducedIndex(this.m_constructionPlan, drvParam, this.m_index);

        this.m_inducedIndex = trimmer.getInducedIndex();
        this.m_dependGraph = trimmer.getDependGraph();
    }

    /**
     * Combines the stored problem, plan, parameter assignment and index assignment with the
     * induced index; called before trimmer, it passes the initial null induced index.
     */
    public void sampler(Parameter drvParam, double begin, double end, double step){
    	Sampler sampling = new Sampler();
        sampling.computeDomain(this.m_problem, this.m_constructionPlan, this.m_parametersAssig, 
        						this.m_indexAssig, drvParam, this.m_inducedIndex,
                                begin, end, step);
        this.m_domain = sampling.getDomain();
    }
   
    /**
     * The domain from the sampler is its only data input; step is applied as epsilon before the
     * routing graph is computed.
     */
    public void router(double step){
        Router router = new Router();

        router.setEpsilon(step);
        router.computeRoutingGraph(this.m_domain);

        this.m_routingGraph = router.getRoutingGraph();
    }

    /**
     * The filter is built from the stored DGProblem properties and applied to the routing graph
     * from the router.
     */
    public void filter(){
    	FilterByProperties filterByProperties = new FilterByProperties(this.m_dgp);
        filterByProperties.computeBehaviorGraph(this.m_routingGraph);
        this.m_behaviorGraph = filterByProperties.getBehaviorGraph();
    }
       
    /**
     * Each getter returns the value from the latest run of its stage, or null if that stage has
     * not run.
     */
    public InducedIndex getInducedIndex(){
        return this.m_inducedIndex;
    }
    
    public DependGraph getDependGraph(){
        return this.m_dependGraph;
    }

    public Domain getDomain(){
        return this.m_domain;
    }
    
    public RoutingGraph getRoutingGraph(){
        return this.m_routingGraph;
    }

    public BehaviorGraph getBehaviorGraph(){
        return this.m_behaviorGraph;
    }

}
