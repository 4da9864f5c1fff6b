/*
 * Builds an AngleLL constraint from two line names and a result name, resolving the lines under
 * the "lxy" key and the result under the "real" key of the symbol factory.
 */
package zalvaTo.dataEntities.creators.constraints;

import zalvaTo.dataEntities.creators.ConstraintCreator;
import zalvaTo.dataEntities.creators.ConstraintCreatorData;
import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Parameter;

public class AngleLLCreator extends ConstraintCreator {
    /**
     * Constructor for AngleLLCreator.
     */
    public AngleLLCreator(String name){
        super(name);
    }
    public Constraint newConstraint(ConstraintCreatorData data){
        // Arguments 0 and 1 name the two lines, and any further arguments are ignored; the cast
        // throws ClassCastException if the factory returns anything other than a Line.
        Line r1 = (Line) getSimbolFactory().newSimbol("lxy", data.getArg(0));
        Line r2 = (Line) getSimbolFactory().newSimbol("lxy", data.getArg(1));
        Parameter d = (Parameter) getSimbolFactory().newSimbol("real", data.getRes());
        return new AngleLL(r1,r2,d);
    }
}
