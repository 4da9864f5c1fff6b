package zalvaTo.dataEntities.constructionPlan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
*  Index
*
*  Conjunt de signes.
 */

public class Index {

  /** Llistat de signes que formen part del index. */
  private List<Sign> ind;

  /**
   * Constructor. Crea un index buit.
   */
  public Index() {
    // Membership uses Sign.equals, which compares names. Two Sign objects with the same name count
    // as one sign.
    ind = new ArrayList<Sign>();
  }

  /**
   * Retorna el numero de signes que formen part de l'index.
   */
  public int size() {
    return ind.size();
  }

  /**
   * Retorna els signes que formen part de l'index.
   */
  public Iterator<Sign> getElements() {
    return ind.iterator();
  }

  /**
   * Indica si el signe proporcionat es conté en el index.
   */
  public boolean contains(Sign s) {
    if (ind.indexOf(s) > -1) return true;
    return false;
  }

  /**
   * Indica si conté tots els signes proporcionats.
   */
  public boolean contains(Iterator<Sign> it) {
    while (it.hasNext()) {
      // An empty iterator gives true.
      if (ind.indexOf(it.next()) < 0) return false;
    }
    return true;
  }

  /**
   * Afageix un nou signe a l'index si no forma part d'aquest.
   *
   * @param s Signe a afegir en el index.
   */
  public void add(Sign s) {
    // Duplicates are ignored and insertion order is kept.
    if (ind.indexOf(s) < 0) ind.add(s);
  }

  /**
   * Elimina el signe indicat.
   *
   * @param s Signe a eliminar en el index.
   */
  public void remove(Sign s) {
    // Removes the first equal sign. A sign that is not present is a no-op.
    ind.remove(s);
  }

  /** Genera l'index en format XML. */
  public String toString() {
    Iterator it  = ind.iterator();
    StringBuffer sb = new StringBuffer();
    while (it.hasNext()) {
        sb.append("      "+it.next()+"\n");
    }
    return sb.toString();
  }
}
