/*
 * Builds a DistPL constraint from a point named by argument 0, a line named by argument 1 and the
 * data's result name, which is resolved as a Parameter under the "real" key.
 */
package zalvaTo.dataEntities.creators.constraints;

import zalvaTo.dataEntities.creators.ConstraintCreator;
import zalvaTo.dataEntities.creators.ConstraintCreatorData;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.Point;

public class DistPLCreator extends ConstraintCreator {
    /**
     * Constructor for DistPLCreator.
     */
    public DistPLCreator(String name){
        super(name);
    }
    public Constraint newConstraint(ConstraintCreatorData data){
        Point p = (Point) getSimbolFactory().newSimbol("pxy", data.getArg(0));
        Line r = (Line) getSimbolFactory().newSimbol("lxy", data.getArg(1));
        // getRes returns null when setRes was never called, and that null is passed straight to
        // the factory.
        Parameter d = (Parameter) getSimbolFactory().newSimbol("real", data.getRes());
        return new DistPL(p,r,d);
    }
}
