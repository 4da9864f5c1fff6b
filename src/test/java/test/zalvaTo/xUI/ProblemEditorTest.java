/*
 * Calls ProblemEditor.update with the argument shapes each tool sends: single points, a line,
 * lists of selected views followed by a label position, move vectors with an end flag, and removal
 * lists. It checks the canvas element count, then saves with PMOutputter, reopens with PMBuilder,
 * and checks positions, the removal and that saving the reopened model gives the same file. The
 * second test leaves a gap in the distance names and checks that values are still found by name.
 */
package test.zalvaTo.xUI;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import zalvaTo.dataEntities.ElementAssig;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.gUI.tools.MoveSelectionTool;
import zalvaTo.gUI.tools.PointTool;
import zalvaTo.gUI.tools.RemoveTool;
import zalvaTo.gUI.view.Canvas2D;
import zalvaTo.gUI.view.ViewElement;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.PointXY;
import zalvaTo.mathlib.VectorXY;
import zalvaTo.xUI.ProblemEditor;
import zalvaTo.xUI.io.PMBuilder;
import zalvaTo.xUI.io.PMOutputter;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.tools.CenterTool;
import zalvaTo.xUI.tools.CircleRecognizerTool;
import zalvaTo.xUI.tools.DistPLTool;
import zalvaTo.xUI.tools.DistPPTool;
import zalvaTo.xUI.tools.LineAngleTool;
import zalvaTo.xUI.tools.LineRecognizerTool;
import zalvaTo.xUI.tools.OnPCTool;
import zalvaTo.xUI.tools.PointRecognizerTool;

/**
 * The editor's update on what each tool sends, as the tools send it, then save and open.
 */
public class ProblemEditorTest extends TestCase {

    /**
     * Since JUnit creates a fresh TestCase per test method, each test starts from an empty model
     * on a 100×100 editor, sharing its canvas with the helpers below.
     */
    private ProblemEditor editor = new ProblemEditor(new ProblemModel(), new Dimension(100, 100));
    private ProblemModel model = (ProblemModel) editor.getModel();
    private Canvas2D c = editor.getCanvas2D();

    /** The view of the model element called name */
    private ViewElement view(String name) {
        for (int i = 0; i < c.numElements(); i++)
            if (((ViewElement) c.getElement(i)).getModelElement().getName().equals(name))
                return (ViewElement) c.getElement(i);
        return null;
    }

    /** What RemoveTool sends: the views of the dependents, then the element's */
    private List removal(String name) {
        // Lists the views of the dependents first and the element's own view last. A dependent
        // without a view adds null.
        List l = new ArrayList();
        List dep = view(name).getModelElement().getDependencyList();
        for (int i = 0; i < dep.size(); i++)
            l.add(view(((ModelElement) dep.get(i)).getName()));
        l.add(view(name));
        return l;
    }

    private File save(ProblemModel m) throws Exception {
        File f = File.createTempFile("editor", ".dis");
        f.deleteOnExit();
        new PMOutputter().output(m, f);
        return f;
    }

    public void testEditSaveOpen() throws Exception {
        // Added straight to the model rather than through a tool; the later lookups find it as c0.
        model.addCircle(new CircleXY(new PointXY(8, 5), 2)); // as opened from a file
        PointTool pt = new PointTool(editor);
        // These create p0 at (2,2), p1 at (5,2) and p2 at (8,5).
        editor.update(pt, new PointXY(2, 2));
        editor.update(pt, new PointXY(5, 2));
        editor.update(pt, new PointXY(8, 5));
        editor.update(new LineAngleTool(editor, 0), new LineXY(new PointXY(0, 8), new PointXY(4, 8)));
        // A distance between p0 and p1 labelled at (3,1); it is d0, the one removed together with
        // p1 below.
        editor.update(new DistPPTool(editor, new PointRecognizerTool(c)),
                      Arrays.asList(view("p0"), view("p1"), new PointXY(3, 1)));
        editor.update(new DistPLTool(editor, new PointRecognizerTool(c), new LineRecognizerTool(c)),
                      Arrays.asList(view("p0"), view("l0"), new PointXY(1, 5)));
        editor.update(new CenterTool(editor, new PointRecognizerTool(c), new CircleRecognizerTool(c)),
                      Arrays.asList(view("p2"), view("c0"), new PointXY(9, 3)));
        editor.update(new OnPCTool(editor, new PointRecognizerTool(c), new CircleRecognizerTool(c)),
                      Arrays.asList(view("p1"), view("c0"), new PointXY(6, 4)));
        // The circle, three points, the line and four constraints make nine views.
        assertEquals(9, c.numElements());
        // a drag step, then the end of the drag with the total, which is already applied
        MoveSelectionTool ms = new MoveSelectionTool(editor);
        List moved = Arrays.asList(view("p0"));
        editor.update(ms, Arrays.asList(moved, new VectorXY(1, 1), Boolean.FALSE));
        // The end-of-drag update repeats the (1,1) total without applying it again, so p0 goes
        // from (2,2) to (3,3), not (4,4), as checked after reopening.
        editor.update(ms, Arrays.asList(moved, new VectorXY(1, 1), Boolean.TRUE));
        // p1, d0 and o0 are removed, leaving 9 − 3 = 6 views.
        editor.update(new RemoveTool(editor), removal("p1")); // with d0 and o0
        assertEquals(6, c.numElements());

        File f = save(model);
        ProblemModel opened = new PMBuilder().build(f);
        assertTrue(((MEPoint) opened.getElement("p0")).getPointXY(opened).equals(new PointXY(3, 3)));
        assertNull(opened.getElement("d0"));
        // Saving the reopened model must reproduce the saved file byte for byte.
        assertEquals(new String(Files.readAllBytes(f.toPath())),
                     new String(Files.readAllBytes(save(opened).toPath())));
    }

    /**
     * Returns the value of the first assignment whose element has the given name, or null if there
     * is none.
     */
    private Object find(Iterator it, String name) {
        while (it.hasNext()) {
            ElementAssig a = (ElementAssig) it.next();
            if (a.getElement().getName().equals(name)) return a.elementValue();
        }
        return null;
    }

    /** The saved file, whose names no longer follow the load order, loads as Mechanism and ParamTest read theirs */
    public void testSavedFileLoadsByName() throws Exception {
        PointTool pt = new PointTool(editor);
        DistPPTool dt = new DistPPTool(editor, new PointRecognizerTool(c));
        editor.update(pt, new PointXY(0, 0));
        editor.update(pt, new PointXY(4, 0));
        editor.update(pt, new PointXY(0, 3));
        editor.update(pt, new PointXY(4, 3));
        editor.update(dt, Arrays.asList(view("p0"), view("p1"), new PointXY(2, 1)));
        // Removing p0 also removes d0, so the next two distances are named d1 (p1–p2) and d2
        // (p2–p3), and the names no longer start at d0.
        editor.update(new RemoveTool(editor), removal("p0")); // with d0
        editor.update(dt, Arrays.asList(view("p1"), view("p2"), new PointXY(2, 2)));
        editor.update(dt, Arrays.asList(view("p2"), view("p3"), new PointXY(2, 4)));
        ProblemModel m = new PMBuilder().build(save(model));
        // d2 is |p2p3| from (0,3) to (4,3), that is 4. Double.equals makes this an exact
        // comparison.
        assertEquals(new Double(4), find(m.getParametersAssig().getAssigs(), "d2"));
        assertTrue(new PointXY(4, 3).equals((PointXY) find(m.getGeometryAssig().getAssigs(), "p3")));
    }
}
