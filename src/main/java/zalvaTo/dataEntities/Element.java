package zalvaTo.dataEntities;

/**
 * Element
 *
 * Arrel abstracta de tots els simbols (elements del problema i signes).
 * Cada element te un nom; sense nom explicit en rep un d'unic per defecte.
 * La igualtat es la d'identitat.
 */
public abstract class Element {

  /** Comptador dels noms per defecte. */
  private static int counter = 0;

  /** Nom de l'element. */
  protected String name;

  /** Crea un element amb un nom unic per defecte. */
  protected Element() {
    name = "_" + (counter++);
  }

  /** Retorna el nom de l'element. */
  public String getName() {
    return name;
  }

  /** Canvia el nom de l'element. */
  public void setName(String name) {
    this.name = name;
  }

  /** Retorna el tipus de la classe. */
  public abstract String getType();
}
