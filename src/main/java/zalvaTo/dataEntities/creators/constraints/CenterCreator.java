/*
 * Builds a Center constraint that ties a point to a circle, taking the point name from argument 0
 * and the circle name from argument 1.
 */
package zalvaTo.dataEntities.creators.constraints;

import zalvaTo.dataEntities.creators.ConstraintCreator;
import zalvaTo.dataEntities.creators.ConstraintCreatorData;
import zalvaTo.dataEntities.problem.Center;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.Point;

public class CenterCreator extends ConstraintCreator {
    /**
     * Constructor for CenterCreator.
     */
    public CenterCreator(String name){
        super(name);
    }
    public Constraint newConstraint(ConstraintCreatorData data){
        // The order matters: swapped arguments would request a point under the circle's name and a
        // circle under the point's name, and the data's result name is never read.
        Point p = (Point) getSimbolFactory().newSimbol("pxy", data.getArg(0));
        Circle c = (Circle) getSimbolFactory().newSimbol("cxy", data.getArg(1));
        return new Center(p,c);
    }
}
