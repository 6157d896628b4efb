package teldavo.classifiers.redundantdiscrettree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.Tables;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BBasicEvaluation;

public class BRedundantDiscretTreeClassifierTest {

	/**
	 * The evaluation creates the classifier through the factory its settings name; the classifier
	 * gives no decision yet, so no test record is covered.
	 */
	@Test
	public void trainAndTestThroughTheBasicEvaluation() throws Exception {
		BBasicEvaluation evaluation = Tables.heartTrainAndTest(new BRedundantDiscretTreeClassifierSettings());
		assertEquals(0.0, evaluation.getCoverage(), 0);
		assertEquals(0.0, evaluation.getAccuracy(), 0);
	}

	/** Build grows the redundant tree; its leaves carry both decisions of the heart data. */
	@Test
	public void buildGrowsTheTree() throws Exception {
		BDataSet train = new BDataSet();
		train.loadDataSet("src/data/heart_train.tab");
		BRedundantDiscretTreeClassifier classifier = new BRedundantDiscretTreeClassifier();
		classifier.build(train, new BRedundantDiscretTreeClassifierSettings());
		String out = MainOutput.of(() -> classifier.print());
		assertTrue(out, out.contains("LEAF:") && out.contains(" sick") && out.contains(" healthy"));
	}
}
