/*
 * Runs one parameter line from the generator through the experiment's main, driven only by a
 * configuration file. The generator's printed output is split and its first line kept. A config
 * file names the results file and the data set before that line. The test then expects the CSV to
 * hold a header and one row of perfect scores with zero deviations.
 */
package teldavo.experiments.microarray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import teldavo.MainOutput;
import teldavo.Tables;

public class MainExperiment_F_MULTI_ATTR_SUBTABLESTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The first generated line (M, k=3) over leave-one-out of a separable table scores 1 on all. */
	@Test
	public void runsAGeneratedLine() throws Exception {
		String gen = MainOutput.of(() -> GenParameters_F_MULTI_ATTR_SUBTABLES.main(new String[0]));
		// The first generated line sets Repeat=20, NoClassHoriz=3, NoClassVert=5, Method M and
		// k=3, as the expected row shows. FMeasure is 0 in that row.
		String line = gen.split("\n")[0];
		File results = new File(tmp.getRoot(), "results.csv");
		File data = Tables.separable(tmp.getRoot(), "Tumor", "Normal");
		File config = tmp.newFile();
		Files.write(config.toPath(), List.of("RESULTS=" + results, "DataSet=" + data, line));
		String out = MainOutput.of(() -> MainExperiment_F_MULTI_ATTR_SUBTABLES.main(new String[] {config.getPath()}));
		assertTrue(out, out.endsWith("Done.\n"));
		assertEquals(List.of("Decision1;Decision2;Repeat;NoClassHoriz;NoClassVert;Method;k;FMeasure;ACC;SD_ACC;SEN;SD_SEN;SPEC;SD_SPEC",
				"[Tumor];[Normal];20;3;5;M;3;0;1.0;0.0;1.0;0.0;1.0;0.0"), Files.readAllLines(results.toPath()));
	}
}
