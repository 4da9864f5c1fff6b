/*
 * A 2D point built on TupleXY's x and y, with constructors for a shifted copy and for a point on a
 * line, plus distances to points and lines, a midpoint and matrix transformation.
 */
package zalvaTo.mathlib;

public class PointXY extends TupleXY {
	
	public PointXY() {
		super();
	}
	
	public PointXY(PointXY p) {
		super(p.getX(), p.getY());
	}
	
	public PointXY(double d1, double d2) {
		super(d1,d2);
	}
	
	public PointXY(PointXY p, double d) {
		super(p.getX() + d, p.getY());
	}
	
	/**
	 * Solves A*x+B*y+C = s*d with one coordinate set to 0: it finds y when B is nonzero, otherwise
	 * x; if both are zero, x and y stay 0.
	 */
	public PointXY(LineXY l, SignNP s, double d) {
		if(MathUtils.different(l.getB(),0)) {
			x = 0;
			y = (s.mul(d)-l.getC())/l.getB();
		} else if(MathUtils.different(l.getA(),0)) {
			x = (s.mul(d)-l.getC())/l.getA();
			y = 0;
		}
	}

	public double dist(PointXY p) {
		VectorXY v = new VectorXY(this, p);
		return v.length();
	}
	
	public double dist(LineXY l) {
		// Signed line value, not scaled by the length of (A,B); SignNP reads only its sign.
		return x*l.getA()+y*l.getB()+l.getC();
	}
	
	public PointXY middle(PointXY p) {
		return new PointXY((x+p.getX())/2, (y+p.getY())/2);
	}
	
	public Transformable transform(Matrix m) throws TransformMatrixException {
		return m.transform(this);
	}
	
	public String toString() {
		return new StringBuilder().append("x=\"").append(x).append('"')
						  .append(" y=").append('"').append(y).append('"')
						  .toString();	
	}
	
}
