package zalvaTo.dataEntities.constructionPlan;

import java.util.List;

import zalvaTo.constructor.factories.PlanFragmentFactory;

/**
*  ConstructionPlan
*
*  Representa el plan de construcció de l'escena geomètrica.
 */
public class ConstructionPlan {

  /** Arrel del planol de construeccio. */
  private ConstructionPlanNode m_root;

  /** Constructor. Crea un planol de construecccio amb l'arrel indicada. */
  public ConstructionPlan(ConstructionPlanNode root) {
    m_root = root;
  }

  /** Retorna el node arrel del planol. */
  public ConstructionPlanNode getRoot() {
    return m_root;
  }

  /**
   * Crea un nou node del pla de construcció a partir de la llista indicada.
   */
  public static ConstructionPlanNode newConstructionPlanNodeInstance(List list) {
    PlanFragmentFactory factory =
                        PlanFragmentFactory.getInstance();
    // Node creation is delegated to the shared PlanFragmentFactory instance.
    return factory.newConstructionPlanNodeInstance(list);
  }

  /**
   * Retorna el pla de construcció com a text.
   */
  public String toString() {
    // Requires a non-null root. The text is the recursive dump of the whole tree from the root.
    return getRoot().toString();
  }
}
