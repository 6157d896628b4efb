/*
 * Tests the classic discretisation tree classifier three ways. It trains and tests on the heart
 * data through the shared Tables helper, needing accuracy above 0.7 and coverage above 0.9. It
 * checks the main's save, load and save cycle, first file by file and then by classifying each
 * heart test record with a freshly built tree and a loaded one. It also checks that build refuses
 * the settings of another classifier.
 */
package teldavo.classifiers.classicdiscrettree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.Tables;
import teldavo.classifiers.bweka.BWekaClassifierTest;
import teldavo.classifiers.redundantdiscrettree.BRedundantDiscretTreeClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BBasicEvaluation;
import teldavo.reports.BReport;

public class BClassicDiscretTreeClassifierTest {

	@Test
	public void trainAndTestOnHeartData() throws Exception {
		// The settings get 0.95 and a new report. printReport shows the figures in the log before
		// the thresholds are checked.
		BBasicEvaluation evaluation = Tables.heartTrainAndTest(new BClassicDiscretTreeClassifierSettings(0.95, new BReport()));
		evaluation.printReport();
		assertTrue(evaluation.getAccuracy() > 0.7);
		assertTrue(evaluation.getCoverage() > 0.9);
	}

	/** The main saves, loads and saves again: the three files agree and the loaded tree classifies, with weights too, as built. */
	@Test
	public void saveAndLoadRoundTrip() throws Exception {
		// These are the three files main writes. The finally block deletes them, so a failed
		// assertion does not leave them behind for the next run.
		File[] trees = {new File("src/data/zarobki1.tree"), new File("src/data/zarobki2.tree"), new File("src/data/zarobki3.tree")};
		try {
			MainOutput.of(() -> BClassicDiscretTreeClassifier.main(new String[0]));
			// Both later files must match the first line by line, so saving what was loaded
			// reproduces the first file.
			assertEquals(Files.readAllLines(trees[0].toPath()), Files.readAllLines(trees[1].toPath()));
			assertEquals(Files.readAllLines(trees[0].toPath()), Files.readAllLines(trees[2].toPath()));
			BDataSet train = new BDataSet();
			train.loadDataSet("src/data/heart_train.tab");
			BDataSet test = new BDataSet();
			test.loadDataSet("src/data/heart_test.tab");
			BClassicDiscretTreeClassifier built = new BClassicDiscretTreeClassifier();
			// The tree is built with the same settings the first test uses, so the loaded tree is
			// checked against a reference built here.
			built.build(train, new BClassicDiscretTreeClassifierSettings(0.95, new BReport()));
			BClassicDiscretTreeClassifier loaded = new BClassicDiscretTreeClassifier();
			loaded.loadClassifier(trees[2].getPath());
			for (int i = 0; i < test.getDataRecordCount(); i++) {
				// Both answers are compared as text, so the check does not depend on the value
				// class's equals, and a null answer becomes "null" on both sides.
				assertEquals(String.valueOf(built.classify(test, i)), String.valueOf(loaded.classify(test, i)));
				// The weighted answers go through the same helper on both sides and must match
				// too.
				assertEquals(BWekaClassifierTest.weights(built.classifyVW(test, i)), BWekaClassifierTest.weights(loaded.classifyVW(test, i)));
			}
		} finally {
			for (File tree : trees) {
				tree.delete();
			}
		}
	}

	/** Settings of another classifier make build throw to the caller instead of ending the JVM. */
	@Test(expected = RuntimeException.class)
	public void buildWithSettingsOfAnotherClassifierThrows() throws Exception {
		BDataSet train = new BDataSet();
		train.loadDataSet("src/data/heart_train.tab");
		// A redundant-tree settings object is handed to the classic tree. The test passes only if
		// a RuntimeException reaches it.
		new BClassicDiscretTreeClassifier().build(train, new BRedundantDiscretTreeClassifierSettings());
	}
}
