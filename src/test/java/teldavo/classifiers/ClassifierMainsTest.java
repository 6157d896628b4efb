/*
 * Calls each classifier's main in this JVM with no arguments, capturing its standard output
 * through MainOutput.of, and reads the number after a key= label with MainOutput.number. Mains
 * that print an AUC must keep it within [0,1]; the others must print an accuracy in [0,1] and a
 * coverage of exactly 1.
 */
package teldavo.classifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.MainOutput.MainCall;
import teldavo.classifiers.btrivial.BTrivialClassifier;
import teldavo.classifiers.fuzzy.BFuzzyClassifier;
import teldavo.classifiers.fuzzygenetic.BFuzzyGeneticClassifier;
import teldavo.classifiers.fuzzyregression.BFuzzyRegressionClassifier;
import teldavo.classifiers.microarray.BFMultiAttrSamplesClassifier;
import teldavo.classifiers.microarray.BMMultiAttrSamplesClassifier;
import teldavo.classifiers.microarray.BMultiAttrSamplesClassifier;
import teldavo.classifiers.multi.BMultiClassifier;
import teldavo.classifiers.multiE.BMultiEClassifier;
import teldavo.classifiers.subfuzzy.BSubFuzzyClassifier;
import teldavo.classifiers.subtabtrees.BClassicSubTabTreeClassifier;
import teldavo.classifiers.subtabtrees.BFSubTabTreeClassifier;
import teldavo.classifiers.subtabtrees.BMSubTabTreeClassifier;

/** Each classifier's main trains on its shipped training table and prints the report of its test. */
public class ClassifierMainsTest {

	/**
	 * One shared empty argument array for every main.
	 */
	static final String[] NONE = new String[0];

	@Test
	public void scorersPrintTheirAuc() throws Exception {
		MainCall[] mains = {() -> BFuzzyClassifier.main(NONE), () -> BFuzzyGeneticClassifier.main(NONE),
				() -> BFuzzyRegressionClassifier.main(NONE), () -> BSubFuzzyClassifier.main(NONE),
				() -> BMultiClassifier.main(NONE), () -> BMultiEClassifier.main(NONE),
				() -> BMultiAttrSamplesClassifier.main(NONE), () -> BClassicSubTabTreeClassifier.main(NONE),
				() -> BFSubTabTreeClassifier.main(NONE), () -> BMSubTabTreeClassifier.main(NONE)};
		for (MainCall main : mains) {
			// If AUC= is never printed, number returns NaN. Every comparison with NaN is false, so
			// a missing score fails the assertion just like a bad one.
			double auc = MainOutput.number(MainOutput.of(main), "AUC");
			assertTrue("AUC=" + auc, auc >= 0 && auc <= 1);
		}
	}

	@Test
	public void decidersPrintAccuracyAndCoverage() throws Exception {
		MainCall[] mains = {() -> BTrivialClassifier.main(NONE), () -> BFMultiAttrSamplesClassifier.main(NONE),
				() -> BMMultiAttrSamplesClassifier.main(NONE)};
		for (MainCall main : mains) {
			String out = MainOutput.of(main);
			double accuracy = MainOutput.number(out, "accuracy");
			assertTrue(out, accuracy >= 0 && accuracy <= 1);
			// A delta of 0 demands exactly 1.0, so every test record must get a decision.
			assertEquals(out, 1.0, MainOutput.number(out, "coverage"), 0);
		}
	}
}
