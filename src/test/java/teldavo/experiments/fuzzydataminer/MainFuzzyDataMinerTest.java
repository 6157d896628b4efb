package teldavo.experiments.fuzzydataminer;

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

public class MainFuzzyDataMinerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs the miner on a configuration of the given rows and returns what it printed. */
	private String run(String mode, File data, String... rows) throws Exception {
		File config = tmp.newFile();
		Files.write(config.toPath(), List.of(rows));
		String out = MainOutput.of(() -> MainFuzzyDataMiner.main(new String[] {mode, data.getPath(), config.getPath(), results().getPath()}));
		assertTrue(out, out.contains("Done."));
		return out;
	}

	private File results() {
		return new File(tmp.getRoot(), "results.csv");
	}

	/** kNN on a separable table: AUC 1 in every repetition; a bad Partition stops at its ERROR. */
	@Test
	public void singleAttributeModeWritesOneRowAnExperiment() throws Exception {
		File data = Tables.separable(tmp.getRoot(), "yes", "no");
		String out = run("-S", data,
				"Partition=0.5 Missing=0.0 Decision=[yes] Repeat=3 Method=C k=3",
				"Partition=1.5 Missing=0.0 Decision=[yes] Repeat=3 Method=C k=3");
		List<String> lines = Files.readAllLines(results().toPath());
		assertEquals(2, lines.size());
		assertEquals("Partition;Missing;Decision;Repeat;Method;k;MonteCarlo;FMeasure;AUC;STDDEV", lines.get(0));
		assertEquals("0.5;0.0;[yes];3;C;3;0;1;1.0;0.0", lines.get(1));
		assertTrue(out, out.contains("ERROR: Partition parameter should by from (0,1). You entered:1.5"));
	}

	/**
	 * Leave-one-out over multi-attribute samples, with the bin-balance evaluation (M) and its
	 * interval form (F): accuracy, sensitivity and specificity all 1.
	 */
	@Test
	public void multiAttributeModeWritesAccuracySensitivitySpecificity() throws Exception {
		File data = Tables.separable(tmp.getRoot(), "Tumor", "Normal");
		run("-M", data, "Decision1=[Tumor] Decision2=[Normal] Repeat=2 NoClassHoriz=2 NoClassVert=2 Method=M k=3",
				"Decision1=[Tumor] Decision2=[Normal] Repeat=2 NoClassHoriz=2 NoClassVert=2 Method=F k=3 FMeasure=1");
		List<String> lines = Files.readAllLines(results().toPath());
		assertEquals(3, lines.size());
		assertEquals("[Tumor];[Normal];2;2;2;M;3;0;1.0;0.0;1.0;0.0;1.0;0.0", lines.get(1));
		assertEquals("[Tumor];[Normal];2;2;2;F;3;1;1.0;0.0;1.0;0.0;1.0;0.0", lines.get(2));
	}
}
