/*
 * Checks that the exporter's main, run without arguments, reads a fixed renvavel table path and
 * writes its RSES form to a second fixed path. The input is written first, so the result does not
 * rest on whatever table was there.
 */
package teldavo.util.butil;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class BDataExportersTest {

	/** The main turns the renvavel table into RSES format: typed attribute lines, then the rows as read. */
	@Test
	public void mainSavesTheTableInRsesFormat() throws Exception {
		File in = new File("src/main/java/data/renvavel/data_set_RSES_ID_200_DEC2_70.tab");
		in.getParentFile().mkdirs();
		Files.writeString(in.toPath(), "ATTRIBUTES 4\n id Integer\n hr Double\n typ Nominal\n dec Nominal\nOBJECTS 3\n"
				+ "1 61.5 A tak\n2 ? B nie\n3 72.25 A nie\n");
		BDataExporters.main(new String[0]);
		List<String> lines = Files.readAllLines(new File("src/main/java/data/renvavel/data_set_ID_200_DEC2_70_RSES.tab").toPath());
		// Numeric lines carry a number: 0 for the Integer column and 3 for the Double one. The ?
		// becomes MISSING, and each object line ends with a space.
		assertEquals(List.of("TABLE TMP", "ATTRIBUTES 4", " id numeric 0", " hr numeric 3", " typ symbolic", " dec symbolic",
				"OBJECTS 3", "1 61.5 A tak ", "2 MISSING B nie ", "3 72.25 A nie "), lines);
	}
}
