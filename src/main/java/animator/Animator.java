/*
 * Animates a geometric constraint problem and records it through an AnimOutputter. create opens
 * the output, analyses the problem and hands its construction plan to both selectors and the
 * constructor. run steps each parameter by a velocity, rebuilds the geometry with evalProblem and
 * writes a key frame per successful step. finish ends the problem and closes the output. The state
 * set in create is shared by every later call, so create must succeed before run or finish.
 */
package animator;

import animator.container.AnimOutputter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.analyzer.Filter;
import zalvaTo.constructor.Conflict;
import zalvaTo.constructor.Constructor;
import zalvaTo.constructor.TreeElement;
import zalvaTo.constructor.TreeNodeEval;
import zalvaTo.dataEntities.Element;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.Sign;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.problem.AngleLL;
import zalvaTo.dataEntities.problem.DimensionalConstraint;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.mathlib.Matrix;
import zalvaTo.selector.Selector;
import zalvaTo.selector.selectors.SelectorFromCloseSolution;
import zalvaTo.selector.selectors.SelectorFromSketch;
import zalvaTo.selector.selectors.SelectorFromSketchInput;
import zalvaTo.selector.selectors.selectorFromCloseSolution.SCUtils;

public class Animator
{
  private Analyzer m_analyzer;
  private Selector m_selectorFromSketch;
  private Selector m_selectorFromCloseSolution;
  private Constructor m_constructor;
  
  private Problem m_problem;
  private ConstructionPlan m_constPlan;
  private IndexAssig m_indexAssig;
  private ParametersAssig m_paramAssig;
  /**
   * Starts as the anchor given to create and holds the last successfully built frame afterwards.
   */
  private GeometryAssig m_geoAssig;
  private AnimOutputter m_output;
  
  /**
   * Chooses how run recovers from a failed step; the constructor sets PENDULUM.
   */
  private AnimMode m_mode;
  
  public Animator()
  {
    m_analyzer = new Analyzer(new BruteForceTreeDecompositor(new Animator.MyFilter()));
    m_selectorFromSketch = new SelectorFromSketch();
    m_selectorFromCloseSolution = new SelectorFromCloseSolution();
    m_constructor = new Constructor();
    m_mode = AnimMode.PENDULUM;
  }
  
  public AnimMode getMode()
  {
    return m_mode;
  }
  
  /**
   * Returns false when the output cannot be opened, the header cannot be written, or the analysis
   * is incomplete; the three assignments are stored first either way.
   */
  public boolean create(String fileName, Problem problem, ParametersAssig parametersAssig, GeometryAssig anchor)
  {
    m_problem = problem;
    m_paramAssig = parametersAssig;
    m_geoAssig = anchor;
    
    m_output = new AnimOutputter(fileName);
    if(!m_output.open())
    {
      return false;
    }
    
    if(!m_output.beginProblem(problem,parametersAssig,anchor))
      return false;
    
    m_analyzer.eval(problem);
    if(m_analyzer.isComplete())
    {
      m_constPlan = m_analyzer.getConstructionPlan();
      m_selectorFromSketch.setConstructionPlan(m_constPlan);
      m_selectorFromCloseSolution.setConstructionPlan(m_constPlan);
      m_constructor.setConstructionPlan(m_constPlan);
      System.out.println("Problem analysis: "+"OK");
    }
    else
    {
      System.out.println("Problem analysis: "+"INCOMPLETE");
      return false;
    }
    
    return true;
  }
  
  public boolean finish()
  {
    // Both calls run before the test, so the output is closed even when ending the problem fails.
    boolean b1 = m_output.endProblem();
    boolean b2 = m_output.close();
    
    if(b1 && b2)
      return true;
    else
      return false;
  }
  
  public void run(double velocity, int steps)
  {
    // Each parameter gets its own output section around its steps; a skipped parameter still gets
    // an empty section.
    Iterator it = m_paramAssig.getAssigs();
    while(it.hasNext())
    {
      ParameterAssig parameterAssig = (ParameterAssig)it.next();
      m_output.beginParameterAnim(parameterAssig.getParameter());
      run(velocity,steps,parameterAssig);
      m_output.endParameterAnim();
    }
  }
  
