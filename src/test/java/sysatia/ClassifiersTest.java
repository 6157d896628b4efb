package sysatia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The layered, high-level and mereological classifiers on small tables where symbolic attributes
 * decide the class, so a classifier that generalises gets it right.
 */
public class ClassifiersTest extends SysatiaFiles {

	/** n objects: color red gives yes, blue gives no; shape cycles through three values. */
	static String colorTable(int n) {
		StringBuilder sb = new StringBuilder("ATTRIBUTES 3\n color symbolic\n shape symbolic\n dec symbolic\nOBJECTS " + n + "\n");
		for (int i = 0; i < n; i++)
			sb.append(i % 2 == 0 ? "red " : "blue ").append("s").append(i % 3).append(i % 2 == 0 ? " yes\n" : " no\n");
		return sb.toString();
	}

	/** Symbolic attributes only, so the scaling of each fold finds no numeric one to cut. */
	@Test
	public void layerClassifierCrossValidationWritesAccuracy() throws Exception {
		write("small.tab", colorTable(20));
		String out = runMain("sysatia.LayerClassifier", "small.tab");
		assertTrue(out, out.contains("KONIEC OBLICZEN dla danych: small.tab"));
		String result = new String(Files.readAllBytes(new File(tmp.getRoot(), "RESULT_small.tab").toPath()),
				StandardCharsets.UTF_8);
		int summaries = 0;
		for (String line : result.split("\n"))
			if (line.contains("  RealAcc=")) {
				assertTrue(line, line.endsWith("Acc=1.0  Cov=1.0  RealAcc=1.0"));
				summaries++;
			}
		assertEquals(9, summaries);
	}

	/**
	 * 40 objects: cp and grp (finer) decide the class, but the object flipped (-1: none) has the
	 * other class; each quarter holds both classes. No attribute is noise: on a small part it
	 * could give rules that the rest breaks.
	 */
	static String cpTable(int flipped) {
		StringBuilder sb = new StringBuilder("ATTRIBUTES 3\n cp symbolic\n grp symbolic\n dec symbolic\nOBJECTS 40\n");
		for (int i = 0; i < 40; i++) {
			boolean sick = i % 2 == 0;
			sb.append(sick ? "asy " : "typ ").append(sick ? "ab".charAt(i % 4 / 2) : "cd".charAt(i % 4 / 2))
					.append(sick != (i == flipped) ? " sick\n" : " healthy\n");
		}
		return sb.toString();
	}

	/**
	 * The classifier learns on the first half of table (its quarters as the two parts) and tests
	 * the second half: coverage, accuracy and real accuracy.
	 */
	static double[] highLevelOnHalves(HighLevelClassifier classifier, Table table) throws Exception {
		DecValues decValues = new DecValues();
		decValues.makeDecValues(table);
		Table train = new Table();
		Table test = new Table();
		table.splitTable(0.5, train, test);
		Table train1 = new Table();
		Table train2 = new Table();
		train.splitTable(0.5, train1, train2);
		classifier.createHighLevelsClassifier2(train, train1, train2, decValues);
		DoubleWrap coverage = new DoubleWrap();
		DoubleWrap accuracy = new DoubleWrap();
		DoubleWrap realAccuracy = new DoubleWrap();
		classifier.testTable(test, coverage, accuracy, realAccuracy);
		return new double[] { coverage.getValue(), accuracy.getValue(), realAccuracy.getValue() };
	}

	/**
	 * Four folds, so that each half of a fold's training part (15 objects) holds both classes:
	 * with two folds a random half of 10 was one class now and then, and the high-level rules learnt
	 * from it know that class alone.
	 */
	@Test
	public void highLevelClassifierCrossValidationAndTest() throws Exception {
		File heart = write("DANE/heart.tab", cpTable(-1));
		File results = new File(tmp.getRoot(), "DANE/RESULTS1.txt");
		PrintWriter pw = new PrintWriter(results);
		HighLevelClassifier.makeCVTest(heart.getPath(), 1, 1, 4, pw);
		pw.close();
		String line = new String(Files.readAllBytes(results.toPath()), StandardCharsets.UTF_8);
		assertTrue(line, line.endsWith("heart.tab Type=1 err=0.000 realErr=0.000 cov=1.000 NoFold=4 NoTest=1\n"));

		Table table = new Table();
		table.loadTable(heart.getPath());
		assertArrayEquals(new double[] { 1.0, 1.0, 1.0 }, highLevelOnHalves(new HighLevelClassifier(), table), 1e-12);
	}

