/*
 * Abstract factory base whose subclasses create Element objects, with or without a name.
 */
package zalvaTo.dataEntities.creators;

import java.util.Hashtable;

import zalvaTo.dataEntities.Element;

public abstract class  SimbolCreator{
   protected Hashtable m_simbols;
   
   /**
    * Creates the table empty, so subclasses never see a null field.
    */
   public SimbolCreator(){
      m_simbols = new Hashtable();
   }
   
  public abstract Element newSimbol(String name);
  
  public abstract Element newSimbol();
}
