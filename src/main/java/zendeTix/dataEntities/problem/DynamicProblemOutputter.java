package zendeTix.dataEntities.problem;

import java.io.File;

/**
 * Clase de salida de un ProblemWithDynamicPredicates a fichero.
 * @see zendeTix.dataEntities.problem.ProblemWithDynamicPredicates
 */
public class DynamicProblemOutputter
{
	public DynamicProblemOutputter()
	{
	}

	/**
	 * No realiza ninguna operación.
	 * @param dynamicProblem problema dinámico.
	 * @param problemURI Fichero destino.
	 * @throws java.lang.Exception excepción si algo malo ocurre
	 */
	public void output(ProblemWithDynamicPredicates dynamicProblem, File problemURI) throws Exception
	{
	}
}
