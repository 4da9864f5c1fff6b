/*
 * Represents a line as a*x+b*y+c=0 with (a,b) scaled to unit length, so a*x+b*y+c is the signed
 * distance of a point from the line. Derived lines (parallel, perpendicular, rotated, negated) are
 * built through the three-coefficient constructor, which normalizes them again. Intersections
 * throw IntersectionException when none exists, and comparisons use the MathUtils tolerance.
 */
package zalvaTo.mathlib;

//  a*x+b*y+c=0
public class LineXY implements Transformable {

  private double a, b, c;

  /**
   * The default coefficients describe -y=0, the x axis, with direction vector (1,0).
   */
  public LineXY() {
    a = 0.0;
    b = -1.0;
    c = 0.0;
  }

  public LineXY(LineXY l) {
    this(l.getA(), l.getB(), l.getC());
  }

  /**
   * All three coefficients are divided by the length of (d1,d2), which keeps the same point set
   * but makes (a,b) a unit normal.
   */
  public LineXY(double d1, double d2, double d3) {
    VectorXY v=new VectorXY(d1, d2);
    double l=v.length();
    a=d1/l;
    b=d2/l;
    c=d3/l;
  }

  /**
   * The normal is the unit direction w turned by -90 degrees, (w.y, -w.x), and c is chosen so p
   * satisfies the equation; direction (1,0) through (0,2) gives a=0, b=-1, c=2, the line y=2.
   */
  public LineXY(VectorXY v, PointXY p) {
    VectorXY w=v.getNormalized();
    a=w.getY();
    b=-w.getX();
    c=-(a*p.getX() + b*p.getY());
  }

  public LineXY(PointXY p1, PointXY p2) {
    this(new VectorXY(p1, p2), p1);
  }

  public double getA() {
    return a;
  }

  public double getB() {
    return b;
  }

  public double getC() {
    return c;
  }

  /**
   * Returns (-b,a), which inverts the normal mapping of the (VectorXY, PointXY) constructor, so a
   * line built from v returns the normalized v.
   */
  public VectorXY getVector() {
    return new VectorXY(-b,a);
  }

  /**
   * Because (a,b) is a unit normal, lowering c by d*s moves the line a distance d, to the positive
   * normal side when s is positive.
   */
  public LineXY getParallel(SignNP s, double d) {
    double auxc=c-d*s.getValue();
    return new LineXY(a, b, auxc);
  }

  public LineXY getParallel(PointXY p) {
    double auxc=-(a*p.getX() + b*p.getY());
    return new LineXY(a, b, auxc);
  }

  /**
   * The new normal (-b,a) is this line's direction, and c=b*px-a*py makes -b*px+a*py+c equal zero,
   * so the result passes through p.
   */
  public LineXY getPerpendicular(PointXY p) {
    double auxc=b*p.getX()-a*p.getY();
    return new LineXY(-b, a, auxc);
  }

  /**
   * Rotates the normal (a,b) by alpha and passes the result through p; a negative s flips every
   * coefficient, giving the same points with opposite orientation.
   */
  public LineXY getLineAP(PointXY p, double alpha, SignNP s) {
    if (alpha<-MathUtils.HALF_PI || MathUtils.HALF_PI<alpha) {
      throw new AngleOutOfRangeException();
    } else {
      double sAlpha=Math.sin(alpha);
      double cAlpha=Math.cos(alpha);
      double la=a*cAlpha-b*sAlpha;
      double lb=a*sAlpha+b*cAlpha;
      double lc=-(la*p.getX() + lb*p.getY());
      if (s.isNegative()) {
        return new LineXY(-la,-lb,-lc);
      } else {
        return new LineXY(la,lb,lc);
      }
    }
  }

  public LineXY neg() {
    return new LineXY(-a,-b,-c);
  }

