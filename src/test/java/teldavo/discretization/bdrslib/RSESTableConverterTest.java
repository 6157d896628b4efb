/*
 * Converts a three-record data set with one missing value into the library's Table and checks the
 * attribute types, the precision and the stored integers. The table is then saved, reloaded and
 * compared cell by cell. Files written by BDataExporters and by BDataSet's own RSES writer must
 * load into the same values.
 */
package teldavo.discretization.bdrslib;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sysatia.Attr;
import sysatia.Table;
import teldavo.data.bdata.BDataSet;
import teldavo.util.butil.BDataExporters;

public class RSESTableConverterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Compares object and attribute counts, then each attribute's name and type and every cell as
	 * text.
	 */
	static void assertSameValues(Table expected, Table actual) {
		assertEquals(expected.getNoObj(), actual.getNoObj());
		assertEquals(expected.getNoAttr(), actual.getNoAttr());
		for (int j = 0; j < expected.getNoAttr(); j++) {
			assertEquals(expected.getAttrName(j), actual.getAttrName(j));
			assertEquals(expected.getAttrType(j), actual.getAttrType(j));
			for (int i = 0; i < expected.getNoObj(); i++)
				assertEquals(expected.getTableString(i, j), actual.getTableString(i, j));
		}
	}

	/**
	 * A data set with a missing value becomes a table that saves and loads back, and the project's
	 * two RSES writers give files that load into the same table.
	 */
	@Test
	public void dataSetToTableAndBack() throws Exception {
		File data = tmp.newFile("data.tab");
		Files.write(data.toPath(), ("ATTRIBUTES 4\n age Integer\n sex Nominal\n chol Double\n dec Nominal\n"
				+ "OBJECTS 3\n50 M 221.1 healthy\n36 F ? sick\n57 F 162.65 healthy\n").getBytes());
		BDataSet dataSet = new BDataSet();
		dataSet.loadDataSet(data.getPath());

		// With precision 3, chol 221.1 is stored as the integer 221100, the value times 10^3.
		Table table = RSESTableConverter.buildRSESTable(dataSet, 3);
		assertEquals(Attr.NUMERIC, table.getAttrType(0));
		assertEquals(Attr.SYMBOLIC, table.getAttrType(1));
		assertEquals(3, table.getAttrPrec(2));
		assertEquals(221100, table.getTable(0, 2));
		// The missing chol of record 1, written as ?, is stored as Integer.MAX_VALUE.
		assertEquals(Integer.MAX_VALUE, table.getTable(1, 2));
		assertEquals("sick", table.getTableString(1, 3));

		String saved = new File(tmp.getRoot(), "saved.tab").getPath();
		table.saveTable(saved);
		Table loaded = new Table();
		loaded.loadTable(saved);
		assertSameValues(table, loaded);

		String exported = new File(tmp.getRoot(), "exported.tab").getPath();
		BDataExporters.saveToRSESFormat(dataSet, exported);
		Table fromExporter = new Table();
		fromExporter.loadTable(exported);
		// The exporter writes the table under the name TMP, and only the values are compared with
		// the converted table.
		assertEquals("TMP", fromExporter.getName());
		assertSameValues(table, fromExporter);

		String commas = new File(tmp.getRoot(), "commas.tab").getPath();
		BDataSet.saveToRSESFormat(dataSet, commas);
		Table fromDataSet = new Table();
		fromDataSet.loadTable(commas);
		assertSameValues(table, fromDataSet);
	}
}
