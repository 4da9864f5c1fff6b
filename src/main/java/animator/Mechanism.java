/*
 * Loads a geometric problem from a file, builds a construction plan for it, shows it in a Swing
 * window and then animates it forever by stepping the distance parameter named "d2". create must
 * succeed before createWindow, which needs the loaded model, and run, which needs the plan, the
 * selected sign assignment and the window's view. Each frame, evalProblem rebuilds the geometry
 * from the parameter and sign assignments, repositions it through transform and repaints. When a
 * step cannot be constructed, stepSimilar first looks for a sign flip that keeps point "p2" close
 * to where it was, and otherwise reverses the direction of motion.
 */
package animator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.io.File;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;

import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.analyzer.Filter;
import zalvaTo.constructor.Constructor;
import zalvaTo.constructor.Context;
import zalvaTo.constructor.GetMatrix;
import zalvaTo.dataEntities.constructionPlan.ConstructionPlan;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.constructionPlan.SignAssig;
import zalvaTo.dataEntities.graph.Graph;
import zalvaTo.dataEntities.problem.GeometricElementAssig;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.utils.PainterManager;
import zalvaTo.mathlib.Matrix;
import zalvaTo.mathlib.PointXY;
import zalvaTo.selector.Selector;
import zalvaTo.selector.selectors.SelectorFromSketch;
import zalvaTo.selector.selectors.SelectorFromSketchInput;
import zalvaTo.xUI.ProblemView;
import zalvaTo.xUI.io.PMBuilder;
import zalvaTo.xUI.model.MEAngleLL;
import zalvaTo.xUI.model.MEArc;
import zalvaTo.xUI.model.MECenter;
import zalvaTo.xUI.model.MECircle;
import zalvaTo.xUI.model.MEDistPL;
import zalvaTo.xUI.model.MEDistPP;
import zalvaTo.xUI.model.MELine;
import zalvaTo.xUI.model.MEOnPC;
import zalvaTo.xUI.model.MEOnPL;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.MERadius;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.METanCC;
import zalvaTo.xUI.model.METanLC;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.basic.BasicAngleLLPainter;
import zalvaTo.xUI.view.paint.basic.BasicArcPainter;
import zalvaTo.xUI.view.paint.basic.BasicCenterPainter;
import zalvaTo.xUI.view.paint.basic.BasicCirclePainter;
import zalvaTo.xUI.view.paint.basic.BasicDistPLPainter;
import zalvaTo.xUI.view.paint.basic.BasicDistPPPainter;
import zalvaTo.xUI.view.paint.basic.BasicLinePainter;
import zalvaTo.xUI.view.paint.basic.BasicOnPCPainter;
import zalvaTo.xUI.view.paint.basic.BasicOnPLPainter;
import zalvaTo.xUI.view.paint.basic.BasicPointPainter;
import zalvaTo.xUI.view.paint.basic.BasicRadiusPainter;
import zalvaTo.xUI.view.paint.basic.BasicSegmentPainter;
import zalvaTo.xUI.view.paint.basic.BasicTanCCPainter;
import zalvaTo.xUI.view.paint.basic.BasicTanLCPainter;

public class Mechanism {
  private JFrame               m_frame;
  private ProblemModel         m_problemModel;
  private ProblemView          m_problemView;
  private Analyzer             m_analyzer;
  private Selector             m_selector;
  private Constructor          m_constructor;
  private ConstructionPlan     m_constPlan;
  private IndexAssig           m_indexAssig;
  private ParametersAssig      m_paramAssig;
  private GeometryAssig        m_geoAssig;
  /**
   * Signed step added to the animated parameter each frame, starting at 0.05; only its sign
   * changes, when the motion reverses.
   */
  private double               m_velocity;
  private ParameterAssig       m_animedParam;
  private GeometricElementAssig m_animedGeo;
  /**
   * Parameter value of the last accepted frame; each step is computed from it rather than from the
   * parameter's current value.
   */
  private double               m_oldParamValue;
  /**
   * Position of "p2" recorded by findSimilarSolution as the reference for isSimilar.
   */
  private PointXY              m_oldGeoValue;

  public static void main(String[] args) {
    System.out.println("zalvaTo Mechanism");
    Mechanism mechanism = new Mechanism();
    if (mechanism.create("examples/mechanism.dis")) {
      mechanism.createWindow();
      mechanism.run();
      mechanism.destroy();
    }
  }

