package zalvaTo.selector.selectors.selectorFromCloseSolution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.constructor.Context;
import zalvaTo.constructor.GetMatrix;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;

/**
 * Utilitats per situar una solució sobre una geometria de referència a
 * través de dos elements de referència.
 */
public class SCUtils {

  private SCUtils() {
  }

  /**
   * Calcula la matriu que mou source sobre target, escollint dos elements
   * assignats a totes dues (2 punts > punt i recta > 2 rectes).
   */
  public static Matrix getTransformMatrix(GeometryAssig target, GeometryAssig source) {
    List points = new ArrayList();
    List lines = new ArrayList();
    Iterator it = source.getAssigs();
    while (it.hasNext()) {
      GeometricElementAssig gea = (GeometricElementAssig) it.next();
      GeometricElement ge = (GeometricElement) gea.getElement();
      if (target.getAssig(ge) == null) continue;
      if (gea.elementValue() instanceof LineXY) lines.add(ge);
      else if (!(gea.elementValue() instanceof CircleXY)) points.add(ge);
    }
    points.addAll(lines);
    return getTransformMatrix(target, source,
        (GeometricElement) points.get(0), (GeometricElement) points.get(1));
  }

  /**
   * Calcula la matriu que mou source sobre target: refA és l'origen i refB
   * en fixa l'orientació. Sense referències les escull automàticament.
   */
  public static Matrix getTransformMatrix(GeometryAssig target, GeometryAssig source,
      GeometricElement refA, GeometricElement refB) {
    if (refA == null || refB == null) return getTransformMatrix(target, source);
    Object a = source.getAssig(refA).elementValue();
    Object b = source.getAssig(refB).elementValue();
    Object aa = target.getAssig(refA).elementValue();
    Object bb = target.getAssig(refB).elementValue();
    if (a instanceof LineXY && b instanceof LineXY)
      return GetMatrix.getTransformation((LineXY) a, (LineXY) b, (LineXY) aa, (LineXY) bb);
    if (a instanceof LineXY)
      return GetMatrix.getTransformation(point(b), (LineXY) a, point(bb), (LineXY) aa);
    if (b instanceof LineXY)
      return GetMatrix.getTransformation(point(a), (LineXY) b, point(aa), (LineXY) bb);
    return GetMatrix.getTransformation(point(a), point(b), point(aa), point(bb));
  }

  /** Retorna l'assignació ga transformada per la matriu m. */
  public static GeometryAssig transform(GeometryAssig ga, Matrix m) {
    Context context = new Context();
    context.addGeometryAssig(ga);
    return ((Context) context.transform(m)).getGeometryAssig(ga.getGeometry());
  }

  /**
   * Distància entre dos valors d'elements del mateix tipus: punts, rectes
   * (sense tenir en compte l'orientació) o circumferències.
   */
  public static double distance(Object a, Object b) {
    if (a instanceof LineXY) {
      LineXY l = (LineXY) a, r = (LineXY) b;
      double same = Math.abs(l.getA() - r.getA()) + Math.abs(l.getB() - r.getB())
          + Math.abs(l.getC() - r.getC());
      double opposite = Math.abs(l.getA() + r.getA()) + Math.abs(l.getB() + r.getB())
          + Math.abs(l.getC() + r.getC());
      return Math.min(same, opposite);
    }
    if (a instanceof CircleXY) {
      return point(a).dist(point(b))
          + Math.abs(((CircleXY) a).getRadius() - ((CircleXY) b).getRadius());
    }
    return point(a).dist(point(b));
  }

  /** Punt d'un valor: el mateix punt o el centre d'una circumferència. */
  private static PointXY point(Object value) {
    if (value instanceof CircleXY) return ((CircleXY) value).getCenter();
    return (PointXY) value;
  }
}
