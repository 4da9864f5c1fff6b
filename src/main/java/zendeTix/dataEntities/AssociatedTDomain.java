/*
 * Pairs one induced index assignment with a list of topologic intervals, which can be added and
 * removed again, and renders them as text or XML. Both renderers walk the list in insertion order;
 * toXML emits the assignment's XML before the intervals, inside one associated element.
 */
package zendeTix.dataEntities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class wraps an induced assignment into a list of topologic intervals
 */
public class AssociatedTDomain
{
  /**
   * Insertion-ordered and duplicates are kept, so an interval added twice needs two remInterval
   * calls to disappear.
   */
  private List<TopologicInterval> m_intervals;
  private InducedIndexAssig    m_iia;


  public
  AssociatedTDomain( InducedIndexAssig iia )
  {
    m_iia       = iia;
    m_intervals = new ArrayList<TopologicInterval>( );
  }

  public
  InducedIndexAssig getInducedIndexAssig( )
  {
    return m_iia;
  }

  public void
  addInterval( TopologicInterval i )
  {
    m_intervals.add( i );
  }

  public void
  remInterval( TopologicInterval i )
  {
    // List.remove by object drops only the first element equal to i and leaves the list unchanged
    // if none matches.
    m_intervals.remove( i );
  }

  public Iterator<TopologicInterval>
  getIntervals( )
  {
    return m_intervals.iterator( );
  }

  public String
  toString( )
  {
    StringBuffer sb = new StringBuffer( );
    sb.append( "{ " );
    Iterator it = getIntervals( );
    while ( it.hasNext( ) ){
      Interval interval = (Interval) it.next( );
      sb.append( interval );
      if ( it.hasNext( ) )
        sb.append( ", " );
    } // while
    sb.append( " }\n" );
    return sb.toString( );
  }

  public String
  toXML( )
  {
    StringBuffer sb = new StringBuffer( );
    sb.append( "  <associated>\n" );
    sb.append( getInducedIndexAssig( ).toXML( ) );
    Iterator it = getIntervals( );
    while ( it.hasNext( ) ){
      TopologicInterval interval = (TopologicInterval) it.next( );
      sb.append( interval.toXML( ) );
    } // while
    sb.append( "  </associated>\n" );
    return sb.toString( );
  }

}
