package zalvaTo.constructor.fragments;

import zalvaTo.constructor.GetMatrix;
import zalvaTo.constructor.cluster_merge_xxx;
import zalvaTo.mathlib.IntersectionException;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;

public class cluster_merge_pll extends cluster_merge_xxx {

	public cluster_merge_pll() 
	{
		super();
	}

	/**
	 * Pops the line above the point. Pushes the distance magnitude, then the sign, so a consumer
	 * pops the sign first.
	 */
	public void execEdge1()
	{
		LineXY l = (LineXY)pop();
		PointXY p = (PointXY)pop();
		Double h = new Double( MathUtils.absVal(p.dist(l)) ); //h
		SignNP s = new SignNP (p,l); 
		push(h);
		push(s);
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
		LineXY l2 = (LineXY)pop();
		LineXY l1 = (LineXY)pop();
		Double a = new Double (l1.angleRad(l2)); //a
		SignNP s = new SignNP (l1,l2); 
		push(a);
		push(s);
	}
	
	/**
	 * Stack from bottom: h1,s1,h2,s2,h3,s3, in edge order. The third value comes from execEdge3
	 * and is an angle, used to turn l2 about the origin. p is where the parallels at h1 and h2
	 * meet.
	 */
	public void execNode()
	{
		SignNP s3 = (SignNP)pop();
		Double h3 = (Double)pop();
		SignNP s2 = (SignNP)pop();
		Double h2 = (Double)pop();
		SignNP s1 = (SignNP)pop();
		Double h1 = (Double)pop();
		PointXY O = new PointXY();	//Origen de coordenades
		LineXY l1 = new LineXY();
		LineXY l2 = l1.getLineAP(O,h3,s3);					//Line passes O and in h3 is P l2
		LineXY L1_PL = l1.getParallel(s1,h1.doubleValue()); //Parallel line to l1
		LineXY L2_PL = l2.getParallel(s2,h2.doubleValue()); //Parallel line to l2
		PointXY p = new PointXY();
		try {
			p = L1_PL.intersect(L2_PL);						//Intersection point
		} catch (IntersectionException e) {
			p = O;											//Nomes es poden intersecar si 
		}													//ho han fet abans... en tal cas
															//assignem el centre de coordenades 
		push(p);
		// Push order p, l1, l2 is the order execIndex pops them.
		push(l1);
		push(l2);
	}
		
	/**
	 * Pops two point-line pairs, with the target pair on top, and pushes the matrix between them.
	 */
	public void execEdgeMatrix1()
	{
		//FIXME: Potser cal invertir el signe....modulo possible X + O (matriu transpose)
		LineXY rr = (LineXY)pop();
		PointXY pp = (PointXY)pop();
		LineXY r = (LineXY)pop();
		PointXY p = (PointXY)pop();
		
		Matrix M = GetMatrix.getTransformation(p,r,pp,rr);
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
		//FIXME: Potser cal invertir el signe....modulo possible X + O (matriu transpose)
		LineXY rr2 = (LineXY)pop();
		LineXY rr1 = (LineXY)pop();
		LineXY r2 = (LineXY)pop();
		LineXY r1 = (LineXY)pop();
		
		Matrix M = GetMatrix.getTransformation(r1,r2,rr1,rr2);
		push(M);
	}
	
	/**
	 * Consumes the three node outputs and pushes no sign.
	 */
	public void execIndex()
	{ 
		LineXY l2 = (LineXY)pop();
		LineXY l1 = (LineXY)pop();
		PointXY p = (PointXY)pop();
	}

}
