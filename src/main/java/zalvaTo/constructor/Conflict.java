/*
 * Captures a snapshot of one tree node whose evaluation could not proceed, for reporting. The
 * constructor takes the node's plan fragment and output symbols from its tree element, and the
 * result context of each child edge's node. It also stamps a sequence number. toString renders all
 * of this as an indented, multi-line report, printing each child context through Context.print.
 */
package zalvaTo.constructor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.Element;

public class Conflict {

  /**
   * A static counter shared by all conflicts, so ids keep growing across every Conflict created
   * while the program runs.
   */
  private static int m_nextId = 0;
 
  public static final int NODE = 0;
  public static final int EDGE = 1;

  private int m_id;
  private PlanFragment m_pf;
  private List m_contexts;
  private List m_outputSimbols;
  private TreeNodeEval m_treeNodeEval;

  public Conflict(TreeNodeEval treeNodeEval) 
  {
    TreeNode treeNode;

    treeNode = (TreeNode)treeNodeEval.getTreeElement();
    m_pf = treeNode.getPlanFragment();
    m_outputSimbols = treeNode.getOutputList();
    m_contexts = new ArrayList();
    for (int i = 0; i < treeNodeEval.getNumberOfChilds(); i++) {
      // One context per child, kept in child order. Its position here is the number printed after
      // "Context child #" in toString.
      m_contexts.add(treeNodeEval.getChild(i).getNodeEval().getContextResultat());
    }
    m_treeNodeEval = treeNodeEval;
    m_id = getId();
  }

  private int getId()
  {
    // Pre-increment, so the first conflict created gets id 1.
    return ++m_nextId;
  }

  public String getName()
  {
    // The name is the fully qualified class name of the plan fragment.
    return m_pf.getClass().getName();
  }

  public Iterator getContexts()
  {
    return m_contexts.iterator();
  }

  public Iterator getOutputSimbols()
  {
    return m_outputSimbols.iterator();
  }

  public TreeNodeEval getTreeNodeEval() {
    return m_treeNodeEval;
  }


  @Override
  public String toString()
  {
    String res;
    int i;

    res = new StringBuilder("Conflict #").append(m_id).append("\n").toString();
    res = new StringBuilder(res).append("\tPlan fragment name: ").append(getName()).append("\n").toString();
    
    res = new StringBuilder(res).append("\tSimbols: ").toString();
    Iterator it = getOutputSimbols();
    while (it.hasNext()) {
      Element e = (Element)it.next();
      res = new StringBuilder(res).append(e.toString()).toString();
      // A comma goes between symbols and a newline goes after the last one. With no symbols,
      // "Child contexts" ends up on the same line as "Simbols: ".
      if (it.hasNext()) {
        res = new StringBuilder(res).append(", ").toString();
      } else {
        res = new StringBuilder(res).append("\n").toString();
      }
    }
    
    res = new StringBuilder(res).append("\tChild contexts\n").toString();    
    it = getContexts();
    i=0;
    while (it.hasNext()) {
      Context c = (Context)it.next();
      res = new StringBuilder(res).append("\tContext child #").append(i).append("\n").toString();      
      res = new StringBuilder(res).append(c.print("\t\t")).toString();
      i++;
    }
    res = new StringBuilder(res).append("\n").toString();
    return res;
  }
}
