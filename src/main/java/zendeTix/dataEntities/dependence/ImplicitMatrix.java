package zendeTix.dataEntities.dependence;

import zalvaTo.dataEntities.constructionPlan.ConstructionPlanNode;
import zalvaTo.dataEntities.problem.ProblemElement;

/**
 * This class models an implicit matrix built by the algorithm for each child
 * of a merged cluster.
 */
public class ImplicitMatrix extends ProblemElement {

// --------------------------------------------------------------------------
// Class constants
// --------------------------------------------------------------------------

   /**
    * Type name of the implicit matrix element.
    */
    public static final String CLASS_NAME = "zendeTix.dataEntities.dependence.ImplicitMatrix";
    /**
     * This is the child plan node the matrix was created for in exploreNode.
     */
    private ConstructionPlanNode m_cpn;

// --------------------------------------------------------------------------
// Class constructors
// --------------------------------------------------------------------------

   /**
    * Construct an implicit matrix for a particular projection case (T_M) plan fragment
    * @param cpn the construction plan node associated to this entity.
    */
    public ImplicitMatrix(ConstructionPlanNode cpn) {
        m_cpn = cpn;
        // Every matrix has the same name, so node labels tell matrices apart only by the id, which
        // comes from the child plan node.
        name = "__M__";
    }

// --------------------------------------------------------------------------

    /**
    * Returns the type of the problem element that, in this case, is a
    * zendeTix.dataEntities.dependence.ImplicitMatrix entity.
    * @return type of the problem element.
    */
    @Override
    public String getType() {
	// The string equals this class's fully qualified name and has to be changed if the class
	// moves.
	return ImplicitMatrix.CLASS_NAME;
    }

// --------------------------------------------------------------------------

    /**
    * Returns the associated construction plan node.
    * @return the associated construction plan node.
    */
    public ConstructionPlanNode getConstructionPlanNode() {
        return m_cpn;
    }
}
