/*
 * Leaf fragment with no measures: execNode pushes a no-argument point and then a line, and
 * execIndex pops them back, line first, pushing nothing.
 */
package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragmentLeaf;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

public class opl extends PlanFragmentLeaf 
{

	public opl()
	{
		super();
	}
	
	public void execNode() 
	{
		PointXY p;
		LineXY l;
		p = new PointXY();
		l = new LineXY();
		push(p);
		push(l);
	}

	public void execIndex() 
	{
		LineXY l = (LineXY)pop();
		PointXY p = (PointXY)pop();
	}

}
