/*
 * Draws a dashed circle whose center comes from a point assignment and whose radius comes from a
 * parameter assignment, names its two elements for comparison, and writes itself as one XML line.
 * Drawing reads the current values from the assignments on each call, so the circle follows the
 * solved geometry.
 */
package zendeTix.dataEntities.auxiliarElements;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.gUI.view.BoundingBox;

public class AECircle extends AuxiliarElement {
    private Point m_center;
    private Parameter m_radius;

    public AECircle(Point center, Parameter radius) {
        m_center = center;
        m_radius = radius;
    }

    public void draw(Graphics2D g2d, GeometryAssig ga, ParametersAssig pa, int tX, int tY, double scale, BoundingBox bb) {
        PointAssig p = (PointAssig) ga.getAssig(m_center);
        ParameterAssig r = pa.getAssig(m_radius);
        // A zero or negative radius draws nothing.
        if (r.parameterValue() > 0) {
            int centerX = (int) (p.pointValue().getX() * scale) + tX;
            int centerY = (int) (p.pointValue().getY() * scale) + tY;
            int radius = (int) (r.parameterValue() * scale);
            g2d.setColor(new Color(100, 100, 200));

            float dash2[] = {4, 4, 4};
            BasicStroke bs = new BasicStroke(1, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_ROUND, 1, dash2, 2);
            g2d.setStroke(bs);

            // drawOval takes the top-left corner of the enclosing box, so the radius is
            // subtracted: center (10,5), scale 2, tX 100, tY 50 and radius 3 give an oval at
            // (114,54) sized 12 by 12.
            g2d.drawOval(centerX - radius, centerY - radius, radius * 2, radius * 2);
            // Restores the default solid stroke so later drawing on this context is not dashed.
            g2d.setStroke(new BasicStroke());
        }
    }


    public String getEl1() {
        if (m_center != null) {
            return m_center.getName();
        }
        return "";
    }

    public String getEl2() {
        if (m_radius != null) {
            return m_radius.getName();
        }
        return "";
    }


    public boolean equals(AuxiliarElement ae) {
        if (ae instanceof AECircle) {
            if (getEl1().equals(ae.getEl1()) && getEl2().equals(ae.getEl2())) {
                return true;
            }
        }
        return false;
    }

    public String toXML() {
        return "    <auxiliar name=\"Circle\" center=\"" + m_center.getName()
                + "\" radius=\"" + m_radius.getName() + "\"/>\n";
    }
}
