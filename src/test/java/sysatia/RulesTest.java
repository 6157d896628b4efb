package sysatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Test;

/**
 * Rules (Lers, RSTools, RulSet) and templates (TemplateSet, GeneralizedTemplMaker) on small
 * tables whose rules can be listed by hand; the mains run in their own JVM in a temp folder.
 */
public class RulesTest extends SysatiaFiles {

	static final String WEATHER = "ATTRIBUTES 4\n outlook symbolic\n temp symbolic\n wind symbolic\n play symbolic\n"
			+ "OBJECTS 8\nsunny hot weak no\nsunny hot strong no\nrain mild weak yes\nrain cool weak yes\n"
			+ "rain cool strong no\novercast cool strong yes\nsunny mild weak no\novercast hot weak yes\n";

	static Set<String> rules(RulSet rulSet) {
		Set<String> set = new HashSet<String>();
		for (int i = 0; i < rulSet.size(); i++)
			set.add(rulSet.getRule(i).toString(rulSet.getAttributes()));
		return set;
	}

	static Set<String> set(String... s) {
		return new HashSet<String>(Arrays.asList(s));
	}

	/** LEM2 covers each class with consistent rules, saved with their support and loaded back. */
	@Test
	public void lersMainSavesLem2RulesThatLoadBack() throws Exception {
		write("c:\\DANE\\FOR_MERIX1\\DATA.tab", WEATHER);
		String out = runMain("sysatia.Lers");
		assertTrue(out, out.trim().endsWith("KONIEC"));
		RulSet rulSet = new RulSet();
		rulSet.loadFromFile(new File(tmp.getRoot(), "c:\\DANE\\FOR_MERIX1\\DATA_200.LersRUL").getPath());
		assertEquals(set("(outlook=sunny)=>(play={no[3]})", "(outlook=rain)&(wind=strong)=>(play={no[1]})",
				"(wind=weak)&(outlook=rain)=>(play={yes[2]})", "(outlook=overcast)=>(play={yes[2]})"), rules(rulSet));
		for (int i = 0; i < rulSet.size(); i++)
			assertEquals(1.0, rulSet.getRule(i).posReg, 0.0);
	}

	/** A cut rules file or a templates file without its header is refused. */
	@Test
	public void badRulesAndTemplatesFilesAreRefused() throws Exception {
		File rulesFile = write("cut.rul", "ELEMENT 0 \"NoName\"\n2\n a symbolic\n d symbolic\n1\n1\na 0 1 p\n");
		try {
			new RulSet().loadFromFile(rulesFile.getPath());
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Decisions"));
		}
		try {
			new TemplateSet().loadFromFile(write("bad.templ", "Templates:\n (a=1) 1 1\n").getPath());
			fail();
		} catch (NumberFormatException e) {
			assertTrue(e.getMessage().contains("Attributes:"));
		}
	}

	@Test
	public void rsToolsMainSavesReadableRules() throws Exception {
		write("diab.tab", WEATHER);
		runMain("sysatia.RSTools");
		String rules = new String(Files.readAllBytes(new File(tmp.getRoot(), "diab_tab.rul").toPath()), StandardCharsets.UTF_8);
		assertEquals("RULES 4\n(outlook=sunny)=>(play=no[3])\n(outlook=rain)&(wind=strong)=>(play=no[1])\n"
				+ "(wind=weak)&(outlook=rain)=>(play=yes[2])\n(outlook=overcast)=>(play=yes[2])\n", rules);
	}

	static final Set<String> ALL_WEATHER_RULES = set("(outlook=sunny)=>(play={no[3]})",
			"(temp=hot)&(wind=strong)=>(play={no[1]})", "(outlook=rain)&(wind=strong)=>(play={no[1]})",
			"(outlook=rain)&(temp=mild)=>(play={yes[1]})", "(outlook=rain)&(wind=weak)=>(play={yes[2]})",
			"(temp=cool)&(wind=weak)=>(play={yes[1]})", "(outlook=overcast)=>(play={yes[2]})");

	RulSet allWeatherRules() throws Exception {
		Table train = table(WEATHER);
		DecValues decValues = new DecValues();
		decValues.makeDecValues(train);
		RulSet rulSet = new RulSet();
		rulSet.calculateAllRules(train, decValues, false);
		rulSet.calculateQualityRules(train);
		return rulSet;
	}

	/** The minimal rules worked out by hand from the discernibility of each object. */
	@Test
	public void allMinimalRulesOfASmallTable() throws Exception {
		RulSet rulSet = allWeatherRules();
		assertEquals(7, rulSet.size());
		assertEquals(ALL_WEATHER_RULES, rules(rulSet));
	}

