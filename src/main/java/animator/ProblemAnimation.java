package animator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.xUI.model.ProblemModel;

/** Representación de una animacion en un problema geometrico
 */
public class ProblemAnimation {
  private ProblemModel                        m_problemModel;
  private List<ParameterAnimation>                m_animations;

  public ProblemAnimation(ProblemModel problemModel) {
    m_problemModel = problemModel;
    m_animations = new ArrayList<>();
  }

  /** Retorna el problema al cual se le aplicara la animacion
   */
  public Problem getProblem() {
    // Read from the model on every call, so it reflects the model's current problem.
    return m_problemModel.getProblem();
  }
  
  public ProblemModel getProblemModel() {
    return m_problemModel;
  }
    
  /** Agrega una animacion a un parametro.
   */
  public void addParameterAnimation(ParameterAnimation pa) {
    m_animations.add(pa);
  }
  
  /** iterador a las animacion de parametro definidas.
   */
  public Iterator<ParameterAnimation> iterator() {
    return m_animations.iterator();
  }
  
  @Override
  public String toString() {
    String s = new String();
    // The problem text is followed by every parameter animation in insertion order.
    s = "[Problem]****************************\n\n";
    s += getProblem().toString()+"\n";
    Iterator<ParameterAnimation> i = iterator();
    while (i.hasNext()) {
      ParameterAnimation pa = i.next();
      s += pa.toString();
    }
    return s;
  }
}
