package teldavo.classifiers.bregressiontree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.core.data.DoubleWrap;
import teldavo.data.bdata.BDataSet;
import teldavo.reports.BReport;

public class BRegressionTreeClassifierTest {

	/**
	 * The main builds a tree on src/data/regresja/heart_regression.tab. Built the same way, each
	 * leaf gives its records their mean, so the predictions over the training records sum to the
	 * sum of the decisions; the tree splits (a leaf holds at most 10 of the 40 records).
	 */
	@Test
	public void leafMeansAddUpToTheDecisions() throws Exception {
		String out = MainOutput.of(() -> BRegressionTreeClassifier.main(new String[0]));
		assertTrue(out, out.endsWith("Done.\n"));

		BDataSet data = new BDataSet();
		data.loadDataSet("src/data/regresja/heart_regression.tab");
		BRegressionTreeClassifier classifier = new BRegressionTreeClassifier();
		classifier.build(data, new BRegressionTreeClassifierSettings(10, true, new BReport()));
		double sumDecisions = 0;
		double sumPredictions = 0;
		java.util.Set<Double> leaves = new java.util.HashSet<Double>();
		for (int i = 0; i < data.getDataRecordCount(); i++) {
			DoubleWrap mean = new DoubleWrap();
			classifier.classifyByRegression(data, i, mean, new DoubleWrap());
			sumDecisions += data.getAttributeValue(i, 4).toDouble();
			sumPredictions += mean.getValue();
			leaves.add(mean.getValue());
		}
		assertEquals(sumDecisions, sumPredictions, 1e-6);
		assertTrue(leaves.toString(), leaves.size() >= 4);
	}
}
