package zendeTix.dataEntities.dependence;

import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.ProblemElement;

/**
 * This class models an auxiliary implicit parameter relating two
 * geometric elements.
 */
public class ImplicitParameter extends ProblemElement {

// --------------------------------------------------------------------------
// Class constants
// --------------------------------------------------------------------------

   /**
    * Type name of the implicit parameter element.
    */
    public static final String CLASS_NAME = "zendeTix.dataEntities.dependence.ImplicitParameter";
    private GeometricElement m_g1;
    private GeometricElement m_g2;    

// --------------------------------------------------------------------------
// Class constructors
// --------------------------------------------------------------------------

   /**
    * Construct an implicit parameter between two geometric elements
    * @param g1 one of the elements that compose the implicit parameter.
    * @param g2 the other of the elements that compose the implicit parameter.
    */
    public ImplicitParameter(GeometricElement g1, GeometricElement g2) {
        m_g1 = g1; 
        m_g2 = g2;
        // The name depends on the argument order: for elements named "p" and "l1" it is "__1_pl1__",
        // while the swapped order gives "__2_l1p__", even though equals treats both orders alike.
        name = composeName(m_g1, m_g2);
    }

// --------------------------------------------------------------------------

    /**
    * Returns the type of the problem element that, in this case, is a
    * zendeTix.dataEntities.dependence.ImplicitParameter entity.
    * @return type of the problem element.
    */
    @Override
    public String getType() {
	return ImplicitParameter.CLASS_NAME;
    }

// --------------------------------------------------------------------------

    /**
    * Returns the first associated geometric element.
    * @return the first geometric element.
    */
    public GeometricElement getGeo1() {
        // These getters return the objects exactly as passed to the constructor.
        return m_g1;
    }

// --------------------------------------------------------------------------

    /**
    * Returns the second associated geometric element.
    * @return the second geometric element.
    */
    public GeometricElement getGeo2() {
        return m_g2;
    }

// ---------------------------------------------------------------------------

   /**
    * Create the unique name for the implicit parameter element based on the two
    * elements that form parts of it.
    * @param g1 one of the elements that compose the implicit element.
    * @param g2 the other of the elements that compose the implicit element.
    * @return the name for the implicit parameter element.
    */
    public static String composeName(GeometricElement g1, GeometricElement g2) {
	   // The length of the first name marks where the first name ends and the second begins.
	   return new String("__" + g1.getName().length() + "_" + g1.getName() + g2.getName() + "__");
    }

// ---------------------------------------------------------------------------

   /**
    * Returns true if both geometric elements are those that lead to the
    * existence of the current object.
    * @param g1 One of the geometric elements to be compared.
    * @param g2 One of the geometric elements to be compared.
    * @return true if both geometric elements are those that lead to the
    *         existence of the current object.
    */
    public boolean equals(GeometricElement g1, GeometricElement g2) {
	// Elements are compared by identity and in either order. This method overloads Object.equals
	// rather than overriding it, so collection lookups such as contains do not use it.
	if((m_g1 == g1 && m_g2 == g2) ||
	   (m_g1 == g2 && m_g2 == g1)) return true;
	return false;
    }

}
