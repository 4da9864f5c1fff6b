/*
 * Enumerates every sign combination over an induced index. A BitSet acts as a binary counter with
 * one bit per sign, and next turns the current bits into an InducedIndexAssig over the given index
 * assignment (set bit gives 1, clear bit gives -1) before advancing the counter. With n signs it
 * yields 2^n assignments, starting from all -1, and hasNext turns false after the one with every
 * bit set; first restarts from all clear.
 */
package zendeTix.dataEntities;

import java.util.BitSet;
import java.util.Iterator;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;

public class InducedIndexAssigIterator
{
  private InducedIndex        m_inducedIdx;
  private IndexAssig          m_indexAssig;
  private BitSet              m_bits;
  private boolean             m_hasNext;


  public
  InducedIndexAssigIterator( InducedIndex inducedIdx, IndexAssig indexAssig )
  {
    m_inducedIdx = inducedIdx;
    m_indexAssig = indexAssig;
    // The loops read m_inducedIdx.size() on every call, so signs added to the index later change
    // how many bits are used.
    m_bits     = new BitSet( m_inducedIdx.size() );
    m_bits.clear();
    m_hasNext   = true;
  }

  public void
  first()
  {
    m_bits.clear();
    m_hasNext = true;
  }

  public boolean
  hasNext()
  {
    return m_hasNext;
  }

  private boolean
  nextBitSet()
  {
    boolean carry = true;
    // Adds one to the counter, least significant bit first; for example bits 1,1,0 become 0,0,1.
    // Returns true only when the carry runs past the top bit, meaning the counter wrapped from all
    // ones to all zeros.
    for ( int i = 0 ; i < m_inducedIdx.size() && carry ; i++ ){
      if ( !m_bits.get( i ) ) {
        m_bits.set( i, true );
        carry = false;
      } // if
      else {
        m_bits.set( i, false );
      } // else
    } // for
    return carry;
  }

  private int
  signValue( boolean b )
  {
    if ( b )
      return 1;
    else
      return -1;
  }

  public InducedIndexAssig
  next()
  throws AssigException
  {
    InducedIndexAssig iia = new InducedIndexAssig( m_inducedIdx, m_indexAssig );
    Iterator it = m_inducedIdx.getElements();
    int i = 0;
    while ( it.hasNext() ){
      Sign s = (Sign) it.next();
      // Bit i belongs to the i-th sign in the induced index's iteration order.
      SignAssig sa = new SignAssig( s, signValue( m_bits.get( i ) ) );
      iia.add( sa );
      i++;
    } // while
    // After the last combination the counter wraps to zero and hasNext becomes false; with an
    // empty index the first call returns an empty assignment and ends the iteration.
    m_hasNext = !nextBitSet();
    return iia;
  }

}
