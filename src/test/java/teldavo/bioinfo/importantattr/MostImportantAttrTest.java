package teldavo.bioinfo.importantattr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.data.bdata.BDataSet;

public class MostImportantAttrTest {

	/** Ten patients in the table the main reads: g1 below 10 for POD, above for NAD; g0 is noise. */
	public static void writeData2018() throws Exception {
		StringBuilder s = new StringBuilder("ATTRIBUTES 3\n g0 Double\n g1 Double\n DEC Nominal\nOBJECTS 10\n");
		for (int i = 0; i < 10; i++) {
			s.append(i % 4).append(".5 ").append(i < 5 ? 1.0 + i : 10.0 + i).append(i < 5 ? " POD\n" : " NAD\n");
		}
		new File("src/data/bioinfo_astma").mkdirs();
		Files.writeString(new File("src/data/bioinfo_astma/data2018.tab").toPath(), s.toString());
	}

	/**
	 * The cut g1<10 parts all 5 x 5 pairs; the other 8 cuts on g1 join its group, so the binary
	 * table holds one column a cut, and the first (g1<10) is 1 exactly for the POD patients.
	 */
	@Test
	public void mainKeepsTheBestCutWithTheCutsOfItsAttribute() throws Exception {
		writeData2018();
		String out = MainOutput.of(() -> MostImportantAttr.main(new String[0]));
		assertTrue(out, out.contains("\n1. (g1<10.0)  25 # ") && !out.contains("\n2. "));
		assertTrue(out, out.contains("globalDescriptorList.size()=9\nposReg=1.0\n"));
		BDataSet binary = new BDataSet();
		binary.loadDataSet("src/data/bioinfo_astma/data2018_BINARY.tab");
		assertEquals(10, binary.getAttributeCount());
		for (int i = 0; i < 10; i++) {
			assertEquals(i < 5 ? "1" : "0", binary.getAttributeValueAsString(i, 0));
			assertEquals(i < 5 ? "POD" : "NAD", binary.getAttributeValueAsString(i, 9));
		}
		assertTrue(new File("src/data/bioinfo_astma/data2018_RSES.tab").exists());
		assertTrue(new File("src/data/bioinfo_astma/data2018_WEKA.arff").exists());
	}
}
