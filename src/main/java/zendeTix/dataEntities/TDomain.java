/*
 * Holds the domain of a driving parameter: the index and parameter assignments, the parameter's
 * type, an induced index, and a list of associated domains that each own topologic intervals.
 * Lookups walk every associated domain and its intervals, matching intervals by id or by the value
 * they contain, and the composed index assignment of the owning domain is what links an interval
 * back to an IndexAssig. toXML writes the induced index and then each associated domain in the
 * order they were added.
 */
package zendeTix.dataEntities;

import zendeTix.ParamType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParametersAssig;

public class TDomain {
    private IndexAssig m_indexAssig;
    private ParametersAssig m_paramAssig;
    private Parameter m_drivingParameter;
    private InducedIndex m_inducedIndex;
    private List<AssociatedTDomain> m_associatedDomainList;
    
    private ParamType m_paramType;
    
    public TDomain(IndexAssig ia, ParametersAssig pa, Parameter drvParam, ParamType paramType, InducedIndex ii){
        m_indexAssig = ia;
        m_paramAssig = pa;
        m_drivingParameter = drvParam;
        m_inducedIndex = ii;
        m_associatedDomainList = new ArrayList<AssociatedTDomain>();
        m_paramType = paramType;
    }
    
    public void setInducedIndex(InducedIndex ii){
    	m_inducedIndex = ii;
    }
    
    /**
     * True if any interval in any associated domain carries this id.
     */
    public boolean existInterval(int id){
    	Iterator<AssociatedTDomain> domains = getAssociatedTDomains();
    	while (domains.hasNext() ) {
            AssociatedTDomain ad = domains.next();
            Iterator<TopologicInterval> intervals = ad.getIntervals();
            while (intervals.hasNext() ) {
                Interval i = intervals.next();
                if (i.getId()==id) {
                    return true;
                }
            }
    	}
        return false;
    }
    
    /**
     * Checks val against every interval with this id; their open or closed ends decide the
     * endpoints.
     */
    public boolean inside(double val, int id){
    	Iterator<AssociatedTDomain> domains = getAssociatedTDomains();
    	while (domains.hasNext() ) {
            AssociatedTDomain ad = domains.next();
            Iterator<TopologicInterval> intervals = ad.getIntervals();
            while (intervals.hasNext() ) {
                Interval i = intervals.next();
                if (i.getId()==id) {
                    if (i.inside(val)) return true;
                }
            }
    	}
        return false;
    }
    
    /**
     * Looks only in domains whose composed index assignment equals ia and returns the first
     * interval there that contains d, or null.
     */
    public TopologicInterval searchInterval(Double d, IndexAssig ia){
        Iterator<AssociatedTDomain> domains = getAssociatedTDomains();
        while (domains.hasNext() ) {
            AssociatedTDomain ad = domains.next();
            IndexAssig ia2 = null;
            // A failed composition is reported on stderr and that domain is skipped, because ia2
            // stays null.
            try {
                ia2 = ad.getInducedIndexAssig().getCompossedIndexAssig();
            } catch (AssigException e) {
                System.err.println("ERROR: "+e.getMessage());
            }
            if (ia2!=null && ia2.equals(ia)) {
                Iterator<TopologicInterval> intervals = ad.getIntervals();
                while (intervals.hasNext() ) {
                    TopologicInterval i = intervals.next();
                    if (i.inside(d.doubleValue())) {
                        return i;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Starts from a new IndexAssig built from iAssig and swaps in the composed assignment of the
     * domain owning the interval; the search does not stop, so the last matching interval wins.
     */
    public IndexAssig getIntervalIndexAssig(IndexAssig iAssig, int intervalId){
    	IndexAssig ia = new IndexAssig(iAssig);
    	Iterator<AssociatedTDomain> domains = getAssociatedTDomains();
        while (domains.hasNext() ) {
            AssociatedTDomain ad = domains.next();
            Iterator<TopologicInterval> intervals = ad.getIntervals();
            while (intervals.hasNext() ) {
                Interval i = intervals.next();
                if (i.getId()==intervalId) {
                    try {
                        ia = ad.getInducedIndexAssig().getCompossedIndexAssig();
                    } catch (AssigException e) {
                        System.err.println("ERROR: "+e.getMessage());
                    }
                }
            }
        }
    	return ia;
    }
    
    public ParamType getParamType(){
    	return m_paramType;
    }
    
    public IndexAssig getIndexAssig(){ return m_indexAssig; }
    public ParametersAssig getParametersAssig(){ return m_paramAssig; }
    public Parameter getDrivingParameter(){ return m_drivingParameter; }
    
    public InducedIndex getInducedIndex(){ return m_inducedIndex; }
    
    public Iterator<AssociatedTDomain> getAssociatedTDomains(){ return m_associatedDomainList.iterator(); }
    public int getNumberOfAssociatedDomains(){ return m_associatedDomainList.size(); }
    
    public void addAssociatedTDomain(AssociatedTDomain ad){ m_associatedDomainList.add(ad); }

    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("{\n");
        Iterator<AssociatedTDomain> it = getAssociatedTDomains();
        while (it.hasNext()) {
            AssociatedTDomain ad = it.next();
            sb.append(ad);
        }
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Needs a non-null induced index, which may come from the constructor or setInducedIndex.
     */
    public String toXML(){
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<domain>\n");
        sb.append("  <inducedIndex>\n");
        sb.append(m_inducedIndex.toXML());
        sb.append("  </inducedIndex>\n");
        Iterator<AssociatedTDomain> it = getAssociatedTDomains();
        while (it.hasNext()) {
            AssociatedTDomain ad = it.next();
            sb.append(ad.toXML());
        }
        sb.append("</domain>\n");
        
        return sb.toString();
    }
}
