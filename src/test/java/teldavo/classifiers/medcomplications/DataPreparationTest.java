/*
 * Writes a 20-record table to the fixed path DataPreparation.main reads and runs main. It then
 * reads accuracy and coverage from the last "Global results:" block of the output, and both must
 * be exactly 1.
 */
package teldavo.classifiers.medcomplications;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import teldavo.MainOutput;

public class DataPreparationTest {

	/** Ten-fold cross-validation of the tree on a table that glucose parts: every record classified right. */
	@Test
	public void mainCrossValidatesTheTree() throws Exception {
		File in = new File("src/main/java/data/powiklania/Z_RSES/diabetes.tab");
		// The directory may not exist on a fresh checkout, and writeString would fail without it.
		in.getParentFile().mkdirs();
		// Even rows get glucose 80+i and zdrowy, odd rows 160+i and powiklania. Even glucose tops
		// out at 98.0 and odd glucose starts at 161.0, so glucose alone parts the classes; for
		// example, row 4 is 84.0 zdrowy and row 5 is 165.0 powiklania.
		StringBuilder s = new StringBuilder("ATTRIBUTES 4\n id_patient Integer\n glucose Double\n sex Nominal\n dec Nominal\nOBJECTS 20\n");
		for (int i = 0; i < 20; i++) {
			s.append(i).append(' ').append(i % 2 == 0 ? 80.0 + i : 160.0 + i).append(i % 3 == 0 ? " F" : " M")
					.append(i % 2 == 0 ? " zdrowy\n" : " powiklania\n");
		}
		Files.writeString(in.toPath(), s.toString());
		String out = MainOutput.of(() -> DataPreparation.main(new String[0]));
		// lastIndexOf picks the final block in case main prints results more than once.
		String global = out.substring(out.lastIndexOf("Global results:"));
		assertEquals(out, 1.0, MainOutput.number(global, "accuracy"), 1e-9);
		assertEquals(out, 1.0, MainOutput.number(global, "coverage"), 1e-9);
	}
}
