package teldavo.discretization.bdrslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import teldavo.core.AFactory;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BDataSet;

public class BDDicretizationMakerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static String row(BDataSet d, int i) {
		StringBuilder s = new StringBuilder();
		for (int j = 0; j < d.getAttributeCount(); j++)
			s.append(j > 0 ? " " : "").append(d.getAttributeValue(i, j));
		return s.toString();
	}

	static BDDicretizationMaker maker(BDataSet data) throws Exception {
		BDDicretizationMakerSettings settings = new BDDicretizationMakerSettings(BDDiscretizationMakerType.LocalDiscretization);
		BDDicretizationMaker maker = (BDDicretizationMaker) AFactory.createFactory(settings.getClassFactoryName()).create();
		maker.create(data);
		return maker;
	}

	/**
	 * Age splits most pairs with different decisions at 45; chol (a double) is cut only for the
	 * pair of women of age 60 that age leaves undiscerned. The nominal attribute is copied as it is.
	 */
	@Test
	public void intervalsFromTheCuts() throws Exception {
		File f = tmp.newFile("d.tab");
		Files.write(f.toPath(), ("ATTRIBUTES 4\n age Integer\n sex Nominal\n chol Double\n dec Nominal\n"
				+ "OBJECTS 6\n30 M 1.25 A\n40 F 2.5 A\n50 M 1.0 B\n60 F 3.75 B\n70 M ? B\n60 F 4.5 A\n").getBytes());
		BDataSet data = new BDataSet();
		data.loadDataSet(f.getPath());
		BDataSet scaled = (BDataSet) maker(data).scall(data);
		assertTrue(((BAttribute) scaled.getAttribute(0)).isNominal());
		assertEquals("[MIN;45.0) M [MIN;4.125) A", row(scaled, 0));
		assertEquals("[MIN;45.0) F [MIN;4.125) A", row(scaled, 1));
		assertEquals("[45.0;MAX) M [MIN;4.125) B", row(scaled, 2));
		assertEquals("[45.0;MAX) F [MIN;4.125) B", row(scaled, 3));
		assertEquals("[45.0;MAX) M MISSING B", row(scaled, 4));
		assertEquals("[45.0;MAX) F [4.125;MAX) A", row(scaled, 5));
	}

	/** On the heart demo data, the cuts keep apart every pair of patients with different decisions that the data keeps apart. */
	@Test
	public void heartDataStaysDiscernible() throws Exception {
		BDataSet data = new BDataSet();
		data.loadDataSet("src/data/heart_train.tab");
		BDataSet scaled = (BDataSet) maker(data).scall(data);
		int last = data.getAttributeCount() - 1;
		int pairs = 0;
		for (int i = 0; i < data.getDataRecordCount(); i++)
			for (int j = 0; j < i; j++)
				if (!data.getAttributeValue(i, last).toString().equals(data.getAttributeValue(j, last).toString())
						&& !row(data, i).equals(row(data, j))) {
					pairs++;
					assertTrue(row(data, i) + " / " + row(data, j), !row(scaled, i).equals(row(scaled, j)));
				}
		assertTrue(pairs > 0);
	}

	/** A maker saved to a file and loaded into a new one scales a table as the maker it came from. */
	@Test
	public void loadedMakerScallsAsSaved() throws Exception {
		BDataSet data = new BDataSet();
		data.loadDataSet("src/data/heart_train.tab");
		BDataSet test = new BDataSet();
		test.loadDataSet("src/data/heart_test.tab");
		BDDicretizationMaker saved = maker(data);
		File f = tmp.newFile("maker.txt");
		saved.saveDicretizationMaker(f.getPath());
		BDDicretizationMaker loaded = new BDDicretizationMaker();
		try (BufferedReader br = new BufferedReader(new FileReader(f))) {
			loaded.loadFromFile(br);
		}
		BDataSet expected = (BDataSet) saved.scall(test);
		BDataSet scaled = (BDataSet) loaded.scall(test);
		for (int i = 0; i < test.getDataRecordCount(); i++)
			assertEquals(row(expected, i), row(scaled, i));
	}
}
