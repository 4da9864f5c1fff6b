package zalvaTo.dataEntities.constructionPlan;

import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.ElementAssig;
import zalvaTo.mathlib.SignNP;

/**
*  SignAssig
*
*  Signe amb un valor assignat. La manera d'assignar un signe de l'escena.
 */

public class SignAssig extends ElementAssig {

    /** Signe assignat. */
  private Sign sign;

  /** Valor assignat l'element. */
  private SignNP value;

  /** Constructor. Crea una SignAssig amb un signe i un valor associat. */
  public SignAssig(Sign s, int v) {
    sign = s;
    // The int is wrapped in a new SignNP.
    value = new SignNP(v);
  }

  /** Constructor. Crea una SignAssig amb un signe i un valor associat.  */
  public SignAssig(Sign s, SignNP v) {
    sign = s;
    value = v;
  }

  /** Retorna el signe assignat. */
  public Sign getSign() {
    return sign;
  }

  /** Retorna el valor associat al signe. **/
  public SignNP signValue() {
    return value;
  }

  /** Retorna el signe assignat. */
  public Element getElement() {
    return sign;
  }

  /** Retorna el valor associat al signe. */
  public Object elementValue() {
    return value;
  }

  /** Indica el valor associat al signe. */
  public void setValue(int v) {
    // Replaces the value object instead of changing it. Another SignAssig sharing the old SignNP,
    // such as an IndexAssig copy, keeps its value.
    value = new SignNP(v);
  }

  /** Retorna la informacio del signe en format XML. */
  public String toString() {
    // Requires a non-null sign and value.
    return "<ass><name>"+sign.getName()+"</name><val>"+value.getValue()+"</val></ass>";
  }
}
