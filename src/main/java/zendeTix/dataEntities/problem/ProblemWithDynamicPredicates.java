/*
 * Extends Problem with a container of dynamic predicates. Most constructors create an empty
 * container; one adopts the container passed in, and add and getDynamicPredicates work on that
 * same container.
 */
package zendeTix.dataEntities.problem;

import zalvaTo.dataEntities.problem.Constraints;
import zalvaTo.dataEntities.problem.Geometry;
import zalvaTo.dataEntities.problem.Parameters;
import zalvaTo.dataEntities.problem.Problem;

/**
 * Esta clase hereda de Problem y añade un contenedor de restricciones dinámicas.
 */
public class ProblemWithDynamicPredicates extends Problem
{
	private DynamicPredicates m_dynamicPredicates;

	public ProblemWithDynamicPredicates()
	{
		super();
		m_dynamicPredicates = new DynamicPredicates();
	}

	public ProblemWithDynamicPredicates(Geometry geo, Constraints res, Parameters par) throws Exception
	{
		super(geo, res, par);
		m_dynamicPredicates = new DynamicPredicates();
	}

	/**
	 * Keeps the given container by reference, so predicates added here also appear in the caller's
	 * object.
	 */
	public ProblemWithDynamicPredicates(Geometry geo, Constraints res, Parameters par, DynamicPredicates dyn) throws Exception
	{
		super(geo, res, par);
		m_dynamicPredicates = dyn;
	}

	/**
	 * References A and B are copied separately because the three-argument constructor does not set
	 * them; the predicates start empty.
	 */
	public ProblemWithDynamicPredicates(Problem problem) throws Exception
	{
		this(problem.getGeometry(), problem.getConstraints(), problem.getParameters());
		setReferenceA(problem.getReferenceA());
		setReferenceB(problem.getReferenceB());
	}

	public void add(DynamicPredicate dp)
	{
		m_dynamicPredicates.add(dp);
	}

	public DynamicPredicates getDynamicPredicates()
	{
		return m_dynamicPredicates;
	}
}
