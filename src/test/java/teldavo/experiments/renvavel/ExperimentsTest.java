package teldavo.experiments.renvavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import teldavo.MainOutput;
import teldavo.Tables;
import teldavo.data.bdata.BDataSet;

/**
 * The renvavel experiments on made holter tables where the doctors answer TAK above a maximal
 * heart rate (70: 150, 50: 160, ANY: 140 or age over 60).
 */
public class ExperimentsTest {

	static final String DIR = "src/main/java/data/renvavel/";
	static final String[] NAMES = {"DEC2_70", "DEC2_50", "DEC2_ANY", "SDEC6"};
	static final String[] WRITTEN = {"DEC_50.tab", "DEC_ANY.tab", "DEC_S6.tab", "DEC_HH.tab"};
	/** The shipped table that ExperimentHealthyHeartCV overwrites; put back after the tests. */
	static final File SHIPPED = new File(DIR + "holter2_200_DEC_HH.tab");
	static byte[] shipped;

	/**
	 * Column 0 is the record's ID (the tree search starts at column 1). The last six records share
	 * age 45 and MaxHR 170, and half of them are NIE in the 70 table: no cut parts them.
	 */
	@BeforeClass
	public static void tables() throws Exception {
		shipped = Files.readAllBytes(SHIPPED.toPath());
		for (String name : NAMES) {
			Random rnd = new Random(7);
			File file = new File(DIR + "data_set_RSES_ID_200_" + name + ".tab");
			file.getParentFile().mkdirs();
			try (PrintWriter pw = new PrintWriter(file)) {
				pw.println("ATTRIBUTES 7\n ID Integer\n age Integer\n MaxHR Integer\n TotalBeats Integer\n MeanHR Integer\n StdDevHR Integer\n " + name + " Nominal");
				pw.println("OBJECTS 100");
				for (int i = 0; i < 100; i++) {
					int age = i < 94 ? 30 + rnd.nextInt(50) : 45, max = i < 94 ? 100 + rnd.nextInt(100) : 170;
					boolean yes = name.equals("DEC2_70") ? max > 150 && (i < 94 || i % 2 == 0) : name.equals("DEC2_50") ? max > 160 : max > 140 || age > 60;
					pw.println(i + " " + age + " " + max + " " + rnd.nextInt(100000) + " " + (60 + rnd.nextInt(40)) + " " + rnd.nextInt(20) + (yes ? " TAK" : " NIE"));
				}
			}
		}
	}

	@AfterClass
	public static void clean() {
		for (String name : NAMES) {
			Tables.delete(new File(DIR + "data_set_RSES_ID_200_" + name + ".tab"));
		}
		for (String name : WRITTEN) {
			Tables.delete(new File(DIR + name));
		}
		try {
			Files.write(SHIPPED.toPath(), shipped);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Cross-validation of the tree learns the 150 rule, and the final tree is printed on MaxHR. */
	@Test
	public void experimentCV() throws Exception {
		String out = MainOutput.of(() -> ExperimentCV.main(new String[0]));
		assertTrue(out, MainOutput.number(out.substring(out.lastIndexOf("Global")), "accuracy") > 0.85);
		String report = out.substring(out.indexOf("Report:"));
		assertTrue(report, !report.contains("TotalBeats") && !report.contains("MeanHR"));
		// every record falls in exactly one printed leaf
		BDataSet table = new BDataSet();
		table.loadDataSet(DIR + "data_set_RSES_ID_200_DEC2_70.tab");
		for (int i = 0; i < table.getDataRecordCount(); i++) {
			int leaves = 0;
			for (String line : report.split("\n")) {
				if (!line.contains("LEAF:")) {
					continue;
				}
				boolean in = true;
				Matcher m = Pattern.compile("\\((\\w+)(<|>=)([\\d.]+)\\)").matcher(line);
				while (m.find()) {
					double v = table.getAttributeValueAsDouble(i, table.getAttributeIndex(m.group(1)));
					in &= m.group(2).equals("<") == v < Double.parseDouble(m.group(3));
				}
				leaves += in ? 1 : 0;
			}
			assertEquals(report, 1, leaves);
		}
	}

	/** YES where all three answer NIE; the three trees together learn it. */
	@Test
	public void experimentHealthyHeartCV() throws Exception {
		String out = MainOutput.of(() -> ExperimentHealthyHeartCV.main(new String[0]));
		out = out.substring(out.lastIndexOf("Global"));
		assertTrue(out, MainOutput.number(out, "accuracy") > 0.85);
		assertTrue(out, MainOutput.number(out, "coverage") > 0.8);
		BDataSet hh = new BDataSet();
		hh.loadDataSet(DIR + "DEC_HH.tab");
		BDataSet table = new BDataSet();
		table.loadDataSet(DIR + "holter2_200_DEC_HH.tab");
		assertEquals(100, hh.getDataRecordCount());
		assertEquals("DecHH", table.getAttribute(table.getAttributeCount() - 1).getName());
		for (int i = 0; i < 100; i++) {
			int age = Integer.parseInt(table.getAttributeValueAsString(i, 1));
			int max = Integer.parseInt(table.getAttributeValueAsString(i, 2));
			assertEquals(max <= 140 && age <= 60 ? "YES" : "NO", hh.getAttributeValueAsString(i, 0));
		}
	}
}
