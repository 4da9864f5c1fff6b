/*
 * Cluster merge for two points and a line, exchanging values through the inherited stack. Edge
 * steps turn geometry into measures, either a point-to-point distance or an absolute point-to-line
 * distance with a side sign. execNode rebuilds the cluster from those measures, and each
 * edge-matrix step turns a pair of placements into a transformation through GetMatrix. execIndex
 * recovers the sign that execNode uses to choose between circle intersections.
 */
package zalvaTo.constructor.fragments;

import zalvaTo.constructor.GetMatrix;
import zalvaTo.constructor.cluster_merge_xxx;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;

public class cluster_merge_ppl extends cluster_merge_xxx {

	public cluster_merge_ppl() 
	{
		super();
	}
	
	public void execEdge1()
	{
		PointXY p2 = (PointXY)pop();
		PointXY p1 = (PointXY)pop();
		Double d = new Double( p1.dist(p2) ); //d
		push(d);
	}
	
	public void execEdge2()
	{
		LineXY l = (LineXY)pop();
		PointXY p = (PointXY)pop();
		Double h = new Double( MathUtils.absVal(p.dist(l)) ); //h
		SignNP s = new SignNP (p,l); 
		push(h);
		push(s);
	}
	
	public void execEdge3()
	{
		LineXY l = (LineXY)pop();
		PointXY p = (PointXY)pop();
		Double h = new Double( MathUtils.absVal(p.dist(l)) ); //h
		SignNP s = new SignNP (p,l); 
		push(h);
		push(s);
	}
	
	public void execNode()
	{
		// Popped in reverse, so the stack must hold h1, h2, s3, h3, s1, s2 from bottom to top.
		SignNP s2 = (SignNP)pop();
		SignNP s1 = (SignNP)pop();
		Double h3 = (Double)pop();
		SignNP s3 = (SignNP)pop();
		Double h2 = (Double)pop();
		Double h1 = (Double)pop();
		LineXY l = new LineXY();
		PointXY p1 = new PointXY(l,s3,h2.doubleValue()); 	//p1 (en l)
		LineXY L2 = l.getParallel(s1,h3.doubleValue());	//p2 (en L2)
		// p2 must lie h1 from p1, which is the distance execEdge1 pushes, and also on L2, which
		// sits h3 from l on side s1.
		CircleXY C = new CircleXY (p1,h1.doubleValue());	
		PointXY p2 = L2.intersect(C,s2);				//TODO PROBLEMES...EXCEPCIONS.. p2
		// Pushing p1, p2 and then l matches the order execIndex pops them, with l first.
		push(p1);
		push(p2);
		push(l);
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
		LineXY rr = (LineXY)pop();
		PointXY pp = (PointXY)pop();
		LineXY r = (LineXY)pop();
		PointXY p = (PointXY)pop();
		
		Matrix M = GetMatrix.getTransformation(p,r,pp,rr);
		push(M);
	}
		
	public void execEdgeMatrix3()
	{
		LineXY rr = (LineXY)pop();
		PointXY pp = (PointXY)pop();
		LineXY r = (LineXY)pop();
		PointXY p = (PointXY)pop();

		Matrix M = GetMatrix.getTransformation(p,r,pp,rr);
		push(M);
	}

	public void execIndex()
	{
		LineXY l = (LineXY)pop();
		PointXY p2 = (PointXY)pop();
		PointXY p1 = (PointXY)pop();
		// The perpendicular to l through p1 serves as the reference line, so s2 records on which
		// side of it p2 lies.
		LineXY l2 = l.getPerpendicular(p1);
		SignNP s2 = new SignNP(p2,l2);
		push (s2);
	}
}
