package zalvaTo.dataEntities.constructionPlan;

import java.util.ArrayList;
import java.util.List;

import zalvaTo.constructor.PlanFragment;
import zalvaTo.constructor.PlanFragmentRoot;
import zalvaTo.constructor.factories.PlanFragmentFactory;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.Parameter;

/**
*  ConstructionPlanNode
*
*  Es un node del pla de construcció. Conté un fragment d'aquest pla, un conjunt d'elements geometrics i parametres.
 */
public class ConstructionPlanNode {

  /** Fragment del plan. */
  private PlanFragment m_pf;
  /** Conjunt de nodes del pla (nodes fills). */
  private List m_childs;
  /** Conjunt d'elements geometrics als que fa referencia el node i els seus fills. */
  private List m_geometry;
  /** Conjunt de parametres als quals fa referencia el node i els seus fills. */
  private List m_parameters;
  /** Conjunt de signes als quals fa referencia el node i els seus fills. */
  private List m_indexs;

  /**
   *  Constructor. Crea un node del plan de construcció a partir del nom del fragment de construcció.
   */
  public ConstructionPlanNode(String name) {
    // The fragment is built by the shared factory from its name.
    m_pf = PlanFragmentFactory.getInstance().newInstance(name);
    m_childs = new ArrayList();
    m_geometry = new ArrayList();
    m_parameters = new ArrayList();
    m_indexs = new ArrayList();
  }

  /**
   * Constructor. Crea un node del plan de construccio a partit del fragment de construcció pasat com a parametre.
   */
  public ConstructionPlanNode(PlanFragment pf) {
    m_pf = pf;
    m_childs = new ArrayList();
    m_geometry = new ArrayList();
    m_parameters = new ArrayList();
    m_indexs = new ArrayList();
  }

  /** Retorna el fragment de planol de construccio del node. */
  public PlanFragment getPlanFragment() {
    return m_pf;
  }

  /** Afegeix un element geometric al node. */
  public void addGeometry(GeometricElement geoElem) {
    m_geometry.add(geoElem);
  }

  /** Retorna el numero de geometries del node. */
  public int getNumberOfGeometries() {
    return m_geometry.size();
  }

  /** Retorna element geometric indicat. */
  public GeometricElement getGeometry(int i) {
    // The indexed getters for geometries, parameters, signs and children all return null for an
    // out-of-range index instead of throwing.
    if (i >= 0 && i < getNumberOfGeometries()) {
      return (GeometricElement) m_geometry.get(i);
    }
    return null;
  }

  /** Afegeix un parametre al node. */
  public void addParameter(Parameter param) {
    m_parameters.add(param);
  }

  /** Retorna el numero de parametres del node. */
  public int getNumberOfParameters() {
    return m_parameters.size();
  }

  /** Retorna el parametre indicat. */
  public Parameter getParameter(int i) {
    if (i >= 0 && i < getNumberOfParameters()) {
      return (Parameter) m_parameters.get(i);
    }
    return null;
  }

  /** Afegeix un signe al node. */
  public void addIndex(Sign index) {
    m_indexs.add(index);
  }

  /** Retorna el numero de signes del node. */
  public int getNumberOfIndexs() {
    return m_indexs.size();
  }

  /** Retorna el signe indicat. */
  public Sign getIndex(int i) {
    if (i >= 0 && i < getNumberOfIndexs()) {
      return (Sign) m_indexs.get(i);
    }
    return null;
  }

  /** Afegeix un node fill. */
  public void addChild(ConstructionPlanNode child) {
    // No duplicate check, so the same child can be added more than once.
    m_childs.add(child);
  }

  /** Retorna el numero de fills del node. */
  public int getNumberOfChildren() {
    return m_childs.size();
  }

  /** Retorna el fill indicat. */
  public ConstructionPlanNode getChild(int i) {
    if (((i >= m_childs.size()) || (i < 0))) return null;
    else return (ConstructionPlanNode) m_childs.get(i);
  }

  /** Esborra el llistat de fills. */
  public void clearChildren() {
    m_childs.clear();
  }

  /** Indica si el geometric el es referenciat en el node o en algún dels nodes descendents. */
  public boolean contains(GeometricElement ge) {
    // Depth-first search that stops at the first match. Matching uses List.contains, so it goes by
    // the element's equals.
    boolean b = m_geometry.contains(ge);
    ConstructionPlanNode child;
    int i = 0;
    while (i < getNumberOfChildren() && ! b) {
      child = getChild(i);
      b = child.contains(ge);
      i++;
    }
    return b;
  }

  /** Ordena els nodes fills del node. */
  public void sortChildren() {
    // Only a PlanFragmentRoot fragment orders the children. For any other fragment the order is
    // left as added.
    if (getPlanFragment() instanceof PlanFragmentRoot) {
      PlanFragmentRoot pf = (PlanFragmentRoot) getPlanFragment();
      pf.sortChildren(this);
    }
  }

  /** Genera el pla de construccio com a text. */
    public String toString() {
	// Each nested level is indented two more spaces. For example, a child of the root prints its
	// lines prefixed with "  " and a grandchild with "    ".
	return print("");
    }

    /** Mostra la informacio del node. */
    private String print(String level) {
	String res = "";
	res += level+"PlanFragment: " + getPlanFragment().getClass().getName() + "\n";
	res += level+"Geometries: \n";
	for (int i = 0; i < getNumberOfGeometries(); i++) {
	    res += level+"  -"+getGeometry(i).toString() + "\n";
	}
	res += level+"Index: \n";
	for (int i = 0; i < getNumberOfIndexs(); i++) {
	    res += level+"  -"+getIndex(i).toString() + "\n";
	}
	res += level+"Parameters: \n";
	for (int i = 0; i < getNumberOfParameters(); i++) {
	    res += level+"  -"+getParameter(i).toString() + "\n";
	}
	res += "\n";
	for (int i = 0; i < getNumberOfChildren(); i++) {
	    // Recursion over the children. Each child's block is followed by an extra blank line.
	    res += getChild(i).print(level+"  ")+"\n";
	}
	return res;
    }
}
