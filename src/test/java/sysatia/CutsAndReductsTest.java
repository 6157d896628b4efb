package sysatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import teldavo.ChildMain;
import org.junit.Test;

/**
 * Reducts (BooleAndRS, RedEvolution), cuts and groups (GeneralizedCutSet, through the stand-in of
 * the native program in stubs/ and through DiscretizationContainerJGB) and KaplanMeier.
 */
public class CutsAndReductsTest extends SysatiaFiles {

	/**
	 * Pairs to discern: {b} and {a,c,d} (the last object is indiscernible from the first but has
	 * another decision, which adds no set). Reducts {a,b}, {b,c}, {b,d}; core {b}.
	 */
	@Test
	public void booleAndRSMainWritesAllReducts() throws Exception {
		write("c:\\DANE\\FOR_MERIX0\\heart.tab", "ATTRIBUTES 5\n a numeric 0\n b numeric 0\n c numeric 0\n"
				+ " d numeric 0\n dec symbolic\nOBJECTS 5\n0 0 0 0 Y\n0 1 0 0 N\n1 0 1 1 N\n1 1 1 1 Y\n0 0 0 0 N\n");
		String out = ChildMain.run(tmp.getRoot(), BooleAndRS.class);
		assertTrue(out, out.trim().endsWith("KONIEC"));
		List<String> reducts = Files.readAllLines(new File(tmp.getRoot(), "c:\\DANE\\FOR_MERIX0\\heart_glob_dec.red").toPath());
		assertEquals(Arrays.asList("3", "{ 0, 1 }", "{ 1, 2 }", "{ 1, 3 }"), reducts);
	}

	/** Pairs: {a} (0,1), {b,c} (0,2), {b} (3,1), {a,c} (3,2); globally only {a,b} covers all. */
	@Test
	public void localReductsOfOneObject() throws Exception {
		Table t = table("ATTRIBUTES 4\n a numeric 0\n b numeric 0\n c numeric 0\n dec symbolic\nOBJECTS 4\n"
				+ "0 0 0 Y\n1 0 0 N\n0 1 1 N\n1 1 0 Y\n");
		BooleAndRS rs = new BooleAndRS();
		rs.calculateAllGlobalReducts(t, true);
		assertEquals("[{ 0, 1 }]", rs.getReducts().family.toString());
		rs.calculateAllLocalReducts(t, 0, true);
		assertEquals("[{ 0, 1 }, { 0, 2 }]", rs.getReducts().family.toString());
		rs.calculateAllLocalReducts(t, 3, true);
		assertEquals("[{ 0, 1 }, { 1, 2 }]", rs.getReducts().family.toString());
	}

	/**
	 * Members get genes for the condition attributes only; each one's positive region is the share
	 * of the pairs the conditions discern that its attributes discern, so the sets that hold a (which
	 * decides) score 1.0.
	 */
	@Test
	public void redEvolutionScoresDistinctSubsets() throws Exception {
		Table t = table("ATTRIBUTES 4\n a numeric 0\n b numeric 0\n c numeric 0\n dec symbolic\nOBJECTS 4\n"
				+ "1 0 0 N\n2 1 1 N\n3 1 0 Y\n4 0 1 Y\n");
		RedEvolution evolution = new RedEvolution();
		evolution.rand = new Random(7);
		RedSet reducts = new RedSet();
		evolution.makeEvolution(t, 5, 5, reducts);
		assertEquals(5, reducts.size());
		// pairs (0,1) (0,2) (0,3) (1,2) (1,3) (2,3) discerned by a, b and c
		int[] pairsOf = { 0b111111, 0b110011, 0b101101 };
		HashSet<String> seen = new HashSet<>();
		for (int r = 0; r < reducts.size(); r++) {
			Reduct red = reducts.get(r);
			int pairs = 0;
			for (int i = 0; i < red.size(); i++) {
				int attr = t.getAttrCode(red.getAttr(i));
				assertTrue(red.toString(), attr < 3);
				pairs |= pairsOf[attr];
			}
			assertEquals(red.toString(), Integer.bitCount(pairs) / 6.0, red.getPosReg(), 1e-6);
			assertTrue(red.toString(), seen.add(red.toString()));
		}
	}

