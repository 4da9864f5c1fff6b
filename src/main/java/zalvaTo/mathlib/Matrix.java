/*
 * Holds a 3x3 matrix for 2D homogeneous transforms, indexed e[column][row]; a point acts as the
 * column (x,y,1), so a translation sits in e[2][0] and e[2][1]. Arithmetic returns new matrices,
 * while setElement, setRow, setCol and set change this one. The transform methods map points,
 * vectors, circles and lines, divide by the homogeneous weight, and throw TransformMatrixException
 * when that weight is zero.
 */
package zalvaTo.mathlib;

public class Matrix {
  // Tabella dei valori
  private double[][] e;
  // Imposta il numero di colonne e righe a 3
  public static final int NUM_COLS=3;
  public static final int NUM_ROWS=3;

  /**
   * Builds the identity matrix.
   */
  public Matrix() {
    // Assegna lo spazio 3x3 per 9 elementi
    e=new double[NUM_COLS][NUM_ROWS];
    // Inizializza gli elementi della matrice
    e[0][0]=e[1][1]=e[2][2]=1.0;
    e[0][1]=e[0][2]=0.0;
    e[1][0]=e[1][2]=0.0;
    e[2][0]=e[2][1]=0.0;
  }

  public Matrix(Matrix m) {
    e=new double[NUM_COLS][NUM_ROWS];
    for (int i=0; i<NUM_COLS; i++) {
      for (int j=0; j<NUM_ROWS; j++) {
        e[i][j]=m.getElement(i,j);
      }
    }
  }

  /**
   * Argument dij goes to e[i][j], so each group of three arguments is one column of the matrix.
   */
  public Matrix(
    double d00, double d01, double d02,
    double d10, double d11, double d12,
    double d20, double d21, double d22
  ) {
    e=new double[NUM_COLS][NUM_ROWS];
    e[0][0]=d00; e[0][1]=d01; e[0][2]=d02;
    e[1][0]=d10; e[1][1]=d11; e[1][2]=d12;
    e[2][0]=d20; e[2][1]=d21; e[2][2]=d22;
  }

  /**
   * Copies the values, so later changes to d do not affect this matrix; d must be at least 3x3.
   */
  public Matrix(double[][] d) {
    e=new double[NUM_COLS][NUM_ROWS];
    for (int i=0; i<NUM_COLS; i++) {
      for (int j=0; j<NUM_ROWS; j++) {
        e[i][j]=d[i][j];
      }
    }
  }

  /**
   * Builds a rotation by alpha: (1,0) maps to (cos, sin), so alpha=π/2 takes (1,0) to (0,1).
   */
  public Matrix(double alpha) {
    e=new double[NUM_COLS][NUM_ROWS];
    e[0][0]=e[1][1]=Math.cos(alpha);
    e[0][1]=Math.sin(alpha);
    e[1][0]=-e[0][1];
    e[0][2]=e[1][2]=e[2][0]=e[2][1]=0.0;
    e[2][2]=1.0;
  }

  /**
   * Builds a translation that maps (px,py) to (px+x, py+y).
   */
  public Matrix(double x, double y) {
    e=new double[NUM_COLS][NUM_ROWS];
    e[0][0]=e[1][1]=e[2][2]=1.0;
    e[0][1]=e[0][2]=e[1][0]=e[1][2]=0.0;
    e[2][0]=x;
    e[2][1]=y;
  }

  public Matrix(TupleXY t) {
    this(t.getX(),t.getY());
  }

  /**
   * Builds a rotation about p as the product Tzp·Rot·Tpz, applied right to left: translate by the
   * vector from p to z, rotate, then translate back.
   */
  public Matrix(PointXY p, double alpha) {
    PointXY z=new PointXY();
    VectorXY vpz=new VectorXY(p,z);
    VectorXY vzp=new VectorXY(z,p);
    Matrix mTpz=new Matrix(vpz);
    Matrix mTzp=new Matrix(vzp);
    Matrix mRot=new Matrix(alpha);
    Matrix mTzpRotTpz=mTzp.mul(mRot.mul(mTpz));
    e=mTzpRotTpz.getElements();
  }

  public Matrix(double x, double y, double alpha) {
    this(new PointXY(x,y), alpha);
  }

  private double[][] getElements() {
    return e;
  }

  /**
   * Returns the value just stored.
   */
  public double setElement(int i, int j, double d) {
    return e[i][j]=d;
  }

  public double getElement(int i, int j) {
    return e[i][j];
  }

