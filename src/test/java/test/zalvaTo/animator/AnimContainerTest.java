/*
 * Checks the animation file format in two ways. testRoundTrip builds a problem in memory and
 * writes it with AnimOutputter, calling open, beginProblem, beginParameterAnim, addKeyFrame,
 * endParameterAnim, endProblem and close in that order. It then reads the file with AnimInputter
 * and compares each key frame's parameter value and geometry. testParamTestAnimation runs
 * ParamTest on a triangle written to a temporary folder and replays the animation it leaves there
 * through play. play sets each key frame on the loaded model and checks the edge length against
 * the parameter.
 */
package test.zalvaTo.animator;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import animator.KeyFrame;
import animator.ParameterAnimation;
import animator.ProblemAnimation;
import animator.container.AnimInputter;
import animator.container.AnimOutputter;
import pelnoTra.ParamTest;
import zalvaTo.dataEntities.problem.Circle;
import zalvaTo.dataEntities.problem.CircleAssig;
import zalvaTo.dataEntities.problem.DistPP;
import zalvaTo.dataEntities.problem.GeometricElement;
import zalvaTo.dataEntities.problem.GeometryAssig;
import zalvaTo.dataEntities.problem.Line;
import zalvaTo.dataEntities.problem.LineAssig;
import zalvaTo.dataEntities.problem.OnPL;
import zalvaTo.dataEntities.problem.Parameter;
import zalvaTo.dataEntities.problem.ParameterAssig;
import zalvaTo.dataEntities.problem.ParametersAssig;
import zalvaTo.dataEntities.problem.Point;
import zalvaTo.dataEntities.problem.PointAssig;
import zalvaTo.dataEntities.problem.Problem;
import zalvaTo.dataEntities.problem.Radius;
import zalvaTo.mathlib.CircleXY;
import zalvaTo.mathlib.LineXY;
import zalvaTo.mathlib.MathUtils;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.model.ProblemModel;
import zalvaTo.xUI.model.ProblemModelElement;

/**
 * Animation files: what AnimOutputter writes AnimInputter reads back, and the files written by
 * ParamTest play as NorneVo plays them (each key frame set on the model).
 */
public class AnimContainerTest extends TestCase {

    /** Triangle 3-4-5 named as PMBuilder names it, so that ParamTest finds d2 and p2. */
    private static final String TRI = "<model>"
        + "<point name=\"p0\"><pxy><x>0</x><y>0</y></pxy></point>"
        + "<point name=\"p1\"><pxy><x>4</x><y>0</y></pxy></point>"
        + "<point name=\"p2\"><pxy><x>0</x><y>3</y></pxy></point>"
        + "<distPP name=\"d0\" p1=\"p0\" p2=\"p1\"><val>4</val><tp rel=\"false\"><pxy><x>2</x><y>0</y></pxy></tp></distPP>"
        + "<distPP name=\"d1\" p1=\"p0\" p2=\"p2\"><val>3</val><tp rel=\"false\"><pxy><x>0</x><y>1.5</y></pxy></tp></distPP>"
        + "<distPP name=\"d2\" p1=\"p1\" p2=\"p2\"><val>5</val><tp rel=\"false\"><pxy><x>2</x><y>1.5</y></pxy></tp></distPP>"
        + "<reference name=\"p0\"/><reference name=\"p1\"/></model>";

    /**
     * String.format fills the two %s with the simulation name and the problem file path.
     * PARAM_NAME and ELEM_NAME name d2 and p2 of TRI, whose d2 starts at 5, inside the range 0.5
     * to 9.5.
     */
    private static final String INI = "SIMULATION_NAME = %s\nFILE_NAME = %s\nSIMULATION_FILE_NAME = tri.dgp\n"
        + "PARAM_NAME = d2\nELEM_NAME = p2\nSTEP = 0.25\nMIN_VALUE = 0.5\nMAX_VALUE = 9.5\n"
        + "BEHAVIOR = PISTON\nPARAM_TYPE = DISTANCE\nDEPEND_GRAPH_DOTFILE = d.dot\n"
        + "ROUTING_GRAPH_DOTFILE = r.dot\nBEHAVIOR_GRAPH_DOTFILE = b.dot\n";

    /**
     * JUnit builds a new instance for each test method, so every test gets its own elements, and
     * testRoundTrip uses these same objects both to build the problem and to look up expected
     * values.
     */
    private Point a = new Point("a"), b = new Point("b");
    private Line l = new Line("l");
    private Circle c = new Circle("c");

    public AnimContainerTest(String s) {
        super(s);
    }

    public static Test suite() {
        return new TestSuite(AnimContainerTest.class);
    }

    private void write(File f, String content) throws Exception {
        // Writes with the platform default charset, replacing any earlier contents of the file.
        FileWriter w = new FileWriter(f);
        w.write(content);
        w.close();
    }

    /**
     * Casts the named model element to ProblemModelElement and asks it for its value computed
     * against m, so the result follows the geometry last set with setGeometryAssig; points come
     * back as PointXY.
     */
    private Object value(ProblemModel m, String name) {
        return ((ProblemModelElement) m.getElement(name)).getValue(m);
    }

