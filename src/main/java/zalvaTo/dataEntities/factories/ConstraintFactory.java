/*
 * Keeps one creator for each buildable constraint kind, each under a short name, and builds a
 * Constraint by passing ConstraintCreatorData to the creator whose name equals data.getName(). A
 * kind whose creator is not registered in the constructor cannot be built.
 */
package zalvaTo.dataEntities.factories;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.creators.ConstraintCreator;
import zalvaTo.dataEntities.creators.ConstraintCreatorData;
import zalvaTo.dataEntities.creators.constraints.AngleLLCreator;
import zalvaTo.dataEntities.creators.constraints.CenterCreator;
import zalvaTo.dataEntities.creators.constraints.DistPLCreator;
import zalvaTo.dataEntities.creators.constraints.DistPPCreator;
import zalvaTo.dataEntities.creators.constraints.OnPCCreator;
import zalvaTo.dataEntities.creators.constraints.OnPLCreator;
import zalvaTo.dataEntities.creators.constraints.RadiusCreator;
import zalvaTo.dataEntities.creators.constraints.TanCCCreator;
import zalvaTo.dataEntities.creators.constraints.TanLCCreator;
import zalvaTo.dataEntities.problem.Constraint;

public class ConstraintFactory {

  private List m_creators = new ArrayList();
  private static ConstraintFactory m_singleton;

  private ConstraintFactory() {
    // Constraints que no es consideren aquí no
 		// seran construibles:
    
    m_creators.add(new AngleLLCreator("all")); 
    m_creators.add(new DistPLCreator("dpl")); 
    m_creators.add(new DistPPCreator("dpp")); 
    m_creators.add(new RadiusCreator("rd")); 
    m_creators.add(new CenterCreator("ct")); 
    m_creators.add(new OnPCCreator("opc"));
    m_creators.add(new OnPLCreator("opl")); 
    m_creators.add(new TanCCCreator("tcc"));
    m_creators.add(new TanLCCreator("tlc"));
  }

  
  public static ConstraintFactory getInstance(){
  	if (m_singleton==null) m_singleton=new ConstraintFactory();
  	return m_singleton;
  }
  
  
  /**
   * Linear scan that stops at the first exact match (compareTo equal to zero), so with duplicate
   * names the earlier registration wins; returns null when nothing matches.
   */
  private ConstraintCreator find(String name) {
    Iterator it = m_creators.iterator();
    ConstraintCreator actual=null;
    boolean b=false;
    for (;(it.hasNext()) && (!b);) {
      actual=(ConstraintCreator)it.next();
      b=(name.compareTo(actual.getName())==0);
    }
    return b ? actual : null;
  }
  
  
  /**
   * An unregistered name leaves cc null, and the call then throws NullPointerException.
   */
  public Constraint newConstraint(ConstraintCreatorData data){	  	
  	ConstraintCreator cc=find(data.getName());
  	return cc.newConstraint(data);
  }
  
}
