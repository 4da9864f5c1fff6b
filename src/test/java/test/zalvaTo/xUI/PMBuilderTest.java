/*
 * Reads a .dis file that holds every element kind with PMBuilder and checks the element count, the
 * second reference and one label's absolute position. It then writes the model with PMOutputter,
 * reads that back and writes it again, requiring the two outputs to match. Other cases check that
 * a non-numeric value aborts the load, and that tool-tip text survives empty assignments.
 */
package test.zalvaTo.xUI;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.gUI.model.ModelElement;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.io.PMBuilder;
import zalvaTo.xUI.io.PMOutputter;
import zalvaTo.xUI.model.MEArc;
import zalvaTo.xUI.model.MEDistPP;
import zalvaTo.xUI.model.ProblemModel;

/**
 * Reads a .dis file holding every element kind with PMBuilder, writes it back with PMOutputter
 * and reads that again.
 */
public class PMBuilderTest extends TestCase {

    /**
     * A label placed at absolute coordinates (rel="false"); String.format fills in x and y for
     * each constraint that carries one.
     */
    private static final String TP = "<tp rel=\"false\"><pxy><x>%s</x><y>%s</y></pxy></tp>";

    /**
     * Five points, two lines, a circle, a segment, an arc and thirteen-minus-four… the full list
     * is counted in the note on the round-trip test. The two reference tags name p0 and p1 and are
     * not elements, which is why the count is 19 and not 21.
     */
    private static final String ALL = "<model>"
        + "<point name=\"p0\"><pxy><x>0.0</x><y>0.0</y></pxy></point>"
        + "<point name=\"p1\"><pxy><x>4.0</x><y>0.0</y></pxy></point>"
        + "<point name=\"p2\"><pxy><x>2.0</x><y>3.0</y></pxy></point>"
        + "<point name=\"p3\"><pxy><x>4.0</x><y>3.0</y></pxy></point>"
        + "<point name=\"p4\"><pxy><x>3.0</x><y>5.0</y></pxy></point>"
        + "<line name=\"l1\"><lxy><a>0.0</a><b>1.0</b><c>-5.0</c></lxy></line>"
        + "<line name=\"l2\"><lxy><a>1.0</a><b>0.0</b><c>-6.0</c></lxy></line>"
        + "<circle name=\"c0\"><cxy><x>2.0</x><y>3.0</y><r>2.0</r></cxy></circle>"
        + "<segment name=\"l0\" p1=\"p0\" p2=\"p1\"/>"
        + "<arc name=\"c1\" p1=\"p0\" p2=\"p1\"><pxy><x>2.0</x><y>-1.0</y></pxy></arc>"
        + "<center name=\"ct0\" p=\"p2\" c=\"c0\">" + String.format(TP, "1.5", "2.5") + "</center>"
        + "<onPC name=\"o0\" p=\"p3\" c=\"c0\">" + String.format(TP, "4.5", "3.5") + "</onPC>"
        + "<onPL name=\"o1\" p=\"p4\" l=\"l1\">" + String.format(TP, "3.5", "4.5") + "</onPL>"
        + "<tanCC name=\"t0\" c1=\"c0\" c2=\"c1\">" + String.format(TP, "2.5", "1.0") + "</tanCC>"
        + "<tanLC name=\"t1\" l=\"l1\" c=\"c0\">" + String.format(TP, "1.0", "5.5") + "</tanLC>"
        + "<distPL name=\"d0\" p=\"p1\" l=\"l1\"><val>5.0</val>" + String.format(TP, "4.5", "2.5") + "</distPL>"
        + "<distPP name=\"d1\" p1=\"p0\" p2=\"p1\"><val>4.0</val>" + String.format(TP, "2.0", "0.5") + "</distPP>"
        + "<angleLL name=\"a0\" l1=\"l0\" l2=\"l2\"><val>1.5707963267948966</val>" + String.format(TP, "5.5", "0.5") + "</angleLL>"
        + "<radius name=\"r0\" c=\"c0\"><val>2.0</val>" + String.format(TP, "0.5", "3.0") + "</radius>"
        + "<reference name=\"p0\"/><reference name=\"p1\"/>"
        + "</model>";

    public PMBuilderTest(String s) {
        super(s);
    }

    public static Test suite() {
        return new TestSuite(PMBuilderTest.class);
    }

    /**
     * Writes the text to a temporary file that is deleted on exit and closes the writer before
     * returning. Empty content is used to make targets for PMOutputter.
     */
    private File write(String content) throws Exception {
        File f = File.createTempFile("pmbuilder", ".dis");
        f.deleteOnExit();
        FileWriter w = new FileWriter(f);
        w.write(content);
        w.close();
        return f;
    }

    /**
     * All 19 elements load, labels stay where the file put them, and the written file loads to a
     * model that writes the same file again.
     */
    public void testRoundTrip() throws Exception {
        ProblemModel m = new PMBuilder().build(write(ALL));
        assertEquals(19, m.size());
        // The second reference tag, p1, becomes reference B.
        assertEquals("p1", m.getProblem().getReferenceB().getName());
        MEDistPP d1 = (MEDistPP) m.getElement("d1");
        // d1's label was stored with rel="false" at (2.0, 0.5), so resolving it against p0 and p1
        // must give back exactly that point.
        PointXY tp = d1.getTP().getAbsolute(d1.getPointXY1(m), d1.getPointXY2(m));
        assertTrue(MathUtils.equals(tp.getX(), 2.0) && MathUtils.equals(tp.getY(), 0.5));
        assertTrue(m.getElement("c1") instanceof MEArc);

        // The two written files are compared with each other rather than with ALL. PMOutputter's
        // text can differ from the hand-written input, but writing a model read from its own
        // output must reproduce that output exactly.
        File out1 = write("");
        new PMOutputter().output(m, out1);
        ProblemModel m2 = new PMBuilder().build(out1);
        File out2 = write("");
        new PMOutputter().output(m2, out2);
        assertEquals(19, m2.size());
        assertEquals(new String(Files.readAllBytes(out1.toPath())), new String(Files.readAllBytes(out2.toPath())));
    }

    /** A value that is not a number stops the load with an exception. */
    public void testNonNumericValue() throws Exception {
        try {
            // Replaces d1's value 4.0 with "four". Only NumberFormatException counts as a pass;
            // any other exception propagates and errors the test.
            new PMBuilder().build(write(ALL.replace("<val>4.0</val>", "<val>four</val>")));
            fail("no exception");
        }
        catch (NumberFormatException e) {
        }
    }

    /** Tool tips of elements whose values a partial assignment lacks give no value, not an exception */
    public void testInfoWithoutValues() throws Exception {
        ProblemModel m = new PMBuilder().build(write(ALL));
        // Empty geometry and parameter assignments, so no element has a value when its info is
        // built.
        m.setAssigs(new GeometryAssig(m.getProblem().getGeometry()),
                    new ParametersAssig(m.getProblem().getParameters()));
        String[] names = {"p0", "l1", "c0", "d0", "d1", "a0", "r0"};
        for (int i = 0; i < names.length; i++) {
            ModelElement me = m.getElement(names[i]);
            // Each info string must still begin with the element's type and name.
            assertTrue(names[i], me.getInfo(m).startsWith(me.getType() + " " + names[i]));
        }
    }
}
