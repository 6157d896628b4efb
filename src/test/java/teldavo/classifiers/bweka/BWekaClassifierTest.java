/*
 * Trains each Weka classifier type on the heart training data and tests it through
 * Tables.heartTrainAndTest, which loads its own copies of the files, requiring full coverage and a
 * minimum accuracy. The static train and test sets, loaded once for the class, serve the direct
 * checks. A record classified alone must get the same weights as inside its table, and a record
 * with a missing nominal value must still get weights summing to 1. The main's printed per-record
 * decisions must agree with its printed accuracy.
 */
package teldavo.classifiers.bweka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import teldavo.MainOutput;
import teldavo.Tables;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BBasicEvaluation;

/** Each Weka type trained on the heart data and tested through BBasicEvaluation. */
public class BWekaClassifierTest {

	/**
	 * Loaded once by load before any test and shared by all of them.
	 */
	static BDataSet train = new BDataSet();
	static BDataSet test = new BDataSet();

	@BeforeClass
	public static void load() throws Exception {
		train.loadDataSet("src/data/heart_train.tab");
		test.loadDataSet("src/data/heart_test.tab");
	}

	/**
	 * Coverage must be exactly 1 before the accuracy is returned, so each threshold test also
	 * fails if any test record goes undecided.
	 */
	static double accuracy(int type) throws Exception {
		BBasicEvaluation evaluation = Tables.heartTrainAndTest(new BWekaClassifierSettings(type));
		assertEquals(1.0, evaluation.getCoverage(), 1e-9);
		return evaluation.getAccuracy();
	}

	@Test
	public void c45() throws Exception {
		assertTrue(accuracy(BWekaClassifierSettings.WEKA_C45) > 0.7);
	}

	@Test
	public void knn() throws Exception {
		assertTrue(accuracy(BWekaClassifierSettings.WEKA_KNN) > 0.6);
	}

	@Test
	public void naiveBayes() throws Exception {
		assertTrue(accuracy(BWekaClassifierSettings.WEKA_NBAYES) > 0.7);
	}

	@Test
	public void svm() throws Exception {
		assertTrue(accuracy(BWekaClassifierSettings.WEKA_SVM) > 0.7);
	}

	@Test
	public void randomForest() throws Exception {
		assertTrue(accuracy(BWekaClassifierSettings.WEKA_RANDOM_FOREST) > 0.7);
	}

	@Test
	public void simpleLogistic() throws Exception {
		assertTrue(accuracy(BWekaClassifierSettings.WEKA_SIMPLE_LOGISTIC_REGRESSION) > 0.7);
	}

	@Test
	public void logistic() throws Exception {
		assertTrue(accuracy(BWekaClassifierSettings.WEKA_LOGISTIC_REGRESSION) > 0.7);
	}

	/**
	 * A record gets the same weights alone as in its table (nominal labels come from the training
	 * data), and a missing nominal value does not stop J48 or naive Bayes.
	 */
	@Test
	public void testRecordsAreCodedByTheTrainingData() throws Exception {
		File file = File.createTempFile("heart_missing", ".tab");
		file.deleteOnExit();
		List<String> lines = new ArrayList<>(Files.readAllLines(new File("src/data/heart_test.tab").toPath()));
		// Index of the first record line, taking the records to be the file's last lines, one per
		// line.
		int first = lines.size() - test.getDataRecordCount();
		// The first M or F standing alone between blanks becomes ?, a missing value in that
		// record.
		lines.set(first, lines.get(first).replaceFirst(" [MF] ", " ? "));
		Files.write(file.toPath(), lines);
		BDataSet withMissing = new BDataSet();
		withMissing.loadDataSet(file.getPath());
		int[] types = {BWekaClassifierSettings.WEKA_C45, BWekaClassifierSettings.WEKA_KNN, BWekaClassifierSettings.WEKA_NBAYES};
		for (int type : types) {
			BWekaClassifierSettings settings = new BWekaClassifierSettings(type);
			settings.setPrimaryDecClassName("sick");
			BWekaClassifier classifier = new BWekaClassifier();
			classifier.build(train, settings);
			for (int i = 0; i < test.getDataRecordCount(); i++) {
				BDataSet alone = (BDataSet) test.buildDataSetWithOneRecord(i);
				// Weights are compared as text, so both order and exact values count.
				assertEquals(weights(classifier.classifyVW(test, i)), weights(classifier.classifyVW(alone, 0)));
				assertEquals(classifier.classifyDForSelectedDecVal(test, i), classifier.classifyDForSelectedDecVal(alone, 0), 1e-12);
			}
			double sum = 0;
			for (ValueWeight w : classifier.classifyVW(withMissing, 0)) {
				sum += w.getWeight();
			}
			assertEquals(1.0, sum, 1e-9);
		}
	}

	/** The main's J48 (-C 0.10 -M 2) decides every test record; its accuracy is the share of right ones it lists. */
	@Test
	public void mainTrainsJ48AndCountsItsRightDecisions() throws Exception {
		String out = MainOutput.of(() -> BWekaClassifier.main(new String[0]));
		int listed = 0, right = 0;
		for (String line : out.split("\n")) {
			// Only the line for the next expected object number counts, so the listing must run 0,
			// 1, 2 and on in order.
			if (line.startsWith("Dla obiektu " + listed + " wygenerowano decyzje:")) {
				listed++;
				// The text after the first colon, split at oryginalna:, gives the generated
				// decision and then the original, compared as raw strings.
				String[] d = line.substring(line.indexOf(':') + 1).split("\\s+oryginalna:");
				right += d[0].equals(d[1]) ? 1 : 0;
			}
		}
		assertEquals(test.getDataRecordCount(), listed);
		assertTrue(out, right > 0.7 * listed);
		// The printed Accuracy must equal the share counted here, right / listed.
		assertEquals(out, (double) right / listed, MainOutput.number(out, "Accuracy"), 1e-9);
		assertEquals(1.0, MainOutput.number(out, "Coverage"), 0);
	}

	/**
	 * Renders each entry as value=weight followed by a blank, so two lists compare, and show on
	 * failure, as single strings.
	 */
	public static String weights(ArrayList<ValueWeight> list) {
		StringBuilder s = new StringBuilder();
		for (ValueWeight w : list) {
			s.append(w.getValue()).append('=').append(w.getWeight()).append(' ');
		}
		return s.toString();
	}
}
