/*
 * Runs the decision-tree weights demo and checks each printed "Oryginalna=" line against the
 * zarobkiMala table, record by record in order.
 */
package teldavo.examples.bbasic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.data.bdata.BDataSet;

public class DemoDecisionTreeWeightsTest {

	/** One line of tree weights a record; they add up to one and the heaviest is the record's own decision. */
	@Test
	public void treeWeightsForEveryRecord() throws Exception {
		String out = MainOutput.of(() -> DemoDecisionTreeWeights.main(new String[0]));
		BDataSet data = new BDataSet();
		data.loadDataSet("src/data/btomo/zarobkiMala.tab");
		int records = 0;
		for (String line : out.split("\n")) {
			if (!line.startsWith("Oryginalna=")) {
				continue;
			}
			// Line order must match record order: the n-th such line names the decision of record
			// n.
			assertEquals(line, "Oryginalna=" + data.getDecisionAttributeValue(records), line.split("\\s+")[0]);
			records++;
			double sum = 0, max = -1;
			String heaviest = null;
			String[] parts = line.split("Decyzja:");
			for (int i = 1; i < parts.length; i++) {
				// Each part after "Decyzja:" starts with the decision name and carries its weight
				// after "Waga:".
				double w = Double.parseDouble(parts[i].split("Waga:")[1].trim().split("\\s")[0]);
				sum += w;
				// Strict comparison keeps the first of tied weights as the heaviest.
				if (w > max) {
					max = w;
					heaviest = parts[i].split("\\s")[0];
				}
			}
			assertEquals(line, 1.0, sum, 1e-6);
			assertTrue(line, line.startsWith("Oryginalna=" + heaviest + " "));
		}
		assertEquals(data.getDataRecordCount(), records);
		assertTrue(out, out.contains("100%"));
	}
}
