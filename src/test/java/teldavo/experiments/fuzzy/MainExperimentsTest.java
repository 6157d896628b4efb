package teldavo.experiments.fuzzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import teldavo.MainOutput;
import teldavo.Tables;

/**
 * Each runner gets a configuration whose experiment line comes from its parameter generator, run
 * on a separable table with decision 1.
 */
public class MainExperimentsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	interface Main {
		void main(String[] args) throws Exception;
	}

	/** The generated experiment lines (the generator's output less its "Done."). */
	static List<String> generated(Main generator) throws Exception {
		String out = MainOutput.of(() -> generator.main(new String[0]));
		List<String> lines = new ArrayList<String>(List.of(out.split("\n")));
		assertEquals("Done.", lines.remove(lines.size() - 1));
		return lines;
	}

	/** Runs a runner on RESULTS, DataSet and the experiment line; returns the results file. */
	private List<String> runExperiment(Main runner, String experiment) throws Exception {
		File results = new File(tmp.getRoot(), "results.csv");
		File data = Tables.separable(tmp.getRoot(), "1", "0");
		File config = tmp.newFile();
		Files.write(config.toPath(), List.of("RESULTS=" + results, "DataSet=" + data, experiment));
		String out = MainOutput.of(() -> runner.main(new String[] {config.getPath()}));
		assertTrue(out, out.endsWith("Done.\n"));
		return Files.readAllLines(results.toPath());
	}

	/** C, M and F lines over 9 missing levels: 9*7 + 9 + 9*6; the first runs kNN to AUC 1. */
	@Test
	public void mainExperimentRunsAGeneratedLine() throws Exception {
		List<String> lines = generated(MainExperimentGenParameters::main);
		assertEquals(126, lines.size());
		List<String> rows = runExperiment(MainExperiment::main, lines.get(0));
		assertEquals(List.of("Partition;Missing;Decision;Repeat;Method;k;MonteCarlo;FMeasure;AUC;STDDEV",
				"0.5;0.0;[1];10;C;1;0;1;1.0;0.0"), rows);
	}

	/** The generator's largest k, 30, runs too; with all 20 training records as neighbours the AUC is 0.5. */
	@Test
	public void mainExperimentRunsTheGeneratedLargestK() throws Exception {
		String line = generated(MainExperimentGenParameters::main).get(6);
		assertTrue(line, line.contains("Missing=0.0 ") && line.contains("k=30 "));
		List<String> rows = runExperiment(MainExperiment::main, line);
		assertEquals("0.5;0.0;[1];10;C;30;0;1;0.5;0.0", rows.get(rows.size() - 1));
	}

	/**
	 * 10 percents * 4 k for C and M, 10 * 6 measures for F. The line's subtables are raised to 90 %
	 * of the 20 training records: a smaller random subtable may hold one class only, which k-NN
	 * refuses.
	 */
	@Test
	public void decompVerticalRunsAGeneratedLine() throws Exception {
		List<String> lines = generated(MainExperimentDecompVerticalGenParameters::main);
		assertEquals(140, lines.size());
		String line = lines.stream().filter(l -> l.contains("Percent=0.5 ") && l.contains("Method=C k=3")).findFirst().get().replace("Percent=0.5", "Percent=0.9");
		List<String> rows = runExperiment(MainExperimentDecompVertical::main, line);
		assertEquals(List.of("Partition;Percent;Decision;Repeat;Method;k;FMeasure;AUC;STDDEV",
				"0.5;0.9;[1];10;C;3;1;1.0;0.0"), rows);
	}

	/** Cross-validated belt evaluation: the real ROC of separable classes has AUC 1. */
	@Test
	public void uBeltRunsAGeneratedLine() throws Exception {
		String line = generated(GenParameters_UBelt_DRYGASIA::main).get(0).replace("Decision=[0]", "Decision=[1]");
		List<String> rows = runExperiment(MainExperimentUBelt_DRYGASIA::main, line);
		assertEquals(2, rows.size());
		String[] v = rows.get(1).split(";");
		assertEquals("[1];5;20;C;3;0.6;1", String.join(";", List.of(v).subList(0, 7)));
		assertEquals(1.0, Double.parseDouble(v[13]), 1e-9);
		double eauc = Double.parseDouble(v[7]);
		assertTrue(rows.get(1), eauc > 0 && eauc < 1);
	}
}
