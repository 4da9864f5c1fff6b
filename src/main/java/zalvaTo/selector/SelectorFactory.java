package zalvaTo.selector;

import java.util.Hashtable;

import zalvaTo.selector.creators.SelectorFromSketchCreator;
import zalvaTo.selector.creators.SimpleSelectorCreator;

/**
 * Contiene los métodos necesarios para crear, registrar y
 * recuperar selectores.
 */
public class SelectorFactory {
	
	public static final String SIMPLE_SELECTOR_ID = "SimpleSelector";
	
	public static final String SELECTOR_FROM_SKETCH_ID = "SelectorFromSketch";
	
	/**
	 * Tabla para recuperar el patrón creador de selectores
	 * a través de su id.
	 */
	private Hashtable m_creators;
	
	/**
	 * Instancia del patrón singleton.
	 */
	private static SelectorFactory m_singleton;
	
	private SelectorFactory() {
		// Each registered id maps to a creator. newInstance asks that creator for a new selector
		// on every call.
		m_creators = new Hashtable();
		//Añadir los patrones creadores de selectores.
		m_creators.put(SIMPLE_SELECTOR_ID, new SimpleSelectorCreator());
		m_creators.put(SELECTOR_FROM_SKETCH_ID, new SelectorFromSketchCreator());
	}
	
	/**
	 * Obtiene la instancia del singleton.
	 * @return Instancia del patrón singleton.
	 */
	public static SelectorFactory getInstance() {
		// Created on the first call, and the same instance is returned afterwards.
		if (m_singleton == null) m_singleton = new SelectorFactory();
		return m_singleton;
	}
	
	/**
	 * Construye un selector del tipo especificado,
	 * y retorna este selector.
	 * @param selectorId: Id del tipo de selector a construir.
	 * @return Nueva instancia del selector creado.
	 */
	public Selector newInstance(String selectorId) {
		// An unregistered id returns null. A null id throws NullPointerException, because
		// Hashtable does not accept null keys.
		SelectorCreator sc = (SelectorCreator)m_creators.get(selectorId);
		if (sc!=null) return sc.newInstance();
		return null;
	}
	
}
