/*
 * Mutable record of one constraint request: a name, an ordered list of argument names and an
 * optional result name, which are filled by the setters and then read by a ConstraintCreator
 * subclass.
 */
package zalvaTo.dataEntities.creators;

import java.util.ArrayList;
import java.util.List;

public class ConstraintCreatorData {
    private String m_name = null;
    private List m_args = new ArrayList();
    private String m_res = null;
    
    public void setName(String name){
        m_name = name;
    }
    public String getName(){
        return m_name;
    }
    
    public void addArg(String arg){
        m_args.add(arg);
    }
    public int numberOfArgs(){
        return m_args.size();
    }
    /**
     * Index 0 is the first argument added; an index at or past numberOfArgs throws
     * IndexOutOfBoundsException.
     */
    public String getArg(int i){
        return (String)m_args.get(i);
    }
    
    public void setRes(String res){
        m_res = res;
    }
    public String getRes(){
        return m_res;
    }
}
