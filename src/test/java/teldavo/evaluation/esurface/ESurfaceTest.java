package teldavo.evaluation.esurface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import teldavo.ChildMain;
import teldavo.MainOutput;

public class ESurfaceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * ESurface's fixed paths resolve against the working directory: the stand-in is put where the
	 * program path points, and the main hands it its nine triples and reads back the result.
	 */
	@Test
	public void mainComputesTheSurfaceThroughTheStandIn() throws Exception {
		File dir = tmp.getRoot();
		File exe = new File(dir, "C:/Program Files/Mathematica8.0/math.exe");
		File data = new File(dir, "C:/Users/user/AppData/Roaming/Mathematica/DANE_MATH");
		exe.getParentFile().mkdirs();
		data.mkdirs();
		Files.copy(new File("stubs/math.exe").toPath(), exe.toPath(), StandardCopyOption.COPY_ATTRIBUTES);

		String out = ChildMain.run(dir, ESurface.class);

		List<String> triples = Files.readAllLines(new File(data, "danenmec.txt").toPath());
		assertEquals(9, triples.size());
		assertEquals("0.2 0.3 0.1", triples.get(0));
		int result = Integer.parseInt(Files.readAllLines(new File(data, "wynik_obj.txt").toPath()).get(0));
		double d = MainOutput.number(out, "d");
		assertEquals(result / 10000.0, d, 1e-12);
		// a surface through heights 0.1 to 0.9 has its mean height between them
		assertTrue(out, d > 0.1 && d < 0.9);
	}

	/** Without the maths program the main ends with the error of its start instead of waiting for the result. */
	@Test
	public void mainEndsWhenTheMathsProgramCannotStart() throws Exception {
		new File(tmp.getRoot(), "C:/Users/user/AppData/Roaming/Mathematica/DANE_MATH").mkdirs();
		long start = System.nanoTime();
		String out = ChildMain.run(tmp.getRoot(), ESurface.class);
		assertTrue(out, out.contains("Cannot run program"));
		assertTrue("ran into ChildMain's one-minute limit", System.nanoTime() - start < 30_000_000_000L);
	}
}
