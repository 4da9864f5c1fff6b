/*
 * Draws an infinite line through two assigned points, clipped to the visible bounding box, and
 * compares and serializes itself by the two point names. A line is treated as undirected, so its
 * two points can be given in either order.
 */
package zendeTix.dataEntities.auxiliarElements;

import java.awt.Color;
import java.awt.Graphics2D;

import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.gUI.view.BoundingBox;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.SegmentXY;

public class AELine extends AuxiliarElement {
    private Point m_point0;
    private Point m_point1;

    public AELine(Point point0, Point point1) {
        m_point0 = point0;
        m_point1 = point1;
    }

    public void draw(Graphics2D g2d, GeometryAssig ga, ParametersAssig pa, int tX, int tY, double scale, BoundingBox bb) {
        PointAssig p0 = (PointAssig) ga.getAssig(m_point0);
        PointAssig p1 = (PointAssig) ga.getAssig(m_point1);
        // Two coincident points define no direction, so nothing is drawn then.
        if (! p0.pointValue().equals(p1.pointValue())) {
            LineXY lxy = new LineXY(p0.pointValue(),p1.pointValue());
            // The bounding box cuts the line to the segment it shows; only that segment's ends are
            // scaled and translated to screen pixels.
            SegmentXY sxy = bb.intersect(lxy);
            int p0X = (int) (sxy.getP1().getX() * scale) + tX;
            int p0Y = (int) (sxy.getP1().getY() * scale) + tY;
            int p1X = (int) (sxy.getP2().getX() * scale) + tX;
            int p1Y = (int) (sxy.getP2().getY() * scale) + tY;
            g2d.setColor(new Color(100, 100, 200));
            g2d.drawLine(p0X, p0Y, p1X, p1Y);
        }
    }

     public String getEl1() {
        if (m_point0 != null) {
            return m_point0.getName();
        }
        return "";
    }

    public String getEl2() {
        if (m_point1!= null) {
            return m_point1.getName();
        }
        return "";
    }

    public boolean equals(AuxiliarElement ae) {
        if (ae instanceof AELine) {
            // Matches when the point names agree in either order, so a line through A and B equals
            // one through B and A.
            if (getEl1().equals(ae.getEl1()) && getEl2().equals(ae.getEl2()) ||
                getEl1().equals(ae.getEl2()) && getEl2().equals(ae.getEl1()) ){
                return true;
            }
        }
        return false;
    }

    public String toXML() {
        return "    <auxiliar name=\"Line\" point0=\"" + m_point0.getName() +
            "\" point1=\"" + m_point1.getName() + "\"/>\n";
    }
}