  /**
   * Writes d[i] into column i of the given row; d needs at least three entries.
   */
  public void setRow(int row, double[] d) {
    for (int i=0; i<NUM_COLS; i++) {
      e[i][row]=d[i];
    }
  }

  public double[] getRow(int row) {
    double[] d=new double[NUM_ROWS];
    for (int i=0; i<NUM_COLS; i++) {
      d[i]=e[i][row];
    }
    return d;
  }

  public void setCol(int col, double[] d) {
    for (int i=0; i<NUM_ROWS; i++) {
      e[col][i]=d[i];
    }
  }

  public void set(Matrix m) {
    for (int i=0; i<NUM_COLS; i++) {
      for (int j=0; j<NUM_ROWS; j++) {
        e[i][j]=m.getElement(i,j);
      }
    }
  }

  public double[] getCol(int col) {
    double[] d=new double[NUM_COLS];
    for (int i=0; i<NUM_ROWS; i++) {
      d[i]=e[col][i];
    }
    return d;
  }

  /**
   * Computes the six-term Sarrus expansion; transposing does not change the determinant, so the
   * column-major layout does not affect it.
   */
  public double getDeterminant() {
    return e[0][2] * e[1][0] * e[2][1] + e[0][1] * e[2][0] * e[1][2] + e[0][0] * e[1][1] * e[2][2] -
           e[0][2] * e[2][0] * e[1][1] - e[0][1] * e[1][0] * e[2][2] - e[0][0] * e[2][1] * e[1][2];
  }

  public Matrix getTranspose() {
    return new Matrix(
             e[0][0], e[1][0], e[2][0],
             e[0][1], e[1][1], e[2][1],
             e[0][2], e[1][2], e[2][2]
    );
  }

  /**
   * Throws whenever the determinant is within EPSILON of zero, so a scale of 0.0005 on both axes
   * (determinant 2.5e-7) is rejected even though it is invertible.
   */
  public Matrix getInverse() throws NonInvertibleMatrixException {
    double d=getDeterminant();
    if (MathUtils.equals(d, 0.0)) {
      throw new NonInvertibleMatrixException(toString());
    } else {
      // Each dij is the cofactor of e[i][j] divided by the determinant; the constructor call swaps
      // the indices, so the result is the adjugate over the determinant.
      double d00=-(-e[1][1]*e[2][2]+e[2][1]*e[1][2])/d;
      double d01=(-e[1][0]*e[2][2]+e[2][0]*e[1][2])/d;
      double d02=-(-e[1][0]*e[2][1]+e[2][0]*e[1][1])/d;
      double d10=-(-e[0][2]*e[2][1]+e[0][1]*e[2][2])/d;
      double d11=-(+e[0][2]*e[2][0]-e[0][0]*e[2][2])/d;
      double d12=(+e[0][1]*e[2][0]-e[0][0]*e[2][1])/d;
      double d20=(-e[0][2]*e[1][1]+e[0][1]*e[1][2])/d;
      double d21=-(-e[0][2]*e[1][0]+e[0][0]*e[1][2])/d;
      double d22=(-e[0][1]*e[1][0]+e[0][0]*e[1][1])/d;
      return new Matrix(d00,d10,d20,d01,d11,d21,d02,d12,d22);
    }
  }

  public boolean isZero() {
    for (int i=0; i<NUM_COLS; i++) {
      for (int j=0; j<NUM_ROWS; j++) {
        if (MathUtils.different(e[i][j], 0.0)) {
          return false;
        }
      }
    }
    return true;
  }

  public boolean isIdentity() {
    for (int i=0; i<NUM_COLS; i++) {
      for (int j=0; j<NUM_ROWS; j++) {
        if (i!=j && MathUtils.different(e[i][j], 0.0)) {
          return false;
        }
        if (i==j && MathUtils.different(e[i][j], 1.0)) {
          return false;
        }
      }
    }
    return true;
  }

  public Matrix add(Matrix m) {
    double[][] d=new double[NUM_COLS][NUM_ROWS];
    for (int i=0; i<NUM_COLS; i++) {
      for (int j=0; j<NUM_ROWS; j++) {
        d[i][j]=e[i][j]+m.getElement(i,j);
      }
    }
    return new Matrix(d);
  }

  public Matrix sub(Matrix m) {
    double[][] d=new double[NUM_COLS][NUM_ROWS];
    for (int i=0; i<NUM_COLS; i++) {
      for (int j=0; j<NUM_ROWS; j++) {
        d[i][j]=e[i][j]-m.getElement(i,j);
      }
    }
    return new Matrix(d);
  }

