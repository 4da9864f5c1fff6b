/*
 * Builds a Radius constraint from one circle, named by argument 0, and a Parameter named by the
 * data's result under the "real" key.
 */
package zalvaTo.dataEntities.creators.constraints;

import zalvaTo.dataEntities.creators.ConstraintCreator;
import zalvaTo.dataEntities.creators.ConstraintCreatorData;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.Radius;

public class RadiusCreator extends ConstraintCreator {
    /**
     * Constructor for RadiusCreator.
     */
    public RadiusCreator(String name){
        super(name);
    }
    public Constraint newConstraint(ConstraintCreatorData data){
        // Only one argument is read here, unlike the two-operand creators; the second operand
        // comes from getRes, not from getArg(1).
        Circle c = (Circle) getSimbolFactory().newSimbol("cxy", data.getArg(0));
        Parameter d = (Parameter) getSimbolFactory().newSimbol("real", data.getRes());
        return new Radius(c,d);
    }
}
