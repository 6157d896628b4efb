package teldavo.classifiers.redundantdiscrettree;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.evaluation.BBasicEvaluation;

public class BRedundantDiscretTreeClassifierTest {

	/**
	 * The evaluation creates the classifier through the factory its settings name; the classifier
	 * gives no decision yet, so no test record is covered.
	 */
	@Test
	public void trainAndTestThroughTheBasicEvaluation() throws Exception {
		BDataSet train = new BDataSet();
		train.loadDataSet("src/data/heart_train.tab");
		BDataSet test = new BDataSet();
		test.loadDataSet("src/data/heart_test.tab");
		BDecisionValues decisionValues = new BDecisionValues();
		decisionValues.build(train);
		BBasicEvaluation evaluation = new BBasicEvaluation(decisionValues);
		evaluation.makeTrainAndTest(train, test, new BRedundantDiscretTreeClassifierSettings());
		assertEquals(0.0, evaluation.getCoverage(), 0);
		assertEquals(0.0, evaluation.getAccuracy(), 0);
	}
}
