/*
 * Static helpers for comparisons within the tolerance EPSILON, tolerant min and max, and degree
 * and radian conversion and reduction. Every comparison goes through comp, so changing EPSILON
 * changes every geometric test in the library.
 */
package zalvaTo.mathlib;

public class MathUtils {
  public static final double EPSILON=1e-06;		// deve essere positivo

  public static final double HALF_PI=Math.PI/2.0;
  public static final double PI=Math.PI;
  public static final double THREE_HALF_PI=3.0*Math.PI/2.0;
  public static final double TWO_PI=2.0*Math.PI;
  public static final double DEG_TO_RAD=Math.PI/180.0;
  public static final double RAD_TO_DEG=180.0/Math.PI;

  private MathUtils() {
  }

  /**
   * Returns 1 when A ≥ B+EPSILON, -1 when B ≥ A+EPSILON, else 0; comp(1.0, 1.0000005) is 0 and
   * comp(1.0, 1.000002) is -1. The tolerance is not transitive, and NaN fails both tests, so it
   * compares as 0.
   */
  public static int comp(double A, double B) {
    double AmE=A+EPSILON;
    double BmE=B+EPSILON;
    if (A >= BmE) {
      return 1;
    } else {
      if (B >= AmE) {
        return -1;
      } else {
        return 0;
      }
    }
  }

  public static boolean equals(double A, double B) {
    if (MathUtils.comp(A, B) == 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Checks only the adjacent pairs, so A and C can differ by almost 2*EPSILON and still count as
   * equal.
   */
  public static boolean equals(double A, double B, double C) {
    if (MathUtils.comp(A, B) == 0 && MathUtils.comp(B, C) == 0) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean different(double A, double B) {
    if (MathUtils.comp(A, B) != 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * The exact negation of the three-argument equals: true as soon as either adjacent pair differs.
   */
  public static boolean different(double A, double B, double C) {
    if (MathUtils.comp(A, B) == 0 && MathUtils.comp(B, C) == 0) {
      return false;
    } else {
      return true;
    }
  }

  public static boolean greater(double A, double B) {
    if (MathUtils.comp(A, B) > 0) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean less(double A, double B) {
    if (MathUtils.comp(A, B) < 0) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean greaterEq(double A, double B) {
    if (MathUtils.comp(A, B) >= 0) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean lessEq(double A, double B) {
    if (MathUtils.comp(A, B) <= 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * When A and B are within tolerance, max and min both return B.
   */
  public static double max(double A, double B) {
    if (MathUtils.comp(A, B) > 0) {
      return A;
    } else {
      return B;
    }
  }

  public static double min(double A, double B) {
    if (MathUtils.comp(A, B) < 0) {
      return A;
    } else {
      return B;
    }
  }

  public static double absVal(double A) {
    return Math.abs(A);
  }

  public static double degToRad(double D) {
    return D*DEG_TO_RAD;
  }

  public static double radToDeg(double R) {
    return R*RAD_TO_DEG;
  }

  /**
   * Values in [-360,360] are returned unchanged; others lose the whole turns truncated toward
   * zero, so the sign is kept: 725 gives 5 and -725 gives -5.
   */
  public static double reduceDeg(double D) {
    if (D >= -360.0 && D <= 360.0) {
      return D;
    } else {
      int i = (int)(D/360.0);
      if (D > 360.0) {
        return D-360.0*i;
      } else {
        return D-360.0*i;
      }
    }
  }

  /**
   * Follows the same rule as reduceDeg, using TWO_PI in place of 360.
   */
  public static double reduceRad(double R) {
    if (R >= -TWO_PI && R <= TWO_PI) {
      return R;
    } else {
      int i = (int)(R/TWO_PI);
      if (R > TWO_PI) {
        return R-TWO_PI*i;
      } else {
        return R-TWO_PI*i;
      }
    }
  }

  /**
   * Maps into [0,360]: -90 becomes 270, while 360 stays 360 because reduceDeg leaves it as is.
   */
  public static double absDeg(double D) {
    D=reduceDeg(D);
    if (D<0) {
      return D+360.0;
    } else {
      return D;
    }
  }

  /**
   * Maps into [0, TWO_PI], mirroring absDeg.
   */
  public static double absRad(double R) {
    R=reduceRad(R);
    if (R<0) {
      return R+TWO_PI;
    } else {
      return R;
    }
  }
}
