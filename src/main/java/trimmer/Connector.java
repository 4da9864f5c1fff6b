/*
 * Finds which intervals of a sampled domain give the same geometry at shared driving-parameter
 * values, links them as edges of a graph, fuses some linked intervals and writes the edges to a
 * text file. connect drives the work: it evaluates an anchor geometry, then for each candidate
 * bound gathers the intervals containing it and calls findConnections, which compares constructed
 * geometries and fills m_graph, m_lPo and m_lIm. Edges left in m_lPo go to prune, which rebuilds
 * m_domain and calls mergeVerts so the graph ids match. The driving-parameter assignment,
 * constructor and edge lists are shared instance state, so connect must run before the other
 * methods.
 */
package trimmer;

import zendeTix.dataEntities.AssociatedTDomain;
import zendeTix.dataEntities.InducedIndex;
import zendeTix.dataEntities.TDomain;
import zendeTix.dataEntities.TopologicInterval;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import reachability.ConnectingEdge;
import reachability.ConnectingGraph;
import reachability.ReachException;

import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;

public class Connector {

    /**
     * Domain being processed; prune swaps in a rebuilt copy each time, and connect returns
     * whichever is current at the end.
     */
    private TDomain m_domain = null;
    /**
     * Shared evaluator: each eval overwrites its state, so every geometry is read straight after
     * its own eval.
     */
    private Constructor m_constructor = new Constructor();
    
    /**
     * Null when the anchor construction is incomplete or fails; then each later getGeometry call
     * throws inside its try, every geometry is null and no edges are found.
     */
    private GeometryAssig m_anchor;
    private ParametersAssig m_mainParametersAssig;
    /**
     * Points into m_mainParametersAssig; the find methods set it to a bound and restore the old
     * value afterwards.
     */
    private ParameterAssig m_drvParamAssig;    
    
    private List<Double> m_candidateBounds;
    
    /**
     * Edges at the current bound between intervals with equal index assignments; these are the
     * pruning candidates. Recreated for each bound.
     */
    private List<ConnectingEdge> m_lPo;
    /**
     * Edges between intervals with different index assignments; an interval touching any of them
     * is not pruned.
     */
    private List<ConnectingEdge> m_lIm;
    
    /**
     * Gathers edges from every bound and is not cleared by connect, so reusing one Connector keeps
     * edges from earlier calls.
     */
    private ConnectingGraph m_graph = new ConnectingGraph(); 

