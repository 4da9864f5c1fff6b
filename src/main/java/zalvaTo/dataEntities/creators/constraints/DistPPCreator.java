/*
 * Builds a DistPP constraint between two points named by arguments 0 and 1, together with a
 * Parameter named by the data's result.
 */
package zalvaTo.dataEntities.creators.constraints;

import zalvaTo.dataEntities.creators.ConstraintCreator;
import zalvaTo.dataEntities.creators.ConstraintCreatorData;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.Point;

public class DistPPCreator extends ConstraintCreator {
    /**
     * Constructor for DistPPCreator.
     */
    public DistPPCreator(String name){
        super(name);
    }
    public Constraint newConstraint(ConstraintCreatorData data){
        // Only arguments 0 and 1 are read, so any further arguments in data are ignored, and fewer
        // than two make getArg throw IndexOutOfBoundsException.
        Point p1 = (Point) getSimbolFactory().newSimbol("pxy", data.getArg(0));
        Point p2 = (Point) getSimbolFactory().newSimbol("pxy", data.getArg(1));
        Parameter d = (Parameter) getSimbolFactory().newSimbol("real", data.getRes());
        return new DistPP(p1,p2,d);
    }
}
