/*
 * Builds four tables once for the whole class, then trains each scoring classifier on one pair and
 * requires an AUC above 0.85 on the other. The shared helper auc runs one BRocEvaluation through
 * train-and-test, prints its report and returns the AUC, so each test only builds its settings
 * with "1" as the primary decision. Most tests take the nominal pair; fuzzyGenetic and
 * fuzzyRegression take the plain one.
 */
package teldavo.evaluation;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import teldavo.Tables;
import teldavo.classifiers.fuzzy.BFuzzyClassifierSettings;
import teldavo.classifiers.fuzzygenetic.BFuzzyGeneticClassifierSettings;
import teldavo.classifiers.fuzzyregression.BFuzzyRegressionClassifierSettings;
import teldavo.classifiers.multi.BMultiClassifierSettings;
import teldavo.classifiers.multiE.BMultiEClassifierSettings;
import teldavo.classifiers.subfuzzy.BSubFuzzyClassifierSettings;
import teldavo.classifiers.subtabtrees.BClassicSubTabTreeClassifierSettings;
import teldavo.classifiers.subtabtrees.BFSubTabTreeClassifierSettings;
import teldavo.classifiers.subtabtrees.BMSubTabTreeClassifierSettings;
import teldavo.core.ASettings;
import teldavo.data.bdata.BDataSet;

/**
 * Each scoring classifier type trained and scored through BRocEvaluation on a table whose
 * decision is 1 where x0 > 0.5: the weights for "1" must rank the test records well.
 */
public class BRocEvaluationTest {

	/**
	 * Kept so clean can delete them; both paths are written twice, first plain, then with the
	 * nominal attribute.
	 */
	static File trainFile, testFile;
	static BDataSet train = new BDataSet(), test = new BDataSet();
	/** The same tables with a noise nominal attribute and missing values in x1. */
	static BDataSet trainNominal = new BDataSet(), testNominal = new BDataSet();

	@BeforeClass
	public static void tables() throws Exception {
		trainFile = Tables.write(File.createTempFile("train", ".tab"), 80, 2, false, false, "1", "0", 1);
		testFile = Tables.write(File.createTempFile("test", ".tab"), 40, 2, false, false, "1", "0", 2);
		// The plain tables must be loaded here, before the next two calls overwrite the same files
		// with the nominal variant; loading them afterwards would give both pairs the same
		// content.
		train.loadDataSet(trainFile.getPath());
		test.loadDataSet(testFile.getPath());
		Tables.write(trainFile, 80, 2, true, true, "1", "0", 1);
		Tables.write(testFile, 40, 2, true, true, "1", "0", 2);
		trainNominal.loadDataSet(trainFile.getPath());
		testNominal.loadDataSet(testFile.getPath());
	}

	@AfterClass
	public static void clean() {
		// Files from createTempFile are not removed on their own, so both are deleted after the
		// last test.
		trainFile.delete();
		testFile.delete();
	}

	/**
	 * Uses a fresh BRocEvaluation per call; the printed report is not checked, and only the value
	 * of getAUC is returned.
	 */
	static double auc(BDataSet train, BDataSet test, ASettings settings) throws Exception {
		BRocEvaluation evaluation = new BRocEvaluation();
		evaluation.makeTrainAndTest(train, test, settings);
		evaluation.printReport();
		return evaluation.getAUC();
	}

	@Test
	public void fuzzy() throws Exception {
		BFuzzyClassifierSettings settings = new BFuzzyClassifierSettings();
		settings.setPrimaryDecClassName("1");
		settings.setNoMonteCarloIteration(3);
		settings.setFuzzyMeasureIndex(1);
		// The threshold 0.85, shared by every test, sits well above 0.5, the AUC of a ranking no
		// better than chance.
		assertTrue(auc(trainNominal, testNominal, settings) > 0.85);
	}

	@Test
	public void fuzzyGenetic() throws Exception {
		BFuzzyGeneticClassifierSettings settings = new BFuzzyGeneticClassifierSettings();
		settings.setPrimaryDecClassName("1");
		settings.setNoMonteCarloIteration(3);
		settings.setFuzzyMeasureIndex(7);
		settings.setMissingParam(0.3);
		// Uses the plain tables, unlike the nominal pair that most other tests take.
		assertTrue(auc(train, test, settings) > 0.85);
	}

	@Test
	public void fuzzyRegression() throws Exception {
		BFuzzyRegressionClassifierSettings settings = new BFuzzyRegressionClassifierSettings();
		settings.setPrimaryDecClassName("1");
		settings.setFuzzyMeasureIndex(1);
		assertTrue(auc(train, test, settings) > 0.85);
	}

	@Test
	public void multi() throws Exception {
		BMultiClassifierSettings settings = new BMultiClassifierSettings(1);
		settings.setPrimaryDecClassName("1");
		assertTrue(auc(trainNominal, testNominal, settings) > 0.85);
	}

	@Test
	public void multiE() throws Exception {
		BMultiEClassifierSettings settings = new BMultiEClassifierSettings(0.5, 1);
		settings.setPrimaryDecClassName("1");
		assertTrue(auc(trainNominal, testNominal, settings) > 0.85);
	}

	/** C4.5 members over a nominal attribute and missing values. */
	@Test
	public void subFuzzy() throws Exception {
		BSubFuzzyClassifierSettings settings = new BSubFuzzyClassifierSettings();
		settings.setPrimaryDecClassName("1");
		settings.setNoMonteCarloIteration(2);
		settings.setFuzzyMeasureIndex(1);
		assertTrue(auc(trainNominal, testNominal, settings) > 0.85);
	}

	@Test
	public void classicSubTabTree() throws Exception {
		BClassicSubTabTreeClassifierSettings settings = new BClassicSubTabTreeClassifierSettings();
		settings.setPrimaryDecClassName("1");
		settings.setNoClassifiers(5);
		settings.setKParam(3);
		settings.setSubTablePercent(0.5);
		assertTrue(auc(trainNominal, testNominal, settings) > 0.85);
	}

	@Test
	public void fSubTabTree() throws Exception {
		BFSubTabTreeClassifierSettings settings = new BFSubTabTreeClassifierSettings();
		settings.setPrimaryDecClassName("1");
		// Unlike the other two sub-table tests, this one sets a number of sub-tables and a fuzzy
		// measure instead of a classifier count and k.
		settings.setNoSubTables(5);
		settings.setSubTablePercent(0.5);
		settings.setFuzzyMeasureIndex(1);
		assertTrue(auc(trainNominal, testNominal, settings) > 0.85);
	}

	@Test
	public void mSubTabTree() throws Exception {
		BMSubTabTreeClassifierSettings settings = new BMSubTabTreeClassifierSettings();
		settings.setPrimaryDecClassName("1");
		settings.setNoClassifiers(5);
		settings.setKParam(3);
		settings.setSubTablePercent(0.5);
		assertTrue(auc(trainNominal, testNominal, settings) > 0.85);
	}
}