	/**
	 * The four objects of the test above: after mutation and crossover a population can hold
	 * fewer distinct subsets than its size (seed 1), and selection must still end.
	 */
	@Test(timeout = 10000)
	public void redEvolutionEndsWithFewDistinctSubsets() throws Exception {
		Table t = table("ATTRIBUTES 4\n a numeric 0\n b numeric 0\n c numeric 0\n dec symbolic\nOBJECTS 4\n"
				+ "1 0 0 N\n2 1 1 N\n3 1 0 Y\n4 0 1 Y\n");
		for (int seed = 0; seed < 4; seed++) {
			RedEvolution evolution = new RedEvolution();
			evolution.rand = new Random(seed);
			RedSet reducts = new RedSet();
			evolution.makeEvolution(t, 5, 5, reducts);
			assertEquals(5, reducts.size());
		}
	}

	/** Each child of crossover takes every gene from one of the two members at that place. */
	@Test
	public void crossoverMixesTwoMembers() {
		RedEvolution evolution = new RedEvolution();
		evolution.rand = new Random(7);
		evolution.probCrossover = 100;
		PopulaRed[] parents = { new PopulaRed(4), new PopulaRed(4) };
		parents[0].setGen(0, (byte) 1);
		parents[0].setGen(1, (byte) 1);
		parents[1].setGen(0, (byte) 1);
		parents[1].setGen(2, (byte) 1);
		HashSet<String> children = new HashSet<>();
		for (int pass = 0; pass < 50; pass++) {
			evolution.popula.clear();
			evolution.addPopulaRed(parents[0]);
			evolution.addPopulaRed(parents[1]);
			evolution.sizeBeforeChange = 2;
			evolution.crossover();
			assertEquals(4, evolution.popula.size());
			for (int i = 2; i < 4; i++) {
				PopulaRed child = evolution.getPopulaRed(i);
				children.add("" + child.getGen(0) + child.getGen(1) + child.getGen(2) + child.getGen(3));
			}
		}
		assertEquals(new HashSet<>(Arrays.asList("1100", "1010", "1110", "1000")), children);
	}

	static final String CUTS_TABLE = "TABLE cuts\nATTRIBUTES 4\n color symbolic\n x numeric 1\n size numeric 0\n dec symbolic\n"
			+ "OBJECTS 8\nred 1.0 10 A\nred 1.5 20 A\nblue 2.0 10 A\nblue 3.0 30 B\ngreen 3.5 20 B\n"
			+ "green 4.0 10 B\nred 2.5 40 B\nyellow MISSING 30 A\n";

	/**
	 * The native program's cut 22.5 (x coded with precision 1) is x = 2.25; the symbolic attribute
	 * comes first, so the program's attribute codes are mapped back by name. Size alone needs
	 * cuts of its own.
	 */
	@Test
	public void externalCutsScaleATable() throws Exception {
		Table t = table(CUTS_TABLE);
		GeneralizedCutSet cutSet = new GeneralizedCutSet();
		cutSet.setIncludeSymbolic(false);
		cutSet.generateDLLCuts(t);
		assertEquals(3, cutSet.size());
		assertEquals("color:", cutSet.getAttributeDescription(0));
		assertEquals("x: [MIN;2.25) [2.25;MAX)", cutSet.getAttributeDescription(1));
		assertEquals("size:", cutSet.getAttributeDescription(2));
		assertEquals(1, cutSet.getSizeForAttribute(1));

		cutSet.scalTable(t);
		assertEquals(Attr.SYMBOLIC, t.getAttrType(1));
		assertEquals(Attr.NUMERIC, cutSet.getCutsForAttr(1).getAttr().getType());
		String[] x = { "[MIN;2.25)", "[MIN;2.25)", "[MIN;2.25)", "[2.25;MAX)", "[2.25;MAX)", "[2.25;MAX)", "[2.25;MAX)", "MISSING" };
		for (int i = 0; i < t.getNoObj(); i++) {
			assertEquals(x[i], t.getTableString(i, 1));
			assertEquals("*", t.getTableString(i, 2));
		}
		assertEquals("green", t.getTableString(4, 0));

		GeneralizedCutSet single = new GeneralizedCutSet();
		single.generateCutsForSingleAttributes(table(CUTS_TABLE));
		assertEquals(2, single.size());
		assertEquals("x: [MIN;2.25) [2.25;MAX)", single.getAttributeDescription(0));
		// size 10: A A B, 20: A B, 30: B A, 40: B
		assertEquals("size: [MIN;15.0) [15.0;25.0) [25.0;35.0) [35.0;MAX)", single.getAttributeDescription(1));
	}