	/**
	 * Conflicting objects give rules with both decisions; a missing value discerns unless
	 * notDiscernNull; rules on a missing value and a decision are then taken out.
	 */
	@Test
	public void allRulesWithConflictsAndMissingValues() throws Exception {
		Table t = table("ATTRIBUTES 3\n a symbolic\n b symbolic\n d symbolic\nOBJECTS 3\np q x\np q y\nr ? x\n");
		DecValues decValues = new DecValues();
		decValues.makeDecValues(t);
		RulSet discerned = new RulSet();
		discerned.calculateAllRules(t, decValues, false);
		discerned.calculateQualityRules(t);
		assertEquals(set("(a=p)=>(d={x[1],y[1]})", "(b=q)=>(d={x[1],y[1]})", "(a=r)=>(d={x[1]})",
				"(b=MISSING)=>(d={x[1]})"), rules(discerned));
		RulSet notDiscerned = new RulSet();
		notDiscerned.calculateAllRules(t, decValues, true);
		notDiscerned.calculateQualityRules(t);
		assertEquals(set("(a=p)=>(d={x[1],y[1]})", "(a=r)=>(d={x[1]})"), rules(notDiscerned));

		RulSet selected = new RulSet();
		discerned.removeRulesWithSelDescripValueAndWithoutSelDec(Attr.MISSING_VALUE, Table.getKeyForWord("y"), selected);
		assertEquals(set("(a=p)=>(d={x[1]})", "(b=q)=>(d={x[1]})", "(a=r)=>(d={x[1]})"), rules(selected));
	}

	/** Each matching rule votes with its support; an object no rule matches gets no decision. */
	@Test
	public void classifiesTestObjectsByTheVotesOfMatchingRules() throws Exception {
		RulSet rulSet = allWeatherRules();
		Table test = table("ATTRIBUTES 4\n outlook symbolic\n temp symbolic\n wind symbolic\n play symbolic\n"
				+ "OBJECTS 4\nsunny cool strong no\nrain mild weak yes\novercast hot strong yes\nrain hot ? no\n");
		int no = rulSet.decValues.getPositionForDecVal(Table.getKeyForWord("no"));
		int yes = rulSet.decValues.getPositionForDecVal(Table.getKeyForWord("yes"));
		double[] votes = new double[2];
		double[][] expected = { { 3, 0 }, { 0, 3 }, { 1, 2 } };
		for (int obj = 0; obj < 3; obj++) {
			IntWrap dec = new IntWrap();
			assertTrue(rulSet.getDecisionForObj(test, obj, RulSet.STANDARD_VOTING, votes, dec));
			assertEquals(test.getTable(obj, 3), dec.getValue());
			assertEquals(expected[obj][0], votes[no], 0.0);
			assertEquals(expected[obj][1], votes[yes], 0.0);
		}
		IntWrap dec = new IntWrap();
		assertFalse(rulSet.getDecisionForObj(test, 3, RulSet.STANDARD_VOTING, votes, dec));
		assertEquals(Integer.MAX_VALUE, dec.getValue());
		assertEquals(0.0, votes[no] + votes[yes], 0.0);
	}

	/** shortRules right after calculateAllRules (as HighLevelClassifier) keeps the decision of 8 of 10. */
	@Test
	public void allRulesCarryTheirSupportsForShortRules() throws Exception {
		StringBuilder sb = new StringBuilder("ATTRIBUTES 2\n cp symbolic\n dec symbolic\nOBJECTS 14\n");
		for (int i = 0; i < 14; i++)
			sb.append(i >= 10 ? "typ healthy\n" : i % 5 == 0 ? "asy healthy\n" : "asy sick\n");
		Table train = table(sb.toString());
		DecValues decValues = new DecValues();
		decValues.makeDecValues(train);
		RulSet all = new RulSet();
		all.calculateAllRules(train, decValues, false);
		assertEquals(set("(cp=asy)=>(dec={healthy[2],sick[8]})", "(cp=typ)=>(dec={healthy[4]})"), rules(all));
		RulSet shortRules = new RulSet();
		all.shortRules(train, 0.8, shortRules);
		shortRules.calculateQualityRules(train);
		assertEquals(set("(cp=asy)=>(dec={sick[8]})", "(cp=typ)=>(dec={healthy[4]})"), rules(shortRules));
	}

