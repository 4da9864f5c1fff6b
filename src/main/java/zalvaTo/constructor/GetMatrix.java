package zalvaTo.constructor;

import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.SignNP;
import zalvaTo.mathlib.VectorXY;

/**
 * Builds a move from reference geometry to target geometry as a translation matrix composed with a
 * rotation matrix.
 */
public class GetMatrix
{
  /**
   * Translation is the vector p1→pp1; rotation pivots on p1 by the angle from p1→p2 to pp1→pp2. No
   * scaling is computed.
   */
  public static Matrix getTransformation(PointXY p1, PointXY p2, PointXY pp1, PointXY pp2)
  {
    VectorXY v1, v2;
    Matrix M, Mt, Mr;

    //------------------------------------------------------------------------------
    // Calcula la matriu de translacio
    //------------------------------------------------------------------------------
    Mt=new Matrix(new VectorXY(p1, pp1));

    //------------------------------------------------------------------------------
    // Calcula la matriu de rotacio
    //------------------------------------------------------------------------------
    v1=new VectorXY(p1, p2);
    v2=new VectorXY(pp1, pp2);
    Mr=new Matrix(p1, v1.angle(v2));

    //------------------------------------------------------------------------------
    // Composa les matrius
    //------------------------------------------------------------------------------
    M=Mt.mul(Mr);

    // Retorna la transformacio composta
    return M;
  }

  /**
   * Translation is p→pp; rotation pivots on p by the angle from r's direction to rr's.
   */
  public static Matrix getTransformation(PointXY p, LineXY r, PointXY pp, LineXY rr)
  {
    VectorXY v1, v2;
    Matrix M, Mt, Mr;
    SignNP sign, signOther;


    //------------------------------------------------------------------------------
    // Compara els signes (el resultat no s'utilitza)
    //------------------------------------------------------------------------------
    sign=new SignNP(p, r);
    signOther=new SignNP(pp, rr);
    sign.equals(signOther);
    //------------------------------------------------------------------------------
    // Calcula la matriu de translacio
    //------------------------------------------------------------------------------
    Mt=new Matrix(new VectorXY(p, pp));

    //------------------------------------------------------------------------------
    // Calcula la matriu de rotacio
    //------------------------------------------------------------------------------
    v1=r.getVector();
    v2=rr.getVector();
    Mr=new Matrix(p, v1.angle(v2));

    //------------------------------------------------------------------------------
    // Composa les matrius
    //------------------------------------------------------------------------------
    M=Mt.mul(Mr);

    // Retorna la transformacio composta
    return M;
  }

  /**
   * Maps the line pair r1, r2 onto rr1, rr2. Translation depends on whether r1 and r2 meet and on
   * how r1 relates to rr1.
   */
  public static Matrix getTransformation(LineXY r1, LineXY r2, LineXY rr1, LineXY rr2)
  {
    VectorXY v1, v2, vv1;
    Matrix M, Mt, Mr;
    PointXY p1, p2, p, pp;
    SignNP sign, signOther;

    //------------------------------------------------------------------------------
    // Compara els signes (el resultat no s'utilitza)
    //------------------------------------------------------------------------------
    sign=new SignNP(r1, r2);
    signOther=new SignNP(rr1, rr2);
    sign.equals(signOther);
    //------------------------------------------------------------------------------
    // Calcula la matriu de translacio
    //------------------------------------------------------------------------------
    v1=r1.getVector();
    v2=r2.getVector();
    vv1=rr1.getVector();
    rr2.getVector();
    Mt=new Matrix();
    Mr=new Matrix();
    // Defaults apply when no case sets them. p is the rotation pivot, and the rotation always uses
    // the angle from r1's direction to rr1's.
    p=new PointXY();
    // cas 1: rectes concurrents
    if (!v1.isParallelTo(v2))
    {
      // Concurrent lines: translation moves the crossing of r1, r2 onto the crossing of rr1, rr2.
      p=r1.intersect(r2);
      pp=rr1.intersect(rr2);
      Mt=new Matrix(new VectorXY(p, pp));
    } else // cas 2: rectes paral.leles
    {
      //------------------------------------------------------------------------------
      // cas 2.1: r1 no es paral.lela a rr1
      //------------------------------------------------------------------------------
      if (!v1.isParallelTo(vv1))
      {
        // Only the pivot changes here; translation stays the default Matrix.
        p=r1.intersect(rr1);
      } else // cas 2.2: r1 paral.lela a rr1
      {
        //------------------------------------------------------------------------------
        // cas 2.2.1: no son la mateixa recta, traslada una sobre l'altre
        //------------------------------------------------------------------------------
        if (r1.getC()!=rr1.getC())
        {
          // Calcula un punt de cada recta
          p1=new PointXY(); p2=new PointXY();
          // The point satisfies A·x + B·y + C = 0, e.g. A=1, B=1, C=-4 gives (1, 3). A and B must
          // be non-zero when C is non-zero.
          if (r1.getC()!=0.0) p1=new PointXY(-r1.getB()-(r1.getC()/(2*r1.getA())),
                                r1.getA()-(r1.getC()/(2*r1.getB())));
          else p1=new PointXY(-r1.getB(), r1.getA());

          if (rr1.getC()!=0.0) p2=new PointXY(-rr1.getB()-(rr1.getC()/(2*rr1.getA())),
                                rr1.getA()-(rr1.getC()/(2*rr1.getB())));
          else p2=new PointXY(-rr1.getB(), rr1.getA());

          // Translation takes the point on r1 to the point on rr1.
          Mt=new Matrix(new VectorXY(p1, p2));
        }
      // cas 2.2.2: recta sobre recta, no fem res
      }
    }

    //------------------------------------------------------------------------------
    // Calcula la matriu de rotacio
    //------------------------------------------------------------------------------
    Mr=new Matrix(p, v1.angle(vv1));

    //------------------------------------------------------------------------------
    // Composa les matrius
    //------------------------------------------------------------------------------
    M=Mt.mul(Mr);


      // Retorna la transformacio composta
      return M;
  }
}
