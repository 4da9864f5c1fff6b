/*
 * Node of an unbalanced binary tree ordered by weight, with lighter nodes on the left and equal or
 * heavier ones on the right. add descends recursively to a free child slot, and top walks the tree
 * in order, limited by depth rather than by a node count.
 */
package zendeTix.dataEntities;

import java.util.ArrayList;
import java.util.List;

public class GraphRankingNode
{
  private String               m_signature;
  private double               m_weight;
  private GraphRankingNode     m_left;
  private GraphRankingNode     m_right;

  public
  GraphRankingNode( String s, double w )
  {
    m_signature = s;
    m_weight    = w;
    m_left      = null;
    m_right     = null;
  }

  public String
  getSignature( )
  {
    return m_signature;
  }

  public double
  getWeight( )
  {
    return m_weight;
  }

  public void
  setLeft( GraphRankingNode n )
  {
    m_left = n;
  }

  public void
  setRight( GraphRankingNode n )
  {
    m_right = n;
  }

  public GraphRankingNode
  getLeft( )
  {
    return m_left;
  }

  public GraphRankingNode
  getRight( )
  {
    return m_right;
  }

  public void
  add( GraphRankingNode n )
  {
      // Only a strictly greater weight sends n left, so equal weights go right and later
      // insertions come after earlier ones in the order top returns.
      if ( getWeight() > n.getWeight() ){
        if ( getLeft() == null )
          setLeft( n );
        else
          getLeft().add( n );
      } // if
      else{
        if ( getRight() == null )
          setRight( n );
        else
          getRight().add( n );
      } // else
  }

  /**
   * Returns, in ascending weight order, every node fewer than top levels below this one. Example:
   * root 5 with children 3 and 8 gives [5] for top(1) and [3, 5, 8] for top(2).
   */
  public List<GraphRankingNode>
  top( int top )
  {
    List<GraphRankingNode> l = null;

    if ( top > 0 ){
      if ( getLeft( ) == null )
        l = new ArrayList<GraphRankingNode>( );
      else
        l = getLeft( ).top( top - 1 );
      l.add( this );
      if ( getRight() != null )
        l.addAll( getRight().top( top - 1 ) );
    } // if
    else
      l = new ArrayList<GraphRankingNode>( );
    return l;
  }

  public String
  toString()
  {
    Double d = new Double( getWeight() );
    return getSignature() + " - " + d.toString();
  }

}
