/*
 * Extends Interval with an open or closed flag for each end and an optional index assignment,
 * which stays null unless a constructor takes one. Only inside, toString and toXML read the flags;
 * equals is inherited and compares begin, end and id only.
 */
package zendeTix.dataEntities;

import zalvaTo.dataEntities.constructionPlan.IndexAssig;

public class TopologicInterval extends Interval {

    public static final int OPEN = 0;
    public static final int CLOSED = 1;
    
    //OPEN or CLOSED
    private int m_topoLow;
    /**
     * Holds OPEN or CLOSED; any value other than CLOSED is treated as open.
     */
    private int m_topoUp;
    
    private IndexAssig m_iIdx;
    
    public TopologicInterval(double begin, int topoBeg, double end, int topoEnd){
        super(begin, end);
        m_topoLow = topoBeg;
        m_topoUp = topoEnd;
    }
    
    public TopologicInterval(double begin, int topoBeg, double end, int topoEnd, IndexAssig ii){
        super(begin, end);
        m_topoLow = topoBeg;
        m_topoUp = topoEnd;
        m_iIdx  = ii;
    }

    public TopologicInterval(double begin, int topoBeg, double end, int topoEnd, int id){
        super(begin, end,id);
        m_topoLow = topoBeg;
        m_topoUp = topoEnd;
    }
    
    public TopologicInterval(double begin, int topoBeg, double end, int topoEnd, IndexAssig ii, int id){
        super(begin, end, id);
        m_topoLow = topoBeg;
        m_topoUp = topoEnd;
        m_iIdx  = ii;
    }
    
    /**
     * Endpoints defer to their flag, other values use the plain range check, e.g. ]1, 2] gives
     * inside(1) false, inside(2) true, inside(1.5) true.
     */
    public boolean inside(double d){
        if (d == getBegin()){
            if (isLowClosed()) return true;
            else return false;
        } 
        else if (d == getEnd()){
            if (isUpClosed()) return true;
            else return false;    
        }else if (getBegin() <= d && d <= getEnd()) return true;
        else return false;
    }

    /**
     * Open ends are written as outward brackets, so a lower-open, upper-closed interval prints as
     * ]1.0, 2.0].
     */
    public String toString(){
        StringBuffer sb = new StringBuffer();
        if (isLowClosed(  )) sb.append("[");
        else sb.append("]");
        sb.append( getBegin() + ", " + getEnd() );
        if (isUpClosed()) sb.append("]");
        else sb.append("[");
        return sb.toString();
    }

    public String toXML(){
        StringBuffer sb = new StringBuffer();
        String low = null;
        String up = null;
        if (isLowClosed()) low = "CLOSED";
        else low = "OPEN";
        if (isUpClosed()) up = "CLOSED";
        else up = "OPEN";
        sb.append("    <interval id=\""+m_id+"\"");
        sb.append("><low>"+low+"</low>");
        sb.append("<begin>");
        sb.append(getBegin());
        sb.append("</begin><end>");
        sb.append(getEnd());
        sb.append("</end>");
        sb.append("<up>"+up+"</up></interval>\n");
        return sb.toString();
    }
    
    public boolean isLowClosed(){
        if (m_topoLow==CLOSED) return true;
        return false;
    }

    public boolean isUpClosed(){
        if (m_topoUp==CLOSED) return true;
        return false;
    }
    
    /**
     * Lowers the id by one in place; nothing here checks that the new id is free.
     */
    public void changeId(){
    	m_id--;
    }
    
    public IndexAssig getIndexAssig(){
    	return m_iIdx;
    }
    
    public int getTopoLow(){
    	return m_topoLow;
    }
    
    public int getTopoUp(){
    	return m_topoUp;
    }
    
}
