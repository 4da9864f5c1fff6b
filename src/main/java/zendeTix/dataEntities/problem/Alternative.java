package zendeTix.dataEntities.problem;

import zendeTix.dataEntities.graph.WeightedEdge;

import zalvaTo.dataEntities.problem.GeometricElement;

/**
 * Predicado dinámico local asociado a un {@link GeometricElement geometricElement}.
 * Acepta todas las aristas.
 */
public class Alternative extends Local
{

	public Alternative(GeometricElement ge)
	{
		super(ge);
	}
	
	/**
	 * Accepts every edge, whatever the edge and the interest point are.
	 */
	@Override
	public boolean eval(WeightedEdge we)
	{
		return true;
	}

}