    public TDomain connect( Problem problem, ConstructionPlan cp, ParametersAssig pa,
		     IndexAssig ia, Parameter drvParam, InducedIndex inducedIndex, 
		     TDomain dom, List<Double> cb, String outputFile ) {

	m_mainParametersAssig = pa;  	                
        m_drvParamAssig = m_mainParametersAssig.getAssig(drvParam);
        // The plan must be set before evalAnchor, which evaluates with this constructor.
        m_constructor.setConstructionPlan(cp);
        evalAnchor(problem, pa, ia);

	m_domain = dom;
	
	m_candidateBounds = cb;

	boolean piFlag = false;

	StringBuffer sb = new StringBuffer();
	sb.append("##\n##\n\n");

        Iterator<Double>  bounds = m_candidateBounds.iterator();        
        while ( bounds.hasNext() ) {

	    Double bound = bounds.next();

	    // The Double is unboxed and compared exactly, so only the exact values of ±π/2 take the
	    // else branch; a value that differs by rounding is treated as an ordinary bound.
	    if ( (bound != Math.PI/2) && (bound != -Math.PI/2) ) {
		
		m_lPo = new ArrayList<ConnectingEdge>();
		m_lIm = new ArrayList<ConnectingEdge>();

		// Shared by all associated domains, so each interval containing the bound is compared once
		// with every interval found before it, in its own or an earlier associated domain.
		List<TopologicInterval> intervals = new ArrayList();

		Iterator<AssociatedTDomain> domIt = m_domain.getAssociatedTDomains();
		while ( domIt.hasNext() ) {
		    
		    AssociatedTDomain assDom = domIt.next();

		    List<TopologicInterval> inters = inInterval( bound, assDom );
		    
		    Iterator<TopologicInterval>  intersIt = inters.iterator();
		    while ( intersIt.hasNext() ) {

			TopologicInterval inter = intersIt.next();
			
			// Comparing before adding keeps an interval from being linked to itself.
			findConnections( intervals, inter, bound);

			intervals.add( inter );
		    
		    }
		}

		for ( int i = 0 ; i < m_lPo.size() ; i++ ) {
		    // Example: with 2-3 in m_lPo and 3-5 in m_lIm, vertex 3 is found, so 2-3 moves to
		    // m_lIm and then also blocks later edges touching 2; an edge that is not blocked is
		    // pruned, which renumbers ids in both lists.
		    if ( !existsInImpList( m_lPo.get(i).getSource() ) && 
			 !existsInImpList( m_lPo.get(i).getDest() ) )    
			prune( m_lPo.get(i) );	    
		    else {
			m_lIm.add( m_lPo.get(i) );
			// Stepping i back keeps the loop on the element that slid into the removed slot.
			m_lPo.remove(i--);
		    }
		}
	    } else {
		// Both π/2 and -π/2 are handled together the first time either appears, and piFlag stops a
		// second pass.
		if ( !piFlag ) {

		    List<TopologicInterval> intervals1 = new ArrayList();
		    List<TopologicInterval> intervals2 = new ArrayList();

		    Iterator<AssociatedTDomain> domIt = m_domain.getAssociatedTDomains();
		    while ( domIt.hasNext() ) {
			
			AssociatedTDomain assDom = domIt.next();
			
			// Only the first interval of each associated domain containing the value is used; null
			// means none.
			TopologicInterval inter1 = inPiInterval( Math.PI/2, assDom );
			TopologicInterval inter2 = inPiInterval( -Math.PI/2, assDom );

			if ( inter1 != null ) {
			    findPiConnections( intervals1, inter1, Math.PI/2);
			    intervals1.add( inter1 );
			}			    

			if ( inter2 != null ) {
			    findPiConnections( intervals2, inter2, -Math.PI/2);
			    intervals2.add( inter2 );
			}			    
			
		    }

		    // Links intervals holding π/2 with intervals holding -π/2 that have different ids.
		    findPiConnections( intervals1, intervals2 );
		    piFlag = true;
		}
	    }
	}
	
	// Written after every bound, so the file holds the ids as renumbered by all prunes.
	writeConnections( sb );

	outputConnections( sb, outputFile );
	
	return m_domain;
    }