  /**
   * Registers a painter for each model element class, so the view can draw every kind of element
   * and constraint it meets.
   */
  private void createPainters() {
    PainterManager.add(MEPoint.class, BasicPointPainter.create());
    PainterManager.add(MELine.class, BasicLinePainter.create());
    PainterManager.add(MECircle.class, BasicCirclePainter.create());
    PainterManager.add(MEArc.class, BasicArcPainter.create());
    PainterManager.add(MESegment.class, BasicSegmentPainter.create());
    PainterManager.add(MEDistPL.class, BasicDistPLPainter.create());
    PainterManager.add(MEDistPP.class, BasicDistPPPainter.create());
    PainterManager.add(MEAngleLL.class, BasicAngleLLPainter.create());
    PainterManager.add(MERadius.class, BasicRadiusPainter.create());
    PainterManager.add(MECenter.class, BasicCenterPainter.create());
    PainterManager.add(MEOnPC.class, BasicOnPCPainter.create());
    PainterManager.add(MEOnPL.class, BasicOnPLPainter.create());
    PainterManager.add(METanCC.class, BasicTanCCPainter.create());
    PainterManager.add(METanLC.class, BasicTanLCPainter.create());
  }

  public void createWindow() {
    createPainters();
  
    // Uses m_problemModel, so create must have loaded a file first.
    m_problemView = new ProblemView(m_problemModel, new Dimension(500, 500));

    m_frame = new JFrame("zalvaTo Mechanism frame");
    m_frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    Container c = m_frame.getContentPane();
    c.setLayout(new BorderLayout());
    c.add(m_problemView, BorderLayout.CENTER);
                                        
    Canvas2D c2D = m_problemView.getCanvas2D();
    c2D.showGrid(false);
    c2D.setPaintPriority(8, 10);
    c2D.setBackground(Color.white);
    c2D.repaint(true);

    m_frame.pack();
    m_frame.setResizable(false);
    m_frame.setVisible(true);
  }

  /**
   * Returns false, after printing an error, when the builder returns null or throws anything while
   * reading the file.
   */
  private boolean loadFile(String fileName) {
    File file = new File(fileName);
    if (file != null) {
       try {
      PMBuilder builder = new PMBuilder();
      m_problemModel = builder.build(file);
      if (m_problemModel != null) {
        return true;
      } else {
        System.err.println("Error reading file: " + fileName);
        return false;
      }
    } catch (Exception e) {
      System.err.println("Error reading file: " + fileName);
      return false;
    }
    } else {
      System.err.println("Can't open file: " + fileName);
      return false;
    }
  }

  public boolean create(String fileName) {
    if (loadFile(fileName)) {
      // The tree decompositor consults MyFilter when the analyzer evaluates the problem; an
      // incomplete plan stops creation below.
      m_analyzer = new Analyzer(new BruteForceTreeDecompositor(new MyFilter()));
      m_selector = new SelectorFromSketch();
      m_constructor = new Constructor();
      
      m_analyzer.eval(m_problemModel.getProblem());
      if (!m_analyzer.isComplete()) {
        System.err.println("Incomplete construction plan: " + fileName);
        return false;
      }
      m_constPlan = m_analyzer.getConstructionPlan();
      
      m_selector.setConstructionPlan(m_constPlan);
      // The selector picks the sign assignment whose solution matches the geometry stored in the
      // file's sketch.
      m_selector.eval(new SelectorFromSketchInput(m_problemModel.getGeometryAssig()));
      m_indexAssig  = m_selector.getIndexAssig();
      // The animated parameter is later looked up in this assignment, which evalProblem hands to
      // the constructor.
      m_paramAssig  = m_problemModel.getParametersAssig();
      
      m_constructor.setConstructionPlan(m_constPlan);
      
      return true;
    }
    return false;
  }
  
  public void destroy() {
  }
  
  /**
   * Repositions the solved figure: GetMatrix derives a matrix from the current positions of "p1"
   * and "p3" and the fixed points (8,3.5) and (8,4.5), and it is applied to the constructor's
   * result context. It relies on m_geoAssig already holding this frame's untransformed geometry.
   */
  private GeometryAssig transform() {
    GeometricElementAssig refAssig1 = findGeometry("p1");
    GeometricElementAssig refAssig2 = findGeometry("p3");
    PointXY p1 = (PointXY)refAssig1.elementValue();
    PointXY p2 = (PointXY)refAssig2.elementValue();
    PointXY pp1 = new PointXY(8,3.5);
    PointXY pp2 = new PointXY(8,4.5);
    Matrix mat = GetMatrix.getTransformation(p1, p2, pp1, pp2);
    Context tran = (Context)m_constructor.getContextResult().transform(mat);
    return tran.getGeometryAssig(m_problemModel.getProblem().getGeometry());
  }
  
  /**
   * Returns false only when the constructor cannot complete with the current values; an exception
   * while extracting or transforming the geometry is ignored and still counts as success.
   */
  private boolean evalProblem() {
    m_constructor.eval(m_paramAssig, m_indexAssig);
    if (m_constructor.isComplete()) {
      try {
        // Must be stored before transform, because transform finds its reference points through
        // m_geoAssig.
        m_geoAssig = m_constructor.getGeometryAssig(m_problemModel.getProblem().getGeometry());        
        m_geoAssig = transform();
        m_problemModel.setGeometryAssig(m_geoAssig);
        m_problemView.getCanvas2D().repaint(true);
      } catch (Exception e) {
      }
    } else {
      return false;
    }
    return true;
  }