	/**
	 * Object 14 (asy b, flipped to healthy) is one of the second training quarter, as are 10 and
	 * 18 (asy b); in the high-level table the three are alike, so they get the conflict decision
	 * 100 and no rule, and the five test objects asy b stay uncovered.
	 */
	@Test
	public void highLevelClassifierLeavesConflictsUncovered() throws Exception {
		Table table = new Table();
		table.loadTable(write("flipped.tab", cpTable(14)).getPath());
		HighLevelClassifier classifier = new HighLevelClassifier();
		assertArrayEquals(new double[] { 0.75, 1.0, 0.75 }, highLevelOnHalves(classifier, table), 1e-12);

		Table half = new Table();
		Table quarter = new Table();
		table.splitTable(0.5, half, new Table());
		half.splitTable(0.5, new Table(), quarter);
		Table main = classifier.getHighLevelTable(quarter, false, true);
		for (int i = 0; i < main.getNoObj(); i++)
			assertEquals("object " + (10 + i), i % 4 == 0, main.getTable(i, main.getNoAttr() - 1) == 100);
	}

	/** a decides dec and the new decision (hi for a0), b is noise; two thirds have a0. */
	static Table mereoTable(int n, int shift) {
		Table t = new Table();
		t.createTable(n, 4);
		String[] names = { "a", "b", "dec", "newdec" };
		for (int j = 0; j < 4; j++) {
			t.setAttrName(j, names[j]);
			t.setAttrSymbolic(j);
		}
		for (int i = 0; i < n; i++) {
			boolean a0 = (i + shift) % 3 != 0;
			t.setTableString(i, 0, a0 ? "a0" : "a1");
			t.setTableString(i, 1, "b" + (i % 2));
			t.setTableString(i, 2, a0 ? "d0" : "d1");
			t.setTableString(i, 3, a0 ? "hi" : "lo");
		}
		return t;
	}

	/** Rules on the colour table classify a larger one right in each class. */
	@Test
	public void mereoAgentMainClassifiesSecondTable() throws Exception {
		write("c:\\DANE\\FOR_ROSEN\\heart1.tab", colorTable(6));
		write("c:\\DANE\\FOR_ROSEN\\heart.tab", colorTable(10));
		String out = runMain("sysatia.MereoAgent");
		assertTrue(out, out.contains("  yes: 5/5\n") && out.contains("  no: 5/5\n"));
	}

	/**
	 * x0 decides blisko (b1 for 0), x1 slisko (s1 for 0), and the final decision is stop when one
	 * of them is 0; x2-x7 are noise. The test table holds each training row twice.
	 */
	@Test
	public void mereoAgentSetMainClassifiesEachNode() throws Exception {
		for (String n : new String[] { "100", "200", "5000" }) {
			int copies = n.equals("5000") ? 2 : 1;
			StringBuilder ndata = new StringBuilder("ATTRIBUTES 11\n");
			for (int j = 0; j < 8; j++)
				ndata.append(" x").append(j).append(" numeric 0\n");
			ndata.append(" final symbolic\n blisko symbolic\n slisko symbolic\nOBJECTS ").append(27 * copies).append("\n");
			for (int i = 0; i < 27 * copies; i++) {
				int x0 = i % 3, x1 = i / 3 % 3;
				ndata.append(x0).append(' ').append(x1);
				for (int j = 2; j < 8; j++)
					ndata.append(' ').append((i * (j + 1) / 3 + j) % 3);
				ndata.append(x0 == 0 || x1 == 0 ? " stop" : " jedz").append(x0 == 0 ? " b1" : " b0").append(x1 == 0 ? " s1\n" : " s0\n");
			}
			write("c:\\DANE\\FOR_MERIX1\\NDATA_" + n + ".tab", ndata.toString());
		}
		String out = runMain("sysatia.MereoAgentSet");
		for (String counts : new String[] { "  b1: 18/18\n", "  b0: 36/36\n", "  s1: 18/18\n", "  s0: 36/36\n", "  stop: 30/30\n",
				"  jedz: 24/24\n" })
			assertTrue(out, out.contains(counts));
		assertEquals(out, 2, out.split("  formulas: ").length - 1);
	}

	/** (a=a0)&(b=b0): both hold on the first object, one of them on the second, none on the third. */
	@Test
	public void formulaTableHoldsShareOfMatchedDescriptors() throws Exception {
		Table t = table("ATTRIBUTES 3\n a symbolic\n b symbolic\n dec symbolic\nOBJECTS 3\na0 b0 d0\na0 b1 d1\na1 b1 d1\n");
		Rule rule = new Rule();
		rule.addDescrip(new RuleDescrip("a", Table.getKeyForWord("a0"), false));
		rule.addDescrip(new RuleDescrip("b", Table.getKeyForWord("b0"), false));
		rule.addDecision(Table.getKeyForWord("d0"));
		Formula formula = new Formula();
		formula.addRule(rule);
		FormulaSet formulas = new FormulaSet();
		formulas.addFormula(formula);
		Table values = new MereoAgent(MereoAgent.SINGLE_AGENT).getTableOnFormulaSet(formulas, t, t, new StringSack("dec"));
		assertEquals("1.00", values.getTableString(0, 0));
		assertEquals("0.50", values.getTableString(1, 0));
		assertEquals("0.00", values.getTableString(2, 0));
	}

