/*
 * Base for constraints that carry a Parameter and can derive that parameter's value from a
 * geometry assignment.
 */
package zalvaTo.dataEntities.problem;

public abstract class DimensionalConstraint extends Constraint {

    protected Parameter par;

    protected DimensionalConstraint(Parameter p) {
	par = p;
    }

    public Parameter getParameter() {
	return par;
    }

    public abstract ParameterAssig createParameterAssig (GeometryAssig ga);

}
