package test.zalvaTo.dynamics;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import pelnoTra.ParamTestProperties;
import pelnoTra.ParamType;
import zalvaTo.dynamics.RDGProblem;
import zalvaTo.gUI.view.utils.TracePoint;
import zalvaTo.mathlib.PointXY;
import zalvaTo.xUI.DynamicsEditorConfigDialog;
import zalvaTo.xUI.io.ProblemBuilder;
import zalvaTo.xUI.model.MEPoint;
import zalvaTo.xUI.model.ProblemModel;
import zendeTix.dataEntities.auxiliarElements.AECircle;
import zendeTix.dataEntities.auxiliarElements.AuxiliarElement;
import zendeTix.filters.properties.DGProblem;
import zendeTix.filters.properties.DGProblemBuilder;

/**
 * The dynamic problem set-up of the editor: a triangle drawn on a ProblemModel, its .dis, .ini and
 * .dgp written through the dialog's save, read back by ParamTestProperties, ProblemBuilder and
 * DGProblemBuilder, and by RDGProblem.loadFromFiles.
 */
public class RDGProblemTest extends TestCase {

    private File m_dir;
    private RDGProblem m_rdg;

    public RDGProblemTest(String s) {
        super(s);
    }

    public static Test suite() {
        return new TestSuite(RDGProblemTest.class);
    }

    /** A triangle p0 p1 p2 with distances d0 (p0-p1), d1 (p1-p2), d2 (p0-p2), its .dis in a temporary folder. */
    protected void setUp() throws Exception {
        ProblemModel model = new ProblemModel();
        MEPoint p0 = model.addPoint(new PointXY(0, 0));
        MEPoint p1 = model.addPoint(new PointXY(4, 0));
        MEPoint p2 = model.addPoint(new PointXY(0, 3));
        model.addDistPP(p0, p1, null, new TracePoint(new PointXY(2, -0.5), false));
        model.addDistPP(p1, p2, null, new TracePoint(new PointXY(2, 2), false));
        model.addDistPP(p0, p2, null, new TracePoint(new PointXY(-0.5, 1.5), false));
        m_dir = Files.createTempDirectory("rdg").toFile();
        File dis = new File(m_dir, "tri.dis");
        m_rdg = new RDGProblem(model);
        m_rdg.saveDisFile(dis);
        m_rdg.loadDisFile(dis);
    }

    protected void tearDown() {
        for (File f : m_dir.listFiles()) f.delete();
        m_dir.delete();
    }

    /** Accepting a new problem writes the .ini and the .dgp, which the dynamics programs read. */
    public void testNewWritesFiles() throws Exception {
        String error = DynamicsEditorConfigDialog.save(m_rdg, "tri", "d1", "p2", "0.25", "0.5", "9.5", "DISTANCE",
                Arrays.asList("Circle p0 d0", "Segment p0 p2"));
        assertNull(error);
        ParamTestProperties s = new ParamTestProperties();
        s.load(new FileInputStream(new File(m_dir, "tri.ini")));
        assertEquals("d1", s.getParamName());
        assertEquals(0.25, s.getStep(), 0);
        assertEquals(ParamType.DISTANCE, s.getParamType());
        ProblemBuilder pb = new ProblemBuilder();
        pb.build(new File(s.getFileName()));
        DGProblem dgp = new DGProblemBuilder(pb.getProblem()).build(new File(m_dir, "tri.dgp"));
        Iterator<AuxiliarElement> it = dgp.auxiliars();
        AuxiliarElement ae = it.next();
        assertTrue(ae instanceof AECircle && ae.getEl1().equals("p0") && ae.getEl2().equals("d0"));
        assertEquals("p2", it.next().getEl2());
    }

    /** A saved set comes back through loadFromFiles: the settings the edit dialog shows and the auxiliaries. */
    public void testLoadFromIni() throws Exception {
        DynamicsEditorConfigDialog.save(m_rdg, "tri", "d1", "p2", "0.1", "1", "6", "ANGLE", Collections.singletonList("Line p0 p1"));
        RDGProblem loaded = new RDGProblem();
        loaded.loadFromFiles(new File(m_dir, "tri.ini"));
        assertEquals("tri", loaded.getSettings().getSimName());
        assertEquals(6.0, loaded.getSettings().getMaxValue(), 0);
        assertEquals(ParamType.ANGLE, loaded.getSettings().getParamType());
        assertEquals("p1", loaded.getProblem().auxiliars().next().getEl2());
    }

    /** A step that is not a number is refused with a message, and no .ini or .dgp is written. */
    public void testNonNumericStep() throws Exception {
        String error = DynamicsEditorConfigDialog.save(m_rdg, "tri", "d1", "p2", "fast", "0.5", "9.5", "DISTANCE",
                Collections.<String>emptyList());
        assertTrue(error.indexOf("Step") >= 0);
        assertFalse(new File(m_dir, "tri.ini").exists());
        assertFalse(new File(m_dir, "tri.dgp").exists());
    }
}
