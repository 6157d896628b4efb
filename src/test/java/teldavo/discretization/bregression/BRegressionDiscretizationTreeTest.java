package teldavo.discretization.bregression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import teldavo.ChildMain;

public class BRegressionDiscretizationTreeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The main reads c:/SKRYPTY/Python/dane/serce.tab (relative here) and splits into leaves of at
	 * most 150 records: the root splits on age, which alone sets the decision, and the leaves
	 * share out all 400 records and the sum of the decisions, each leaf saved beside.
	 */
	@Test
	public void mainPrintsAndSavesLeavesThatShareOutTheRecords() throws Exception {
		File dane = new File(tmp.getRoot(), "c:/SKRYPTY/Python/dane");
		File tables = new File(dane, "timetables/tables");
		tables.mkdirs();
		double sum = 0;
		try (PrintWriter pw = new PrintWriter(new File(dane, "serce.tab"))) {
			pw.println("ATTRIBUTES 4\n id Integer\n age Integer\n chol Double\n risk Double\nOBJECTS 400");
			for (int i = 0; i < 400; i++) {
				int age = 30 + i % 47;
				double chol = 150 + (i * 37) % 170;
				double risk = age < 50 ? 1 + (i % 3) * 0.1 : 3 + (i % 5) * 0.1;
				sum += risk;
				pw.println(i + " " + age + " " + chol + " " + risk);
			}
		}

		String out = ChildMain.run(tmp.getRoot(), BRegressionDiscretizationTree.class);

		Matcher m = Pattern.compile("LEAF (\\d+): \\S+ +mean=(\\S+) stdev=\\S+ support=(\\d+)").matcher(out);
		int leaves = 0;
		int support = 0;
		double weighted = 0;
		while (m.find()) {
			leaves++;
			int n = Integer.parseInt(m.group(3));
			assertTrue(out, n <= 150);
			support += n;
			double mean = Double.parseDouble(m.group(2));
			weighted += n * mean;
			assertTrue(m.group(), m.group().contains("(age<49.5)") ? mean < 1.5 : m.group().contains("(age>=49.5)") && mean > 2.9);
			assertTrue(m.group(), new File(tables, "leaf_" + m.group(1)).exists());
		}
		assertTrue(out, leaves >= 3);
		assertEquals(400, support);
		assertEquals(sum, weighted, 1e-6);
	}
}