	/** A table of n objects: columns c0..c2 of three values each repeated copies times (c0_0, c0_1, ...), random class. */
	static Table copiedColumns(int n, int copies) {
		Random random = new Random(7);
		Table t = new Table();
		t.createTable(n, 3 * copies + 1);
		for (int a = 0; a < t.getNoAttr(); a++) {
			t.setAttrName(a, a == 3 * copies ? "dec" : copies == 1 ? "c" + a : "c" + a / copies + "_" + a % copies);
			t.setAttrSymbolic(a);
		}
		for (int i = 0; i < n; i++) {
			for (int c = 0; c < 3; c++) {
				String v = "v" + random.nextInt(3);
				for (int j = 0; j < copies; j++)
					t.setTableString(i, c * copies + j, v);
			}
			t.setTableString(i, 3 * copies, random.nextInt(2) == 0 ? "no" : "yes");
		}
		return t;
	}

	/**
	 * With each column in 35 copies every minimal rule comes once for each choice of copies; the
	 * search ends as fast as on the table without copies.
	 */
	@Test(timeout = 10000)
	public void allRulesOfATableWithCopiedColumns() throws Exception {
		Table base = copiedColumns(20, 1);
		Table copied = copiedColumns(20, 35);
		DecValues decValues = new DecValues();
		decValues.makeDecValues(base);
		RulSet baseRules = new RulSet();
		baseRules.calculateAllRules(base, decValues, false);
		RulSet copiedRules = new RulSet();
		copiedRules.calculateAllRules(copied, decValues, false);
		int expected = 0;
		for (int i = 0; i < baseRules.size(); i++)
			expected += (int) Math.pow(35, baseRules.getRule(i).getNoDescrip());
		assertEquals(expected, copiedRules.size());
		Set<String> renamed = new HashSet<String>();
		for (String rule : rules(copiedRules))
			renamed.add(rule.replaceAll("_\\d+=", "="));
		assertEquals(rules(baseRules), renamed);
	}

	/** Descriptors are dropped while the rule keeps the accuracy asked for. */
	@Test
	public void shortRulesKeepTheGivenAccuracy() throws Exception {
		Table train = table(WEATHER);
		RulSet rulSet = allWeatherRules();
		RulSet same = new RulSet();
		rulSet.shortRules(train, 1.0, same);
		same.calculateQualityRules(train);
		assertEquals(ALL_WEATHER_RULES, rules(same));
		RulSet shorter = new RulSet();
		rulSet.shortRules(train, 0.6, shorter);
		shorter.calculateQualityRules(train);
		assertEquals(set("(outlook=sunny)=>(play={no[3]})", "(temp=hot)=>(play={no[2]})", "(wind=strong)=>(play={no[2]})",
				"(outlook=rain)=>(play={yes[2]})", "(temp=cool)=>(play={yes[2]})", "(outlook=overcast)=>(play={yes[2]})"),
				rules(shorter));
	}

	@Test
	public void templateSetMainLoadsAndSavesTemplates() throws Exception {
		String templates = "Attributes:\n outlook\n wind\n play\n\nTemplates:\n (outlook=3)&(wind=5) 2 4\n (play=7) 4 4\n  1 0\n";
		write("c:\\DANE\\FOR_MERIX0\\test.templ", templates);
		assertTrue(runMain("sysatia.TemplateSet").trim().endsWith("KONIEC"));
		assertEquals(templates, new String(Files.readAllBytes(new File(tmp.getRoot(), "c:\\DANE\\FOR_MERIX0\\test_.templ").toPath()),
				StandardCharsets.UTF_8));
	}

	/**
	 * Three classes of three objects: each class's template is kept with support above 40 % of the
	 * class (green and white are pure B and C, red and blue are A's), the sizes are mixed.
	 */
	@Test
	public void generalizedTemplMakerMainCoversEachClass() throws Exception {
		write("c:\\DANE\\BOA2\\boa2_S.tab", "ATTRIBUTES 3\n color symbolic\n size numeric 0\n dec symbolic\nOBJECTS 9\n"
				+ "red 5 A\nred 9 A\nblue 5 A\ngreen 8 B\ngreen 6 B\nwhite 9 C\nwhite 8 C\ngreen 7 B\nwhite 6 C\n");
		String out = runMain("sysatia.GeneralizedTemplMaker");
		assertTrue(out, out.contains("For decision class: C\nDO POKRYCIA: 3\n") && out.trim().endsWith("KONIEC"));
		assertEquals("GTemplates: (3)\nA 3 0.0  (color in {red,blue})\nB 3 0.0  (color=green)\nC 3 0.0  (color=white)\n",
				new String(Files.readAllBytes(new File(tmp.getRoot(), "c:\\DANE\\BOA2\\boa2_S.gtempl").toPath()), StandardCharsets.UTF_8));
	}
}
