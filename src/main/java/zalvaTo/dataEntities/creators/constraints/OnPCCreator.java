/*
 * Builds an OnPC constraint from a point name in argument 0 and a circle name in argument 1; no
 * result name is read, so setRes on the data has no effect here.
 */
package zalvaTo.dataEntities.creators.constraints;

import zalvaTo.dataEntities.creators.ConstraintCreator;
import zalvaTo.dataEntities.creators.ConstraintCreatorData;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.Point;

public class OnPCCreator extends ConstraintCreator {
    /**
     * Constructor for OnPCCreator.
     */
    public OnPCCreator(String name){
        super(name);
    }
    public Constraint newConstraint(ConstraintCreatorData data){
        // With fewer than two arguments, getArg throws IndexOutOfBoundsException and no constraint
        // is returned.
        Point p = (Point) getSimbolFactory().newSimbol("pxy", data.getArg(0));
        Circle c = (Circle) getSimbolFactory().newSimbol("cxy", data.getArg(1));
        return new OnPC(p,c);
    }
}
