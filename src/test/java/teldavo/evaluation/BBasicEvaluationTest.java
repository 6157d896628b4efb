package teldavo.evaluation;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import teldavo.MainOutput;
import teldavo.classifiers.bdrules.BDRuleSetClassifierSettings;
import teldavo.classifiers.bdrules.BDRuleSetClassifierType;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.discretization.bdrslib.BDDiscretizationMakerType;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;

public class BBasicEvaluationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * 7 folds of the 60 heart records (8 each, the last takes the 12 left): J48 decides every
	 * record, so coverage is 1 and accuracy the share of the folds' right decisions.
	 */
	@Test
	public void crossValidationTestsEveryRecordOnce() throws Exception {
		BDataSet heart = new BDataSet();
		heart.loadDataSet("src/data/heart_train.tab");
		BDecisionValues decisionValues = new BDecisionValues();
		decisionValues.build(heart);
		BBasicEvaluation evaluation = new BBasicEvaluation(decisionValues);
		evaluation.setLogStatus(true);
		String out = MainOutput.of(() -> evaluation.makeCrossValidation(heart, new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_C45), 7, false));
		int right = out.split(". DOBRZE ").length - 1, wrong = out.split(". ZLE ").length - 1;
		assertEquals(60, right + wrong);
		assertEquals(1.0, evaluation.getCoverage(), 1e-9);
		assertEquals(1.0, evaluation.getCoverage("sick"), 1e-9);
		assertEquals(right / 60.0, evaluation.getAccuracy(), 1e-9);
	}

	/**
	 * Every value of c is met in one record only, so no rule learnt on one fold matches the other:
	 * nothing is classified, and accuracy is 0 as in the other runs, not 0/0.
	 */
	@Test
	public void crossValidationWithNothingClassifiedGivesZeroAccuracy() throws Exception {
		File file = tmp.newFile();
		Files.writeString(file.toPath(), "ATTRIBUTES 2\n c Nominal\n dec Nominal\nOBJECTS 4\na1 x\na2 y\na3 x\na4 y\n");
		BDataSet data = new BDataSet();
		data.loadDataSet(file.getPath());
		BBasicEvaluation evaluation = new BBasicEvaluation(new BDecisionValues());
		BDRuleSetClassifierSettings settings = new BDRuleSetClassifierSettings(BDDiscretizationMakerType.NoDiscretization, BDRuleSetClassifierType.Lem2);
		MainOutput.of(() -> evaluation.makeCrossValidation(data, settings, 2, false));
		assertEquals(0.0, evaluation.getCoverage(), 0);
		assertEquals(0.0, evaluation.getAccuracy(), 0);
		assertEquals(0.0, evaluation.getAccuracy("x"), 0);
	}
}
