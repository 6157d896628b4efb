package teldavo.evaluation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;

public class BBasicEvaluationTest {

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
}
