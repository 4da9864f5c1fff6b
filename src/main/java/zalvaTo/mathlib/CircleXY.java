/*
 * Represents a circle as a center point and a non-negative radius, and computes its intersection
 * with another circle and its membership and tangency tests, all within the EPSILON tolerance of
 * MathUtils. Transforming delegates to Matrix.transform(CircleXY), which maps the center and
 * copies the radius.
 */
package zalvaTo.mathlib;

public class CircleXY implements Transformable {

  // Centro da circonferenza
  private PointXY ct;
  // Raggio del cerchio
  private double r;

  public CircleXY() {
    ct=new PointXY();
    r=1.0;
  }

  public CircleXY(CircleXY cxy) {
    this(cxy.getCenterX(), cxy.getCenterY(), cxy.getRadius());
  }

  public CircleXY(double x, double y, double d) {
    this(new PointXY(x, y), d);
  }

  /**
   * Keeps the reference p as its center; a negative radius is stored as its absolute value, so -2
   * becomes 2.
   */
  public CircleXY(PointXY p, double d) {
    ct=p;
    r=MathUtils.absVal(d);
  }

  public PointXY getCenter() {
    return ct;
  }

  public double getCenterX() {
    return ct.getX();
  }

  public double getCenterY() {
    return ct.getY();
  }

  public double getRadius() {
    return r;
  }

  /**
   * Returns one of the up to two common points, with s choosing the side of the center line;
   * coincident centers (d within EPSILON of 0) and circles that do not meet throw
   * IntersectionException.
   */
  public PointXY intersect(CircleXY cxy, SignNP s) throws IntersectionException {
    PointXY ct2=cxy.getCenter();
    double r2=cxy.getRadius();
    double d=ct.dist(ct2);
    if (MathUtils.greater(d, 0.0)) {
      // dom is the product of the three triangle-inequality terms and is negative when the circles
      // are apart or one lies inside the other, e.g. d=5, r=r2=1 gives (-3)*5*5=-75 and throws.
      double dom=(-d+r+r2)*(d-r+r2)*(d+r-r2);
      if (MathUtils.greaterEq(dom, 0.0)) {
        double rq=r*r;
        // Calcola la distanza fra il primo centro e P
        double l=(rq-r2*r2+d*d)/(2.0*d);
        double a=0.0;
        // Evita la radice di un numero negativo se r*r - l*l non e' > 0
        if (MathUtils.greater(rq, l*l)) {
          a=Math.sqrt(rq-l*l);
        }
        // The result is the chord foot shifted by a along the normal of the center line; with
        // centers (0,0) and (6,0), r=r2=5, it gives (3, 4) or (3, -4) depending on the sign of s.
        double x1=ct.getX();
        double y1=ct.getY();
        double x2=ct2.getX();
        double y2=ct2.getY();
        double xd=x2-x1;
        double yd=y2-y1;
        // Puo' esservi circa divisione per 0
        return new PointXY(
          x1+(l*xd-s.getValue()*a*yd)/d,
          y1+(l*yd+s.getValue()*a*xd)/d
        );
      } else {
        throw new IntersectionException(this+","+cxy);
      }
    } else {
      throw new IntersectionException(this+","+cxy);
    }
  }

  /**
   * Tests whether p lies on the circumference, not inside the disc.
   */
  public boolean contains(PointXY p) {
    return MathUtils.equals(r, ct.dist(p));
  }

  /**
   * True for external tangency (r+r2 equals d) or internal tangency (|r-r2| equals d); two equal
   * concentric circles also return true because both sides are 0.
   */
  public boolean isTangentTo(CircleXY cxy) {
    if (
      MathUtils.equals(r+cxy.getRadius(), ct.dist(cxy.getCenter()))
      ||
      MathUtils.equals(
        MathUtils.absVal(r-cxy.getRadius()), ct.dist(cxy.getCenter())
      )
    ) {
      return true;
    } else {
      return false;
    }
  }

  public Transformable transform(Matrix m) throws TransformMatrixException {
    return m.transform(this);
  }

  /**
   * Overloads equals(Object) rather than overriding it, so collections that call equals(Object)
   * still compare by identity.
   */
  public boolean equals(CircleXY cxy) {
    if (
      ct.equals(cxy.getCenter())
      &&
      MathUtils.equals(r, cxy.getRadius())
    ) {
      return true;
    } else {
      return false;
    }
  }

  public String toString() {
    return new StringBuilder()
      .append("ct=\"").append(ct)
      .append('"')
      .append(" r=").append('"').append(r).append('"')
     .toString();
  }
}
