package zalvaTo.dataEntities.constructionPlan;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.mathlib.SignNP;

/**
*  IndexAssig
*
*  Index assignat, conjunt de signes assignats i el conjunt d'index origen de l'assignació.
 */
public class IndexAssig {

  /** Identificador de la assignacio. */
  private String assigID;
  /** Index origen de l'assignacio. */
  private Index index;
  /** Assignacions. */
  private Hashtable assigs;

  /**
   *  constructor. Crea una indexAssig buida amb l'index origen de l'assignacio.
   */
  public IndexAssig(Index i) {
    this("", i);
  }

  /**
   *  Constructor. Crea una indexAssig amb l'identificador de la assignacio i
   *  l'index origen de l'assignacio.
   */
  public IndexAssig(String id, Index i) {
    assigID = id;
    index = i;
    assigs = new Hashtable();
  }

  /**
   *  Constructor. Crea una copia d'una altra inxeAssig.
   */
  public IndexAssig(IndexAssig indexAssig) {
    assigID = indexAssig.getID();
    // The copy shares the same Index object. Its SignAssig entries are new, but they hold the
    // source's Sign and SignNP references.
    index = indexAssig.getIndex();
    assigs = new Hashtable();
    Iterator it = indexAssig.getAssigs();
    while (it.hasNext()) {
      SignAssig saSource = (SignAssig) it.next();
      SignAssig saCopy = new SignAssig((Sign) saSource.getElement(), saSource.signValue());
      // The source's entries were checked against this same Index when added. If the check fails
      // here, the entry is dropped and no error is raised.
      try {
	this.add(saCopy);
      } catch (AssigException e) { }
    }
  }

  /**
   *  Afegeix una assignacio al conjunt.
   *
   *  @param sa Assignacio del signe per substituir una que existeixi sobre aquest signe.
   */
  public void add(SignAssig sa) throws AssigException {
    Sign s = (Sign)sa.getElement();
    // Keys are Signs hashed by name, so a new assignment for an equally named sign replaces the
    // previous one.
    if (index.contains(s)) {
      assigs.put(s, sa);
    } else {
      throw new AssigException("IndexAssig: assignment over a sign out of this index");
    }
  }

  /**
   *  Elimina una assignacio.
   */
  public void remove(SignAssig sa) {
    // Removes by the assignment's sign, whatever its value.
    assigs.remove(sa.getElement());
  }

  /**
   *  Elimina una assignacio del signe
   */
  public void remove(Sign s) {
    assigs.remove(s);
  }

  /** Retorna l'identificador de l'index assignat. */
  public String getID() {
    return assigID;
  }

  /** Retorna l'index de l'assignacio. */
  public Index getIndex() {
    return index;
  }

  /** Retorna la list de assignacions del conjunt. */
  public Iterator getAssigs() {
    // Iteration follows Hashtable order, not insertion order.
    return assigs.values().iterator();
  }

  /**
   *  Retorna l'assignacio del signe indicat.
   */
  public SignAssig getAssig(Sign s) {
    boolean b = false;
    SignAssig sa;
    Enumeration e = assigs.keys();
    // Returns on the first equal key. Gives null when the sign has no assignment.
    while (e.hasMoreElements() && !b) {
      Sign sign = (Sign) e.nextElement();
      if (sign.equals(s)) {
	sa = (SignAssig) assigs.get(s);
	return sa;
      }
    }
    return null;
  }

  /** Retorna una llista amb els signes assignats. */
  public List getAssignedElements() {
    Iterator it = assigs.values().iterator();
    SignAssig sa;
    List l = new ArrayList();
    while (it.hasNext()) {
      sa = (SignAssig) it.next();
      l.add(sa.getElement());
    }
    return l;
  }

  /**
   *   Determina si el conjunt es igual a un altre.
   */
  public boolean equals(IndexAssig indexAssig) {
    // Checks that both sets hold the same number of assignments and that every assignment of the
    // argument appears here with an equal value. This
    // overloads rather than overrides Object.equals, so collections keep using identity.
    Iterator it = indexAssig.getAssigs();
    SignAssig saA, saB;
    Sign s;
    boolean eq = assigs.size() == indexAssig.assigs.size();
    while (it.hasNext() && eq) {
      saA = (SignAssig) it.next();
      s = (Sign) (saA.getElement());
      saB = getAssig(s);
      if (saB != null) {
	eq = saA.signValue().equals(saB.signValue());
      } else {
	eq = false;
      }
    }
    return eq;
  }

  /** Retorna una cadena de text amb la informacio de l'assignacio */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    Iterator it = assigs.values().iterator();
    sb.append("<indexAss>\n");
    while (it.hasNext()) {
      sb.append("  "+it.next()+"\n");
    }
    sb.append("</indexAss>");
    return sb.toString();
  }

  /** Retorna una cadena de text amb la representacio de l'index assignat. */
  public String toStringShort() {
    StringBuffer sb = new StringBuffer();
    sb.append("[");
    Iterator it = getAssigs();
    while (it.hasNext()) {
      SignAssig sa = (SignAssig) it.next();
      // Any value other than 1 prints "-". For example, values 1 and -1 give "[+-]", in Hashtable
      // order.
      if (sa.signValue().getValue() == SignNP.POSITIVE)
	sb.append("+");
      else
	sb.append("-");
    }
    sb.append("]");
    return sb.toString();
  }
}