    /** a at the origin, b at (v,0), l the x axis, c of radius 1 about b. */
    private GeometryAssig geometry(Problem p, double v) throws Exception {
        GeometryAssig ga = new GeometryAssig(p.getGeometry());
        ga.add(new PointAssig(a, new PointXY(0, 0)));
        ga.add(new PointAssig(b, new PointXY(v, 0)));
        ga.add(new LineAssig(l, new LineXY(0, 1, 0)));
        ga.add(new CircleAssig(c, new CircleXY(v, 0, 1)));
        return ga;
    }

    /**
     * A problem with a point, line and circle element, a distance, an incidence and a radius: the
     * key frames come back in order with their values, on the loaded model's own geometry.
     */
    public void testRoundTrip() throws Exception {
        Problem p = new Problem();
        Parameter d = new Parameter("d"), r = new Parameter("r");
        p.add(a); p.add(b); p.add(l); p.add(c); p.add(d); p.add(r);
        p.add(new DistPP(a, b, d)); p.add(new OnPL(a, l)); p.add(new Radius(c, r));
        ParametersAssig pa = new ParametersAssig(p.getParameters());
        pa.add(new ParameterAssig(d, 0.1));
        pa.add(new ParameterAssig(r, 1.0));
        // Values with no short decimal form check that the file keeps doubles exactly, since they
        // are compared later with a tolerance of zero.
        double[] values = { 0.1, 1.0 / 3, 2.5e-7 };

        File f = File.createTempFile("anim", ".xml");
        f.deleteOnExit();
        AnimOutputter out = new AnimOutputter(f.getPath());
        assertTrue(out.open());
        assertTrue(out.beginProblem(p, pa, geometry(p, 0.1)));
        out.beginParameterAnim(d);
        for (double v : values) {
            pa.getAssig(d).setValue(v);
            out.addKeyFrame(pa.getAssig(d), geometry(p, v));
        }
        // This key frame has no geometry, and the reading side below expects just the three key
        // frames of the loop.
        out.addKeyFrame(pa.getAssig(d), null);
        out.endParameterAnim();
        assertTrue(out.endProblem());
        assertTrue(out.close());

        ProblemAnimation anim = new AnimInputter().load(f.getPath());
        ProblemModel m = anim.getProblemModel();
        assertEquals(7, m.size());
        Iterator<ParameterAnimation> i = anim.iterator();
        ParameterAnimation pan = i.next();
        assertFalse(i.hasNext());
        Iterator<KeyFrame> k = pan.iterator();
        for (double v : values) {
            KeyFrame kf = k.next();
            assertSame(pan.getParameter(), kf.getParameterAssig().getParameter());
            assertEquals(v, kf.getParameterAssig().parameterValue().doubleValue(), 0.0);
            m.setGeometryAssig(kf.getGeometryAssig());
            GeometryAssig expected = geometry(p, v);
            for (GeometricElement ge : new GeometricElement[] { a, b, l, c })
                assertEquals(expected.getAssig(ge).elementValue().toString(),
                             value(m, ge.getName()).toString());
        }
        assertFalse(k.hasNext());
        // The model's d keeps the 0.1 passed to beginProblem, even though pa was changed to each
        // key frame value and the last key frame's geometry was set.
        assertEquals(0.1, ((Double) value(m, "d")).doubleValue(), 0.0);
    }

    /** Every key frame sets on the model, and in each p1-p2 is as long as the parameter says. */
    private int play(String animFile) throws Exception {
        ProblemAnimation anim = new AnimInputter().load(animFile);
        ProblemModel m = anim.getProblemModel();
        int n = 0;
        // Only the first parameter animation is played; n counts its key frames and is what the
        // caller checks.
        for (Iterator<KeyFrame> k = anim.iterator().next().iterator(); k.hasNext(); n++) {
            KeyFrame kf = k.next();
            m.setGeometryAssig(kf.getGeometryAssig());
            PointXY p1 = (PointXY) value(m, "p1");
            PointXY p2 = (PointXY) value(m, "p2");
            // MathUtils.equals is used instead of an exact test, since the distance is computed
            // from coordinates.
            assertTrue(MathUtils.equals(p1.dist(p2), kf.getParameterAssig().parameterValue().doubleValue()));
        }
        return n;
    }

    /** ParamTest -f writes tri-anim.xml beside the problem; its walk of d2 plays back. */
    public void testParamTestAnimation() throws Exception {
        File dir = Files.createTempDirectory("paramtest").toFile();
        File tri = new File(dir, "tri.xml");
        write(tri, TRI);
        File ini = new File(dir, "tri.ini");
        write(ini, String.format(INI, "tri", tri.getPath()));
        ParamTest.main(new String[] { "-f", ini.getPath() });
        // More than ten key frames shows the walk of d2 took many steps, and play has checked
        // every one of them.
        assertTrue(play(new File(dir, "tri-anim.xml").getPath()) > 10);
    }
}
