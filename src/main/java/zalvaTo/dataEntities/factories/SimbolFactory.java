package zalvaTo.dataEntities.factories;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.creators.SimbolCreator;
import zalvaTo.dataEntities.creators.simbols.CircleCreator;
import zalvaTo.dataEntities.creators.simbols.LineCreator;
import zalvaTo.dataEntities.creators.simbols.ParameterCreator;
import zalvaTo.dataEntities.creators.simbols.PointCreator;
import zalvaTo.dataEntities.creators.simbols.SignCreator;

/**
 * Factory to get instances of ElementS objects by their name.
 * Factory include as classes ("type" parameter of the newSimbol) any 
 * creator for ElementS objects.
 */
public class SimbolFactory {

  /*
   * Original types. Generic names.
   */
  
  /**
   * Code to request a creator of Circle objects.
   */
  public static final String CIRCLE_SIMBOL_CLASS_NAME = "cxy";
    
  /**
   * Code to request a creator of Point objects.
   */
  public static final String POINT_SIMBOL_CLASS_NAME = "pxy";

  /**
   * Code to request a creator of Line objects.
   */
  public static final String LINE_SIMBOL_CLASS_NAME = "lxy";

  /**
   * Code to request a creator of Parameter objects.
   */
  public static final String PARAMETER_SIMBOL_CLASS_NAME = "real";

  /**
   * Code to request a creator of Sign objects.
   */
  public static final String SIGN_SIMBOL_CLASS_NAME = "sign";

  
  /**
   * SimbolCreators.
   */
  private List m_creators;
  
  /**
   * The classType/SimbolCreator Name. This are the "key types" of all creators.
   */
  private class Tuple {
    
    /** The name of the simbol factory. */
    private String m_name;
    /** The Simbol creator. */
    private SimbolCreator m_sc;
    
    /**
     * Creates a new Tuple.
     * @param name The name of the simbol.
     * @param sc The simbol creator.
     */
    public Tuple(String name, SimbolCreator sc) {
      m_name = name;
      m_sc = sc;
    }
    
    /**
     * Returns the name or classType of the tuple.
     * @return The name.
     */
    public String getName() {
      return m_name;
    }
    
    /**
     * Returns the simbol creator of the tuple.
     * @return The simbol creator.
     */
    public SimbolCreator getSimbolCreator() {
      return m_sc;
    }
    
  } // Tuple.
  
  /**
   * The SimbolFactory singleton.
   */
  private static SimbolFactory m_singleton;

  /**
   * Creates a SimbolFactory.
   */
  private SimbolFactory() {
    m_creators = new ArrayList();
    
    // Add the creators.
    addCreator(CIRCLE_SIMBOL_CLASS_NAME, new CircleCreator());
    addCreator(POINT_SIMBOL_CLASS_NAME, new PointCreator());
    addCreator(LINE_SIMBOL_CLASS_NAME, new LineCreator());
    addCreator(PARAMETER_SIMBOL_CLASS_NAME, new ParameterCreator());
    addCreator(SIGN_SIMBOL_CLASS_NAME, new SignCreator());
  }
  
  /**
   * Adds a new creator.
   * @param name The name of the class of the ElementS objects handled
   * by the creator.
   * @param sc The SimbolCreator.
   */
  private void addCreator(String name, SimbolCreator sc) {
    m_creators.add(new Tuple(name, sc));
  }
  
  /**
   * Gets the only instance of the factory.
   * @return The factory.
   */
  public static SimbolFactory getInstance() {
    // The instance and its creators are built on the first request and then reused.
    if (m_singleton == null) 
      m_singleton = new SimbolFactory();
    return m_singleton;
  }
  
  /**
   * Returns the SimbolCreator associated to a className.
   * @param name The name or classType of the element to search.
   * @return The simbol creator (null if not exists).
   */
  private SimbolCreator find(String name) {
    // A null type is reported on standard output and gives null, without throwing.
    if (name == null) {
      System.out.println("Error: simbol type = null");
      return null;
    }
    Iterator it = m_creators.iterator();
    Tuple actual = null;
    boolean b = false;
    while (it.hasNext() && !b) {
      actual = (Tuple) it.next();
      // compareTo returning 0 means an exact, case-sensitive string match.
      int comp = name.compareTo(actual.getName());
      b = (comp == 0);
    }
    // actual holds the last tuple examined, which is only the match when b is true.
    if (b) return actual.getSimbolCreator();
    else { // Not found.
      System.out.println("Error: simbol type not found [" + name + "]");
      return null;
    }
  }

  /**
   * Creates a new element, depending of its type, with the given name
   * and default values for all of its properties.
   * Throws a NullPointerException if the type is not found.
   * @param className The class of the element.
   * @param simbolName The name and simbol of the element to create.
   * @return The newly element.
   */
  public Element newSimbol(String className, String simbolName) {
    SimbolCreator sc = find(className);
    // find() returns null for an unknown type, so this call throws NullPointerException.
    return sc.newSimbol(simbolName);
  }

  /**
   * Creates a new element, with default values for all of its properties.
   * Throws a NullPointerException if the type is not found.
   * @param className Class name of the ElementS type to create.
   * @return The newly created object.
   */
  public Element newSimbol(String className) {  
    SimbolCreator sc = find(className);
    // An unknown type throws NullPointerException here, just as in newSimbol(String, String).
    return sc.newSimbol();
  }


}