	/** No object has a = a2, so the formula has support 0, epsilon 0 and no positive region. */
	@Test
	public void formulaMatchingNoObject() throws Exception {
		Table t = table("ATTRIBUTES 2\n a symbolic\n dec symbolic\nOBJECTS 2\na0 d0\na1 d1\n");
		Rule rule = new Rule();
		rule.addDescrip(new RuleDescrip("a", Table.getKeyForWord("a2"), false));
		rule.addDecision(Table.getKeyForWord("d0"));
		Formula formula = new Formula();
		formula.addRule(rule);
		formula.calculateSupportAndEpsilon(t);
		assertEquals(0, formula.getSupport());
		assertEquals(0.0, formula.getLocalEpsilon(), 0.0);
		assertFalse(formula.checkPositiveRegion(t, 0.5));
	}

	/**
	 * The node learns dec from (a, b); each rule alone separates the new decision, so the fittest
	 * formula set classifies the validation and the test table without an error.
	 */
	@Test
	public void mereoAgentEvolvesFormulasAndClassifiesTestTable() throws Exception {
		MereoAgentSet set = new MereoAgentSet();
		MereoAgent data = new MereoAgent(MereoAgent.DATA_AGENT);
		data.setAgentName("Global");
		data.setTrainTable(mereoTable(12, 0));
		data.setValidTable(mereoTable(9, 1));
		data.setTestTable(mereoTable(9, 2));
		set.addAgent(data);
		MereoAgent node = new MereoAgent(MereoAgent.SINGLE_AGENT);
		node.setAgentName("Node");
		node.getTableStructure().addNoEqual(new StringWrap2("Global", "a"));
		node.getTableStructure().addNoEqual(new StringWrap2("Global", "b"));
		node.setDecisionAttr("dec");
		node.setPopulationSize(4);
		node.setNoGenerations(3);
		set.addAgent(node);

		node.evolution(set, "newdec");
		FormulaSet best = node.getBestFormulaSet();
		assertEquals(1.0, best.getFitness(), 1e-12);
		assertTrue(best.size() > 0);
		for (int i = 0; i < best.size(); i++) {
			Formula f = best.getFormula(i);
			// a0 (8 objects), a1 (4) or both (12, two thirds hi)
			assertTrue(f.toString(), f.getSupport() == 4 || f.getSupport() == 8 || f.getSupport() == 12);
			assertEquals(f.toString(), f.getSupport() == 12 ? 8.0 / 12 : 1.0, f.getLocalEpsilon(), 1e-12);
		}

		// The formula (a=a0)|(a=a1) holds for every object, so its set tells no class apart.
		StringSack newDec = new StringSack("newdec");
		RulSet rules = new RulSet();
		node.calculateRules(node.composeTable(node.getTableStructure(), set, new StringSack("dec"), 0), new DecValues(), rules);
		assertEquals(2, rules.size());
		Formula both = new Formula();
		both.addRule(rules.getRule(0));
		both.addRule(rules.getRule(1));
		FormulaSet blind = new FormulaSet();
		blind.addFormula(both);
		blind.calculateFitness(node.getTableOnFormulaSet(blind, node.composeTable(node.getTableStructure(), set, null, 0), data.getTrainTable(), newDec),
				node.getTableOnFormulaSet(blind, node.composeTable(node.getTableStructure(), set, null, 1), data.getValidTable(), newDec),
				RulSet.STANDARD_VOTING);
		assertEquals(0.0, blind.getFitness(), 1e-12);

		node.generateLocalTableBasedOnFormulas(set, data.getTrainTable(), newDec, 0);
		node.generateLocalTableBasedOnFormulas(set, data.getTestTable(), newDec, 2);
		Table test = node.getTestTable();
		assertEquals(best.size() + 1, test.getNoAttr());
		DecValues decValues = new DecValues();
		decValues.makeDecValues(node.getTrainTable());
		node.calculateRules(node.getTrainTable(), decValues, node.getLocalRulSet());
		node.getLocalRulSet().calculateQualityRules(node.getTrainTable());
		node.setDecValues(decValues);
		String out = teldavo.MainOutput.of(() -> node.classifyTable(test, RulSet.STANDARD_VOTING));
		assertTrue(out, out.contains("  hi: 6/6\n") && out.contains("  lo: 3/3\n"));
	}
}
