/*
 * Leaf fragment for a point at a given distance from a line. execNode pops a side sign and a
 * distance, builds a default line and a point placed from it, and pushes the point and then the
 * line. execIndex pops that pair back and pushes the point's side sign.
 */
package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragmentLeaf;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;

public class dpl extends PlanFragmentLeaf
{
	public dpl() 
	{
		super();
	}

	public void execNode()
	{
		SignNP s = (SignNP)pop();
		Double d = (Double)pop();
		LineXY l = new LineXY();
		PointXY p = new PointXY(l,s,d.doubleValue());
		push(p);
		push(l);
	}
	
	public void execIndex()
	{
		
		LineXY l = (LineXY)pop();
		PointXY p = (PointXY)pop();
		SignNP s = new SignNP(p,l);
		push(s);
		
	}
}
