/*
 * Supplies Point symbols by name, reusing the entry stored in m_simbols when there is one and
 * otherwise creating and storing a new Point; newSimbol() skips the table and names its Point "?".
 */
package zalvaTo.dataEntities.creators.simbols;

import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.creators.SimbolCreator;
import zalvaTo.dataEntities.problem.Point;

public class PointCreator extends SimbolCreator {
    public Element newSimbol(String simbolName){
        Element simbol = (Element)m_simbols.get(simbolName);
        // Every call to the no-argument form yields a distinct Point, since it is never put in the
        // table.
        if(simbol == null){
            simbol = new Point(simbolName);
            m_simbols.put(simbolName, simbol);
        }
        return simbol;
    }
    public Element newSimbol(){
        return new Point("?");
    }
}
