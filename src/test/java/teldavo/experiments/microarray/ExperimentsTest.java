package teldavo.experiments.microarray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.Tables;
import teldavo.bioinfo.importantattr.MostImportantAttrTest;

public class ExperimentsTest {

	/** Leave-one-out over a made table of 22 condition attributes, decision 1 where x0 > 0.5. */
	@Test
	public void multiAttrSubtables() throws Exception {
		File file = new File("C:/TeldaVoLib/TeldaVo2/src/data/mikromacierze/leukemia.tab");
		try {
			Tables.write(file, 40, 22, false, false, "1", "0", 1);
			String out = MainOutput.of(() -> Experiment_MULTI_ATTR_SUBTABLES.main(new String[0]));
			assertTrue(out, MainOutput.number(out, "AUC") > 0.85);
		} finally {
			Tables.delete(file);
		}
	}

	/** 3 x 3 x 4 rows for M, then the same grid with six measures for F. */
	@Test
	public void genParameters() throws Exception {
		String out = MainOutput.of(() -> GenParameters_F_MULTI_ATTR_SUBTABLES.main(new String[0]));
		String[] lines = out.trim().split("\n");
		assertEquals(36 + 216 + 1, lines.length);
		for (int i = 0; i < 252; i++) {
			assertTrue(lines[i], lines[i].startsWith("Decision1=[Tumor] Decision2=[Normal] Repeat=20 NoClassHoriz="));
			assertTrue(lines[i], lines[i].contains("Method=" + (i < 36 ? "M" : "F")));
		}
		assertEquals("Decision1=[Tumor] Decision2=[Normal] Repeat=20 NoClassHoriz=10 NoClassVert=50 Method=F k=9 FMeasure=6", lines[251].trim());
	}

	/** Both leave-one-out evaluations print their reports: a separable table is classified right throughout. */
	@Test
	public void fMultiAttrSubtablesPrintsBothEvaluations() throws Exception {
		File file = new File("C:/TeldaVoLib/TeldaVo2/DANE_LOKALNE/data/mikromacierze/colon_alon.tab");
		try {
			file.getParentFile().mkdirs();
			Tables.separable(file.getParentFile(), "Tumor", "Normal").renameTo(file);
			String out = MainOutput.of(() -> Experiment_F_MULTI_ATTR_SUBTABLES.main(new String[0]));
			String report = "Global results: accuracy=1.0  coverage=1.0\n"
					+ "  Class:Tumor accuracy=1.0  coverage=1.0    precision=1.0\n"
					+ "  Class:Normal accuracy=1.0  coverage=1.0    precision=1.0\n";
			assertTrue(out, out.endsWith(report + report + "Done.\n"));
		} finally {
			Tables.delete(file);
		}
	}

	/** One cut on g1 parts the ten patients: the tree has two leaves of five. */
	@Test
	public void redundantCutsPrintsTheDecisionPatterns() throws Exception {
		MostImportantAttrTest.writeData2018();
		String out = MainOutput.of(() -> Experiment_REDUNDANT_CUTS.main(new String[0]));
		assertTrue(out, out.endsWith("Wzorce decyzyjne:\n(g1<10.0)  Decyzja:POD Wsparcie(lizba pacjentow):5\n"
				+ "(g1>=10.0)  Decyzja:NAD Wsparcie(lizba pacjentow):5\nDone.\n"));
	}
}
