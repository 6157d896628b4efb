/*
 * Builds random tables through Tables.write and scores the multi-attribute sample classifiers on
 * them. The accuracy helper trains on 60 nominal rows and tests on 30 through the basic
 * evaluation, requiring full coverage. Both the F and the M variants must beat 0.85 accuracy. The
 * plain variant is scored by ROC AUC on 22-attribute numeric tables. Two edge cases follow:
 * records that conflict, which must not loop forever, and a build with no sub-tables, which must
 * give -1.
 */
package teldavo.classifiers.microarray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;

import org.junit.Test;

import teldavo.Tables;
import teldavo.core.ASettings;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.evaluation.BBasicEvaluation;
import teldavo.evaluation.BRocEvaluation;

/** The multi-attribute sample classifiers on tables whose decision is 1 where x0 > 0.5. */
public class MultiAttrSamplesTest {

	/**
	 * The temporary file is deleted once loaded; callers use different seeds for training and test
	 * tables.
	 */
	static BDataSet table(int rows, int attrs, boolean nominal, long seed) throws Exception {
		File file = Tables.write(File.createTempFile("table", ".tab"), rows, attrs, nominal, false, "1", "0", seed);
		BDataSet dataSet = new BDataSet();
		dataSet.loadDataSet(file.getPath());
		file.delete();
		return dataSet;
	}

	/** Subsets of x0 and g: every member sees x0. */
	static double accuracy(ASettings settings) throws Exception {
		BDataSet train = table(60, 1, true, 1);
		// The decision values are built from the training table and passed to the evaluation.
		BDecisionValues decisionValues = new BDecisionValues();
		decisionValues.build(train);
		BBasicEvaluation evaluation = new BBasicEvaluation(decisionValues);
		evaluation.makeTrainAndTest(train, table(30, 1, true, 2), settings);
		evaluation.printReport();
		// Coverage must be exactly 1, meaning every test record gets an answer, before accuracy is
		// returned.
		assertEquals(1.0, evaluation.getCoverage(), 1e-9);
		return evaluation.getAccuracy();
	}

	@Test
	public void fMultiAttrSamples() throws Exception {
		BFMultiAttrSamplesClassifierSettings settings = new BFMultiAttrSamplesClassifierSettings();
		settings.setPrimaryDecClassName("1");
		// The class names match the "1" and "0" decisions the table helper is given.
		settings.setSecondaryDecClassName("0");
		settings.setNoClassHoriz(3);
		settings.setNoClassVert(3);
		settings.setK(3);
		settings.setFuzzyMeasureIndex(1);
		assertTrue(accuracy(settings) > 0.85);
	}

	@Test
	public void mMultiAttrSamples() throws Exception {
		BMMultiAttrSamplesClassifierSettings settings = new BMMultiAttrSamplesClassifierSettings();
		settings.setPrimaryDecClassName("1");
		settings.setSecondaryDecClassName("0");
		settings.setNoClassHoriz(3);
		settings.setNoClassVert(3);
		settings.setK(3);
		assertTrue(accuracy(settings) > 0.85);
	}

	/** Each member takes 21 of the 22 condition attributes. */
	@Test
	public void multiAttrSamplesScoresThroughRoc() throws Exception {
		BMultiAttrSamplesClassifierSettings settings = new BMultiAttrSamplesClassifierSettings();
		settings.setPrimaryDecClassName("1");
		// The plain variant names only the primary class and is scored by AUC rather than
		// accuracy.
		settings.setKVal(3);
		settings.setNoSubTables(3);
		BRocEvaluation evaluation = new BRocEvaluation();
		evaluation.makeTrainAndTest(table(60, 22, false, 1), table(30, 22, false, 2), settings);
		evaluation.printReport();
		assertTrue(evaluation.getAUC() > 0.85);
	}

	/** Two records alike on both attributes but of different decision: the draw takes all attributes and ends. */
	@Test(timeout = 10000)
	public void mMultiAttrSamplesOnConflictingRecords() throws Exception {
		File file = File.createTempFile("conflict", ".tab");
		try (PrintWriter pw = new PrintWriter(file)) {
			// The first two records share x0=0.1 and x1=0.2 but have decisions 0 and 1, so no
			// subset of attributes parts them. The 10000 ms timeout fails the test if the draw
			// never ends.
			pw.println("ATTRIBUTES 3\n x0 Double\n x1 Double\n dec Nominal\nOBJECTS 4");
			pw.println("0.1 0.2 0\n0.1 0.2 1\n0.8 0.9 1\n0.3 0.7 0");
		}
		BDataSet train = new BDataSet();
		train.loadDataSet(file.getPath());
		file.delete();
		BMMultiAttrSamplesClassifierSettings settings = new BMMultiAttrSamplesClassifierSettings();
		settings.setPrimaryDecClassName("1");
		settings.setSecondaryDecClassName("0");
		// All three sizes are 1, the smallest setting, to keep the build small.
		settings.setNoClassHoriz(1);
		settings.setNoClassVert(1);
		settings.setK(1);
		BMMultiAttrSamplesClassifier classifier = new BMMultiAttrSamplesClassifier();
		classifier.build(train, settings);
		// Record 2 (0.8, 0.9) has decision 1, so its score for the primary class must be above
		// 0.5.
		assertTrue(classifier.classifyDForSelectedDecVal(train, 2) > 0.5);
	}

	/** With no sub-table no member scores: the score is -1, no result, not NaN. */
	@Test
	public void multiAttrSamplesWithoutSubTablesGivesNoResult() throws Exception {
		BMultiAttrSamplesClassifierSettings settings = new BMultiAttrSamplesClassifierSettings();
		settings.setPrimaryDecClassName("1");
		settings.setKVal(3);
		// Unlike the ROC test, which sets 3 sub-tables, this one never calls setNoSubTables.
		BDataSet train = table(10, 2, false, 1);
		BMultiAttrSamplesClassifier classifier = new BMultiAttrSamplesClassifier();
		classifier.build(train, settings);
		// The delta of 0 demands exactly -1; a NaN would fail this assertion.
		assertEquals(-1.0, classifier.classifyDForSelectedDecVal(train, 0), 0);
	}
}
