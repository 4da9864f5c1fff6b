/*
 * Holds one animation frame: a parameter assignment paired with the geometry built for it.
 */
package animator;

import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParameterAssig;

public class KeyFrame
{
  private GeometryAssig m_geometryAssig;
  private ParameterAssig m_parameterAssig;
  
  public KeyFrame(ParameterAssig pa, GeometryAssig ga)
  {
    m_parameterAssig = pa;
    m_geometryAssig = ga;
  }
  
  public GeometryAssig getGeometryAssig()
  {
    return m_geometryAssig;
  }
  
  public ParameterAssig getParameterAssig()
  {
    return m_parameterAssig;
  }
  
  /**
   * Prints a banner and the geometry only; the parameter assignment is left out.
   */
  public String toString()
  {
    String s = new String();
    s = "\n[KeyFrame]**********************************\n\n";
    s += this.getGeometryAssig().toString();
    return s;
  }
}