  /**
   * Negates a sign value, for example 1 becomes -1; applying it twice restores the original sign.
   */
  private void invertSign(SignAssig sa) {
    sa.setValue(-sa.signValue().getValue());
  }

  /**
   * True only when "p2" moved a strictly positive distance below 0.2 from m_oldGeoValue, so a flip
   * that leaves "p2" exactly where it was is rejected.
   */
  private boolean isSimilar() {
    m_animedGeo = findGeometry("p2");
    PointXY newPoint = (PointXY)m_animedGeo.elementValue();
    double dist = m_oldGeoValue.dist(newPoint);
    if (0.0 < dist && dist < 0.2) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Restores the last accepted parameter value, re-solves to record where "p2" is, then flips each
   * sign assignment in turn and keeps the first flip whose solution passes isSimilar. A rejected
   * flip is undone before the next one is tried, so at most one sign stays changed; false means
   * every single flip was rejected.
   */
  private boolean findSimilarSolution() {
    m_animedParam.setValue(m_oldParamValue);
    evalProblem();    
    m_animedGeo = findGeometry("p2");
    PointXY oldPoint = (PointXY)m_animedGeo.elementValue();
    m_oldGeoValue = new PointXY(oldPoint.getX(),oldPoint.getY());    
    Iterator it = m_indexAssig.getAssigs();
    boolean b = false;
    while (it.hasNext() && !b) {
      SignAssig sa = (SignAssig)it.next();
      invertSign(sa);
      evalProblem();
      if (isSimilar()) {
        b = true;
      } else {
        invertSign(sa);
      }
    }
    return b;
  }

  /**
   * Tries one step forward and, if that cannot be constructed, the same step in the opposite
   * direction. For example, with an old value of 2.0 and a velocity of 0.05, it tries 2.05 and, if
   * that fails, sets the velocity to -0.05 and tries 1.95.
   */
  public void stepReversible() {
    m_animedParam.setValue(m_oldParamValue+m_velocity);
    if (!evalProblem()) {
      m_velocity *= -1.0;
      m_animedParam.setValue(m_oldParamValue+m_velocity);
      if (!evalProblem()) {
        System.err.println("Error.");
      }
    }
    m_oldParamValue = m_animedParam.parameterValue();
  }

  /**
   * When the step fails and a nearby solution is found, the parameter was reset to the old value,
   * so reversing the velocity makes the next frame move back, e.g. from 2.0 to 1.95.
   */
  public void stepSimilar() {
    m_animedParam.setValue(m_oldParamValue+m_velocity);
    if (!evalProblem()) {
      if (findSimilarSolution()) {
        m_velocity *= -1.0;
      } else {
        stepReversible();
      }
    }
    m_oldParamValue = m_animedParam.parameterValue();
  }
  
  public void run() {
    m_animedParam = findParameter();
    m_animedGeo = findGeometry("p2");
    m_velocity = 0.05;
    m_oldParamValue = m_animedParam.parameterValue();
    // Never returns; each iteration produces one animation frame.
    while (true) {
      stepSimilar();
    }
  }
  
  /**
   * Linear search for the parameter named exactly "d2"; returns null when no parameter has that
   * name.
   */
  private ParameterAssig findParameter() {
    Iterator it = m_paramAssig.getAssigs();
    boolean b = false;
    ParameterAssig pa = null;
    while (it.hasNext() && !b) {
      pa = (ParameterAssig)it.next();
      if (pa.getElement().getName().compareTo("d2") == 0) {
        b = true;
      }
    }
    if (b) {
      return pa;
    }
    return null;
  }

  /**
   * Linear search by exact name in the last computed geometry; returns null before the first
   * evaluation or when the name is absent.
   */
  private GeometricElementAssig findGeometry(String name) {
    if (m_geoAssig == null) {
      return null;
    } else {
      Iterator it = m_geoAssig.getAssigs();
      boolean b = false;
      GeometricElementAssig ga = null;
      while (it.hasNext() && !b) {
        ga = (GeometricElementAssig)it.next();
        if (ga.getElement().getName().compareTo(name) == 0) {
          b = true;
        }
      }
      if (b) {
        return ga;
      }
    }
    return null;
  }

  /**
   * Rejects a candidate only when its first three entries are all Line elements and accepts it as
   * soon as one of them is not; the list must hold at least three entries.
   */
  public class MyFilter implements Filter {
    @Override
    public boolean isValid(Graph graph, List list) {
      for (int i=0; i < 3; i++) {
        if (!(list.get(i) instanceof Line)) {
          return true;
        }
      }
      return false;
    }
  }
}
