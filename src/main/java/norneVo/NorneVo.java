/*
 * Plays recorded animations: main reads a required -f input file and an optional -d delay in
 * milliseconds, then visualize loads a ProblemAnimation through AnimInputter and shows it in a
 * Swing window. Playback sets each key frame's geometry on the problem model taken from the loaded
 * animation, sleeping the delay between frames, and repeats until the quit key reported by
 * VisualizatorKeyListener is pressed or the window is no longer visible. The animation must be
 * loaded before createWindow runs, because createProblemModel reads it.
 */
package norneVo;

import animator.KeyFrame;
import animator.ParameterAnimation;
import animator.ProblemAnimation;
import animator.container.AnimInputter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Iterator;

import javax.swing.JFrame;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;

import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.utils.PainterManager;
import zalvaTo.xUI.ProblemView;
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

public class NorneVo
{
  private static final String FILE_NAME_OPT = "f";
  private static final String DELAY_OPT = "d";
  /**
   * Milliseconds between frames when -d is absent.
   */
  private static final long DEFAULT_DELAY = 10;
  
  /**
   * Set by visualize(String) from the loaded file and read by createProblemModel.
   */
  private ProblemAnimation m_problemAnimation;
  
  private JFrame m_frame;
  private ProblemModel m_problemModel;
  private ProblemView m_problemView;
  
  private VisualizatorKeyListener m_keyListener;
  
  public static void main(String[] args)
  {
    System.out.println("NorneVo");

    // OptionBuilder keeps its settings in static state until create, so each option's calls must
    // stay together before its create.
    OptionBuilder.withArgName( "file" );
    OptionBuilder.hasArg();
    OptionBuilder.isRequired();
    OptionBuilder.withDescription( "Name of the intput file" );
    Option fileNameOpt = OptionBuilder.create(FILE_NAME_OPT);
    OptionBuilder.withArgName( "delay" );
    OptionBuilder.hasArg();
    OptionBuilder.withDescription( "Delay in the animation" );
    Option delayOpt = OptionBuilder.create(DELAY_OPT);
    
    Options opt = new Options();
    opt.addOption(fileNameOpt);
    opt.addOption(delayOpt);

    String fileName = null;
    long delay = DEFAULT_DELAY;
    boolean optRes = false;
    CommandLineParser parser = new PosixParser();
    try
    {
      // Parsing fails when the required -f is missing or lacks its argument; the catch then prints
      // usage and nothing is shown.
      CommandLine line = parser.parse(opt, args);

      fileName = line.getOptionValue(FILE_NAME_OPT);

      String sDelay = line.getOptionValue(DELAY_OPT);
      // The delay option is optional; keep the default when it is absent
      if(sDelay != null)
        delay = new Long(sDelay).longValue();
      
      optRes = true;
    }
    catch(Exception e)
    {
      System.err.println( "Error: "+e.getMessage() );
      HelpFormatter formatter = new HelpFormatter();
      formatter.printHelp( "zalvaTo animTest", opt );
    }

    if(optRes)
    {
      NorneVo av = new NorneVo();
      av.visualize(fileName,delay);
    } 
  }

  public void visualize(String fileName, long delay)
  {
    System.out.println("Loading: "+fileName);
    AnimInputter in = new AnimInputter();
    try
    {
      // Any exception thrown while loading or playing ends here and is reported with its cause.
      m_problemAnimation = in.load(fileName);
      visualize(m_problemAnimation,delay);
    }
    catch(Exception e)
    {
      System.err.println("Error: loading or playing file "+fileName+": "+e);
    }
  }
  
  private void visualize(ProblemAnimation problemAnimation, long delay)
  {
    createWindow();
    
    // Each pass takes a fresh iterator and plays only the first parameter animation, so that one
    // repeats; with none, the loop keeps checking the quit key and window without showing
    // anything.
    while(!m_keyListener.isQuitPressed() && m_frame.isVisible())
    {
      Iterator<ParameterAnimation> i = problemAnimation.iterator();
      if(i.hasNext())
      {
        ParameterAnimation parameterAnimation = i.next();
        visualize(parameterAnimation,delay);
      }
    }
    // Disposes the frame once quit is pressed or the frame is hidden.
    destroyWindow();
  }
  
