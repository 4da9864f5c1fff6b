/*
 * Builds a ProblemAnimation from an animation file by reading the file twice: PMBuilder turns it
 * into the ProblemModel, then a plain JDOM parse walks the parameterAnim elements. Each key frame
 * becomes a KeyFrame pairing a ParameterAssig with a GeometryAssig over the model problem's
 * geometry. Parameters and elements are resolved by name through getProblemElement, so every name
 * in the file must exist in the model that PMBuilder built.
 */
package animator.container;

import animator.KeyFrame;
import animator.ParameterAnimation;
import animator.ProblemAnimation;

import java.io.File;
import java.util.Iterator;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.io.PMBuilder;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.model.ProblemModelElement;

/**
 * Reads a file written by AnimOutputter. The problem part is read by PMBuilder into a
 * ProblemModel; the parameters and the key frame geometry are then built on that model's own
 * problem, finding each element through the model element of the same name.
 */
public class AnimInputter
{
  public AnimInputter()
  {
  }
  
  public ProblemAnimation load(String fileName) throws Exception
  {
    File file = new File(fileName);
    ProblemModel model = new PMBuilder().build(file);
    ProblemAnimation problemAnimation = new ProblemAnimation(model);
    
    // This second parse reads only the parameterAnim children of the root, so the problem part of
    // the same file is skipped here.
    Iterator i = new SAXBuilder().build(file).getRootElement().getChildren("parameterAnim").iterator();
    while(i.hasNext())
    {
      Element e = (Element)i.next();
      // The name attribute is the parameter name, which AnimOutputter also writes as the name of
      // the dimensional constraint; a name that resolves to a non-dimensional element fails this
      // cast with a ClassCastException.
      Parameter parameter = ((DimensionalConstraint)getProblemElement(model,e.getAttributeValue("name"))).getParameter();
      ParameterAnimation parameterAnimation = new ParameterAnimation(parameter);
      
      Iterator j = e.getChildren("keyFrame").iterator();
      while(j.hasNext())
      {
        Element k = (Element)j.next();
        ParameterAssig pa = new ParameterAssig(parameter,Double.parseDouble(k.getChildText("val")));
        // Each key frame gets its own GeometryAssig, so frames never share assignments.
        GeometryAssig ga = new GeometryAssig(model.getProblem().getGeometry());
        // All children are visited, including val; any tag other than point, line or circle leaves
        // value null and is skipped below.
        Iterator l = k.getChildren().iterator();
        while(l.hasNext())
        {
          Element g = (Element)l.next();
          Object value = null;
          // For example, a point element holding pxy with x 1.0 and y 2.0 gives PointXY(1.0, 2.0).
          if(g.getName().equals("point"))
            value = new PointXY(getDouble(g.getChild("pxy"),"x"),getDouble(g.getChild("pxy"),"y"));
          else if(g.getName().equals("line"))
            value = new LineXY(getDouble(g.getChild("lxy"),"a"),getDouble(g.getChild("lxy"),"b"),getDouble(g.getChild("lxy"),"c"));
          else if(g.getName().equals("circle"))
            value = new CircleXY(getDouble(g.getChild("cxy"),"x"),getDouble(g.getChild("cxy"),"y"),getDouble(g.getChild("cxy"),"r"));
          if(value != null)
          {
            GeometricElement ge = (GeometricElement)getProblemElement(model,g.getAttributeValue("name"));
            ga.add((GeometricElementAssig)ge.createAssig(value));
          }
        }
        parameterAnimation.addKeyFrame(new KeyFrame(pa,ga));
      }
      problemAnimation.addParameterAnimation(parameterAnimation);
    }
    return problemAnimation;
  }
  
  /**
   * The first problem element of the named model element: the point, line or circle itself, or
   * the dimensional constraint that holds a parameter.
   */
  private ProblemElement getProblemElement(ProblemModel model, String name)
  {
    return (ProblemElement)((ProblemModelElement)model.getElement(name)).getProblemElements().get(0);
  }
  
  private double getDouble(Element e, String tag)
  {
    // A missing child makes getChildText return null and parseDouble throw a NullPointerException;
    // non-numeric text throws a NumberFormatException, and either aborts the whole load.
    return Double.parseDouble(e.getChildText(tag));
  }
}
