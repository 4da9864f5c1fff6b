/*
 * Holds the domain computed for one construction plan under one parameter assignment: the index
 * and parameter assignments, the driving parameter and its type, the induced index, and a list of
 * AssociatedDomain entries that each map an induced assignment to intervals. Lookups by interval
 * id scan every associated domain and every interval in list order. searchInterval goes the other
 * way, from a full index assignment and a value to the interval containing that value. toXML
 * writes a complete XML document with the induced index first, so m_inducedIndex must be non-null
 * before it is called.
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

/**
 * This class is designed to wrap the domain of a construction plan for a concret parameterization.
 * This is represented using an induced index and a list of associated intervals.
 * An interval is associated to an index assignment and is represented by a upper and lower bond.
 */

public class Domain
{
  private IndexAssig        m_indexAssig;
  private ParametersAssig   m_paramAssig;
  private Parameter         m_drivingParameter;
  private InducedIndex      m_inducedIndex;
  /**
   * Insertion order here is the order every search below walks, so it decides which match is found
   * first.
   */
  private List<AssociatedDomain> m_associatedDomainList;
  private ParamType         m_paramType;


  public
  Domain( IndexAssig ia, ParametersAssig pa, Parameter drvParam, ParamType paramType, InducedIndex ii )
  {
m_indexAssig = ia;
    m_paramAssig = pa;
    m_drivingParameter = drvParam;
    m_inducedIndex = ii;
    m_associatedDomainList = new ArrayList<AssociatedDomain>();
    m_paramType       = paramType;
  }

  /**
   * Replaces only this reference; associated domains already added keep the induced index their
   * own assignments were built on.
   */
  public void  setInducedIndex( InducedIndex ii )
  {
    m_inducedIndex = ii;
  }

  /**
   * Linear search over all intervals of all associated domains; stops at the first interval with
   * this id.
   */
  public boolean existInterval( int id )
  {
    Iterator domains = getAssociatedDomains();
    while ( domains.hasNext() ){
      AssociatedDomain ad = (AssociatedDomain) domains.next();
      Iterator intervals = ad.getIntervals();
      while ( intervals.hasNext() ){
        Interval i = (Interval) intervals.next();
        if ( i.getId() == id )
          return true;
      } // while
    } // while
    return false;
  }

  /**
   * Returns the first interval with this id in associated-domain order, or null when no interval
   * has it.
   */
  public Interval getInterval( int id )
  {
    Iterator domains = getAssociatedDomains();
    while ( domains.hasNext() ){
      AssociatedDomain ad = (AssociatedDomain) domains.next();
      Iterator intervals = ad.getIntervals();
      while ( intervals.hasNext() ){
        Interval i = (Interval) intervals.next();
        if ( i.getId() == id )
          return i;
      } // while
    } // while
    return null;
  }

  /**
   * Both the id and containment must hold for the same interval; if several share the id, any one
   * containing val gives true.
   */
  public boolean inside( double val, int id )
  {
    Iterator domains = getAssociatedDomains();
    while ( domains.hasNext() ){
      AssociatedDomain ad = (AssociatedDomain) domains.next();
      Iterator intervals = ad.getIntervals();
      while ( intervals.hasNext() ){
        Interval i = (Interval) intervals.next();
        if ( i.getId() == id && i.inside( val ) )
          return true;
      } // while
    } // while
    return false;
  }


  /**
   * Starts from new IndexAssig(iAssig), which is what comes back when no interval has this id or
   * composing fails.
   */
  public IndexAssig getIntervalIndexAssig( IndexAssig iAssig, int intervalId )
  {
    IndexAssig ia = new IndexAssig(iAssig);
    Iterator domains = getAssociatedDomains();
    while ( domains.hasNext() ) {
      AssociatedDomain ad = (AssociatedDomain) domains.next();
      Iterator intervals = ad.getIntervals();
      while ( intervals.hasNext() ) {
        Interval i = (Interval) intervals.next();
        if ( i.getId() == intervalId ) {
          try {
            // The loops do not stop at a match: if the id occurs in several associated domains,
            // the last one's composed assignment is returned. On AssigException the error is
            // printed and ia keeps its previous value.
            ia = ad.getInducedIndexAssig().getCompossedIndexAssig();
          } // try
          catch (AssigException e) {
            System.err.println("ERROR: " + e.getMessage());
          } // catch
        } // if
      } // while
    } // while
    return ia;
  }

  /**
   * For each associated domain whose composed assignment equals ia, returns the first of its
   * intervals containing d; returns null when no domain matches or none of the matching intervals
   * contains d.
   */
  public Interval searchInterval( Double d, IndexAssig ia ){
    Iterator domains = getAssociatedDomains();
    while ( domains.hasNext() ){
      AssociatedDomain ad = (AssociatedDomain) domains.next();
      IndexAssig ia2 = null;
      try {
        // A composition failure only prints an error; ia2 stays null and the check below skips
        // this domain.
        ia2 = ad.getInducedIndexAssig().getCompossedIndexAssig( );
      } // try
      catch (AssigException e) {
        System.err.println( "ERROR: " + e.getMessage() );
      } // catch
      if ( ia2 != null && ia2.equals( ia ) ){
        Iterator intervals = ad.getIntervals();
        while ( intervals.hasNext() ){
          Interval i = (Interval) intervals.next();
          if ( i.inside( d ) )
            return i;
        } // while
      } // if
    } // while
    return null;
  }

  public ParamType getParamType( )
  {
    return m_paramType;
  }

  public IndexAssig getIndexAssig( )
  {
    return m_indexAssig;
  }

  public ParametersAssig getParametersAssig( )
  {
    return m_paramAssig;
  }

  public Parameter getDrivingParameter( )
  {
    return m_drivingParameter;
  }

  public InducedIndex getInducedIndex( )
  {
    return m_inducedIndex;
  }

  public Iterator<AssociatedDomain> getAssociatedDomains( )
  {
    return m_associatedDomainList.iterator( );
  }

  public int getNumberOfAssociatedDomains( )
  {
    return m_associatedDomainList.size( );
  }

  public void addAssociatedDomain( AssociatedDomain ad )
  {
    m_associatedDomainList.add( ad );
  }

  public String toString( )
  {
    StringBuffer sb = new StringBuffer( );
    sb.append( "{\n" );
    Iterator it = getAssociatedDomains( );
    while ( it.hasNext( ) ){
      AssociatedDomain ad = (AssociatedDomain) it.next( );
      sb.append( ad );
    } // while
    sb.append( "}\n" );
    return sb.toString( );
  }

  /**
   * Emits the XML declaration and the root domain element; the induced index block always precedes
   * the associated blocks.
   */
  public String toXML( )
  {
    StringBuffer sb = new StringBuffer( );
    sb.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" );
    sb.append( "<domain>\n" );
    sb.append( "  <inducedIndex>\n" );
    sb.append( m_inducedIndex.toXML( ) );
    sb.append( "  </inducedIndex>\n" );
    Iterator it = getAssociatedDomains( );
    while ( it.hasNext( ) ){
      AssociatedDomain ad = (AssociatedDomain) it.next( );
      sb.append( ad.toXML( ) );
    } // while
    sb.append( "</domain>\n" );
    return sb.toString( );
  }

}
