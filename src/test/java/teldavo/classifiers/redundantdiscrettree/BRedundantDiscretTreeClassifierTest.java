package teldavo.classifiers.redundantdiscrettree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.Tables;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BBasicEvaluation;

public class BRedundantDiscretTreeClassifierTest {

	/**
	 * The evaluation creates the classifier through the factory its settings name; the tree
	 * answers every test record, far better than the majority share 19/30 of the heart test data.
	 */
	@Test
	public void trainAndTestThroughTheBasicEvaluation() throws Exception {
		BBasicEvaluation evaluation = Tables.heartTrainAndTest(new BRedundantDiscretTreeClassifierSettings());
		assertEquals(1.0, evaluation.getCoverage(), 0);
		assertTrue(String.valueOf(evaluation.getAccuracy()), evaluation.getAccuracy() > 0.7);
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

	/** classifyVW gives the class shares of the leaf that classify answers from; its value weighs most. */
	@Test
	public void classifyVWGivesTheSharesOfTheLeaf() throws Exception {
		BDataSet train = new BDataSet();
		train.loadDataSet("src/data/heart_train.tab");
		BDataSet test = new BDataSet();
		test.loadDataSet("src/data/heart_test.tab");
		BRedundantDiscretTreeClassifier classifier = new BRedundantDiscretTreeClassifier();
		classifier.build(train, new BRedundantDiscretTreeClassifierSettings());
		for (int i = 0; i < test.getDataRecordCount(); i++) {
			ArrayList<ValueWeight> weights = classifier.classifyVW(test, i);
			assertEquals(2, weights.size());
			assertEquals(1.0, weights.get(0).getWeight() + weights.get(1).getWeight(), 1e-9);
			ValueWeight heavier = weights.get(0).getWeight() >= weights.get(1).getWeight() ? weights.get(0) : weights.get(1);
			assertEquals(String.valueOf(heavier.getValue()), String.valueOf(classifier.classify(test, i)));
		}
	}

	/** A tree not yet built makes classify and classifyVW throw to the caller instead of ending the JVM. */
	@Test
	public void classifyingBeforeBuildThrows() throws Exception {
		BDataSet test = new BDataSet();
		test.loadDataSet("src/data/heart_test.tab");
		BRedundantDiscretTreeClassifier classifier = new BRedundantDiscretTreeClassifier();
		assertThrows(RuntimeException.class, () -> classifier.classify(test, 0));
		assertThrows(RuntimeException.class, () -> classifier.classifyVW(test, 0));
	}
}
