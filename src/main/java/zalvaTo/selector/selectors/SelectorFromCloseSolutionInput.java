package zalvaTo.selector.selectors;

import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.selector.SelectorInput;

public class SelectorFromCloseSolutionInput extends SelectorInput {

	/**
	 * These keys double as list positions. The constructor must add them in ascending order, or
	 * SelectorInput.add throws IndexOutOfBoundsException.
	 */
	private static final int GEOMETRY_ASSIG = 0;
	private static final int INDEX_ASSIG = 1;
	private static final int PARAMTERS_ASSIG = 2;
	
	/**
	 * Crea la entrada a partir de la geometría, los índices y los parámetros.
	 */
	public SelectorFromCloseSolutionInput(GeometryAssig ga, IndexAssig ia, ParametersAssig pa) {
		super();
		//Almacena cada parámetro en una posición fija dentro de la lista.
		add(GEOMETRY_ASSIG, ga);
		// Adding INDEX_ASSIG before GEOMETRY_ASSIG would fail, because position 1 does not exist
		// in an empty list.
		add(INDEX_ASSIG, ia);
		add(PARAMTERS_ASSIG, pa);
	}

	/**
	 * Devuelve la geometria asociado.
	 * @return GeometryAssig asociado
	 */
	public GeometryAssig getGeometry() {
		return (GeometryAssig)get(GEOMETRY_ASSIG);
	}
	
	/**
	 * Devuelve el conjunto de parámetros asociado.
	 * @return El conjunto de parámetros.
	 */
	public ParametersAssig getParameters() {
		// A null argument given to the constructor comes back here as null.
		return (ParametersAssig)get(PARAMTERS_ASSIG);
	}
	
	/**
	 * Devuelve el conjunto de indices asociado.
	 * @return El conjunto de índices.
	 */
	public IndexAssig getIndex() {
		return (IndexAssig)get(INDEX_ASSIG);
	}
	
}
