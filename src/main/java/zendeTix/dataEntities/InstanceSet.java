/*
 * Collects geometry assignments and compares two sets by counting matches, printing the counts to
 * standard output. Two assignments match when KeyFrames built from each, with 0.0 as the second
 * argument, are isomorph.
 */
package zendeTix.dataEntities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.problem.GeometryAssig;

public class InstanceSet
{
  private List<GeometryAssig> m_set;

  public
  InstanceSet()
  {
    m_set = new ArrayList< GeometryAssig >( );
  }

  public void
  add( GeometryAssig ga )
  {
    m_set.add( ga );
  }

  public Iterator<GeometryAssig>
  getElements( )
  {
    return m_set.iterator( );
  }


  public void
  compare( InstanceSet other )
  {
    // inA counts elements here with no match in other, inB elements of other with no match here,
    // and inAB elements here with some match; duplicates are each counted.
    int inA  = 0;
    int inB  = 0;
    int inAB = 0;
    Iterator itA = getElements( );
    while ( itA.hasNext() ){
      GeometryAssig gaA = (GeometryAssig) itA.next();
      Iterator itB = other.getElements( );
      boolean b = false;
      // Stops at the first match, so each element of this set adds at most one to inAB.
      while( itB.hasNext( ) && !b ){
        GeometryAssig gaB = (GeometryAssig) itB.next( );
        b = compare( gaA, gaB );
        if ( b ) inAB++;
      } // while
      if ( !b ) inA++;
    } // while

    Iterator itBB = other.getElements( );
    while ( itBB.hasNext() ){
      GeometryAssig gaB = (GeometryAssig) itBB.next();
      Iterator itAA = getElements( );
      boolean b = false;
      while ( itAA.hasNext( ) && !b ){
        GeometryAssig gaA = (GeometryAssig) itAA.next( );
        // This second pass only counts unmatched elements of other; inAB comes from the first pass
        // alone.
        b = compare( gaB, gaA );
      } // while
      if ( !b ) inB++;
    } // while

    System.out.println( "  inA:  " + inA );
    System.out.println( "  inB:  " + inB );
    System.out.println( "  inAB: " + inAB );
  }

  private boolean
  compare( GeometryAssig gaA, GeometryAssig gaB )
  {
    // Two fresh KeyFrames are built for every pair tried, up to the product of both set sizes per
    // pass.
    KeyFrame kA = new KeyFrame( gaA, 0.0 );
    KeyFrame kB = new KeyFrame( gaB, 0.0 );
    return kA.isomorph( kB );
  }

}
