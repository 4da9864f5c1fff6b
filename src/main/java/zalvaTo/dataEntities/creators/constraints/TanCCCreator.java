/*
 * Builds a TanCC constraint between two circles named by arguments 0 and 1, both of which are
 * resolved under the "cxy" key.
 */
package zalvaTo.dataEntities.creators.constraints;

import zalvaTo.dataEntities.creators.ConstraintCreator;
import zalvaTo.dataEntities.creators.ConstraintCreatorData;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.TanCC;

public class TanCCCreator extends ConstraintCreator {
    /**
     * Constructor for TanCCCreator.
     */
    public TanCCCreator(String name){
        super(name);
    }
    public Constraint newConstraint(ConstraintCreatorData data){
        // No result name is read, so no Parameter is requested from the factory for this
        // constraint.
        Circle c1 = (Circle) getSimbolFactory().newSimbol("cxy", data.getArg(0));
        Circle c2 = (Circle) getSimbolFactory().newSimbol("cxy", data.getArg(1));
        return new TanCC(c1,c2);
    }
}