    /**
     * Fuses the intervals whose ids are ce's source and dest, copying the domain's metadata into a
     * new TDomain and rebuilding each associated domain interval by interval.
     */
    public void prune( ConnectingEdge ce ) {

	TDomain newDomain = new TDomain( m_domain.getIndexAssig(), 
					 m_domain.getParametersAssig(),
					 m_domain.getDrivingParameter(),
					 m_domain.getParamType(),
					 m_domain.getInducedIndex() );

	Iterator<AssociatedTDomain> domIt = m_domain.getAssociatedTDomains();
	
	// first is true after one endpoint is met and before the other, and intervals met then are not
	// copied; once both are met, second stays true and each later interval is copied with its id
	// lowered by one. Both flags carry across associated domains.
	boolean first = false, second = false;
	while ( domIt.hasNext() ) {
	    
	    TopologicInterval inter1 = null, inter2 = null;
	    
	    AssociatedTDomain assdom = domIt.next();
	    AssociatedTDomain newAssdom = new AssociatedTDomain( assdom.getInducedIndexAssig() );

	    Iterator<TopologicInterval> inters = assdom.getIntervals();
	    while( inters.hasNext() ) {
		
		TopologicInterval inter = inters.next();

		if ( second )
		    inter = new TopologicInterval( inter.getBegin(), inter.getTopoLow(),
                                            inter.getEnd(), inter.getTopoUp(), 
                                            inter.getIndexAssig(), inter.getId()-1 );
		else {
		
		    // Edge endpoints are strings, so they are parsed to compare with interval ids.
		    if ( ( inter.getId() == Integer.parseInt(ce.getSource()) ) ||
			 ( inter.getId() == Integer.parseInt(ce.getDest()) ) ) {
			if ( inter1 == null ) {
			    inter1 = inter;
			    first = true;
			}
			else
			    if ( inter2 == null ) {
				inter2 = inter;
				first = false;
				second = true;
			    }
			    else
				throw new ReachException("Error pruning the domain");
		
			if ( second ) {
			    
			    // Ordered so the fused interval starts where the lower id starts and ends where
			    // the higher one ends, e.g. 4 [a,b] and 5 [b,c] become 4 [a,c].
			    if ( inter1.getId() > inter2.getId() ) {
				TopologicInterval it = inter1;
				inter1 = inter2;
				inter2 = it;
			    }
			    
			    inter = new TopologicInterval( inter1.getBegin(), inter1.getTopoLow(),
							      inter2.getEnd(), inter2.getTopoUp(), 
							      inter1.getIndexAssig(), inter1.getId() );
			    
			    // The graph is renumbered with the lower id before the rebuilt domain replaces
			    // m_domain.
			    mergeVerts( inter1, inter2 );
			    
			}
		    }
		}
		// While only one endpoint is known, nothing is added; when the second arrives first is
		// false again, so the fused interval is added.
		if (!first)
		    newAssdom.addInterval(inter);
	    }
	    
	    newDomain.addAssociatedTDomain(newAssdom);

	}

	m_domain = newDomain;

	// Endpoints above ce's dest id are passed to minSource or minDest in both lists, the same ids
	// whose intervals were shifted down above.
	for ( int i = 0 ; i < m_lPo.size() ; i++ ) {
	    if ( Integer.parseInt(m_lPo.get(i).getSource()) > Integer.parseInt(ce.getDest()) )
		m_lPo.get(i).minSource();
	    if ( Integer.parseInt(m_lPo.get(i).getDest()) > Integer.parseInt(ce.getDest()) )
		m_lPo.get(i).minDest();
	}

	for ( int i = 0 ; i < m_lIm.size() ; i++ ) {
	    if ( Integer.parseInt(m_lIm.get(i).getSource()) > Integer.parseInt(ce.getDest()) )
		m_lIm.get(i).minSource();
	    if ( Integer.parseInt(m_lIm.get(i).getDest()) > Integer.parseInt(ce.getDest()) )
		m_lIm.get(i).minDest();
	}

    }
    
    /**
     * Rebuilds m_graph with every vertex id above inter1's id lowered by one, so an inter2 whose
     * id is inter1's plus one folds onto inter1. Example with inter1 = 3: edge 4-7 becomes 3-6,
     * and edge 3-4 becomes 3-3 and is dropped. Both parameter values of each surviving edge are
     * kept, and vertices left without edges disappear.
     */
    public void mergeVerts( TopologicInterval inter1, TopologicInterval inter2 ) {
	
	ConnectingGraph newGraph = new ConnectingGraph();

	List<ConnectingEdge> l = m_graph.getEdges();

	for ( int i = 0 ; i < l.size() ; i++ ) {
	    
	    String newSource = null;
	    String newDest = null;

	    if ( Integer.parseInt(l.get(i).getSource()) <= inter1.getId() )
		newSource = l.get(i).getSource();
	    else
		newSource = String.valueOf(Integer.parseInt(l.get(i).getSource()) - 1);

	    if ( Integer.parseInt(l.get(i).getDest()) <= inter1.getId() )
		newDest = l.get(i).getDest();
	    else
		newDest = String.valueOf(Integer.parseInt(l.get(i).getDest()) - 1);
	   
	    if (!newSource.equals(newDest)) {

		newGraph.addVertex(newSource);
            	newGraph.addVertex(newDest);
            	newGraph.addEdge(newSource, newDest, l.get(i).getParSource(), l.get(i).getParDest());
	     
            }	   
	}	
	m_graph = newGraph;
    }

    /**
     * Compares s as a string with both endpoints of each edge in m_lIm; false when the list is
     * empty.
     */
    public boolean existsInImpList(String s) {
	for ( int i = 0 ; i < m_lIm.size() ; i++ )
	    if (( m_lIm.get(i).getDest().equals(s) ) ||
		( m_lIm.get(i).getSource().equals(s) ) )
		return true;
	return false;
    }
    

