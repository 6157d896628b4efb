/*
 * Runs the sysatia mains in a child JVM whose working directory is the test's own temp folder, and
 * checks Table, Attr, DecValues and EntropyScall directly on small tables. A job test first writes
 * its input under the Windows-style name the main opens. On Unix-like systems a backslash is an
 * ordinary name character, so that name is one file in the temp root. Job tests check only marker
 * text in the captured output; the others load tables and compare codes, strings and positive
 * regions.
 */
package sysatia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The sysatia jobs on small tables: the mains run in their own JVM, in a temp folder where the
 * Windows paths they name are plain file names.
 */
public class SysatiaJobsTest extends SysatiaFiles {

	/**
	 * Decision is last. The number after numeric is that attribute's precision, MISSING and ? both
	 * mark a missing value, and dec holds two words, healthy and sick.
	 */
	static final String HEART = "ATTRIBUTES 6\n age numeric 0\n sex symbolic\n chol numeric 1\n"
			+ " bp numeric 0\n cp symbolic\n dec symbolic\nOBJECTS 5\n"
			+ "50 M 221.1 106 typical healthy\n36 F 254.9 164 typical sick\n"
			+ "57 F MISSING 111 asympt healthy\n66 M 320.5 180 ? sick\n33 F 158.9 128 typical healthy\n";

	/**
	 * Header only: each test adds its own OBJECTS line and rows.
	 */
	static final String FACES_HEAD = "TABLE faces\nATTRIBUTES 4\n x numeric 1\n color symbolic\n"
			+ " size numeric 0\n dec symbolic\n";

	/** Both dictionaries give back, key by key, the words of the symbolic column 5. */
	@Test
	public void dictionariesHoldTheWordsOfATable() throws Exception {
		write("c:\\DANE\\BOA10\\boa10_TRAIN.tab", HEART);
		for (String main : new String[] { "sysatia.BinTreeDictio", "sysatia.HashDictio" }) {
			String out = runMain(main);
			// The output is the message, so a failure shows what the child printed.
			assertTrue(out, out.contains("\ndec\n2\n"));
			assertFalse(out, out.contains("BLAD"));
			assertTrue(out, out.trim().endsWith("KONIEC"));
		}
	}

	/** The main loads a table and its decision values; qSort orders objects by an attribute. */
	@Test
	public void entropyScallSortsObjectsByAttribute() throws Exception {
		write("c:\\DANE\\NBOA\\CSV\\aug.tab", HEART);
		assertTrue(runMain("sysatia.EntropyScall").trim().endsWith("KONIEC"));

		// At precision 0, objects 0 to 5 hold x values 8, 1, 3, 9, 2, 7, so ascending order is
		// objects 1, 4, 2, 5, 0, 3.
		File f = write("cuts.tab", "ATTRIBUTES 2\n x numeric 0\n dec symbolic\nOBJECTS 6\n"
				+ "8 B\n1 A\n3 A\n9 B\n2 A\n7 B\n");
		Table table = new Table();
		table.loadTable(f.getPath());
		int[] obj = { 0, 1, 2, 3, 4, 5 };
		// The expected order moves the entry at index 5, so the upper bound is inclusive and the
		// whole array is sorted in place.
		new EntropyScall().qSort(table, 0, obj, 0, 5);
		assertArrayEquals(new int[] { 1, 4, 2, 5, 0, 3 }, obj);
		DecValues decValues = new DecValues();
		decValues.makeDecValues(table);
		assertEquals(2, decValues.size());
		// Position and value lookups must invert each other for object 0's decision, B.
		assertEquals(table.getTable(0, 1), decValues.getDecVal(decValues.getPositionForDecVal(table.getTable(0, 1))));
	}

	/** The last test object (5.3, color missing, 48) lies near class B but is labelled A. */
	@Test
	public void knnClassifierAccuracy() throws Exception {
		String dir = "d:\\users\\jdoe\\dane\\twarze\\";
		// Class A sits near x 1 and size 10, class B near x 5 and size 50; one B object lacks its
		// size.
		write(dir + "dane1_2_TRAIN.tab", FACES_HEAD + "OBJECTS 8\n1.0 red 10 A\n1.2 red 11 A\n"
				+ "0.9 blue 9 A\n1.1 red 12 A\n5.0 green 50 B\n5.2 green 52 B\n4.8 blue 49 B\n5.1 green MISSING B\n");
		// The first three test objects lie in their labelled class. The last is labelled A but
		// lies among B, so if only it is missed, accuracy is 3 / 4 = 0.75.
		write(dir + "dane1_2_TEST.tab", FACES_HEAD + "OBJECTS 4\n1.05 red 10 A\n4.9 green 51 B\n"
				+ "MISSING red 11 A\n5.3 ? 48 A\n");
		String out = runMain("sysatia.KNNClassifier");
		assertTrue(out, out.contains("Calosc pokryta:1.0"));
		assertTrue(out, out.contains("Accuracy=0.75"));
	}

