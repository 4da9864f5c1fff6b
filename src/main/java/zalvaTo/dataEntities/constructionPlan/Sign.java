package zalvaTo.dataEntities.constructionPlan;

import zalvaTo.dataEntities.AssigException;
import zalvaTo.dataEntities.Assignable;
import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.ElementAssig;
import zalvaTo.mathlib.SignNP;

/**
*  Sign
*
*  Signe sobre l'escena.
 */

public class Sign extends Element implements Assignable {

  public static final String CLASS_NAME = "zalvaTo.dataEntities.constructionPlan.Sign";

  public Sign() {
    super();
  }

  public Sign(String n) {
    super();
    // name is the field inherited from Element.
    name = n;
  }

  /**
   * Crea l'assignacio del signe amb el valor indicat, que ha de ser un SignNP.
   */
  public ElementAssig createAssig(Object value) throws AssigException {
    // Only SignNP values are accepted. Any other type, including null, throws AssigException.
    if (value instanceof SignNP) {
      return new SignAssig(this, (SignNP) value);
    } else {
      throw new AssigException("Assignació de tipus incorrecte sobre signe "+name);
    }
  }

  /**
   * Retorna el tipus de la classe.
   */
  public String getType() {
    return CLASS_NAME;
  }

  /** Retorna l'element en format xml. */
  public String toString() {
    return "<dec><type>sign</type><name>"+this.name+"</name></dec>";
  }

  /** Compara la igualtat amb un altre signe. */
  public boolean equals(Object o) {
    if (o instanceof Sign) {
      // Equality uses only the name, which must be non-null. Index and IndexAssig lookups rely on
      // this.
      return name.equals(((Sign)o).getName());
    } else {
      return false;
    }
  }

  /** Retorna un hash del signe. */
  public int hashCode() {
    // Hash is consistent with equals because both use only the name.
    return name.hashCode();
  }
}
