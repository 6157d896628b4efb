package teldavo.bioinfo.biodata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.core.TeldaVoRuntimeException;
import teldavo.data.bdata.BDataSet;

/** The bioinformatics mains, each on small files written where the main reads them. */
public class BioDataTest {

	static final String DIR = "src/data/bioinfo_astma/";

	/** Expression of spot j in patient i is i + j / 10 (patients P01..P12, spots spot1, spot2, spot38). */
	static String expressions(int patients) {
		StringBuilder s = new StringBuilder();
		for (int i = 1; i <= patients; i++) {
			s.append(i > 1 ? "," : "").append(String.format("P%02d", i));
		}
		String[] spots = { "spot1", "spot2", "spot38" };
		for (int j = 0; j < spots.length; j++) {
			s.append("\n").append(spots[j]);
			for (int i = 1; i <= patients; i++) {
				s.append(",").append(i + j / 10.0);
			}
		}
		return s + "\n";
	}

	static void write(String name, String text) throws Exception {
		new File(DIR).mkdirs();
		Files.writeString(new File(DIR + name).toPath(), text);
	}

	/** The clinical file (';'), the code links and the spot names for four patients. */
	static void write2018Inputs() throws Exception {
		write("data_N.txt", expressions(4));
		write("kliniczne_stasia_III_2018_BRAK.txt",
				"Nazwisko Imie;pesel;BAL-eozynofile(%) 0.1 znaczy poj eole;wall thichness/airway diameter ratio RB1\n"
				+ "Nowak Jan;80010100011;2,5;0.4\nKowal Ewa;81020200022;0,5;0.3\n"
				+ "Lis Adam;82030300033;BRAK;0.2\nWrona Ola;83040400044;4,0;0.5\n");
		write("polaczenie_kodow.tab", "ATTRIBUTES 4\n Kod_materialu Nominal\n Typ Nominal\n Nazwisko Nominal\n Imie Nominal\n"
				+ "OBJECTS 4\np01 krew Nowak Jan\np02 krew Kowal Ewa\np03 krew Lis Adam\np04 plwocina Wrona Ola\n");
		write("GAL_RED2A.txt", "spot;id;symbol;opis;entrez\nspot1;A_1;S1;gen jeden;101\nspot2;A_2;S2;gen dwa;_\n"
				+ "spot38;A_38;S38;gen trzy;3838\n");
	}

	/** Twelve patients with a decision each give twelve records: the expressions, then DEC. */
	@Test
	public void builderMakesOneRecordPerPatientWithItsDecision() throws Exception {
		write("data_N.txt", expressions(12));
		StringBuilder dec = new StringBuilder("kod,DEC\n");
		for (int i = 1; i <= 12; i++) {
			dec.append(String.format("P%02d,", i)).append(i % 3 == 0 ? "chory" : "zdrowy").append("\n");
		}
		write("decData.txt", dec.toString());
		MainOutput.of(() -> BDataSetBuilder.main(new String[0]));
		BDataSet data = new BDataSet();
		data.loadDataSet(DIR + "data.tab");
		assertEquals(12, data.getDataRecordCount());
		assertEquals(4, data.getAttributeCount());
		for (int i = 0; i < 12; i++) {
			for (int j = 0; j < 3; j++) {
				assertEquals(i + 1 + j / 10.0, data.getAttributeValueAsDouble(i, j), 1e-9);
			}
			assertEquals((i + 1) % 3 == 0 ? "chory" : "zdrowy", data.getAttributeValueAsString(i, 3));
		}
	}

	/**
	 * Only blood samples with a decision stay (P03 has BRAK, P04 is sputum); attributes take the gene
	 * names, and the numeric decisions split around their median.
	 */
	@Test
	public void builder2018KeepsBloodSamplesWithDecisions() throws Exception {
		write2018Inputs();
		MainOutput.of(() -> BDataSetBuilder2018.main(new String[0]));
		BDataSet data = new BDataSet();
		data.loadDataSet(DIR + "data2018.tab");
		assertEquals(2, data.getDataRecordCount());
		assertEquals("101_1", data.getAttribute(0).getName());
		assertEquals("A_2", data.getAttribute(1).getName());
		assertEquals("3838_3", data.getAttribute(2).getName());
		assertEquals(2.2, data.getAttributeValueAsDouble(1, 2), 1e-9);
		assertEquals("NAD", data.getAttributeValueAsString(0, 3));
		assertEquals("POD", data.getAttributeValueAsString(1, 3));
	}

