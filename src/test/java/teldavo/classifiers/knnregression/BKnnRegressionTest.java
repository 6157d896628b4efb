package teldavo.classifiers.knnregression;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Random;

import org.junit.Test;

import teldavo.core.AFactory;
import teldavo.core.classifiers.AClassifier;
import teldavo.data.bdata.BDataSet;

public class BKnnRegressionTest {

	/** Writes rows of x in [0,1) and the decision 10x. */
	private static BDataSet table(int rows, long seed) throws Exception {
		File file = File.createTempFile("knn", ".tab");
		Random rnd = new Random(seed);
		try (PrintWriter pw = new PrintWriter(file)) {
			pw.println("ATTRIBUTES 2\n x Double\n dec Double\nOBJECTS " + rows);
			for (int i = 0; i < rows; i++) {
				double x = rnd.nextDouble();
				pw.println(String.format(Locale.ROOT, "%.4f %.4f", x, 10 * x));
			}
		}
		BDataSet data = new BDataSet();
		data.loadDataSet(file.getPath());
		file.delete();
		return data;
	}

	/**
	 * Created through the factory its settings name, the regression answers each test record with
	 * the mean decision of its 3 nearest training records: its mean error is a small part of the
	 * decision's spread.
	 */
	@Test
	public void regressionFollowsTheDecision() throws Exception {
		BDataSet train = table(60, 1);
		BDataSet test = table(20, 2);
		BKnnRegressionSettings settings = new BKnnRegressionSettings(3);
		AClassifier knn = (AClassifier) AFactory.createFactory(settings.getClassFactoryName()).create();
		knn.build(train, settings);
		double error = 0;
		double sum = 0;
		double sumSq = 0;
		for (int i = 0; i < test.getDataRecordCount(); i++) {
			double dec = test.getAttributeValue(i, 1).toDouble();
			error += Math.abs(knn.regression(test, i) - dec) / test.getDataRecordCount();
			sum += dec;
			sumSq += dec * dec;
		}
		int n = test.getDataRecordCount();
		double spread = Math.sqrt(sumSq / n - (sum / n) * (sum / n));
		assertTrue(error + " vs " + spread, error < 0.2 * spread);
	}
}
