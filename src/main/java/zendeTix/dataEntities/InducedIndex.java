/*
 * Keeps an ordered subset of the signs of a super index: add accepts only signs the super index
 * contains and ignores repeats, and remove drops one. getElements yields signs in insertion order,
 * which InducedIndexAssigIterator uses to map each sign to a bit position.
 */
package zendeTix.dataEntities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.Sign;

/**
 * This class is used to represent an induced index. An induced index is any subset of a construction
 * index.
 */
public class InducedIndex
{
  private Index                m_superIdx;
  private List<Sign>           m_inducedIdx;

  public
  InducedIndex( Index superIdx ){
    m_superIdx = superIdx;
    m_inducedIdx = new ArrayList<Sign>( );
  }

  public Index
  getSuperIndex( )
  {
    return m_superIdx;
  }

  public boolean
  contains( Sign s )
  {
    if ( m_inducedIdx.indexOf( s ) > -1 )
      return true;
    else
      return false;
  }

  public boolean
  add( Sign s )
  {
    // Returns true both when s is newly added and when it was already present; returns false,
    // changing nothing, only when the super index lacks s.
    if ( m_superIdx.contains( s ) ) {
      if ( !m_inducedIdx.contains( s) )
        m_inducedIdx.add( s );
      return true;
    } // if
    else
      return false;
  }

  public void
  remove( Sign s )
  {
    // Removing a sign that is not present leaves the list unchanged.
    m_inducedIdx.remove( s );
  }

  public int
  size( )
  {
    return m_inducedIdx.size( );
  }

  public Iterator<Sign>
  getElements( )
  {
    return m_inducedIdx.iterator( );
  }

  public String
  toString( )
  {
    Iterator it = m_inducedIdx.iterator( );
    StringBuffer sb = new StringBuffer( );
    while ( it.hasNext( ) )
      sb.append( "      " + it.next( ) + "\n" );
    return sb.toString( );
  }


  public String
  toXML( )
  {
    Iterator it = m_inducedIdx.iterator( );
    StringBuffer sb = new StringBuffer( );
    // Produces one sign per line indented four spaces with no enclosing element; Domain.toXML
    // supplies the surrounding inducedIndex tags.
    while ( it.hasNext( ) )
      sb.append( "    " + it.next( ) + "\n" );
    return sb.toString( );
  }

}
