/*
 * A segment held as the two PointXY references it is given, which are not copied; length, midpoint
 * and vector are recomputed from them on each call, and transform maps both ends into a new
 * segment.
 */
package zalvaTo.mathlib;

public class SegmentXY implements Transformable {
	private PointXY p1;
	private PointXY p2;
	
	public SegmentXY(PointXY p, PointXY q) {
		p1 = p;
		p2 = q;
	}
	
	public SegmentXY(double x1, double y1, double x2, double y2) {
		p1 = new PointXY(x1,y1);
		p2 = new PointXY(x2,y2);
	}
	
	public PointXY getP1() {return p1;}
	
	public PointXY getP2() {return p2;}
	
	public PointXY getMiddle() {return p1.middle(p2);}
	
	public VectorXY getVector() {return new VectorXY(p1,p2);}
	
	/**
	 * Gives the same result as getVector().length() without building a vector.
	 */
	public double getLength() {
		double x = p2.getX()-p1.getX();
		double y = p2.getY()-p1.getY();
		return Math.sqrt(x*x+y*y);
	}
	
	public Transformable transform(Matrix m) throws TransformMatrixException {
		return new SegmentXY(m.transform(p1), m.transform(p2));
	}
	
	public String toString() {
		return new StringBuilder("[").append(p1).append(",").append(p2).append("]").toString();
	}
	
}
