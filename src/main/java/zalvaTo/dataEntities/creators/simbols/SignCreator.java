/*
 * Supplies Sign symbols by name from the inherited m_simbols table, creating and storing a Sign on
 * the first request for each name; newSimbol() returns an unstored Sign named "?".
 */
package zalvaTo.dataEntities.creators.simbols;

import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.creators.SimbolCreator;

public class SignCreator extends SimbolCreator {
    public Element newSimbol(String simbolName){
        Element simbol = (Element)m_simbols.get(simbolName);
        // The stored object is returned unchanged on later calls, so every caller that asks for a
        // given name gets the same Sign.
        if(simbol == null){
            simbol = new Sign(simbolName);
            m_simbols.put(simbolName, simbol);
        }
        return simbol;
    }
    public Element newSimbol(){
        return new Sign("?");
    }
}
