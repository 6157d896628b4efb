/*
 * Writes a two-record table to the folder that ExportDataToCSV reads, runs its main, checks the
 * bar-separated file it writes and removes the folder afterwards.
 */
package teldavo.experiments.fuzzy;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import teldavo.MainOutput;

public class ExportDataToCSVTest {

	/** The main reads spam.tab from its Windows folder (relative on Linux) and writes spam.txt beside it, split by '|'. */
	@Test
	public void mainWritesTheTableSplitByBars() throws Exception {
		File dir = new File("C:/DANE/FUZZY_TEAM/EKSPERYMENT3/DANE_DO_EXCEL/");
		dir.mkdirs();
		Files.writeString(new File(dir, "spam.tab").toPath(),
				"ATTRIBUTES 3\n words Integer\n ratio Double\n spam Nominal\nOBJECTS 2\n12 0.5 tak\n3 0.125 nie\n");
		List<String> lines;
		try {
			String out = MainOutput.of(() -> ExportDataToCSV.main(new String[0]));
			// The only output allowed is the closing "Done." line.
			assertEquals("Done.\n", out);
			lines = Files.readAllLines(new File(dir, "spam.txt").toPath());
		} finally {
			for (File f : dir.listFiles()) {
				f.delete();
			}
			// Climbs from the folder to the root; File.delete fails on a non-empty directory, so
			// only folders left empty are removed.
			for (File f = dir; f != null; f = f.getParentFile()) {
				f.delete();
			}
		}
		assertEquals(List.of("words|ratio|spam", "12|0.5|tak", "3|0.125|nie"), lines);
	}
}
