/*
 * Defines the shared contract for auxiliary drawing aids: draw from current assignments, expose
 * two element names, write an XML line, and compare with another aid.
 */
package zendeTix.dataEntities.auxiliarElements;

import java.awt.Graphics2D;

import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.gUI.view.BoundingBox;

public abstract class AuxiliarElement {

    public abstract void draw(Graphics2D g2d, GeometryAssig ga, ParametersAssig pa, int tX, int tY,
            double scale, BoundingBox bb);

    public abstract String getEl1();

    public abstract String getEl2();

    public abstract String toXML();

    public abstract boolean equals(AuxiliarElement ae);
}
