/*
 * Draws a solid black segment between two assigned points and compares and serializes itself by
 * the two point names. Unlike the line element, it draws exactly between the endpoints with no
 * clipping to the bounding box.
 */
package zendeTix.dataEntities.auxiliarElements;

import java.awt.Color;
import java.awt.Graphics2D;

import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.gUI.view.BoundingBox;

public class AESegment extends AuxiliarElement {
    private Point m_point0;
    private Point m_point1;

    public AESegment(Point point0, Point point1) {
        m_point0 = point0;
        m_point1 = point1;
    }

    public void draw(Graphics2D g2d, GeometryAssig ga, ParametersAssig pa, int tX, int tY, double scale, BoundingBox bb) {
        PointAssig p0 = (PointAssig) ga.getAssig(m_point0);
        PointAssig p1 = (PointAssig) ga.getAssig(m_point1);
        // Equal endpoints give no segment, so nothing is drawn.
        if (! p0.pointValue().equals(p1.pointValue())) {
            // Each endpoint is scaled and then shifted by the translation, with the cast
            // truncating toward zero: x 2.7 at scale 10 and tX 5 gives pixel 32.
            int p0X = (int) (p0.pointValue().getX() * scale) + tX;
            int p0Y = (int) (p0.pointValue().getY() * scale) + tY;
            int p1X = (int) (p1.pointValue().getX() * scale) + tX;
            int p1Y = (int) (p1.pointValue().getY() * scale) + tY;
            g2d.setColor(new Color(0, 0, 0));
            g2d.drawLine(p0X, p0Y, p1X, p1Y);
        }
    }

     /**
      * Returns the first point's name, or an empty string when no point was given.
      */
     public String getEl1() {
        if (m_point0 != null) {
            return m_point0.getName();
        }
        return "";
    }
    
    public String getEl2() {
        if (m_point1 != null) {
            return m_point1.getName();
        }
        return "";
    }

    public boolean equals(AuxiliarElement ae) {
        if (ae instanceof AESegment) {
            // Endpoint order does not matter: names A,B match B,A.
            if (getEl1().equals(ae.getEl1()) && getEl2().equals(ae.getEl2()) ||
                getEl1().equals(ae.getEl2()) && getEl2().equals(ae.getEl1())) {
                return true;
            }
        }
        return false;
    }

    public String toXML() {
        return "    <auxiliar name=\"Segment\" point0=\"" + m_point0.getName() +
                "\" point1=\"" + m_point1.getName() + "\"/>\n";
    }
}
