/*
 * Supplies Line symbols by name, creating one on the first request for a name and returning the
 * entry from m_simbols after that; the no-argument form always builds a new, unstored Line named
 * "?".
 */
package zalvaTo.dataEntities.creators.simbols;

import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.creators.SimbolCreator;
import zalvaTo.dataEntities.problem.Line;

public class LineCreator extends SimbolCreator {
    public Element newSimbol(String simbolName){
        Element simbol =(Element) m_simbols.get(simbolName);
        // Only a missing or null entry triggers creation, so repeated names never produce a second
        // Line.
        if(simbol == null){
            simbol = new Line(simbolName);
            m_simbols.put(simbolName, simbol);
        }
        return simbol;
    }
    public Element newSimbol(){
        return new Line("?");
    }
}
