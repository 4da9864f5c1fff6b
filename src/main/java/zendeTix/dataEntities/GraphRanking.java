/*
 * Ranks string signatures by weight in an unbalanced binary search tree of GraphRankingNode,
 * filled by add and queried with top.
 */
package zendeTix.dataEntities;

import java.util.List;

public class GraphRanking
{
  private GraphRankingNode m_root;

  public
  GraphRanking()
  {
    m_root = null;
  }

  public void
  add( String s, double w )
  {
    GraphRankingNode n = new GraphRankingNode( s, w );
    if ( m_root == null )
      m_root = n;
    else
      m_root.add( n );
  }

  public List<GraphRankingNode>
  top( int top )
  {
    // m_root stays null until the first add, so top on an empty ranking throws
    // NullPointerException.
    return m_root.top( top );
  }

}
