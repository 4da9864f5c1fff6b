/*
 * Base for objects that turn one ConstraintCreatorData record into a Constraint; each subclass
 * looks up its operands through the symbol factory by a type key and a name taken from the data.
 */
package zalvaTo.dataEntities.creators;

import zalvaTo.dataEntities.factories.SimbolFactory;
import zalvaTo.dataEntities.problem.Constraint;

abstract public class ConstraintCreator {
    private String m_name;
    private SimbolFactory m_simbolFactory;

    public ConstraintCreator(String name){
        super();
        m_name = name;
        // Fetched once, at construction, and reused by every newConstraint call of this creator.
        m_simbolFactory = SimbolFactory.getInstance();
    }
    public String getName(){
        return(m_name);
    }

    protected SimbolFactory getSimbolFactory(){
        return(m_simbolFactory);
    }

    abstract public Constraint newConstraint(ConstraintCreatorData data);
}
