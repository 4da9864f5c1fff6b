/*
 * Leaf fragment for two lines at an angle: execNode pops a sign and then an angle and pushes a
 * default line and the line getLineAP derives from them, while execIndex turns two lines back into
 * their sign.
 */
package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragmentLeaf;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;

public class all extends PlanFragmentLeaf 
{

	public all()
	{
		super();
	}
	
	public void execNode() 
	{
		SignNP s = (SignNP) pop();
		Double a = (Double) pop();
		PointXY o = new PointXY();
		LineXY e = new LineXY();
		LineXY f = e.getLineAP(o,a,s);
		push(e);
		push(f);
	}

	public void execIndex() 
	{
		LineXY l2 = (LineXY)pop();
		LineXY l1 = (LineXY)pop();
		SignNP s = new SignNP(l1,l2);
		push(s);
	}

}
