package zalvaTo.dataEntities.problem;

/**
   Topological constraints are those constraints which do not depend
   on geometric parameters.
*/
public abstract class TopologicConstraint extends Constraint {


    /**
       Creates an topological constraint
    */
    protected TopologicConstraint() {
    }

    
    /**
     * This is final and ignores pa, because a topological constraint cannot depend on parameter
     * values. Subclasses implement only eval(ga).
     */
    public final boolean eval(GeometryAssig ga, ParametersAssig pa) {
	return eval(ga);
    }

    
    /**
       Evaluates the constraint in a geometric assignment 
       @param ga - the geometric assignment
       @return true iff this constraint is valid in ga

       Notes: pre: ga != null
    */
    public abstract boolean eval(GeometryAssig ga);
    
}
