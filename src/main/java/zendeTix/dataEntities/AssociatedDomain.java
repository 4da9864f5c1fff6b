/*
 * Pairs one induced index assignment with the intervals found for it and renders both as text or
 * XML. Intervals are kept in the order addInterval received them, and both renderers follow that
 * order; toXML writes the assignment's XML first and then each interval's XML, all inside one
 * associated element.
 */
package zendeTix.dataEntities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class wraps an induced assignment into a list of intervals
 */
public class AssociatedDomain
{
  /**
   * Insertion-ordered; adding the same interval twice keeps two entries.
   */
  private List<Interval>       m_intervals;
  private InducedIndexAssig    m_iia;


  public
  AssociatedDomain( InducedIndexAssig iia )
  {
    m_iia       = iia;
    m_intervals = new ArrayList<Interval>();
  }

  public
  InducedIndexAssig getInducedIndexAssig( )
  {
    return m_iia;
  }

  public void
  addInterval( Interval i )
  {
    m_intervals.add( i );
  }

  public Iterator<Interval>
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
      // The separator goes only between intervals, so an empty list prints "{  }" followed by a
      // newline.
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
      Interval interval = (Interval) it.next( );
      sb.append( interval.toXML( ) );
    } // while
    sb.append( "  </associated>\n" );
    return sb.toString( );
  }

}
