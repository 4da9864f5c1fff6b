package zendeTix.dataEntities.problem;

import zalvaTo.dataEntities.problem.GeometricElement;

public abstract class Local extends DynamicPredicate
{
	/** Objeto geométrico sobre el que se elige qué aristas del grafo preservar. */
	private GeometricElement m_interestPoint;

	/**
	 * Construye un nuevo predicado dinámico local
	 * @param ge Punto con respecto al que se debe determinar el filtro geométrico.
	 */
	public Local(GeometricElement ge)
	{
		// The reference is stored as given, without a null check.
		m_interestPoint = ge;
	}

	/**
	 * Obtiene el objeto geométrico sobre el que se elige qué aristas del
	 * grafo preservar.
	 * @return Objeto geométrico.
	 */
	public GeometricElement getInterestPoint()
	{
		return m_interestPoint;
	}
}
