/*
 * Process-wide counter handing out ids 1, 2, 3 and so on; reset drops the instance so the next
 * getInstance starts again at 1.
 */
package zendeTix.dataEntities;

public class IdGen
{

  private static IdGen m_singleton;
  private int          m_nextId;


  private
  IdGen()
  {
    m_nextId = 1;
  }

  public static IdGen
  getInstance( )
  {
    if ( m_singleton == null )
      m_singleton = new IdGen( );
    return m_singleton;
  }

  public int
  nextId( )
  {
    // Post-increment returns the current value before advancing it.
    return ( m_nextId++ );
  }

  public static void
  reset( )
  {
    m_singleton = null;
  }
}
