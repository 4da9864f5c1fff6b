package test.trimmer;

import java.io.File;
import java.nio.file.Files;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import reachability.ConnectingGraph;
import reachability.ReachInstance;
import trimmer.Trimmer;
import trimmer.TrimmerVdM;
import zendeTix.ZendeTixTest;

/**
 * trimmer.Trimmer and trimmer.TrimmerVdM on testcases/tri. The .ini is copied to a temporary
 * folder, because the output files are written next to it.
 */
public class TrimmerTest extends TestCase {

	private File m_dir;

	public TrimmerTest(String s) {
		super(s);
	}

	public static Test suite() {
		return new TestSuite(TrimmerTest.class);
	}

	protected void setUp() throws Exception {
		m_dir = Files.createTempDirectory("trimmer").toFile();
	}

	private String ini(String without) throws Exception {
		StringBuffer sb = new StringBuffer();
		for (String line : Files.readAllLines(new File("testcases/tri/tri.ini").toPath())) {
			if (without == null || !line.startsWith(without))
				sb.append(line.replace("FILE_NAME = tri.xml", "FILE_NAME = testcases/tri/tri.xml") + "\n");
		}
		File f = new File(m_dir, "tri.ini");
		Files.write(f.toPath(), sb.toString().getBytes());
		return f.getPath();
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(m_dir, name).toPath()));
	}

	/** Trimmer -f: the .dom holds the intervals of d3. */
	public void testTrimmerWritesDomain() throws Exception {
		Trimmer trimmer = new Trimmer();
		assertTrue(trimmer.create(ini(null)));
		trimmer.run();

		String dom = read("tri.dom");
		assertEquals(2, dom.split("<begin>1.0</begin><end>7.0</end>").length - 1);
	}

	/** TrimmerVdM -f: .dom, .cnx and .end, read back by the reachability classes. */
	public void testTrimmerVdMWritesFiles() throws Exception {
		TrimmerVdM trimmer = new TrimmerVdM();
		assertTrue(trimmer.create(ini(null)));
		trimmer.run();

		assertTrue(read("tri.dom").indexOf("<interval id=\"2\">") > -1);
		ConnectingGraph cg = new ConnectingGraph();
		cg.build(new File(m_dir, "tri.cnx").getPath());
		// the two sign branches meet where the triangle is flat, at d3 = 1 and d3 = 7
		assertEquals(2, cg.numVertices());
		assertTrue(cg.containsEdge("1", "2"));
		ReachInstance ini = new ReachInstance();
		ini.buildIni(new File(m_dir, "tri.end").getPath());
		assertEquals(5.0, ini.getParamValue(), 0.0);
		ReachInstance fin = new ReachInstance();
		fin.buildFin(new File(m_dir, "tri.end").getPath());
		assertEquals(ini.getInterval(), fin.getInterval());
		assertEquals(3.0, fin.getParamValue(), 1e-9);
	}

	/** A config name without an extension: ".dom" (and ".cnx", ".end") are appended to it. */
	public void testConfigNameWithoutExtension() throws Exception {
		File f = new File(m_dir, "tri");
		assertTrue(new File(ini(null)).renameTo(f));
		Trimmer trimmer = new Trimmer();
		assertTrue(trimmer.create(f.getPath()));
		trimmer.run();
		assertTrue(read("tri.dom").indexOf("<begin>1.0</begin><end>7.0</end>") > -1);
		TrimmerVdM vdm = new TrimmerVdM();
		assertTrue(vdm.create(f.getPath()));
		vdm.run();
		assertTrue(read("tri.cnx").length() > 0);
	}

	/** An .ini without ELEM_NAME is refused by both readers of the settings. */
	public void testIniLackingElemName() throws Exception {
		String file = ini("ELEM_NAME");
		assertFalse(new Trimmer().create(file));
		assertFalse(new ZendeTixTest().create(file));
	}
}
