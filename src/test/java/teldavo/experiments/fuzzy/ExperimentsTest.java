package teldavo.experiments.fuzzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import teldavo.ChildMain;
import teldavo.MainOutput;
import teldavo.Tables;
import teldavo.data.bdata.BDataSet;

/**
 * The fuzzy experiments on made tables, written where each main looks: the primary decision
 * holds where x0 > 0.5, g is a noise nominal attribute, and "MISSING" tables lack x1 in every
 * fifth record.
 */
public class ExperimentsTest {

	static final String WIN = "C:/TeldaVoLib/TeldaVo2/src/";
	static final File[] FILES = {
			new File(WIN + "data/fuzzy/biodeg_TRAIN_MISSING.tab"), new File(WIN + "data/fuzzy/biodeg_TEST_MISSING.tab"),
			new File(WIN + "main/java/data/subtables/kdd_small.tab"),
			new File(WIN + "main/java/data/subtables/diabetes_TRAIN.tab"), new File(WIN + "main/java/data/subtables/diabetes_TEST.tab"),
			new File("src/main/java/data/fuzzy/biodeg_TRAIN.tab"), new File("src/main/java/data/fuzzy/biodeg_TEST_MISSING.tab"),
			new File("src/data/bigdata/kddcup_CMD_TRAIN.tab"), new File("src/data/bigdata/kddcup_CMD_TEST.tab")};

	@BeforeClass
	public static void tables() throws Exception {
		Tables.write(FILES[0], 80, 3, true, true, "\"RB\"", "\"NRB\"", 1);
		Tables.write(FILES[1], 40, 3, true, true, "\"RB\"", "\"NRB\"", 2);
		Tables.write(FILES[2], 80, 3, true, false, "smurf.", "normal.", 3);
		Tables.write(FILES[3], 80, 3, false, false, "1", "0", 4);
		Tables.write(FILES[4], 40, 3, false, false, "1", "0", 5);
		Tables.write(FILES[5], 80, 3, false, false, "\"RB\"", "\"NRB\"", 6);
		Tables.write(FILES[6], 40, 3, false, true, "\"RB\"", "\"NRB\"", 7);
		// sub-tables of 0.001 of the training table hold 20 records
		Tables.write(FILES[7], 20000, 3, true, false, "normal", "attack", 8);
		Tables.write(FILES[8], 40, 3, true, false, "normal", "attack", 9);
	}

	@AfterClass
	public static void clean() {
		for (File file : FILES) {
			Tables.delete(file);
		}
	}

	static double auc(String out) {
		return MainOutput.number(out, "AUC");
	}

	/** Naive Bayes over missing values, trained on the TRAIN table and tested on the TEST table. */
	@Test
	public void experiment0() throws Exception {
		String out = MainOutput.of(() -> Experiment0.main(new String[0]));
		out = out.substring(out.lastIndexOf("Global"));
		assertTrue(out, MainOutput.number(out, "accuracy") > 0.85);
		assertEquals(out, 1.0, MainOutput.number(out, "coverage"), 1e-9);
	}

	@Test
	public void experiment0Roc() throws Exception {
		assertTrue(auc(MainOutput.of(() -> Experiment0_ROC.main(new String[0]))) > 0.85);
	}

	/** The step that Experiment1 runs after splitting: 40 % of the condition values go missing. */
	@Test
	public void experiment1MissingValues() throws Exception {
		File out = File.createTempFile("missing", ".tab");
		try {
			Experiment1.prepareMissingDataSets(0.4, FILES[3].getPath(), out.getPath());
			BDataSet table = new BDataSet();
			table.loadDataSet(out.getPath());
			int missing = 0;
			for (int i = 0; i < table.getDataRecordCount(); i++) {
				for (int j = 0; j < table.getAttributeCount(); j++) {
					missing += table.getAttributeValue(i, j).isMissing() ? 1 : 0;
				}
				assertTrue(!table.getDecisionAttributeValue(i).isMissing());
			}
			assertEquals((int) (0.4 * 80 * 3), missing);
		} finally {
			out.delete();
		}
	}

	/** A fifth of the training decisions are random (seeded): the ranking holds. */
	@Test
	public void fuzzyRegression() throws Exception {
		assertTrue(auc(MainOutput.of(() -> Experiment_FUZZY_REGRESSION_WOJTKA.main(new String[0]))) > 0.7);
	}

	@Test
	public void mSubTableTree() throws Exception {
		assertTrue(auc(MainOutput.of(() -> Experiment_MSubTableTree.main(new String[0]))) > 0.8);
	}

	@Test
	public void multiFuzzyGeneticRoc() throws Exception {
		assertTrue(auc(MainOutput.of(() -> Experiment_MULTI_FUZZY_GENETIC_ROC.main(new String[0]))) > 0.85);
	}

	@Test
	public void multiFuzzyRoc() throws Exception {
		assertTrue(auc(MainOutput.of(() -> Experiment_MULTI_FUZZY_ROC.main(new String[0]))) > 0.85);
	}

	@Test
	public void multiRoc() throws Exception {
		assertTrue(auc(MainOutput.of(() -> Experiment_MULTI_ROC.main(new String[0]))) > 0.85);
	}

	@Test
	public void multiSubFuzzyRoc() throws Exception {
		assertTrue(auc(MainOutput.of(() -> Experiment_MULTI_SUB_FUZZY_ROC.main(new String[0]))) > 0.85);
	}

	/**
	 * The main's first stage (it ends the program): the symbolic attribute g is dropped and the 80
	 * records are split in two halves of distinct records from the table.
	 */
	@Test
	public void experiment1SplitsTheNumericTableInHalves() throws Exception {
		File dir = Files.createTempDirectory("exp1").toFile();
		File data = Tables.write(new File(dir, WIN + "main/java/data/fuzzy/diabetes.tab"), 80, 3, true, false, "1", "0", 10);
		ChildMain.run(dir, Experiment1.class);
		java.util.Set<String> rows = new java.util.HashSet<>();
		for (String part : new String[] {"_TRAIN.tab", "_TEST.tab"}) {
			BDataSet half = new BDataSet();
			half.loadDataSet(data.getPath().replace(".tab", part));
			assertEquals(40, half.getDataRecordCount());
			assertEquals(4, half.getAttributeCount());
			for (int i = 0; i < 40; i++) {
				rows.add(half.getAttributeValueAsString(i, 0) + half.getAttributeValueAsString(i, 1) + half.getAttributeValueAsString(i, 2));
				assertEquals(half.getAttributeValueAsDouble(i, 0) > 0.5 ? "1" : "0", half.getAttributeValueAsString(i, 3));
			}
		}
		assertEquals(80, rows.size());
		Files.walk(dir.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
	}

	/** 4 lines for C, 3 for M and 9 x 3 for F, each with the fold count, decision and repeat. */
	@Test
	public void genParametersUBelt() throws Exception {
		String out = MainOutput.of(() -> GenParameters_UBelt_DRYGASIA.main(new String[0]));
		String[] lines = out.trim().split("\n");
		assertEquals(35, lines.length);
		assertEquals("Done.", lines[34]);
		for (int i = 0; i < 34; i++) {
			assertTrue(lines[i], lines[i].startsWith("NoFold=5 Decision=[0] Repeat=20 Method=" + (i < 4 ? "C" : i < 7 ? "M" : "F")));
		}
		assertTrue(lines[3].contains("k=9"));
		assertTrue(lines[33].contains("EValue=0.9 Mode=3"));
	}
}
