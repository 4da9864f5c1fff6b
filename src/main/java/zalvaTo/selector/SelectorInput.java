package zalvaTo.selector;

import java.util.ArrayList;
import java.util.List;

/**
 * Estructura que almacena los parámetros de entrada
 * para crear una instancia de solución.
 */
public abstract class SelectorInput {
	
	/**
	 * Asociación de identificador de parámetros
	 * con parámetros de entrada.
	 */
	private List m_params;
	
	public SelectorInput() {
		m_params = new ArrayList();
	}
	
	/**
	 * Añade un parámetro con el id especificado,
	 * siempre y cuando no exista otro parámetro con el
	 * mismo id, en cuyo caso, no lo añade.
	 * @param key: Id del parámetro.
	 * @param data: Parámetro a añadir.
	 */
	protected void add(int key, Object data) {
		// List.add inserts at a list position, so keys must be added in order 0, 1, 2 and so on. A
		// key beyond the current size throws IndexOutOfBoundsException. A stored null counts as
		// absent.
		if (get(key)==null) {
			m_params.add(key, data);
		}
	}
	
	/**
	 * Devuelve el parámetro asociado al id especificado.
	 * @param key: Id del parámetro.
	 * @return El parámetro.
	 */
	protected Object get(int key) {
		// A key outside the list range returns null instead of throwing.
		if ((key>=0)&&(key<m_params.size())) {
			return m_params.get(key);
		}
		return null;
	}
	
}
