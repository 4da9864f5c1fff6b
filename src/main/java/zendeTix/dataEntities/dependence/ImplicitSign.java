package zendeTix.dataEntities.dependence;

import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.problem.ProblemElement;

/**
 * This class models the implicit sign that arise within the construction plan
 * in order to select the correct solution when applying the formulae within
 * the plan fragment that requires one.
 */
public class ImplicitSign extends ProblemElement {

// --------------------------------------------------------------------------
// Class constants
// --------------------------------------------------------------------------

   /**
    * Type name of the implicit sign element.
    */
    public static final String CLASS_NAME = "zendeTix.dataEntities.dependence.ImplicitSign";
    private Sign m_s;

// --------------------------------------------------------------------------
// Class constructors
// --------------------------------------------------------------------------

   /**
    * Construct an implicit sign for a plan fragment
    * @param s the implicit sign associated to this entity.
    */
    public ImplicitSign(Sign s) {
        // The node's label shows the sign's name.
        name = s.getName();
        m_s = s;
    }

// --------------------------------------------------------------------------

    /**
    * Returns the type of the problem element that, in this case, is an
    * zendeTix.dataEntities.dependence.ImplicitSign entity.
    * @return type of the problem element.
    */
    @Override
    public String getType() {
	// The string equals this class's fully qualified name and has to be changed if the class
	// moves.
	return ImplicitSign.CLASS_NAME;
    }

// --------------------------------------------------------------------------

    /**
    * Returns the associated sign.
    * @return the associated sign.
    */
    public Sign getSign() {
        // The sign is returned as it was given to the constructor.
        return m_s;
    }
}