  public void run(double velocity, int steps, ParameterAssig parameterAssig)
  {
    ParamType paramType = getParameterType(parameterAssig.getParameter());
    
    // A parameter with no dimensional constraint is not animated and adds no key frames.
    if(paramType != ParamType.UNKNOWN_PARAMETER)
    {
      // Signs are chosen from the current geometry, so each parameter starts from the shape the
      // previous one left.
      m_selectorFromSketch.eval(new SelectorFromSketchInput(m_geoAssig));
      m_indexAssig = m_selectorFromSketch.getIndexAssig();
      
      boolean error = false;
      
      for(int nSteps=0; nSteps<steps && error==false; nSteps++)
      {
        Double oldValue = (Double)parameterAssig.elementValue();

        // For a value of 1.0 and velocity 0.1 the step tries 1.1; evalProblem reads m_paramAssig,
        // which run(double,int) iterates.
        parameterAssig.setValue(oldValue.doubleValue()+velocity);

        if(!evalProblem())
        {
          // Problem can't solved in the new parameter value -> move in revert direction
          
          if(getMode()==AnimMode.PISTON)
          {
            if(paramType==ParamType.ANGLE_PARAMETER)
            {
              // Angle parameter -> change signs and normalize the angle value.
              invertBadSign();
              parameterAssig.setValue(normalizeAngleValue(oldValue.doubleValue(),velocity));
            }
            else
            {
              // Distance parameter -> change signs and change direction
              velocity = velocity * -1;
              // The negated velocity is kept for the following steps, so the parameter keeps
              // moving back until another failure turns it.
              invertBadSign();
              parameterAssig.setValue(oldValue.doubleValue()+velocity);
            }
          }
          else
          {
            // Change animation direction
            if(paramType==ParamType.ANGLE_PARAMETER)
            {
              // Angle parameter
              velocity = velocity * -1;
              parameterAssig.setValue(oldValue.doubleValue()+velocity);
            }
            else
            {
              // Distance parameter
              velocity = velocity * -1;
              parameterAssig.setValue(oldValue.doubleValue()+velocity);
            }
          }
          // If the recovered value still cannot be built, the step is dropped and this parameter's
          // loop ends.
          if(!evalProblem())
            error = true;
        }
        if(!error) 
        {
          m_output.addKeyFrame(parameterAssig,m_geoAssig);
        }
      }
    }
  }
  
  /**
   * Builds the geometry for the current parameters and signs; on success it aligns and stores it,
   * otherwise m_geoAssig stays as it was.
   */
  private boolean evalProblem()
  {
    GeometryAssig oldGeoAssig = m_geoAssig;
    m_constructor.eval(m_paramAssig,m_indexAssig);
    if(m_constructor.isComplete())
    {
      try
      {
        GeometryAssig newGeoAssig = m_constructor.getGeometryAssig(m_problem.getGeometry());
        GeometricElement refA = m_problem.getReferenceA();
        GeometricElement refB = m_problem.getReferenceB();
        
        // The matrix is derived from the old and new geometry through the problem's two reference
        // elements and applied to the new one, placing each frame relative to the previous frame.
        Matrix M = SCUtils.getTransformMatrix(oldGeoAssig,newGeoAssig,refA,refB);
        m_geoAssig = SCUtils.transform(newGeoAssig,M);
        return true;
      }
      catch(Exception e)
      {
        return false;
      }
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Negates, in m_indexAssig, each sign that is an input of a tree element the last constructor
   * run reported as a conflict.
   */
  private void invertBadSign()
  {
    Iterator i = m_constructor.getConflicts();
    while(i.hasNext())
    {
      Conflict conflict = (Conflict)i.next();
      TreeNodeEval node = conflict.getTreeNodeEval();
      List signList = getSignList(node.getTreeElement());
      
      Iterator j=signList.iterator();
      while(j.hasNext())
      {
        Sign sign = (Sign)j.next();
        SignAssig sa = m_indexAssig.getAssig(sign);
        // The negated value is written into the existing assignment and added back; an exception
        // from add is ignored.
        sa.setValue(sa.signValue().neg().getValue());
        try
        {
          m_indexAssig.add(sa);
        }
        catch(Exception e) {}
      }
    }
  }
  
  private List getSignList(TreeElement treeElement)
  {
    List signList = new ArrayList();
    for(int i=0;i<treeElement.inputSize();i++)
    {
      Element simbol = treeElement.inputGet(i);
      if(simbol instanceof Sign)
      {
        signList.add(simbol);
      }
    }
    return signList;
  }
  
  /**
   * Wraps the stepped angle into minus to plus half pi: for 1.5 and 0.1, alpha 1.6 exceeds about
   * 1.5708, giving minus half pi plus 0.1, about -1.4708; for -1.5 and -0.1 it gives half pi minus
   * 0.1.
   */
  private double normalizeAngleValue(double angle, double delta)
  {
    double alpha = angle+delta;
    if(-Math.PI/2<=alpha && alpha<=Math.PI/2)
      return alpha;
    else
    {
      if(alpha>Math.PI/2)
        return -Math.PI/2+delta;
      else
        return Math.PI/2+delta;
    }
  }
  
  /**
   * No constraint gives UNKNOWN; an AngleLL constraint gives an angle and any other constraint a
   * distance.
   */
  private ParamType getParameterType(Parameter p)
  {
    DimensionalConstraint dc = m_problem.getConstraints().getConstraint(p);
    if(dc==null)
    {
      return ParamType.UNKNOWN_PARAMETER;
    }
    else
    {
      if(dc instanceof AngleLL)
        return ParamType.ANGLE_PARAMETER;
      else
        return ParamType.DISTANCE_PARAMETER;
    }
  }
  
  public class MyFilter implements Filter
  {
    /**
     * Returns false only when the first three entries are all Line; the list needs at least three
     * entries, since List.get throws otherwise.
     */
    public boolean isValid(Graph g, List l)
    {
      for(int i=0; i<3; i++)
      {
        if(!(l.get(i) instanceof Line))
          return true;
      }
      return false;
    }
  }
  
  private void printSigns()
  {
    Iterator i = m_indexAssig.getAssigs();
    while(i.hasNext())
    {
      SignAssig sa = (SignAssig)i.next();
      if(sa.signValue().getValue()>=0)
        System.out.print("+");
      else
        System.out.print("-");
    }
  }
}
