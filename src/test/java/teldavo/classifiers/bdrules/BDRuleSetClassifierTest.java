/*
 * Builds the rule classifier with local discretization, first as LEM2 and then with all rules. It
 * checks each three ways through BBasicEvaluation: on its own training data, on the separate test
 * file, and by cross-validation over the training data. A classifier built directly must then give
 * two class weights summing to 1 for a test record.
 */
package teldavo.classifiers.bdrules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.discretization.bdrslib.BDDiscretizationMakerType;
import teldavo.evaluation.BBasicEvaluation;

/** The rough-set rule classifier, LEM2 and all rules, on the heart demo data. */
public class BDRuleSetClassifierTest {

	static BDataSet load(String fName) throws Exception {
		BDataSet data = new BDataSet();
		data.loadDataSet(fName);
		return data;
	}

	/**
	 * After the local discretization the heart training data stays consistent, so its rules
	 * classify every training patient they cover correctly; all rules cover each of them. Train
	 * and test and cross-validation run through BBasicEvaluation.
	 */
	@Test
	public void lem2AndAllRulesOnHeartData() throws Exception {
		BDataSet train = load("src/data/heart_train.tab");
		BDataSet test = load("src/data/heart_test.tab");
		// Decision values come from the training data and serve every evaluation of both types.
		BDecisionValues decisionValues = new BDecisionValues();
		decisionValues.build(train);
		for (BDRuleSetClassifierType type : new BDRuleSetClassifierType[] { BDRuleSetClassifierType.Lem2, BDRuleSetClassifierType.All }) {
			BDRuleSetClassifierSettings settings = new BDRuleSetClassifierSettings(BDDiscretizationMakerType.LocalDiscretization, type);
			settings.setRSProgress(false);

			BBasicEvaluation onTrain = new BBasicEvaluation(decisionValues);
			// Training data is reused as test data: accuracy must be exactly 1, while coverage
			// need only exceed 0.9.
			onTrain.makeTrainAndTest(train, train, settings);
			assertEquals(type.toString(), 1.0, onTrain.getAccuracy(), 1e-9);
			assertTrue(type.toString(), onTrain.getCoverage() > 0.9);

			BBasicEvaluation onTest = new BBasicEvaluation(decisionValues);
			onTest.makeTrainAndTest(train, test, settings);
			assertEquals(type.toString(), 1.0, onTest.getCoverage(), 1e-9);
			assertTrue(type.toString(), onTest.getAccuracy() > 0.5);

			BBasicEvaluation cv = new BBasicEvaluation(decisionValues);
			cv.makeCrossValidation(train, settings, 5, false);
			assertTrue(type.toString(), cv.getCoverage() > 0.8);
			assertTrue(type.toString(), cv.getAccuracy() > 0.5);
		}

		BDRuleSetClassifier all = new BDRuleSetClassifier();
		all.build(train, new BDRuleSetClassifierSettings(BDDiscretizationMakerType.LocalDiscretization, BDRuleSetClassifierType.All));
		assertTrue(all.getDecisionRuleCount() > 0);
		// Weights for the first test record must be two entries that add up to 1.
		ArrayList<ValueWeight> weights = all.classifyVW(test, 0);
		assertEquals(2, weights.size());
		assertEquals(1.0, weights.get(0).getWeight() + weights.get(1).getWeight(), 1e-9);
	}
}
