/*
 * Loads examples/mechanism.dis and analyses it with the brute-force decompositor using Mechanism's
 * filter. It picks signs from the sketch, solves with Constructor and paints a ProblemView into an
 * offscreen image. It then raises d2 by 0.3, solves again and requires that p2 moved and the image
 * changed. A second test drops d4 from the file and expects Mechanism.create to refuse it, while
 * accepting the unchanged file.
 */
package test.zalvaTo.xUI;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Iterator;

import junit.framework.TestCase;

import animator.Mechanism;
import zalvaTo.analyzer.Analyzer;
import zalvaTo.analyzer.BruteForceTreeDecompositor;
import zalvaTo.constructor.Constructor;
import zalvaTo.dataEntities.constructionPlan.IndexAssig;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.gUI.view.utils.PainterManager;
import zalvaTo.mathlib.PointXY;
import zalvaTo.selector.selectors.SelectorFromSketch;
import zalvaTo.selector.selectors.SelectorFromSketchInput;
import zalvaTo.xUI.ProblemView;
import zalvaTo.xUI.io.PMBuilder;
import zalvaTo.xUI.model.MEDistPP;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.MESegment;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.view.paint.basic.BasicDistPPPainter;
import zalvaTo.xUI.view.paint.basic.BasicPointPainter;
import zalvaTo.xUI.view.paint.basic.BasicSegmentPainter;

/**
 * The Mechanism job without its window: examples/mechanism.dis is loaded and solved as
 * animator.Mechanism does, shown in a ProblemView painted into an image, then d2 changes.
 */
public class MechanismViewTest extends TestCase {

    static {
        // Runs when the class loads, before any view is built, so AWT works without a display.
        System.setProperty("java.awt.headless", "true");
    }

    public void testViewMovesWithD2() throws Exception {
        // The view paints through painters registered here per model element class, for points,
        // segments and point-point distances.
        PainterManager.add(MEPoint.class, BasicPointPainter.create());
        PainterManager.add(MESegment.class, BasicSegmentPainter.create());
        PainterManager.add(MEDistPP.class, BasicDistPPPainter.create());
        ProblemModel model = new PMBuilder().build(new File("examples/mechanism.dis"));

        // One construction plan is shared by the selector and the constructor. The signs are
        // chosen once from the loaded sketch and reused for both solves, so the change in p2 comes
        // from d2 alone.
        Analyzer analyzer = new Analyzer(new BruteForceTreeDecompositor(new Mechanism().new MyFilter()));
        analyzer.eval(model.getProblem());
        SelectorFromSketch selector = new SelectorFromSketch();
        selector.setConstructionPlan(analyzer.getConstructionPlan());
        selector.eval(new SelectorFromSketchInput(model.getGeometryAssig()));
        IndexAssig signs = selector.getIndexAssig();
        Constructor constructor = new Constructor();
        constructor.setConstructionPlan(analyzer.getConstructionPlan());

        // The view is never put in a window, so its size and layout are set by hand to match the
        // 500×500 image that paint draws into.
        ProblemView view = new ProblemView(model, new Dimension(500, 500));
        view.getCanvas2D().showGrid(false);
        view.setSize(500, 500);
        view.doLayout();
        MEPoint p2 = (MEPoint)model.getElement("p2");

        solve(constructor, model, signs);
        PointXY before = p2.getPointXY(model);
        BufferedImage img1 = paint(view);
        // The threshold of 100 dark pixels separates an image with drawn elements from a nearly
        // empty one.
        assertTrue("nothing painted", countDark(img1) > 100);

        // Scans the parameter assignments for d2. If the file had no d2, the variable would stay
        // null and setValue would throw, failing the test.
        ParameterAssig d2 = null;
        for (Iterator it = model.getParametersAssig().getAssigs(); it.hasNext(); ) {
            ParameterAssig pa = (ParameterAssig)it.next();
            if (pa.getElement().getName().equals("d2")) d2 = pa;
        }
        d2.setValue(d2.parameterValue() + 0.3);
        solve(constructor, model, signs);
        PointXY after = p2.getPointXY(model);
        BufferedImage img2 = paint(view);

        // p2 must move more than 0.05 for a 0.3 change in d2.
        assertTrue("p2 did not move", before.dist(after) > 0.05);
        assertFalse("view did not change", sameImage(img1, img2));
    }

    /** A sketch whose analysis is incomplete (d4 left out) is refused by create, not crashed on. */
    public void testCreateRefusesUnderConstrainedSketch() throws Exception {
        // Rewrites the file without every line that mentions name="d4", leaving the sketch with
        // too few constraints for a complete analysis.
        StringBuffer sb = new StringBuffer();
        for (String line : java.nio.file.Files.readAllLines(new File("examples/mechanism.dis").toPath()))
            if (line.indexOf("name=\"d4\"") < 0) sb.append(line).append("\n");
        File f = File.createTempFile("under", ".dis");
        f.deleteOnExit();
        java.nio.file.Files.write(f.toPath(), sb.toString().getBytes());
        assertFalse(new Mechanism().create(f.getPath()));
        assertTrue(new Mechanism().create("examples/mechanism.dis"));
    }

    /**
     * Evaluates the plan with the model's current parameter values and the fixed signs, and fails
     * if construction is incomplete. It then stores the new geometry in the model, so that
     * p2.getPointXY and the next paint see the new positions.
     */
    private void solve(Constructor constructor, ProblemModel model, IndexAssig signs) throws Exception {
        constructor.eval(model.getParametersAssig(), signs);
        assertTrue("solver failed", constructor.isComplete());
        model.setGeometryAssig(constructor.getGeometryAssig(model.getProblem().getGeometry()));
    }

    private BufferedImage paint(ProblemView view) {
        BufferedImage img = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
        view.paint(img.getGraphics());
        return img;
    }

    /**
     * Counts pixels whose red channel, bits 16–23 of the RGB value, is below 200. For example,
     * white 0xFFFFFF has red 255 and is not counted.
     */
    private int countDark(BufferedImage img) {
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if (((img.getRGB(x, y) >> 16) & 0xff) < 200) n++;
        return n;
    }

    /**
     * Compares pixel by pixel using a's size. Both images come from paint and are 500×500.
     */
    private boolean sameImage(BufferedImage a, BufferedImage b) {
        for (int x = 0; x < a.getWidth(); x++)
            for (int y = 0; y < a.getHeight(); y++)
                if (a.getRGB(x, y) != b.getRGB(x, y)) return false;
        return true;
    }
}