	/** Each column gets its patient's pesel and material, saved after the column names. */
	@Test
	public void lechBuilderAddsPeselAndMaterial() throws Exception {
		write2018Inputs();
		MainOutput.of(() -> BLechDataSetBuilder.main(new String[0]));
		List<String> lines = Files.readAllLines(new File(DIR + "data_N_2.txt").toPath());
		assertEquals("P01,P02,P03,P04", lines.get(0));
		assertEquals("80010100011,81020200022,82030300033,83040400044", lines.get(1));
		assertEquals("krew,krew,krew,plwocina", lines.get(2));
		assertEquals("1.1,2.1,3.1,4.1", lines.get(4));
		assertEquals(6, lines.size());
	}

	/** The matrix is saved without spot names, with placeholder pesel and material lines. */
	@Test
	public void expressionDataSetLoadsAndSaves() throws Exception {
		write("data_N.txt", expressions(3));
		String out = MainOutput.of(() -> BioExpressionDataSet.main(new String[0]));
		assertTrue(out, out.contains("Liczba odczytanych wierszy:3"));
		List<String> lines = Files.readAllLines(new File(DIR + "data_N_2.txt").toPath());
		assertEquals(List.of("P01,P02,P03", "-,-,-", "-,-,-", "1.0,2.0,3.0", "1.1,2.1,3.1", "1.2,2.2,3.2"), lines);
	}

	@Test
	public void decDataSetFindsItsColumnAndPatientValue() throws Exception {
		write2018Inputs();
		String out = MainOutput.of(() -> BioDecDataSet.main(new String[0]));
		assertTrue(out, out.contains("Liczba odczytanych wierszy:4"));
		assertTrue(out, out.contains("Indeks atrybutu wall thichness/airway diameter ratio RB1: 3"));
		BioDecDataSet dec = new BioDecDataSet();
		dec.loadDataSet(DIR + "kliniczne_stasia_III_2018_BRAK.txt", ';');
		assertEquals("0.2", dec.getDecValForPatient("LIS ADAM", 3));
	}

	/** A named gene gets its Entrez ID and row number; spot38 is the third row. */
	@Test
	public void geneNameSetNamesTheSpot() throws Exception {
		write2018Inputs();
		String out = MainOutput.of(() -> GeneNameSet.main(new String[0]));
		assertTrue(out, out.contains("Liczba odczytanych wierszy:3\n3838_3\n"));
	}

	/** Leave-one-out over the saved table: g1 parts NAD from POD, so every record is classified right. */
	@Test
	public void experimentAstmaLeaveOneOut() throws Exception {
		StringBuilder s = new StringBuilder("ATTRIBUTES 3\n g0 Double\n g1 Double\n DEC Nominal\nOBJECTS 10\n");
		for (int i = 0; i < 10; i++) {
			s.append(i % 4).append(".5 ").append(i < 5 ? 1.0 + i : 10.0 + i).append(i < 5 ? " POD\n" : " NAD\n");
		}
		write("data2018.tab", s.toString());
		String out = MainOutput.of(() -> ExperimentAstma.main(new String[0]));
		String global = out.substring(out.lastIndexOf("Global results:"));
		assertEquals(out, 1.0, MainOutput.number(global, "accuracy"), 1e-9);
		assertEquals(out, 1.0, MainOutput.number(global, "coverage"), 1e-9);
	}

	/** A row with fewer values than columns stops the load; a patient with no decision row stops the build. */
	@Test
	public void shortRowsAndPatientsWithoutDecisionAreRefused() throws Exception {
		write("data_N.txt", "P01,P02\nspot1,1.0\n");
		try {
			new BioExpressionDataSet().loadDataSet(DIR + "data_N.txt", null);
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("2, 1"));
		}
		write("data_N.txt", expressions(2));
		write("decData.txt", "kod,DEC\nP01,tak\n");
		BioExpressionDataSet expressions = new BioExpressionDataSet();
		expressions.loadDataSet(DIR + "data_N.txt", null);
		BioDecDataSet decisions = new BioDecDataSet();
		decisions.loadDataSet(DIR + "decData.txt", ',');
		try {
			new BDataSetBuilder().buildBDataSet(expressions, decisions);
			fail();
		} catch (TeldaVoRuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("[P02]"));
		}
	}
}
