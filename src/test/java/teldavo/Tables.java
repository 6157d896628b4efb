package teldavo;

import java.io.File;
import java.io.PrintWriter;

/**
 * Test helper: small decision tables written to a file.
 */
public class Tables {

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
}
