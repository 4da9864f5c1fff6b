/*
 * Plays a geometry problem animation from a file in a Swing window. main reads a required input
 * file option and an optional delay with Commons CLI, then the public visualize loads a
 * ProblemAnimation and keeps it in a field that createWindow later uses for its problem model.
 * Playback runs the animation's first parameter animation over and over, pushing each key frame's
 * geometry assignment into the shared model and sleeping the delay between frames. The key
 * listener installed by createWindow and the frame's visibility decide when the loop stops and the
 * window is disposed.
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
import java.io.File;
import java.io.IOException;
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

public class NorneVo {

    // Command line options
    private static final String FILE_NAME_OPT = "f";
    private static final String DELAY_OPT = "d";
    /**
     * Pause between key frames in milliseconds, because it is passed to Thread.sleep; used when -d
     * is not given.
     */
    private static final long DEFAULT_DELAY = 10;

    /**
     * Set by the public visualize before createWindow runs, because createProblemModel takes the
     * model from it.
     */
    private ProblemAnimation m_problemAnimation;

    private JFrame m_frame;
    private ProblemModel m_problemModel;
    private ProblemView m_problemView;
    /**
     * Created in createWindow and polled by both playback loops for the quit key, so it is null
     * until the window exists.
     */
    private VisualizatorKeyListener m_keyListener;

    static public void main(String[] args) {
        System.out.println("NorneVo");

        // Adding options
        OptionBuilder.withArgName("file");
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withDescription("Name of the intput file");
        Option inputFileOpt = OptionBuilder.create(FILE_NAME_OPT);

        OptionBuilder.withArgName("delay");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("Delay in the animation");
        Option delayOpt = OptionBuilder.create(DELAY_OPT);

        Options options = new Options();
        options.addOption(inputFileOpt);
        options.addOption(delayOpt);

        // Command line result
        String fileName = null;
        long delay = DEFAULT_DELAY;

        // Parsing command line
        boolean doByParameters = false;
        CommandLineParser parser = new PosixParser();
        try {
            CommandLine commandLine = parser.parse(options, args);

            fileName = commandLine.getOptionValue(FILE_NAME_OPT);
            String optionValue = commandLine.getOptionValue(DELAY_OPT);
            // The delay is optional; keep the default when it is not given
            if (optionValue != null) {
                // For example "-d 50" gives a 50 ms pause; a value that is not a whole number
                // makes new Long throw, which the catch below handles.
                delay =  new Long(optionValue).longValue();
            }

            doByParameters = true;
        }
        catch (Exception e) {
            // Reached when -f is missing or the delay cannot be parsed; doByParameters stays
            // false, so after the help text nothing is loaded or shown.
            System.err.println("Error: " + e.getMessage());   
            HelpFormatter formatter = new HelpFormatter();
            formatter.printHelp("zalvaTo animTest", options);
        }

        // If the command line was ok ...
        if (doByParameters) {
            NorneVo norneVo = new NorneVo();
            norneVo.visualize(fileName, delay);
        }
    }

    public void visualize(String fileName, long delay) {
        System.out.println("Loading: " + fileName);
        AnimInputter inputter = new AnimInputter();
        try {
            // Stored in the field before the window is built, because createWindow reads the
            // problem model through it.
            m_problemAnimation = inputter.load(fileName);
            this.visualize(m_problemAnimation, delay);
        }
        catch (Exception e) {
            // Any failure while loading or during playback is reported with its cause, and
            // nothing else is done.
            System.err.println("Error: loading or playing file " + fileName + ": " + e);
        }
    }

    private void visualize(ProblemAnimation problemAnimation, long delay) {
        createWindow();

        // Each pass takes a fresh iterator and plays only the first parameter animation,
        // restarting it from its first key frame; the frame's visibility is checked only here, so
        // closing the window ends playback after the current pass.
        while (!m_keyListener.isQuitPressed() && m_frame.isVisible()) {
            Iterator it = problemAnimation.iterator();
            if (it.hasNext()) {
                ParameterAnimation parAnimation = (ParameterAnimation)it.next();
                this.visualize(parAnimation, delay);
            }
        }

        destroyWindow();
    }

    private void visualize(ParameterAnimation parAnimation, long delay) {
        int i = 0;

        KeyFrame previousFrame = null;
        // Key frames are shown in iteration order, each followed by the same delay, including
        // after the last one.
        Iterator it = parAnimation.iterator();
        // The first key frame is drawn before the loop; the rest follow in order.
        if (it.hasNext()) {
            KeyFrame firstFrame = (KeyFrame)it.next();
            previousFrame = firstFrame;
            this.visualize(firstFrame);
            this.sleep(delay);

            // Quit is checked only between frames, so the current frame's pause always finishes
            // first.
            while (it.hasNext() && !m_keyListener.isQuitPressed()) {
                KeyFrame frame = (KeyFrame)it.next();

                this.visualize(frame);
                this.sleep(delay);

                previousFrame = frame;
            }
        }
    }

    private void sleep(long delay) {
        // Give some time to oberver
        try {
            // An interruption is swallowed, so the pause may end early and playback simply
            // continues.
            Thread.sleep(delay);
        } catch (InterruptedException e) {}            
    }

    private void visualize(KeyFrame frame) {
        try {
            // Each key frame replaces the geometry assignment of the shared model; if that fails,
            // the error is printed and the next frame is still shown.
            m_problemModel.setGeometryAssig(frame.getGeometryAssig());
        } catch (Exception e) {
            System.err.println("Error: Can't setting geometry assigment.");
        }
    }

    /**
     * Exports the canvas as PNG into the working directory, named from the counter; for i = 3 the
     * file is capture-3.png. A write failure is only reported.
     */
    private void screenShot(int i) {
        Integer integer = new Integer(i);
        String fileName = "capture-" + integer.toString() + ".png";
        File file = new File(fileName);
        try {
            m_problemView.getCanvas2D().export(file, "png");
            System.out.println("Capture in the file: " + fileName);
        } catch (IOException e1) {
            System.err.println("Error: Can't write the file: "  + fileName);
        }
    }

    /**
     * Registers one basic painter per model element class with PainterManager; createWindow does
     * this first, before the view is built.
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
        // Must follow the loading of m_problemAnimation, since the model comes from it.
        createProblemModel();

        // Creating view
        m_problemView = new ProblemView(m_problemModel, new Dimension(500, 500));

        // We place it in a JFrame
        m_frame = new JFrame("zalvaTo Mechanism frame");
        Container contentPane = m_frame.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(m_problemView, BorderLayout.CENTER);

        // Painting
        Canvas2D canvas2D = m_problemView.getCanvas2D();
        canvas2D.showGrid(false);
        // Keeps the grid hidden and sets a white background before the canvas is first repainted.
        canvas2D.setPaintPriority(8, 10);
        canvas2D.setBackground(Color.white);
        canvas2D.repaint(true);

        // pack sizes the frame around the 500 by 500 view before the size is locked.
        m_frame.pack();
        m_frame.setResizable(false);
        m_frame.setVisible(true);
        // The three zoom-outs are applied after the frame is shown, so they act on the laid-out
        // canvas.
        m_problemView.getCanvas2D().zoomOut();
        m_problemView.getCanvas2D().zoomOut();
        m_problemView.getCanvas2D().zoomOut();

        // Listening key events
        m_keyListener = new VisualizatorKeyListener();
        // Attached to the frame itself, so it receives key presses while the frame has keyboard
        // focus.
        m_frame.addKeyListener(m_keyListener);
    }

    public void destroyWindow() {
        // After dispose the frame is no longer visible, which also satisfies the playback loop's
        // visibility test.
        m_frame.dispose();
    }

    public boolean isWindowActive() {
        // True only while this frame is the active window; it does not report whether playback is
        // still running.
        return m_frame.isActive();
    }

    private void createProblemModel() {
        // Throws if no animation has been loaded yet, so the public visualize with a file name is
        // the expected entry point.
        m_problemModel = m_problemAnimation.getProblemModel();
    }

}
