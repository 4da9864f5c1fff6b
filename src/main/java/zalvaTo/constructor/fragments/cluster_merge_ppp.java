/*
 * Cluster merge for three points. Each edge step pushes the distance between two points. execNode
 * places p1 at the no-argument position, p2 at distance h1 from it, and p3 where circles around p1
 * and p2 meet, taking the intersection that the sign selects. Each edge-matrix step pops two point
 * pairs and pushes the GetMatrix transformation between them. execIndex derives that sign from
 * three placed points.
 */
package zalvaTo.constructor.fragments;

import zalvaTo.constructor.GetMatrix;
import zalvaTo.constructor.cluster_merge_xxx;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;

public class cluster_merge_ppp extends cluster_merge_xxx
{

	public cluster_merge_ppp() 
	{
		super();
	}

	public void execEdge1() 
	{
		// These two points are popped in the opposite order to the other edges, which gives the
		// same result because the distance between them is the same either way.
		PointXY p1 = (PointXY)pop();
		PointXY p2 = (PointXY)pop();
		Double h = new Double( p1.dist(p2) ); //h
		push(h);
	}

	public void execEdge2() 
	{
		PointXY p2 = (PointXY)pop();
		PointXY p1 = (PointXY)pop();
		Double h = new Double( p1.dist(p2) ); //h
		push(h);
	}

	public void execEdge3() 
	{
		PointXY p2 = (PointXY)pop();
		PointXY p1 = (PointXY)pop();
		Double h = new Double( p1.dist(p2) ); //h
		push(h);
	}

	public void execNode() 
	{
		// The stack must hold h1, h2, h3 and then s on top.
		SignNP s = (SignNP)pop();
		Double h3 = (Double)pop();
		Double h2 = (Double)pop();
		Double h1 = (Double)pop();
		PointXY p1 = new PointXY();
		PointXY p2 = new PointXY(p1,h1.doubleValue());
		CircleXY c1 = new CircleXY(p1,h2.doubleValue());
		CircleXY c2 = new CircleXY(p2,h3.doubleValue());
		// Example: with h1 = 4, h2 = 3 and h3 = 5, p3 lies 3 from p1 and 5 from p2 while p2 is 4
		// from p1, and s picks one of the two mirror-image solutions.
		PointXY p3 = c1.intersect(c2,s);
		push(p1);
		push(p2);
		push(p3);
	}

	public void execEdgeMatrix1() 
	{
		//FIXME: Potser cal invertir el signe....modulo possible X + O (matriu transpose)
		PointXY pp2 = (PointXY)pop();
		PointXY pp1 = (PointXY)pop();
		PointXY p2 = (PointXY)pop();
		PointXY p1 = (PointXY)pop();
		
		Matrix M = GetMatrix.getTransformation(p1,p2,pp1,pp2);
		push(M);
	}

	public void execEdgeMatrix2() 
	{
		PointXY pp2 = (PointXY)pop();
		PointXY pp1 = (PointXY)pop();
		PointXY p2 = (PointXY)pop();
		PointXY p1 = (PointXY)pop();
		
		Matrix M = GetMatrix.getTransformation(p1,p2,pp1,pp2);
		push(M);	
	}

	public void execEdgeMatrix3() 
	{
		PointXY pp2 = (PointXY)pop();
		PointXY pp1 = (PointXY)pop();
		PointXY p2 = (PointXY)pop();
		PointXY p1 = (PointXY)pop();
		
		Matrix M = GetMatrix.getTransformation(p1,p2,pp1,pp2);
		push(M);	
	}

	public void execIndex() 
	{
		PointXY p3 = (PointXY)pop();
		PointXY p2 = (PointXY)pop();
		PointXY p1 = (PointXY)pop();
		// The sign computed from the three points' order is the kind of value execNode consumes to
		// choose between the two intersections.
		SignNP s = new SignNP(p1,p2,p3);
		push (s);
	}

}
