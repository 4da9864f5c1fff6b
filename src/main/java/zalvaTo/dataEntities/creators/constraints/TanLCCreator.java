/*
 * Builds a TanLC constraint from a line and a circle; unlike OnPLCreator and OnPCCreator, the line
 * comes first in argument 0, with the circle in argument 1.
 */
package zalvaTo.dataEntities.creators.constraints;

import zalvaTo.dataEntities.creators.ConstraintCreator;
import zalvaTo.dataEntities.creators.ConstraintCreatorData;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.TanLC;

public class TanLCCreator extends ConstraintCreator {
    /**
     * Constructor for TanLCCreator.
     */
    public TanLCCreator(String name){
        super(name);
    }
    public Constraint newConstraint(ConstraintCreatorData data){
        // Swapped data arguments would request a line under the circle's name, and the cast to
        // Line may then fail.
        Line r = (Line) getSimbolFactory().newSimbol("lxy", data.getArg(0));
        Circle c = (Circle) getSimbolFactory().newSimbol("cxy", data.getArg(1));
        return new TanLC(r,c);
    }
}
