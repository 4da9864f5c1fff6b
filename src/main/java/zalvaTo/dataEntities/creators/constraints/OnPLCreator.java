/*
 * Builds an OnPL constraint from a point named by argument 0 and a line named by argument 1,
 * ignoring the data's name and result.
 */
package zalvaTo.dataEntities.creators.constraints;

import zalvaTo.dataEntities.creators.ConstraintCreator;
import zalvaTo.dataEntities.creators.ConstraintCreatorData;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Point;

public class OnPLCreator extends ConstraintCreator {
    /**
     * Constructor for OnPLCreator.
     */
    public OnPLCreator(String name){
        super(name);
    }
    public Constraint newConstraint(ConstraintCreatorData data){
        // Both casts rely on the factory returning a Point for "pxy" and a Line for "lxy"; any
        // other type raises ClassCastException.
        Point p = (Point) getSimbolFactory().newSimbol("pxy", data.getArg(0));
        Line r = (Line) getSimbolFactory().newSimbol("lxy", data.getArg(1));
        return new OnPL(p,r);
    }
}
