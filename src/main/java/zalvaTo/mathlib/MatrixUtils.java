/*
 * Builds a similarity matrix that maps segment p1→p2 onto pp1→pp2: translate p1 to the origin,
 * scale by the length ratio, translate to pp1, then rotate about pp1 by the angle from the first
 * vector to the second. The two-point form targets the segment from a default PointXY to (1,0).
 */
package zalvaTo.mathlib;

public class MatrixUtils {

  private MatrixUtils() {
  }

  public static Matrix getMatrix(PointXY p1, PointXY p2) {
    return getMatrix(p1, p2, new PointXY(), new PointXY(1.0,0.0));
  }

  public static Matrix getMatrix(PointXY p1, PointXY p2, PointXY pp1, PointXY pp2) {
    Matrix Mt1=new Matrix(-p1.getX(),-p1.getY());
    // If p1 and p2 are at distance 0, the double division yields an infinite or NaN scale rather
    // than an exception.
    double sc=pp1.dist(pp2)/p1.dist(p2);
    Matrix Msc=new Matrix(sc,0.0,0.0,0.0,sc,0.0,0.0,0.0,1.0);
    Matrix Mt2=new Matrix(pp1.getX(),pp1.getY());
    VectorXY v1=new VectorXY(p1,p2);
    VectorXY v2=new VectorXY(pp1,pp2);
    Matrix Mr=new Matrix(pp1,v1.angleRad(v2,true));
    return
      Mr.mul(
        Mt2.mul(
          Msc.mul(Mt1)
        )
      );
  }
}
