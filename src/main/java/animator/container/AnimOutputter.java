/*
 * Serializes a problem and its parameter animations to an XML file that AnimInputter reads back.
 * Calls go in order: open, beginProblem, then for each parameter beginParameterAnim, any number of
 * addKeyFrame and endParameterAnim, then endProblem and close. The tree is built in memory under
 * m_root and written to the stream only in endProblem. Failures in open, endProblem and close are
 * reported by a false return rather than an exception.
 */
package animator.container;

import java.io.FileOutputStream;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.Center;
import zalvaTo.dataEntities.problem.Constraint;
import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.DistPL;
import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.OnPC;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.dataEntities.problem.ProblemElement;
import zalvaTo.dataEntities.problem.Radius;
import zalvaTo.dataEntities.problem.TanCC;
import zalvaTo.dataEntities.problem.TanLC;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;

/**
 * Writes an animation file. The root holds the problem in the vocabulary of the .dis files
 * (elements at the anchor geometry, constraints with their values and a label trace point, the
 * references), so PMBuilder reads it as a model; then one parameterAnim per animated parameter
 * with its key frames: the parameter value and the geometry of every element.
 */
public class AnimOutputter
{
  private String m_fileName;
  private FileOutputStream m_out;
  /**
   * Created by beginProblem; beginParameterAnim and endProblem need it to be set first.
   */
  private Element m_root;
  /**
   * The parameterAnim element that addKeyFrame appends to, set between beginParameterAnim and
   * endParameterAnim.
   */
  private Element m_parameterAnim;
  
  public AnimOutputter(String fileName)
  {
    m_fileName = fileName;
  }
  
  public boolean open()
  {
    try
    {
      // The file is created or truncated here; on failure m_out stays null, so endProblem and
      // close then also return false.
      m_out = new FileOutputStream(m_fileName);
      return true;
    }
    catch(Exception e)
    {
      return false;
    }
  }
  
  /**
   * Elements go before the constraints naming them, as the readers resolve names against what
   * they have already read.
   */
  public boolean beginProblem(Problem problem, ParametersAssig parametersAssig, GeometryAssig anchor)
  {
    // Each call starts a new root, so any tree from an earlier call is dropped.
    m_root = new Element("animation");
    Iterator i = problem.getGeometry().getElements();
    while(i.hasNext())
      m_root.addContent(getElement(anchor,(GeometricElement)i.next()));
    
    i = problem.getConstraints().getElements();
    while(i.hasNext())
    {
      Constraint c = (Constraint)i.next();
      Element e = null;
      // Constraints of any other kind leave e null and are not written.
      if(c instanceof OnPL)
        e = getElement("onPL","p",((OnPL)c).getPoint(),"l",((OnPL)c).getLine());
      else if(c instanceof OnPC)
        e = getElement("onPC","p",((OnPC)c).getPoint(),"c",((OnPC)c).getCircle());
      else if(c instanceof Center)
        e = getElement("center","p",((Center)c).getPoint(),"c",((Center)c).getCircle());
      else if(c instanceof TanLC)
        e = getElement("tanLC","l",((TanLC)c).getLine(),"c",((TanLC)c).getCircle());
      else if(c instanceof TanCC)
        e = getElement("tanCC","c1",((TanCC)c).getCircle1(),"c2",((TanCC)c).getCircle2());
      else if(c instanceof DistPP)
        e = getElement("distPP","p1",((DistPP)c).getPoint1(),"p2",((DistPP)c).getPoint2());
      else if(c instanceof DistPL)
        e = getElement("distPL","p",((DistPL)c).getPoint(),"l",((DistPL)c).getLine());
      else if(c instanceof AngleLL)
        e = getElement("angleLL","l1",((AngleLL)c).getLine1(),"l2",((AngleLL)c).getLine2());
      else if(c instanceof Radius)
        e = getElement("radius","c",((Radius)c).getCircle(),null,null);
      if(e != null)
      {
        // A dimensional constraint is named by its parameter, as in the .dis files.
        if(c instanceof DimensionalConstraint)
        {
          Parameter p = ((DimensionalConstraint)c).getParameter();
          e.setAttribute("name",p.getName());
          // The val written is the value parametersAssig holds for this parameter, not anything
          // stored in the constraint.
          e.addContent(getElement("val",parametersAssig.getAssig(p).parameterValue().doubleValue()));
        }
        else
          e.setAttribute("name",c.getName());
        // The problem keeps no label positions: halfway between the references.
        Element tp = new Element("tp");
        tp.setAttribute("rel","true");
        tp.addContent(getElement(new PointXY(0.5,0.0)));
        e.addContent(tp);
        m_root.addContent(e);
      }
    }
    
    // References come after the constraints; addReference writes nothing for a null reference.
    addReference(problem.getReferenceA());
    addReference(problem.getReferenceB());
    return true;
  }
  
