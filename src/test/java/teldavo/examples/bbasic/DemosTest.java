/*
 * Runs four demo mains with standard output captured by MainOutput and checks their printed
 * figures or the files they write: trivial and Weka train-and-test on the heart data, Weka weights
 * per test record, and a built table with its decision values.
 */
package teldavo.examples.bbasic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;

public class DemosTest {

	/** The trivial classifier gives every test record one decision of the training set. */
	@Test
	public void trainAndTestOnHeartData() throws Exception {
		String out = MainOutput.of(() -> DemoTrainAndTest.main(new String[0]));
		BDataSet test = new BDataSet();
		test.loadDataSet("src/data/heart_test.tab");
		int sick = 0;
		for (int i = 0; i < test.getDataRecordCount(); i++) {
			if (test.getDecisionAttributeValue(i).toString().equals("sick")) {
				sick++;
			}
		}
		double accuracy = MainOutput.number(out, "accuracy");
		double share = sick / (double) test.getDataRecordCount();
		// For example, 12 sick records of 30 give a share of 0.4, so the accuracy must be 0.4 or
		// 0.6, whichever decision was chosen.
		assertTrue(out, Math.abs(accuracy - share) < 1e-9 || Math.abs(accuracy - (1 - share)) < 1e-9);
		assertEquals(1.0, MainOutput.number(out, "coverage"), 1e-9);
	}

	@Test
	public void wekaTrainAndTestLearnsTheHeartRule() throws Exception {
		String out = MainOutput.of(() -> DemoWekaTrainAndTest.main(new String[0]));
		// Only a floor of 0.6 is checked; coverage 1 means every test record got a decision.
		assertTrue(out, MainOutput.number(out, "accuracy") > 0.6);
		assertEquals(1.0, MainOutput.number(out, "coverage"), 1e-9);
	}

	/** One line of weights a test record; the weights of a record add up to one. */
	@Test
	public void wekaWeightsForEveryTestRecord() throws Exception {
		String out = MainOutput.of(() -> DemoWekaWeights.main(new String[0]));
		String[] lines = out.split("\n");
		int records = 0;
		for (String line : lines) {
			if (!line.startsWith("Oryginalna=")) {
				continue;
			}
			records++;
			double sum = 0;
			String[] parts = line.split("Waga:");
			for (int i = 1; i < parts.length; i++) {
				sum += Double.parseDouble(parts[i].trim().split("\\s")[0]);
			}
			assertEquals(line, 1.0, sum, 1e-6);
		}
		// Exactly 30 weight lines are expected, one per test record.
		assertEquals(30, records);
	}

	/** The saved table holds the 10 rows the demo sets, and its decision values load back. */
	@Test
	public void buildSaveAndReadDecisionValues() throws Exception {
		MainOutput.of(() -> DemoBuildAndSaveDataSet.main(new String[0]));
		BDataSet saved = new BDataSet();
		saved.loadDataSet("src/data/nowa_tablica.tab");
		assertEquals(10, saved.getDataRecordCount());
		assertEquals(4, saved.getAttributeCount());
		assertEquals("3", saved.getAttributeValueAsString(3, 0));
		// Compared as a number with a tolerance, not as text, so any printed form of 0.3 passes.
		assertEquals(0.3, Double.parseDouble(saved.getAttributeValueAsString(3, 1)), 1e-9);
		assertEquals("NAla3", saved.getAttributeValueAsString(3, 2));
		assertEquals("SAla3", saved.getAttributeValueAsString(3, 3));

		MainOutput.of(() -> BDecisionValues.main(new String[0]));
		List<String> first = Files.readAllLines(new File("src/data/dec_values1").toPath());
		List<String> second = Files.readAllLines(new File("src/data/dec_values2").toPath());
		// The two files left by BDecisionValues.main must agree line by line.
		assertEquals(first, second);
		String all = String.join(" ", first);
		// Joined with spaces, the lines must mention each of the ten values SAla0 to SAla9.
		for (int i = 0; i < 10; i++) {
			assertTrue(all, all.contains("SAla" + i));
		}
	}
}
