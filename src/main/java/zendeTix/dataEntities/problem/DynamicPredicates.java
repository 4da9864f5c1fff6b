package zendeTix.dataEntities.problem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Contenedor de restricciones dinámicas.
 */
public class DynamicPredicates
{
	/** Lista de restricciones dinámicas. */
	private List<DynamicPredicate> m_dynamicPredicates;

	/**
	 * Constructora de contenedor de restricciones dinámicas.
	 */
	public DynamicPredicates()
	{
		m_dynamicPredicates = new ArrayList<DynamicPredicate>();
	}

	/**
	 * Añade una nueva restricción dinámica.
	 * @param dp DynamicPredicate a añadir.
	 */
	public void add(DynamicPredicate dp)
	{
		// Duplicates are kept, so the same predicate can be added more than once.
		m_dynamicPredicates.add(dp);
	}

	/**
	 * Borra una restricción dinámica.
	 * @param dp DynamicPredicate a borrar.
	 */
	public void remove(DynamicPredicate dp)
	{
		// Only the first entry equal to dp is removed.
		m_dynamicPredicates.remove(dp);
	}

	/**
	 * Obtiene un iterador de restricciones dinámicas.
	 * @return Iterador a la lista de restricciones dinámicas.
	 */
	public Iterator<DynamicPredicate> getDynamicPredicates()
	{
		// The iterator runs over the internal list. Adding or removing while iterating makes the
		// next step throw ConcurrentModificationException.
		return m_dynamicPredicates.iterator();
	}
}
