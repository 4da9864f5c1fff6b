/*
 * Groups a flat list of objects into buckets keyed by each object's exact runtime class name, so
 * creators can ask how many objects of one class arrived and fetch them by position. tokenize
 * passes each element to add, which appends it to its bucket in arrival order. count and get then
 * read those buckets, answering 0 or null for an unseen class or an out-of-range index.
 */
package zalvaTo.constructor.creators;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

//**********//
// Tokenizer //
//************//

public class Tokenizer
{
  /**
   * Class name to List of the objects of exactly that class; a subclass instance lands under its
   * own name, not its parent's. Buckets persist between tokenize calls, so a second call appends
   * to the first call's lists.
   */
  private Hashtable m_classHash;
  
  public Tokenizer()
  {
    m_classHash = new Hashtable();
  }
  
  // groups the object with the others of the same class, keyed by class name
  private void add(Object o)
  {
    String key = o.getClass().getName();
    if (m_classHash.containsKey(key))
    {
      List list = (List) m_classHash.get(key);
      list.add(o);
    }
    else
    {
      List list = new ArrayList();
      list.add(o);
      m_classHash.put(key,list);
    }
  }
  
  public void tokenize(List list)
  {
    if (list != null)
    {
      Iterator literatorIterator = list.iterator();
      while (literatorIterator.hasNext())
      {
        Object o = literatorIterator.next();
        add(o);
      }
    }
  }
  
  public int count(Class theClass)
  {
    String key = theClass.getName();
    if (m_classHash.containsKey(key))
    {
      List list = (List) m_classHash.get(key);
      return list.size();
    }
    else
      return 0;
  }
  
  /**
   * Index is zero-based within one class's bucket; with two Lines tokenized, get(Line.class,1)
   * returns the second and get(Line.class,2) returns null.
   */
  public Object get(Class theClass,int i)
  {
    String key = theClass.getName();
    if (m_classHash.containsKey(key))
    {
      List list = (List) m_classHash.get(key);
      if (i >= 0 && i < list.size())
        return list.get(i);
      else
        return null;
    }
    else
      return null;
  }
}
