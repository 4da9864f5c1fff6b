/*
 * Represents one graph vertex identified by an index assignment and a range id, with a numeric
 * range and a type. The constructor copies the index and derives the id through computeHashCode,
 * which hashCode then returns. Vertices can be linked as synonyms, and isThisOne checks this
 * vertex and then searches its synonyms recursively for a match on index and parameter value.
 */
package zalvaTo.dataEntities.graph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pelnoTra.Range;

import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.mathlib.SignNP;

public class DomainGraphVertex
{
  private IndexAssig m_index ;
  private int m_rangeId ;
  private int m_id ;
  private Range m_range ;
  /**
   * Raw list of DomainGraphVertex objects, filled by addSynonymous and walked by isThisOne.
   */
  private List m_synonymous ;
  private DGVType m_type ;
  
  public DomainGraphVertex(IndexAssig i, int rid, Range r, DGVType type)
  {
    m_index = new IndexAssig(i) ;
    m_rangeId = rid ;
    m_id = computeHashCode(m_index, m_rangeId) ;
    m_range = r ;
    m_synonymous = new ArrayList() ;
    m_type = type ;
  }

  public IndexAssig getIndexAssig()
  {
    return m_index ;
  }
  
  public int getRangeId()
  {
    return m_rangeId ;
  }
  
  public int getId()
  {
    return m_id ;
  }
  
  public Range getRange()
  {
    return m_range ;
  }
  
  public int hashCode()
  {
    return m_id ;
  }
  
  // Combines the range id with a bit mask of the positive signs in the index.
  public static int computeHashCode(IndexAssig i, int rid)
  {
    // p ends as 10 raised to one less than the digit count of rid: rid 345 gives p 100, and any
    // rid below 10 gives p 1. Signs +,-,+ give n = 1+4 = 5, so the result is 345+500 = 845.
    int p = 1, r = rid/10 ;
    while (r > 0)
    {
      r /= 10 ;
      p *= 10 ;
    }
    Iterator it = i.getAssigs() ;
    int n = 0, x = 1 ;
    while (it.hasNext())
    {
      SignAssig sa = (SignAssig)it.next() ;
      SignNP s = sa.signValue() ;
      if (s.isPositive())
        n += x ;
      x *= 2 ;
    }
    return rid + n*p ;
  }
  
  public void addSynonymous(DomainGraphVertex v)
  {
    m_synonymous.add(v) ;
  }
  
  public Iterator getSynonymous()
  {
    return m_synonymous.iterator() ;
  }
  
  /**
   * Matches when the index equals this vertex's index and paramValue lies in the closed range;
   * otherwise each synonym is tried in order, stopping at the first match.
   */
  public boolean isThisOne(IndexAssig index, double paramValue)
  {
    if (getIndexAssig().equals(index) &&
        getRange().getBegin() <= paramValue &&
        getRange().getEnd() >= paramValue)
    {
      return true ;
    }
    else
    {
      Iterator i = getSynonymous() ;
      boolean b = false ;
      while (i.hasNext() && b == false)
      {
        DomainGraphVertex v = (DomainGraphVertex)i.next() ;
        b = v.isThisOne(index, paramValue) ;
      }
      return b ;
    }
  }
  
  public DGVType getType()
  {
    return m_type ;
  }
  
  /**
   * A LEFT vertex reports its range begin; every other type reports its range end.
   */
  public double getLimit()
  {
    if (m_type == DGVType.LEFT)
    {
      return getRange().getBegin() ;
    }
    else
    {
      return getRange().getEnd() ;
    }
  }
  
  public String toString()
  {
    StringBuffer sb = new StringBuffer() ;
    sb.append("#") ;
    sb.append(m_id) ;
    sb.append(":" + getType()) ;
    return sb.toString() ;
  }
}