  /**
   * A.mul(B) is the product A·B for column vectors, so B is applied first; T.mul(R) rotates and
   * then translates.
   */
  public Matrix mul(Matrix m) {
    double[][] d=new double[NUM_COLS][NUM_ROWS];
    for (int i=0; i<NUM_COLS; i++) {
      for (int j=0; j<NUM_ROWS; j++) {
        d[i][j]=0.0;
        for (int k=0; k<NUM_ROWS; k++) {
          d[i][j]+=e[k][j]*m.getElement(i,k);
        }
      }
    }
    return new Matrix(d);
  }

  /**
   * Scales all nine entries, including e[2][2]; because transform divides by the weight, point
   * transforms stay the same for any nonzero k.
   */
  public Matrix mul(double k) {
    double[][] d=new double[NUM_COLS][NUM_ROWS];
    for (int i=0; i<NUM_COLS; i++) {
      for (int j=0; j<NUM_ROWS; j++) {
        d[i][j]=e[i][j]*k;
      }
    }
    return new Matrix(d);
  }

  public TupleXY transform(TupleXY t) throws TransformMatrixException {
    return transform(t.getX(), t.getY());
  }

  public PointXY transform(PointXY p) throws TransformMatrixException {
    TupleXY t=transform(p.getX(), p.getY());
    return new PointXY(t.getX(),t.getY());
  }

  /**
   * Vectors go through the same map as points, including translation and the division by the
   * weight.
   */
  public VectorXY transform(VectorXY v) throws TransformMatrixException {
    TupleXY t=transform(v.getX(), v.getY());
    return new VectorXY(t.getX(),t.getY());
  }

  /**
   * Only the center is mapped; the radius is copied unchanged.
   */
  public CircleXY transform(CircleXY c) throws TransformMatrixException {
    TupleXY t=transform(c.getCenterX(), c.getCenterY());
    return new CircleXY(t.getX(),t.getY(),c.getRadius());
  }

  /**
   * The normal (a,b) is mapped by the upper-left 2x2 block and renormalized by n. The line is
   * rebuilt through the image of one point of l, found by intersecting l with its perpendicular
   * through a default PointXY. A normal that collapses to length 0 throws.
   */
  public LineXY transform(LineXY l) throws TransformMatrixException {
    double a=l.getA();
    double b=l.getB();
    double a1=e[0][0]*a + e[1][0]*b;
    double b1=e[0][1]*a + e[1][1]*b;
    double n=Math.sqrt(a1*a1+b1*b1);
    if (MathUtils.different(n, 0.0)) {
      LineXY lp=l.getPerpendicular(new PointXY());
      PointXY p=l.intersect(lp);
      p=transform(p);
      return new LineXY(a1/n,b1/n,-(a1*p.getX() + b1*p.getY())/n);
    } else {
      throw new TransformMatrixException(this+" TF "+l);
    }
  }

  // Applica la matrice al punto (x, y, 1) in coordinate omogenee e normalizza
  private TupleXY transform(double x, double y) throws TransformMatrixException {
    // t is the homogeneous weight, which is 1 when e[0][2] and e[1][2] are 0 and e[2][2] is 1; a
    // weight within EPSILON of 0 throws.
    double t=e[0][2] * x + e[1][2] * y + e[2][2];
    if (MathUtils.different(t, 0.0)) {
      double tx=(e[0][0] * x + e[1][0] * y + e[2][0])/t;
      double ty=(e[0][1] * x + e[1][1] * y + e[2][1])/t;
      return new TupleXY(tx, ty);
    } else {
      throw new TransformMatrixException(this+" TF txy("+x+","+y+")");
    }
  }

  /**
   * Compares entries within EPSILON; like the other classes, this overloads equals rather than
   * overriding it.
   */
  public boolean equals(Matrix m) {
    for (int i=0; i<NUM_COLS; i++) {
      for (int j=0; j<NUM_ROWS; j++) {
        if (MathUtils.different(e[i][j],m.getElement(i,j))) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Prints one parenthesized group per column, so a translation by (5,7) shows as
   * [(1.0,0.0,0.0)(0.0,1.0,0.0)(5.0,7.0,1.0)].
   */
  public String toString() {
    StringBuffer sb=new StringBuffer("[");
    for (int i=0; i<NUM_COLS; i++) {
      sb.append(new StringBuilder()
        .append("(")
        .append(e[i][0]).append(",")
        .append(e[i][1]).append(",")
        .append(e[i][2])
        .append(")")
      .toString());
    }
    return sb.append("]").toString();
  }
}
