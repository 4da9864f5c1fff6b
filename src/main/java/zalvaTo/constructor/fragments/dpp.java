/*
 * Leaf fragment for two points at a distance: execNode pops the distance, places p1 at the
 * no-argument position and p2 from p1 at that distance, and pushes both in order.
 */
package zalvaTo.constructor.fragments;

import zalvaTo.constructor.PlanFragmentLeaf;
import zalvaTo.mathlib.PointXY;

public class dpp extends PlanFragmentLeaf 
{

	public dpp()
	{
		super();
	}
	
	public void execNode() 
	{
		Double d = (Double)pop();
		PointXY p1 = new PointXY();
		PointXY p2 = new PointXY(p1,d.doubleValue());
		push(p1);
		push(p2);
	}

	public void execIndex() 
	{
		PointXY p2 = (PointXY)pop();
		PointXY p1 = (PointXY)pop();
	}


}