  public void beginParameterAnim(Parameter parameter)
  {
    m_parameterAnim = new Element("parameterAnim");
    // Uses the same parameter name as the constraint element above, which is how AnimInputter
    // finds the parameter again.
    m_parameterAnim.setAttribute("name",parameter.getName());
    m_root.addContent(m_parameterAnim);
  }
  
  /**
   * A state that could not be solved comes with no geometry and is left out.
   */
  public void addKeyFrame(ParameterAssig parameterAssig, GeometryAssig geometryAssig)
  {
    if(geometryAssig == null)
      return;
    Element keyFrame = new Element("keyFrame");
    // The val child comes first, followed by one point, line or circle for every element of the
    // assignment's geometry.
    keyFrame.addContent(getElement("val",parameterAssig.parameterValue().doubleValue()));
    Iterator i = geometryAssig.getGeometry().getElements();
    while(i.hasNext())
      keyFrame.addContent(getElement(geometryAssig,(GeometricElement)i.next()));
    m_parameterAnim.addContent(keyFrame);
  }
  
  public void endParameterAnim()
  {
    // After this, addKeyFrame without a new beginParameterAnim throws a NullPointerException.
    m_parameterAnim = null;
  }
  
  /**
   * Writes the whole document; the file stays open until close.
   */
  public boolean endProblem()
  {
    try
    {
      // The whole document is written at once with pretty formatting; the stream is left open for
      // close.
      new XMLOutputter(Format.getPrettyFormat()).output(new Document(m_root),m_out);
      return true;
    }
    catch(Exception e)
    {
      return false;
    }
  }
  
  public boolean close()
  {
    try
    {
      m_out.close();
      return true;
    }
    catch(Exception e)
    {
      return false;
    }
  }
  
  private void addReference(GeometricElement ref)
  {
    if(ref != null)
    {
      Element e = new Element("reference");
      e.setAttribute("name",ref.getName());
      m_root.addContent(e);
    }
  }
  
  private Element getElement(String tag, String a1, ProblemElement e1, String a2, ProblemElement e2)
  {
    Element e = new Element(tag);
    e.setAttribute(a1,e1.getName());
    // A null a2 marks a single-reference constraint such as radius, and e2 is then never read.
    if(a2 != null)
      e.setAttribute(a2,e2.getName());
    return e;
  }
  
  /**
   * point/pxy, line/lxy or circle/cxy with the value the assignment gives to the element.
   */
  private Element getElement(GeometryAssig ga, GeometricElement ge)
  {
    // The runtime type of the value chooses the tag; anything that is neither PointXY nor LineXY
    // is cast to CircleXY, so another type throws a ClassCastException.
    Object value = ga.getAssig(ge).elementValue();
    Element e;
    if(value instanceof PointXY)
    {
      e = new Element("point");
      e.addContent(getElement((PointXY)value));
    }
    else if(value instanceof LineXY)
    {
      LineXY lxy = (LineXY)value;
      e = new Element("line");
      Element l = new Element("lxy");
      l.addContent(getElement("a",lxy.getA()));
      l.addContent(getElement("b",lxy.getB()));
      l.addContent(getElement("c",lxy.getC()));
      e.addContent(l);
    }
    else
    {
      CircleXY cxy = (CircleXY)value;
      e = new Element("circle");
      Element c = new Element("cxy");
      c.addContent(getElement("x",cxy.getCenterX()));
      c.addContent(getElement("y",cxy.getCenterY()));
      c.addContent(getElement("r",cxy.getRadius()));
      e.addContent(c);
    }
    e.setAttribute("name",ge.getName());
    return e;
  }
  
  private Element getElement(PointXY pxy)
  {
    Element p = new Element("pxy");
    p.addContent(getElement("x",pxy.getX()));
    p.addContent(getElement("y",pxy.getY()));
    return p;
  }
  
  private Element getElement(String tag, double value)
  {
    Element e = new Element(tag);
    // Double.toString gives text that Double.parseDouble reads back to the same value, for example
    // 0.5 as "0.5" and 0.0001 as "1.0E-4", which keeps values exact between AnimOutputter and
    // AnimInputter.
    e.setText(Double.toString(value));
    return e;
  }
}
