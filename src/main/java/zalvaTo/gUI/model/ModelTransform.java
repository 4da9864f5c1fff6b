package zalvaTo.gUI.model;

import java.util.List;

import zalvaTo.mathlib.Matrix;

/**
 * Moves a list of model elements by a matrix, in list order.
 */
public class ModelTransform
{
	private Model model;
	private List elements;
	private Matrix matrix;

	public ModelTransform(Model model, List elements, Matrix m)
	{
		this.model = model;
		this.elements = elements;
		this.matrix = m;
	}

	/** Transforms every element and returns their flags OR'ed together */
	public int apply()
	{
		int flags = 0;
		for (int i = 0 ; i < elements.size() ; i++)
			flags |= ((ModelElement)elements.get(i)).transform(this);
		return flags;
	}

	public Model getModel()
	{
		return model;
	}

	public Matrix getMatrix()
	{
		return matrix;
	}

	/** @return true when the element is one of those moved in this pass */
	public boolean isTransformed(ModelElement me)
	{
		return elements.indexOf(me) >= 0;
	}
}