  private void visualize(ParameterAnimation parameterAnimation, long delay)
  {
    Iterator<KeyFrame> i = parameterAnimation.iterator();
    if(i.hasNext())
    {
      // The first key frame is shown before the loop; the rest follow in order.
      KeyFrame keyFrame = i.next();
      visualize(keyFrame);
      sleep(delay);
      // Quit is checked between frames, so the first frame is always shown and playback stops at
      // the next frame boundary.
      while(i.hasNext() && !m_keyListener.isQuitPressed())
      {
        keyFrame = i.next();
        visualize(keyFrame);
        sleep(delay);
      }
    }
  }
  
  /**
   * An interruption ends the pause early and is otherwise ignored.
   */
  private void sleep(long milis)
  {
    try
    {
      Thread.sleep(milis);
    }
    catch(InterruptedException e)
    {
    }
  }
  
  private void visualize(KeyFrame keyFrame)
  {
    try
    {
      // A frame whose geometry the model rejects is reported and skipped; playback continues with
      // the next one.
      m_problemModel.setGeometryAssig(keyFrame.getGeometryAssig());
    }
    catch(Exception e)
    {
      System.err.println("Error: Can't setting geometry assigment.");
    }
  }
  
  /**
   * Registers a painter for each of the fourteen model element classes in PainterManager before
   * the view is built.
   */
  private void createPainters()
  {
    PainterManager.add(MEPoint.class,BasicPointPainter.create()); 
    PainterManager.add(MELine.class,BasicLinePainter.create());
    PainterManager.add(MECircle.class,BasicCirclePainter.create());
    PainterManager.add(MEArc.class,BasicArcPainter.create());
    PainterManager.add(MESegment.class,BasicSegmentPainter.create());
    PainterManager.add(MEDistPL.class,BasicDistPLPainter.create());
    PainterManager.add(MEDistPP.class,BasicDistPPPainter.create());
    PainterManager.add(MEAngleLL.class,BasicAngleLLPainter.create());
    PainterManager.add(MERadius.class,BasicRadiusPainter.create());
    PainterManager.add(MECenter.class,BasicCenterPainter.create());
    PainterManager.add(MEOnPC.class,BasicOnPCPainter.create());
    PainterManager.add(MEOnPL.class,BasicOnPLPainter.create());
    PainterManager.add(METanCC.class,BasicTanCCPainter.create());
    PainterManager.add(METanLC.class,BasicTanLCPainter.create());
  }
  
  public void createWindow()
  {
    // Painters and the model are set up before ProblemView is created, since the view is built on
    // that model.
    createPainters();
    createProblemModel();
    
    m_problemView = new ProblemView(m_problemModel,new Dimension(500,500));
    
    m_frame = new JFrame("zalvaTo Mechanism frame");
    Container c = m_frame.getContentPane();
    BorderLayout borderLayout = new BorderLayout();
    c.setLayout(borderLayout);
    c.add(m_problemView,BorderLayout.CENTER);
    Canvas2D c2D = m_problemView.getCanvas2D();
    c2D.showGrid(false);
    c2D.setPaintPriority(8,10);
    c2D.setBackground(Color.white);
    c2D.repaint(true);
    m_frame.pack();
    m_frame.setResizable(false);
    m_frame.setVisible(true);
    // The three zoomOut calls come after the frame has been sized by pack and made visible.
    m_problemView.getCanvas2D().zoomOut();
    m_problemView.getCanvas2D().zoomOut();
    m_problemView.getCanvas2D().zoomOut();
    
    // The key listener is created here, so the playback loop can read it only after createWindow.
    m_keyListener = new VisualizatorKeyListener();
    m_frame.addKeyListener(m_keyListener);
  }
  
  public void destroyWindow()
  {
    m_frame.dispose();
  }
  
  public boolean isWindowActive()
  {
    // True when this frame is the active window, as JFrame.isActive reports.
    return m_frame.isActive();
  }
  
  private void createProblemModel()
  {
    // Uses the model carried by the loaded animation, so m_problemAnimation must be set first.
    m_problemModel = m_problemAnimation.getProblemModel();
  }
}
