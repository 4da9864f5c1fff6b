/*
 * Pairs one parameter with the key frames of its animation, kept in the order they were added;
 * toString prints a header with the parameter's name followed by each key frame's text in that
 * order.
 */
package animator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.dataEntities.problem.Parameter;

public class ParameterAnimation {
  private Parameter       m_parameter;
  private List<KeyFrame>  m_keyFrames;
  
  public ParameterAnimation(Parameter parameter) {
    m_parameter = parameter;
    m_keyFrames = new ArrayList<>();
  }
  
  public Parameter getParameter() {
    return m_parameter;
  }
  
  public void addKeyFrame(KeyFrame kf) {
    m_keyFrames.add(kf);
  }
  
  /**
   * Walks the key frames in insertion order, which toString also relies on.
   */
  public Iterator<KeyFrame> iterator() {
    return m_keyFrames.iterator();
  }
  
  @Override
  public String toString() {
    String s = new String();
    s="\n[Parameter name="+getParameter().getName()+"]******************************\n\n";
    Iterator<KeyFrame> i = iterator();
    while (i.hasNext()) {
      KeyFrame keyFrame = i.next();
      s += keyFrame.toString();
    }
    return s;
  }
}
