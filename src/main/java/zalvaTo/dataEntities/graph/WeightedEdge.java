/*
 * Edge between two vertex objects carrying a mutable double weight, 0.0 unless one is given. The
 * endpoint tests in contains and opposite compare by identity, and opposite yields null for a
 * vertex that is not an endpoint.
 */
package zalvaTo.dataEntities.graph;

public class WeightedEdge implements Edge
{
  private Object m_source, m_dest ;
  private double m_weight ;

  /**
   * Unlike SimpleEdge, both constructors accept the same object for both endpoints.
   */
  public WeightedEdge(Object v1, Object v2)
  {
    m_source = v1 ;
    m_dest = v2 ;
    m_weight = 0.0 ;
  }

  public WeightedEdge(Object v1, Object v2, double w)
  {
    m_source = v1 ;
    m_dest = v2 ;
    m_weight = w ;
  }

  public boolean contains(Object v)
  {
    if (v == m_source || v == m_dest)
      return true ;
    else
      return false ;
  }

  public Object opposite(Object v)
  {
    if (v == m_source)
      return m_dest ;
    else if (v == m_dest)
      return m_source ;
    else
      return null ;
  }

  public Object getSource()
  {
    return m_source ;
  }

  public Object getDest()
  {
    return m_dest ;
  }

  public double getWeight()
  {
    return m_weight ;
  }

  public void setWeight(double w)
  {
    m_weight = w ;
  }

  public String toString()
  {
    return "[" + m_source + ", " + m_dest + ", " + m_weight + "]" ;
  }
}
