package zendeTix.dataEntities.problem;

import zendeTix.dataEntities.graph.WeightedEdge;

import zalvaTo.dataEntities.problem.GeometricElement;

/**
 * Predicado dinámico local asociado a un elemento geométrico.
 * Acepta todas las aristas.
 */
public class NoJumping extends Local
{

	public NoJumping(GeometricElement geometricElement)
	{
		super(geometricElement);
	}

	/**
	 * Accepts every edge. The geometric element does not affect the result.
	 */
	@Override
	public boolean eval(WeightedEdge we)
	{
		return true;
	}
}
