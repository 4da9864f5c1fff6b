/*
 * Declares a ProblemModelElement subclass whose constructor takes a string and a DynamicPredicate.
 * It overrides the base accessors for problem elements, containment, value, type, display text and
 * info. It adds static getStep and setStep methods that act at class level, plus a TracePoint
 * getter and a ModelTransform hook. As written, the constructor and each method throw
 * java.lang.Error rather than returning, so no instance can be created and no call completes
 * normally.
 */
package zendeTix.dataEntities.problem;

import java.util.List;

import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.gUI.model.Model;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.model.ProblemModelElement;

import zalvaTo.gUI.model.ModelTransform;
import zalvaTo.gUI.view.utils.TracePoint;

public class DynamicModelElement extends ProblemModelElement
{

	public static final String CLASS_NAME = "_";

	private DynamicPredicate m_dynamicPredicate;

	public DynamicModelElement(String s, DynamicPredicate dp)
	{
		super(null);
		throw new Error("Unresolved compilation problems: \n\tDuplicate method contains(ProblemElement) in type DynamicModelElement\n\tIncompatible operand types ProblemElement and DynamicPredicate\n\tangleLL cannot be resolved\n\tstep cannot be resolved\n\tstep cannot be resolved\n\tTracePoint cannot be resolved to a type\n\ttracePoint cannot be resolved\n\tModelTransform cannot be resolved to a type\n\tangleLL cannot be resolved\n\tDuplicate method getInfo(Model) in type DynamicModelElement\n\tangleLL cannot be resolved\n\tGettext cannot be resolved\n\tangleLL cannot be resolved\n\tGettext cannot be resolved\n\tangleLL cannot be resolved\n\tGettext cannot be resolved\n\tObjectFormat cannot be resolved\n\tMathUtils cannot be resolved\n\tDuplicate method contains(ProblemElement) in type DynamicModelElement\n\tDuplicate method getInfo(Model) in type DynamicModelElement\n");
	}

	public DynamicPredicate getDynamicPredicate()
	{
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	public List getProblemElements()
	{
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	public boolean contains(ProblemElement pe)
	{
		throw new Error("Unresolved compilation problems: \n\tDuplicate method contains(ProblemElement) in type DynamicModelElement\n\tIncompatible operand types ProblemElement and DynamicPredicate\n");
	}

	@Override
	public Object getValue(ProblemModel pm)
	{
		throw new Error("Unresolved compilation problem: \n");
	}

	@Override
	public int setValue(ProblemModel pm, Object r)
	{
		throw new Error("Unresolved compilation problem: \n\tangleLL cannot be resolved\n");
	}

	public static Double getStep()
	{
		throw new Error("Unresolved compilation problem: \n\tstep cannot be resolved\n");
	}

	public static void setStep(Double step)
	{
		throw new Error("Unresolved compilation problem: \n\tstep cannot be resolved\n");
	}

	public TracePoint getTP()
	{
		throw new Error("Unresolved compilation problems: \n\tTracePoint cannot be resolved to a type\n\ttracePoint cannot be resolved\n");
	}

	@Override
	public String getType()
	{
		throw new Error("Unresolved compilation problem: \n");
	}

	public int transform(ModelTransform mt)
	{
		throw new Error("Unresolved compilation problem: \n\tModelTransform cannot be resolved to a type\n");
	}

	@Override
	public String toString()
	{
		throw new Error("Unresolved compilation problem: \n\tangleLL cannot be resolved\n");
	}

	@Override
	public String getInfo(Model i18nm)
	{
		throw new Error("Unresolved compilation problems: \n\tDuplicate method getInfo(Model) in type DynamicModelElement\n\tangleLL cannot be resolved\n\tGettext cannot be resolved\n\tangleLL cannot be resolved\n\tGettext cannot be resolved\n\tangleLL cannot be resolved\n\tGettext cannot be resolved\n\tObjectFormat cannot be resolved\n\tMathUtils cannot be resolved\n");
	}
}
