/*
 * Holds the values gathered during evaluation as a flat list of element-value assignments. Values
 * enter either through add, which wraps an element and its value, or as ready-made assignments
 * taken from geometry, parameter and index sets. get looks an element up by identity, and the
 * getXxxAssig methods filter the list back into typed sets by assignment class. transform returns
 * a new context with each value moved by a matrix. One element may hold several assignments, and
 * get returns the first.
 */
package zalvaTo.constructor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.Assignable;
import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.ElementAssig;
import zalvaTo.dataEntities.constructionPlan.Index;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.Geometry;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.Parameters;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.Transformable;

public class Context implements Transformable 
{
  /**
   * Always an ArrayList, because only the constructor and copy assign it. getList and copy rely on
   * that in their casts.
   */
  private List m_elemList;

  public Context() {
    m_elemList = new ArrayList();
  }

	public void clear() {
		m_elemList.clear();
	}

  /**
   * Returns the live list rather than a copy, so changes made through it change this context.
   */
  public ArrayList getList() {
    return (ArrayList)m_elemList;
  }

  private Iterator iterator() {
    return m_elemList.iterator();
  }

  /**
   *
   * Afegeix un objecte a la llista
   *
   */
  public void add(Element element, Object elementValue) {
    Assignable assig;

    // A null value is still stored; it only triggers a printed warning.
    if (elementValue == null) {
     System.out.println("    Warning: " +element.toString()+" = null");
    }
    try {
      // Any exception from the cast or from createAssig is printed and swallowed. In that case
      // nothing is added and the caller sees no failure.
      assig = (Assignable)element;
      m_elemList.add(assig.createAssig(elementValue));
    }
    catch (Exception e) {
		e.printStackTrace();

      // Si s'ha capturat la excepcio :-(
      System.out.println("  zalvaTo.constructor.Context Error: element no assignable ["
                         +element.toString()+"/"+
                         element.getClass().getName()+"/"+
                         String.valueOf(elementValue)+"]");
    }
  }

  /**
   *
   * Consulta un objecte a la llista
   *
   */
  public Object get(Element element) {
    Iterator it;
    ElementAssig actual;
    boolean found;

    // Consulta els elements del context
    found = false;
    actual = null;
    it = m_elemList.iterator();
    // Elements are matched by reference (==), not by equals. The first match wins, so an earlier
    // assignment hides later ones for the same element.
    while (it.hasNext() && !found) {
      actual = (ElementAssig)it.next();
      if (element == actual.getElement()) {
        found = true;
      }
    }

    // Si torna un element trobat havem de recuperar el valor, en cas contrari el retornat null
    if (found) {
      return actual.elementValue();
    } else {
      // Null is returned both when the element is absent and when it was stored with a null value.
      return null;
    }
  }

  /**
   *
   * Copia la llista de valors de coneixement
   *
   */
  public void copy(Context context) {
    // Replaces this context's contents with a shallow copy. The list is new, but the assignment
    // objects are shared with the source context.
    m_elemList = (ArrayList)context.getList().clone();
  }

  
  /**
   *
   * Afegeix el contingut del contexte
   *
   */
  public void union(Context context) {
    // Appends without checking for duplicates. The source's entries come after this context's own,
    // so get still finds the existing ones first.
    m_elemList.addAll(context.getList());
  }

  /**
   *
   * Transforma el contexte aplicant la matriu
   *
   */
  @Override
  public Transformable transform(Matrix M) {
    Context transformedContext;
    ElementAssig item;
    Transformable transformableItem;
    Object transformedItem;
    Iterator it;

    transformedContext = new Context();
    it = m_elemList.iterator();
    while (it.hasNext()) {
      item = (ElementAssig)it.next();
      try {
        // A value that is not Transformable makes the cast throw and is kept unchanged. An
        // exception thrown by transform itself is handled the same way.
        transformableItem = (Transformable)item.elementValue();
        transformedItem = transformableItem.transform(M);
      } catch (Exception e)
      {
        transformedItem = item.elementValue();
      }
      // Results are wrapped again through add, so each element must be Assignable or it is dropped
      // with a printed error.
      transformedContext.add(item.getElement(), transformedItem);
    }
    return transformedContext;
	}


  public void addGeometryAssig(GeometryAssig geometryAssig) {
    Iterator it;
    ElementAssig elemAssig;

    it = geometryAssig.getAssigs();
    while (it.hasNext()) {
      elemAssig = (ElementAssig)it.next();
      // Assignments are added as they are, with no wrapping and no duplicate check.
      m_elemList.add(elemAssig);
    }
  }

  public void addParametersAssig(ParametersAssig parametersAssig) {
    Iterator it;
    ElementAssig elemAssig;

    it = parametersAssig.getAssigs();
    while (it.hasNext()) {
      elemAssig = (ElementAssig)it.next();
      m_elemList.add(elemAssig);
    }
  }

  public void addIndexAssig(IndexAssig indexAssig) {
    Iterator it;
    ElementAssig elemAssig;

    it = indexAssig.getAssigs();
    while (it.hasNext()) {
      elemAssig = (ElementAssig)it.next();
      m_elemList.add(elemAssig);
    }
  }

  public GeometryAssig getGeometryAssig(Geometry geo)
  {
    GeometryAssig geoAssigs;
    Iterator it;
    ElementAssig elem;
    GeometricElementAssig geoAssig;

    geoAssigs=new GeometryAssig(geo);

    it=m_elemList.iterator();
    while (it.hasNext())
    {
      elem=(ElementAssig)it.next();
      // Only GeometricElementAssig entries are offered to the set. Any that the set rejects with
      // an exception are skipped without notice.
      if (elem instanceof GeometricElementAssig) {
        geoAssig=(GeometricElementAssig)elem;
        try
        {
          geoAssigs.add(geoAssig);
        } catch (Exception e)
        {}
      }
    }
    return geoAssigs;
  }

  public ParametersAssig getParametersAssig(Parameters params)
  {
    ParametersAssig paramAssigs;
    Iterator it;
    ElementAssig elem;
    ParameterAssig paramAssig;

    paramAssigs=new ParametersAssig(params);

    it=m_elemList.iterator();
    while (it.hasNext())
    {
      elem=(ElementAssig)it.next();
      if (elem instanceof ParameterAssig) {
        paramAssig=(ParameterAssig)elem;
        try
        {
          paramAssigs.add(paramAssig);
        } catch (Exception e)
        {}
      }
    }
    return paramAssigs;
  }

  public IndexAssig getIndexAssig(Index index)
  {
    IndexAssig indexAssig;
    Iterator it;
    ElementAssig elem;
    SignAssig signAssig;

    indexAssig=new IndexAssig(index);

    it=m_elemList.iterator();
    while (it.hasNext())
    {
      elem=(ElementAssig)it.next();
      // Index sets are built from SignAssig entries only, with rejected ones skipped without
      // notice.
      if (elem instanceof SignAssig) {
        signAssig=(SignAssig)elem;
        try
        {
          indexAssig.add(signAssig);
        } catch (Exception e)
        {}
      }
    }
    return indexAssig;
    }

  public String print(String pre) {
    String res;
    Iterator it;
    ElementAssig elem;

    res = new String("");
    it=m_elemList.iterator();
    while (it.hasNext())
    {
      elem=(ElementAssig)it.next();
      // Writes one line per assignment, each starting with pre. An empty context gives an empty
      // string.
      res=new StringBuilder(res)
        .append(pre).append(elem.getElement().toString()).append(": ")
        .append(String.valueOf(elem.elementValue())).append("\n").toString();
    }
    return res;
  }

  @Override
  public String toString() {
    return print("");
  }
}