	/** Attributes from their own file, objects from the table file; (z,*) is CLEAR only on p. */
	@Test
	public void qMethodOnItsTrainingTable() throws Exception {
		// The attribute header has its own file and the table file starts at OBJECTS; QMethod
		// opens both fixed names.
		write("d:\\DANE\\BOA22\\export\\attributes", "ATTRIBUTES 3\n a symbolic\n b symbolic\n dec symbolic\n");
		// a=x always gives CLEAR and a=y always ALARM, but z needs b, so both columns matter;
		// there are three rows of each decision.
		write("d:\\DANE\\BOA22\\boa22_qmethod.tab", "OBJECTS 6\nx p CLEAR\nx q CLEAR\ny p ALARM\n"
				+ "y q ALARM\nz p CLEAR\nz q ALARM\n");
		String out = runMain("sysatia.QMethod");
		assertTrue(out, out.contains("Calosc pokryta:1.0"));
		assertTrue(out, out.contains("TP=3 FP=0 FN=0 TN=3"));
	}

	/**
	 * Converts each XML file named in LISTA.txt to a .tab beside it, with one object per row
	 * element and, here, one attribute per child tag. A blank in a value becomes an underscore,
	 * repeated tags are joined with $ inside quotes, and an empty tag gives the missing code.
	 */
	@Test
	public void nisServiceTurnsXmlIntoATable() throws Exception {
		String dir = "c:\\NIS_JGB_DATA\\NOWE_TAB\\";
		write(dir + "LISTA.txt", "LABS.xml\n");
		write(dir + "LABS.xml", "<?xml version=\"1.0\"?>\n<LABS>\n<row>\n<NAME>John Smith</NAME>\n"
				+ "<AGE>40</AGE>\n<TEST>a</TEST>\n<TEST>b</TEST>\n</row>\n<row>\n<NAME>Jones</NAME>\n"
				+ "<AGE></AGE>\n<TEST>c</TEST>\n</row>\n</LABS>\n");
		String out = runMain("sysatia.NISService");
		assertTrue(out, out.contains("Liczba obiektow=2"));

		Table table = new Table();
		table.loadTable(new File(tmp.getRoot(), dir + "LABS.tab").getPath());
		assertEquals("LABS", table.getName());
		assertEquals(3, table.getNoAttr());
		assertEquals(2, table.getNoObj());
		assertEquals("TEST", table.getAttrName(2));
		assertEquals("John_Smith", table.getTableString(0, 0));
		assertEquals("\"a$b\"", table.getTableString(0, 2));
		assertEquals(Integer.MAX_VALUE, table.getTable(1, 1));
		assertEquals("c", table.getTableString(1, 2));
	}

	/** A blank line is skipped; with one column each row's value starts a new list. */
	@Test
	public void nisServiceReadsBlankLinesAndOneColumn() throws Exception {
		String dir = "c:\\NIS_JGB_DATA\\NOWE_TAB\\";
		write(dir + "LISTA.txt", "CODES.xml\n");
		write(dir + "CODES.xml", "<?xml version=\"1.0\"?>\n<CODES>\n\n<row>\n<CODE>x1</CODE>\n</row>\n"
				+ "<row>\n<CODE>x2</CODE>\n</row>\n</CODES>\n");
		String out = runMain("sysatia.NISService");
		assertTrue(out, out.contains("Liczba obiektow=2"));

		Table table = new Table();
		table.loadTable(new File(tmp.getRoot(), dir + "CODES.tab").getPath());
		assertEquals(1, table.getNoAttr());
		assertEquals("x1", table.getTableString(0, 0));
		assertEquals("x2", table.getTableString(1, 0));
	}

	/** Six objects, two of them (x=2) with the same conditions and different decisions. */
	@Test
	public void splitTableAndPositiveRegion() throws Exception {
		// Conditions are x and c, decision is d. Objects 1 and 3 share x=2 and c=u but differ in
		// decision, so only four of six are consistent: 4 / 6.
		File f = write("pos.tab", "TABLE pos\nATTRIBUTES 3\n x numeric 0\n c symbolic\n d symbolic\n"
				+ "OBJECTS 6\n1 u A\n2 u A\n3 v B\n2 u B\n4 v B\n5 u A\n");
		Table table = new Table();
		table.loadTable(f.getPath());
		assertEquals(4.0 / 6, table.calculatePosRegion(), 1e-12);

		Table t1 = new Table();
		Table t2 = new Table();
		// The split keeps file order, objects 0 to 2 in t1 and 3 to 5 in t2, so the conflicting
		// pair is parted and each half is fully consistent.
		table.splitTable(0.5, t1, t2);
		assertEquals(3, t1.getNoObj());
		assertEquals(3, t2.getNoObj());
		assertEquals("3", t1.getTableString(2, 0));
		assertEquals("B", t2.getTableString(0, 2));
		assertEquals(1.0, t1.calculatePosRegion(), 1e-12);
		assertEquals(1.0, t2.calculatePosRegion(), 1e-12);

		// Keeping c and d drops x. The c=u rows decide A, A, B, A and conflict, while the two c=v
		// rows both decide B, so the result is 2 / 6.
		StringSack names = new StringSack();
		names.add("c");
		names.add("d");
		assertEquals(2.0 / 6, table.extractTable(names).calculatePosRegion(), 1e-12);
	}

