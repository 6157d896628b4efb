package teldavo;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Random;

import teldavo.core.ASettings;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.evaluation.BBasicEvaluation;

/**
 * Test helper: writes small decision tables in the .tab format.
 */
public class Tables {

	/**
	 * Rows of Double attributes x0 (drawn in [0,1)), x1 (noise) and x2.. (x0 give or take 0.05),
	 * an optional Nominal attribute g (a/b, noise) and the Nominal decision: dec1 where x0 > 0.5,
	 * else dec0. Missing writes "?" in x1 of every fifth row.
	 */
	public static File write(File file, int rows, int attrs, boolean nominal, boolean missing, String dec1, String dec0, long seed)
			throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Random rnd = new Random(seed);
		try (PrintWriter pw = new PrintWriter(file)) {
			pw.println("ATTRIBUTES " + (attrs + (nominal ? 2 : 1)));
			for (int j = 0; j < attrs; j++) {
				pw.println(" x" + j + " Double");
			}
			if (nominal) {
				pw.println(" g Nominal");
			}
			pw.println(" dec Nominal");
			pw.println("OBJECTS " + rows);
			for (int i = 0; i < rows; i++) {
				double x0 = rnd.nextDouble();
				StringBuilder row = new StringBuilder(String.format(Locale.ROOT, "%.3f", x0));
				for (int j = 1; j < attrs; j++) {
					double x = j == 1 ? rnd.nextDouble() : x0 + 0.1 * (rnd.nextDouble() - 0.5);
					row.append(missing && j == 1 && i % 5 == 0 ? " ?" : String.format(Locale.ROOT, " %.3f", x));
				}
				if (nominal) {
					row.append(rnd.nextBoolean() ? " a" : " b");
				}
				pw.println(row.append(x0 > 0.5 ? " " + dec1 : " " + dec0));
			}
		}
		return file;
	}

	/** Deletes the file and its empty parent folders up to the working directory. */
	public static void delete(File file) {
		File f = file.getAbsoluteFile();
		File root = new File("").getAbsoluteFile();
		while (f != null && !f.equals(root) && f.delete()) {
			f = f.getParentFile();
		}
	}

	/**
	 * 40 records, two numeric attributes and the decision last; the records of pos lie far from
	 * those of neg on both attributes, so any sensible classifier separates them.
	 */
	public static File separable(File dir, String pos, String neg) throws Exception {
		File file = new File(dir, "sep_" + pos + ".tab");
		try (PrintWriter pw = new PrintWriter(file)) {
			pw.println("ATTRIBUTES 3\n x Double\n y Integer\n dec Nominal\nOBJECTS 40");
			for (int i = 0; i < 40; i++) {
				boolean p = i % 2 == 0;
				pw.println(((i % 10) * 0.1 + (p ? 5 : 0)) + " " + ((i * 7) % 13 + (p ? 20 : 0)) + " " + (p ? pos : neg));
			}
		}
		return file;
	}

	/** Trains the classifier of settings on the heart training data and tests it on the heart test data. */
	public static BBasicEvaluation heartTrainAndTest(ASettings settings) throws Exception {
		BDataSet train = new BDataSet();
		train.loadDataSet("src/data/heart_train.tab");
		BDataSet test = new BDataSet();
		test.loadDataSet("src/data/heart_test.tab");
		BDecisionValues decisionValues = new BDecisionValues();
		decisionValues.build(train);
		BBasicEvaluation evaluation = new BBasicEvaluation(decisionValues);
		evaluation.makeTrainAndTest(train, test, settings);
		return evaluation;
	}
}