	/**
	 * x = 1 holds A, B, A and x = 2 holds B, B, A, so the colours must keep red and blue, blue and
	 * green (x = 1), red and yellow, blue and yellow (x = 2) apart. Saved and loaded back, the cuts
	 * discretize another table.
	 */
	@Test
	public void cutsAndGroupsSaveLoadAndScale() throws Exception {
		String head = "ATTRIBUTES 3\n x numeric 0\n color symbolic\n dec symbolic\n";
		Table t = table(head + "OBJECTS 6\n1 red A\n1 blue B\n1 green A\n2 red B\n2 blue B\n2 yellow A\n");
		GeneralizedCutSet cutSet = new GeneralizedCutSet();
		cutSet.setName("mine");
		cutSet.generateCutsAndGoups(t);
		assertEquals("mine", cutSet.getName());
		assertEquals("x: [MIN;1.5) [1.5;MAX)", cutSet.getAttributeDescription(0));
		assertEquals("color: {blue} {red,green} {yellow}", cutSet.getAttributeDescription(1));

		File f = new File(tmp.getRoot(), "cuts.txt");
		cutSet.saveToFile(f.getPath());
		GeneralizedCutSet loaded = new GeneralizedCutSet();
		loaded.loadFromFile(f.getPath());
		assertEquals("mine", loaded.getName());
		assertTrue(loaded.isIncludedSymbolic());
		assertEquals(cutSet.getAttributeDescription(0), loaded.getAttributeDescription(0));
		assertEquals(cutSet.getAttributeDescription(1), loaded.getAttributeDescription(1));

		Table test = table(head + "OBJECTS 3\n0 green A\n7 blue B\n3 white A\n");
		loaded.scalTable(test);
		assertEquals("[MIN;1.5) {red,green} A", row(test, 0));
		assertEquals("[1.5;MAX) {blue} B", row(test, 1));
		assertEquals("[1.5;MAX) * A", row(test, 2));

		File bad = write("bad.txt", "ELEMENT 21 \"x\"\nATTRIBUTES 1\nINCLUDED_SYMBOLIC false\n x numeric 0\nCUT 1\n");
		try {
			loaded.loadFromFile(bad.getPath());
			fail("a file without CUTS loaded");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("CUTS"));
		}
	}

	static String row(Table t, int i) {
		StringBuilder s = new StringBuilder();
		for (int j = 0; j < t.getNoAttr(); j++)
			s.append(j > 0 ? " " : "").append(t.getTableString(i, j));
		return s.toString();
	}

	/** Without the setting, or when the program fails, no cuts are made and the set stays as it was. */
	@Test
	public void externalProgramFailures() throws Exception {
		Table t = table(CUTS_TABLE);
		GeneralizedCutSet cutSet = new GeneralizedCutSet();
		cutSet.addCutsForAttr(new CutsForAttr(t.getAttr(1)));
		for (String setting : new String[] { null, "false" }) {
			if (setting == null)
				System.clearProperty(RunCppExe.PROPERTY);
			else
				System.setProperty(RunCppExe.PROPERTY, setting);
			try {
				cutSet.generateDLLCuts(t);
				fail("cuts without the native program");
			} catch (CriticalSysaTiaError e) {
				assertEquals(1, cutSet.size());
			}
		}
		try {
			StringSack params = new StringSack("UNKNOWN_COMMAND");
			useStandIn();
			new RunCppExe(new SysaTiaProgress()).runCppExe(params);
			fail("an unknown command ran");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("ended with code 1"));
		}
	}

	static final String ENTROPY_TABLE = "ATTRIBUTES 4\n x numeric 1\n color symbolic\n y numeric 0\n dec symbolic\nOBJECTS 6\n"
			+ "1.5 red 5 A\n8.0 red 3 B\n1.0 blue 1 A\n3.0 blue 2 A\n7.0 red 4 B\n2.0 blue 6 A\n";

	static String cuts(EntropyCutSet cutSet) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < cutSet.size(); i++)
			s.append(i > 0 ? " " : "").append(cutSet.getCut(i).getStringValue());
		return s.toString();
	}

	/**
	 * x parts the classes between 3.0 and 7.0; y = 1 2 | 3 4 | 5 6 holds A A | B B | A A. The main
	 * cuts and scales each numeric attribute; the entropy and both rough-set searches cut there,
	 * and scaling writes each value's interval.
	 */
	@Test
	public void entropyScallCutsAndScalesNumericAttributes() throws Exception {
		write("c:\\DANE\\NBOA\\CSV\\aug.tab", ENTROPY_TABLE);
		String out = runMain("sysatia.EntropyScall");
		assertTrue(out, out.contains("atrybutu x: 1\nLiczba ciec dla atrybutu y: 2\n") && out.trim().endsWith("KONIEC"));

		Table t = table(ENTROPY_TABLE);
		DecValues decValues = new DecValues();
		decValues.makeDecValues(t);
		EntropyScall eS = new EntropyScall();
		assertEquals("5.0", cuts(eS.generateCutsByEntropy(t, 0, decValues)));
		assertEquals("2.5 4.5", cuts(eS.generateCutsByRecursion(t, 2, decValues, 9)));
		assertEquals("2.5 4.5", cuts(eS.generateCutsByIteration(t, 2, decValues)));
		EntropyCutSet cutSet = eS.generateCutsByEntropy(t, 2, decValues);
		assertEquals("2.5 4.5", cuts(cutSet));
		eS.scallTable(t, 2, cutSet);
		String[] y = { "(4.5,*)", "(2.5,4.5)", "(*,2.5)", "(*,2.5)", "(2.5,4.5)", "(4.5,*)" };
		for (int i = 0; i < t.getNoObj(); i++)
			assertEquals(y[i], t.getTableString(i, 2));
	}

	/** 20000 ordered objects with x = 0..19 in runs of 1000; A below 10, B from 10. */
	@Test
	public void entropyCutOfManyOrderedObjectsWithTies() throws Exception {
		Table t = new Table();
		t.createTable(20000, 2);
		t.setAttrSymbolic(1);
		for (int i = 0; i < t.getNoObj(); i++) {
			t.setTable(i, 0, i / 1000);
			t.setTableString(i, 1, i < 10000 ? "A" : "B");
		}
		DecValues decValues = new DecValues();
		decValues.makeDecValues(t);
		assertEquals("9.5", cuts(new EntropyScall().generateCutsByEntropy(t, 0, decValues)));
	}

	/**
	 * Times 2+ 3 3+ 5+ 7 8+ (+: death) of 6 objects: S = 5/6 from 2, 5/6 * 4/5 from 3, then 3 at
	 * risk: * 2/3 from 5; the censored 7 leaves 1 at risk, so S = 0 from 8. Only the listed
	 * objects count.
	 */
	@Test
	public void kaplanMeierCurve() throws Exception {
		Table t = table("ATTRIBUTES 2\n time numeric 0\n status symbolic\nOBJECTS 7\n"
				+ "2 dead\n3 alive\n3 dead\n1 dead\n5 dead\n7 alive\n8 dead\n");
		IntSack objects = new IntSack();
		for (int i : new int[] { 0, 1, 2, 4, 5, 6 })
			objects.add(i);
		DoubleSack points = new KaplanMeier().generateKaplanMeierPlot(t, objects, 0, 1, Table.getKeyForWord("dead"), 9);
		double[] s = { 1, 1, 5 / 6.0, 2 / 3.0, 2 / 3.0, 4 / 9.0, 4 / 9.0, 4 / 9.0, 0, 0 };
		assertEquals(20, points.size());
		for (int time = 0; time <= 9; time++) {
			assertEquals(time, points.get(2 * time), 0.0);
			assertEquals("S(" + time + ")", s[time], points.get(2 * time + 1), 1e-9);
		}
	}
}