	/** Numeric values are scaled by 10^precision and rounded; MISSING and ? are one code. */
	@Test
	public void attributeValueCoding() {
		// With precision 2, 12.345 scales to 1234.5 and rounds to 1235, and -0.5 becomes -50. 1235
		// prints back as 12.35, losing the third decimal.
		Attr num = new Attr("x", Attr.NUMERIC, 2);
		assertEquals(1235, num.getIntValue("12.345"));
		assertEquals(-50, num.getIntValue("-0.5"));
		assertEquals("12.35", num.getStringValue(1235));
		assertEquals(Integer.MAX_VALUE, num.getIntValue("?"));
		assertEquals("MISSING", num.getStringValue(num.getIntValue("MISSING")));
		// Symbolic codes come from one dictionary shared by all attributes and by
		// Table.getKeyForWord, so t can print a word that s coded.
		Attr sym1 = new Attr("s", Attr.SYMBOLIC, 0);
		Attr sym2 = new Attr("t", Attr.SYMBOLIC, 0);
		int code = sym1.getIntValue("red");
		assertEquals(code, sym2.getIntValue("red"));
		assertEquals(code, Table.getKeyForWord("red"));
		assertTrue(code != sym1.getIntValue("blue"));
		assertEquals("red", sym2.getStringValue(code));
	}

	/** Save, load and save again give the same file; a word with a blank is kept in quotes. */
	@Test
	public void savedTableLoadsBackUnchanged() throws Exception {
		Table table = new Table();
		table.setName("round trip");
		table.createTable(2, 3);
		table.setAttrNumeric(0, 3);
		table.setAttrSymbolic(1);
		table.setAttrName(2, "dec");
		table.setAttrSymbolic(2);
		table.setTableString(0, 0, "1.5");
		table.setTableString(0, 1, "a b");
		table.setTableString(0, 2, "yes");
		table.setTableString(1, 0, "MISSING");
		table.setTableString(1, 1, "c");
		table.setTableString(1, 2, "no");
		File f1 = new File(tmp.getRoot(), "t1.tab");
		File f2 = new File(tmp.getRoot(), "t2.tab");
		table.saveTable(f1.getPath());
		Table loaded = new Table();
		loaded.loadTable(f1.getPath());
		loaded.saveTable(f2.getPath());
		assertEquals(new String(Files.readAllBytes(f1.toPath())), new String(Files.readAllBytes(f2.toPath())));
		assertEquals("round trip", Element.removeQuotationMarks(loaded.getName()));
		assertEquals("1.500", loaded.getTableString(0, 0));
		assertEquals(3, loaded.getAttrPrec(0));
		assertEquals(Integer.MAX_VALUE, loaded.getTable(1, 0));

		// The RSES 1.0 form starts at ATTRIBUTES with no TABLE line, yet loadTableOld must read
		// back the same decision codes.
		File old = new File(tmp.getRoot(), "old.tab");
		table.saveTableRSES_1_0(old.getPath());
		assertTrue(new String(Files.readAllBytes(old.toPath())).startsWith("ATTRIBUTES 3\n"));
		Table oldLoaded = new Table();
		oldLoaded.loadTableOld(old.getPath());
		assertEquals("old", oldLoaded.getName());
		assertEquals(table.getTable(0, 2), oldLoaded.getTable(0, 2));
	}

	/**
	 * Each file must throw IOException: a short row, a word in a numeric column, no OBJECTS line,
	 * and the type real. fail throws AssertionError, which the catch does not take, so a file that
	 * loads fails the test.
	 */
	@Test
	public void brokenTableFilesAreRefused() throws Exception {
		String head = "ATTRIBUTES 2\n x numeric 1\n d symbolic\n";
		String[] bodies = { "OBJECTS 2\n1.0 a\n2.0\n", "OBJECTS 1\nabc a\n", " x\n", "OBJECTS 1\n1 a\n" };
		String[] heads = { head, head, head, "ATTRIBUTES 2\n x real\n d symbolic\n" };
		for (int i = 0; i < bodies.length; i++) {
			File f = write("bad" + i + ".tab", heads[i] + bodies[i]);
			try {
				new Table().loadTable(f.getPath());
				fail("loaded: " + heads[i] + bodies[i]);
			} catch (IOException e) {
				// expected
			}
		}
	}
}
