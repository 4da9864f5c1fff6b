/*
 * Base for plan steps that each keep a private working stack and a turn counter. The whole state
 * can be captured as a PlanFragmentState and restored later. Restoring clones the saved stack, so
 * later pushes and pops leave the snapshot's stack untouched. begin resets the turn to zero, and
 * subclasses implement invoke and execIndex.
 */
package zalvaTo.constructor;

import java.util.Stack;

public abstract class PlanFragment
{

  public static int LEAF_TYPE=0;
  public static int ROOT_TYPE=1;

  private int m_type;
  private Stack m_stack;
  protected int m_turn;

  //----------------------------------------------------------------------
  // Constructors
  //----------------------------------------------------------------------
  public PlanFragment(int type)
  {
    m_type=type;
    m_stack=new Stack();
  }

  public int getType() {
    return m_type;
  }
  
  public Stack getStack()
  {
    return m_stack;
  }

  public int getTurn() 
  {
     return m_turn;
  }

  public PlanFragmentState getPlanFragmentState()
  {
    return new PlanFragmentState(this);
  }

  public void setPlanFragmentState(PlanFragmentState planFragmentState)
  {
    m_type=planFragmentState.getType();
    m_stack=(Stack)planFragmentState.getStack().clone();
    m_turn=planFragmentState.getTurn();
  }

  public void push(Object item)
  {
    m_stack.push(item);
  }

  public Object pop()
  {
    Object item;

    item=null;
    if (!m_stack.empty())
    {
      // Popping an empty stack prints a warning and returns null instead of throwing.
      item=m_stack.pop();
    } else
    {
      System.out.println("Warning: pila buida");
    }
    return item;
  }

  public void begin()
  {
    m_turn=0;
  }

  public abstract void invoke();
  public abstract void execIndex();
}
