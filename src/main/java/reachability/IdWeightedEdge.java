/*
 * Directed edge between two vertex objects, carrying a numeric weight, a string label and a
 * growing list of boolean results appended by addWeighting. The vertex checks in contains and
 * opposite use equals, so vertex classes need a matching equals. reset clears the weight and the
 * results but keeps the endpoints and the label.
 */
package reachability;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.dataEntities.graph.Edge;

public class IdWeightedEdge implements Edge {
    private Object m_source;
    private Object m_dest;
    private double m_weight;
    // Label information.
    private String m_label;
    // Results recorded through addWeighting().
    private List<Boolean> m_weightingResults;

    public IdWeightedEdge(Object source, Object dest) {
        m_source = source;
        m_dest = dest;
        m_weight = 0.0;
        m_label = "";
        m_weightingResults = new ArrayList<Boolean>();
    }

    public IdWeightedEdge(Object source, Object dest, double weight) {
        m_source = source;
        m_dest = dest;
        m_weight = weight;
        m_label = "";
        m_weightingResults = new ArrayList<Boolean>();
    }

    public IdWeightedEdge(Object source, Object dest, String label) {
        m_source = source;
        m_dest = dest;
        m_weight = 0.0;
        m_label = label;
        m_weightingResults = new ArrayList<Boolean>();
    }

    public IdWeightedEdge(Object source, Object dest, double weight,
	                  String label) {
        m_source = source;
        m_dest = dest;
        m_weight = weight;
        m_label = label;
        m_weightingResults = new ArrayList<Boolean>();
    }

    /**
     * Appends and never replaces: results pile up in call order until reset swaps in a new empty
     * list.
     */
    public void addWeighting(boolean result) {
        m_weightingResults.add(new Boolean(result));
    }

    @Override
	public boolean contains(Object v) {
        // True when v equals either endpoint; a self-loop whose two ends both equal v also counts.
        if (!m_source.equals(v) && !m_dest.equals(v))
		return false;
        else
		return true;
      }

    @Override
	public Object getDest() {
        return m_dest;
      }

    public String getLabel() {
        return m_label;
    }

    @Override
	public Object getSource() {
        return m_source;
    }

    public double getWeight() {
        return m_weight;
    }

    /**
     * Returns the live list, so a caller that adds to it changes this edge's record.
     */
    public List<Boolean> getWeightingResults() {
    return m_weightingResults;
    }


    @Override
	public Object opposite(Object v) {
        // Source is tested first, so on a self-loop the destination is returned; null means v is
        // on neither end.
        if (m_source.equals(v))
            return m_dest;
        else if (m_dest.equals(v))
            return m_source;
        else
            return null;
    }

    public void reset() {
        m_weight = 0.0;
        m_weightingResults = new ArrayList<Boolean>();
    }

    public void setWeight(double weight) {
        m_weight = weight;
    }
    
    public void setLabel(String label) {
        m_label = label;
    }


    @Override
	public String toString() {
        // The weight is rounded to two decimals, e.g. 3.14159 becomes round(314.159) = 314, then
        // 3.14.
        return "[" + m_source + ", " + m_dest + ", " + m_label + ", " +
        	Math.round(m_weight * 100.0) / 100.0 + "]";
    }

}