    /**
     * Overwrites the file; an IOException is only printed, so connect still returns its domain.
     */
    public void outputConnections(StringBuffer sb, String outputFileName) {
       
        try {	
            FileWriter outFile = new FileWriter(outputFileName);
            PrintWriter out = new PrintWriter(outFile);          
            out.println(sb.toString());
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns every interval of dom containing value, in dom's order, or an empty list.
     */
    public List<TopologicInterval> inInterval( double value, AssociatedTDomain dom ) {

	TopologicInterval ti = null;
	List<TopologicInterval> lti = new ArrayList<TopologicInterval>();

	Iterator<TopologicInterval> it = dom.getIntervals();	
	while ( it.hasNext() ) {
	    ti = it.next();
	    
	    if (ti.inside(value) )
		    lti.add(ti);	    
	}
	return lti;
    }

    /**
     * Returns the first interval containing value, or null, which the caller skips.
     */
    public TopologicInterval inPiInterval( double value, AssociatedTDomain dom ) {

	TopologicInterval ti = null;

	Iterator<TopologicInterval> it = dom.getIntervals();	
	while ( it.hasNext() ) {
	    ti = it.next();
	    
	    if ( ti.inside(value) )
		return ti;	    
	}
	return null;
    }

    /**
     * Evaluates inter's construction at the bound, then each known interval's at the same bound,
     * and links inter to every one whose geometry matches.
     */
    public void findConnections(List<TopologicInterval> known, TopologicInterval inter, double value) {

	// the current driving parameter value is restored at the end
	double par = m_drvParamAssig.parameterValue();
	m_drvParamAssig.setValue(value);
                                           
	IndexAssig ia = inter.getIndexAssig() ;
        GeometryAssig geoAssig = null;

	// An incomplete construction or any exception leaves the geometry null, and a null geometry
	// matches nothing.
	m_constructor.eval(m_mainParametersAssig , ia) ;
        if (m_constructor.isComplete()) {
            try {
                geoAssig = m_constructor.getGeometryAssig (m_anchor.getGeometry());
            }
            catch (Exception e) {
                geoAssig = null;
            }
	}
        else
            geoAssig = null;
	
	Iterator<TopologicInterval>  lIt = known.iterator();	 	
	while ( lIt.hasNext() ) {
	    
	    TopologicInterval interval = lIt.next();

	    IndexAssig cia = interval.getIndexAssig() ;
            GeometryAssig geoAssig2 = null;

	    m_constructor.eval(m_mainParametersAssig , cia) ;
	    if (m_constructor.isComplete()) {
		try {
		    geoAssig2 = m_constructor.getGeometryAssig(m_anchor.getGeometry());
		}
		catch (Exception e) {
		    geoAssig2 = null;
		}
	    }
	    else
		geoAssig2 = null;

	    // Geometries match when their text forms are identical; the edge runs from the new
	    // interval to the earlier one.
	    if ( geoAssig != null && geoAssig2 != null && geoAssig.toString().equals(geoAssig2.toString()) ) {

		ConnectingEdge ce = new ConnectingEdge(inter.getId()+"", interval.getId()+"",value);
		m_graph.addEdge(inter.getId()+"", interval.getId()+"",value);
		
		// Equal index assignments put the edge among pruning candidates; different ones make both
		// endpoints unprunable.
		if ( ia.equals(cia) )
		    m_lPo.add(ce);
		else
		    m_lIm.add(ce);
	
	    }
	}

	m_drvParamAssig.setValue(par);

    }

    /**
     * Writes one line per edge, e.g. "3 5 0.25", or with both values when they differ, as for the
     * edges made across ±π/2.
     */
    public void writeConnections(StringBuffer sb) {

	List<ConnectingEdge> l = m_graph.getEdges();
	for ( int i = 0 ; i < l.size() ; i++ ) {
	    ConnectingEdge ce = l.get(i);
	    if ( ce.getParSource() == ce.getParDest() )
		sb.append(ce.getSource() + " " + 
		      ce.getDest() + " " + ce.getParSource() + "\n");
	    else
		sb.append(ce.getSource() + " " + 
		      ce.getDest() + " " + ce.getParSource() + " " + ce.getParDest() + "\n");
	}	  
    }

    /**
     * Same comparison as findConnections, but edges only go into m_graph, so links at ±π/2 never
     * lead to pruning.
     */
    public void findPiConnections(List<TopologicInterval> known, TopologicInterval inter, double value) {

	// the current driving parameter value is restored at the end
	double par = m_drvParamAssig.parameterValue();
	m_drvParamAssig.setValue(value);
                                           
	IndexAssig ia = inter.getIndexAssig();
        GeometryAssig geoAssig = null;

	m_constructor.eval(m_mainParametersAssig, ia);
        if (m_constructor.isComplete()) {
            try {
                geoAssig = m_constructor.getGeometryAssig(m_anchor.getGeometry());
            }
            catch (Exception e) {
                geoAssig = null;
            }
	}
        else
            geoAssig = null;
	
	Iterator<TopologicInterval>  lIt = known.iterator();	 	
	while ( lIt.hasNext() ) {
	    
	    TopologicInterval interval = lIt.next();

	    IndexAssig cia = interval.getIndexAssig();
            GeometryAssig geoAssig2 = null;

	    m_constructor.eval(m_mainParametersAssig , cia) ;
	    if (m_constructor.isComplete()) {
		try {
		    geoAssig2 = m_constructor.getGeometryAssig(m_anchor.getGeometry());
		}
		catch (Exception e) {
		    geoAssig2 = null;
		}
	    }
	    else
		geoAssig2 = null;

	    if ( geoAssig != null && geoAssig2 != null && geoAssig.toString().equals(geoAssig2.toString()) ) 
		m_graph.addEdge(inter.getId()+"", interval.getId()+"",value);
	}

	m_drvParamAssig.setValue(par);
    }

    /**
     * Compares each interval at π/2 with each interval at -π/2 and stores matches as edges
     * carrying both values.
     */
    public void findPiConnections(List<TopologicInterval> l1, List<TopologicInterval> l2) {

	// the current driving parameter value is restored at the end
	double par = m_drvParamAssig.parameterValue();
	Iterator<TopologicInterval>  l1It = l1.iterator();	 	
	while ( l1It.hasNext() ) {
	    
	    TopologicInterval interval1 = l1It.next();
	    
	    IndexAssig ia1 = interval1.getIndexAssig();
	    // Reset on each outer pass because the inner loop leaves the parameter at -π/2.
	    m_drvParamAssig.setValue( Math.PI/2 );
	    GeometryAssig geoAssig1 = null;

	    m_constructor.eval(m_mainParametersAssig , ia1);
	    if (m_constructor.isComplete()) {
		try {
                geoAssig1 = m_constructor.getGeometryAssig(m_anchor.getGeometry());
		}
		catch (Exception e) {
		    geoAssig1 = null;
		}
	    }
	    else
		geoAssig1 = null;

	    Iterator<TopologicInterval>  l2It = l2.iterator();
	    while ( l2It.hasNext() ) {
		
		TopologicInterval interval2 = l2It.next();

		// Skips equal ids so an interval containing both values is not linked to itself.
		if ( interval1.getId() != interval2.getId() ) {

		    IndexAssig ia2 = interval2.getIndexAssig();
		    GeometryAssig geoAssig2 = null;

		    m_drvParamAssig.setValue( -Math.PI/2 );		    
		    m_constructor.eval(m_mainParametersAssig, ia2);
		    if (m_constructor.isComplete()) {
			try {
			    geoAssig2 = m_constructor.getGeometryAssig(m_anchor.getGeometry());
			}
			catch (Exception e) {
			    geoAssig2 = null;
			}
		    }
		    else
			geoAssig2 = null;

		    if ( geoAssig1 != null && geoAssig2 != null && geoAssig1.toString().equals(geoAssig2.toString()) ) 
			m_graph.addEdge(interval1.getId()+"", interval2.getId()+"",Math.PI/2,-Math.PI/2);
		}
	    }
	}

	m_drvParamAssig.setValue(par);
    }

    
    /**
     * Geometry of the whole problem under the given assignments, the reference that every later
     * geometry lookup uses.
     */
    private void evalAnchor(Problem problem, ParametersAssig parametersAssig, IndexAssig indexAssig) {
        m_constructor.eval(parametersAssig, indexAssig);
        if (m_constructor.isComplete()) {
            try {
                m_anchor = m_constructor.getGeometryAssig(problem.getGeometry());
            }
            catch (Exception e) {
                m_anchor = null;
            }
        }
        else
            m_anchor = null;
    }

}