  /**
   * The angle between normals is atan(cross/dot), which lies in (-π/2, π/2). When the dot product
   * is within EPSILON of 0, the sign of the cross product of the directions picks ±π/2; the x axis
   * against the line x=0 with normal (1,0) gives π/2.
   */
  public double angleRad(LineXY l) {
    double la=l.getA();
    double lb=l.getB();
    double lc=l.getC();
    double d=a*la+b*lb;
    double n=a*lb-la*b;
    if (MathUtils.different(d, 0.0)) {
      return Math.atan(n/d);
    } else {
      VectorXY v1=getVector();
      VectorXY v2=l.getVector();
      if (v1.getX()*v2.getY()-v2.getX()*v1.getY()>=0.0) {
        return MathUtils.HALF_PI;
      } else {
        return -MathUtils.HALF_PI;
      }
    }
  }

  public double angleDeg(LineXY l) {
    return MathUtils.radToDeg(angleRad(l));
  }

  /**
   * Solves the 2x2 system by Cramer's rule with determinant d; for y=2 (0,-1,2) and x=3 (1,0,-3),
   * d=1 and the result is (3,2). Parallel lines within EPSILON throw.
   */
  public PointXY intersect(LineXY l) throws IntersectionException {
    double la=l.getA();
    double lb=l.getB();
    double lc=l.getC();
    double d=lb*a-b*la;
    // Puo' avveniere circa divisione per zero
    if (MathUtils.different(d, 0.0)) {
      return new PointXY((b*lc-lb*c)/d, (la*c-a*lc)/d);
    } else {
      throw new IntersectionException(this+","+l);
    }
  }

  /**
   * The point -c*(a,b) is the foot of the perpendicular from the origin, and d measures position
   * along (b,-a). When h, the center's distance from PointXY.dist, equals r, the result is the
   * projection of the center; when r exceeds |h|, the result shifts by sqrt(r*r-h*h) with s
   * choosing the side; otherwise the method throws.
   */
  public PointXY intersect(CircleXY cxy, SignNP s) throws IntersectionException {
    PointXY ct=cxy.getCenter();
    double r=cxy.getRadius();
    double h=ct.dist(this);
    double d;
    double ctx=ct.getX();
    double cty=ct.getY();
    if (MathUtils.equals(r, MathUtils.absVal(h))) {
      d=b*ctx-a*cty;
      return new PointXY(-a*c+b*d, -b*c-a*d);
    } else {
      if (MathUtils.greater(r, MathUtils.absVal(h))) {
        d=b*ctx-a*cty-s.getValue()*Math.sqrt(r*r-h*h);
        return new PointXY(-a*c+b*d, -b*c-a*d);
      } else {
        throw new IntersectionException(this+","+cxy);
      }
    }
  }

  /**
   * Since (a,b) is a unit vector, the EPSILON check on a*x+b*y against -c works as a distance
   * tolerance.
   */
  public boolean contains(PointXY p) {
    return MathUtils.equals(-(a*p.getX() + b*p.getY()), c);
  }

  public boolean isTangentTo(CircleXY cxy) {
    PointXY ct=cxy.getCenter();
    double r=cxy.getRadius();
    double h=MathUtils.absVal(ct.dist(this));
    return MathUtils.equals(r, h);
  }

  public boolean isPerpendicularTo(LineXY l) {
    return getVector().isPerpendicularTo(l.getVector());
  }

  public boolean isParallelTo(LineXY l) {
    return getVector().isParallelTo(l.getVector());
  }

  public Transformable transform(Matrix m) throws TransformMatrixException {
    return m.transform(this);
  }

  /**
   * Compares coefficients, so the same line with opposite orientation, as returned by neg(), is
   * not equal.
   */
  public boolean equals(LineXY l) {
    if (
      MathUtils.equals(a, l.getA())
      &&
      MathUtils.equals(b, l.getB())
      &&
      MathUtils.equals(c, l.getC())
    ) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Uses an exact b!=0 test, not EPSILON; a vertical line returns ±Double.MAX_VALUE according to
   * the sign of -a.
   */
  public double getSlope() {
    if (b!=0) {
      return -a/b;
    } else {
      if (-a > 0.0) {
        return Double.MAX_VALUE;
      } else {
        return -Double.MAX_VALUE;
      }
    }
  }

  public String toString() {
    return new StringBuilder().
      append("a=")
      .append('"')
      .append(a)
      .append('"')
      .append(" b=")
      .append('"')
      .append(b)
      .append('"')
      .append(" c=")
      .append('"')
      .append(c)
      .append('"')
    .toString();
  }
}
