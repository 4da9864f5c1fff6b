package zendeTix.dataEntities;

import java.util.Hashtable;
import java.util.Iterator;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.mathlib.SignNP;

/**
 * This class is designed to represent an assignment correponding to a concret induced index.
 * An induced index and an index assignment are needed to create this object. Once this object exists
 * we can get the compossed index assignment.
 */
public class InducedIndexAssig
{
  private InducedIndex         m_inducedIdx;
  private IndexAssig           m_superIdxAssig;
  private Hashtable<Sign, SignAssig> m_assigs;


  public
  InducedIndexAssig( InducedIndex inducedIdx, IndexAssig superIdxAssig )
  {
    m_inducedIdx   = inducedIdx;
    m_superIdxAssig = superIdxAssig;
    m_assigs = new Hashtable<Sign, SignAssig>( );
  }

  public InducedIndex
  getInducedIndex( )
  {
    return m_inducedIdx;
  }

  public IndexAssig
  getSuperIndexAssig( )
  {
    return m_superIdxAssig;
  }

  /**
   * Throws AssigException for a sign outside the induced index. A second assignment to the same
   * sign replaces the first.
   */
  public void
  add( SignAssig sa )
  throws AssigException
  {
    Sign s = (Sign) sa.getElement( );
    if ( m_inducedIdx.contains( s ) )
      m_assigs.put( s, sa );
    else
      throw new AssigException( "InducedIndexAssig: assignment over a sign out of this index" );
  }

  public void
  remove( SignAssig sa )
  {
    m_assigs.remove( sa.getElement( ) );
  }

  /**
   * Hashtable value order is unspecified, so toString and toXML need not follow the induced index
   * order.
   */
  public Iterator<SignAssig>
  getAssigs( )
  {
    return m_assigs.values( ).iterator( );
  }

  public SignAssig
  getAssig( Sign s )
  {
    Object obj = m_assigs.get( s );
    if ( obj != null )
      return (SignAssig) obj;
    else
      return null;
  }

  public boolean
  contains( SignAssig sa )
  {
    if ( getAssig( (Sign) sa.getElement( ) ) != null )
      return true;
    else
      return false;
  }

  /**
   * Own assignments go in first, then super-index assignments only for signs not assigned here, so
   * induced values take precedence. Any AssigException from IndexAssig.add propagates.
   */
  public IndexAssig
  getCompossedIndexAssig( )
  throws AssigException
  {
    IndexAssig composedIdxAssig = new IndexAssig( m_inducedIdx.getSuperIndex( ) );
    Iterator it = getAssigs( );
    while ( it.hasNext( ) ){
      SignAssig sa = (SignAssig) it.next( );
      composedIdxAssig.add( sa );
    } // while

    it = getSuperIndexAssig( ).getAssigs( );
    while ( it.hasNext( ) ){
      SignAssig sa = (SignAssig) it.next( );
      if ( !contains( sa ) )
        composedIdxAssig.add( sa );
    } // while

    return composedIdxAssig;
  }

  /**
   * This overloads equals rather than overriding Object.equals, so collections do not use it. It
   * checks that both hold the same number of assignments and that each assignment of the argument
   * appears here with an equal value.
   */
  public boolean
  equals( InducedIndexAssig inducedIndexAssig )
  {
    Iterator it = inducedIndexAssig.getAssigs( );
    boolean eq = m_assigs.size( ) == inducedIndexAssig.m_assigs.size( );
    while ( it.hasNext( ) && eq ) {
      SignAssig saA = (SignAssig) it.next( );
      Sign s = (Sign) saA.getElement( );
      SignAssig saB = getAssig( s );
      if ( saB != null )
        eq = ( saA.signValue( ).equals( saB.signValue( ) ) );
      else
        eq = false;
    } // while
    return eq;
  }

  public String
  toString( )
  {
    StringBuffer sb = new StringBuffer( );
    sb.append( "[" );
    Iterator it = getAssigs( );
    while ( it.hasNext( ) ){
      SignAssig sa = (SignAssig) it.next( );
      // Value 1 prints "+"; any other value prints "-".
      if ( sa.signValue().getValue() == SignNP.POSITIVE )
        sb.append( "+" );
      else
        sb.append( "-" );
    } // while
    sb.append( "]" );
    return sb.toString( );
  }


  public String
  toXML( )
  {
    StringBuffer sb = new StringBuffer( );
    sb.append( "    <induced>\n" );
    Iterator it = getAssigs( );
    while ( it.hasNext( ) ){
      SignAssig sa = (SignAssig) it.next( );
      sb.append( "      " + sa.toString( ) + "\n" );
    } // while
    sb.append( "    </induced>\n" );
    return sb.toString( );
  }

}
