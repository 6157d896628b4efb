package teldavo.evaluation.fuzzygenetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import teldavo.Tables;
import teldavo.classifiers.fuzzy.BFuzzyClassifier;
import teldavo.data.bdata.BDataSet;

public class EvolutionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** On separable classes the best weights found reach an AUC near 1 (the test half gets random missing values); one weight per k-NN classifier. */
	@Test
	public void evolutionFindsWeightsForMeasure7() throws Exception {
		BDataSet data = new BDataSet();
		data.loadDataSet(Tables.separable(tmp.getRoot(), "1", "0").getPath());
		Evolution evolution = new Evolution();
		evolution.makeEvolution(data, 0.1, "1", 7);
		Chromosome best = evolution.getGlobMaxChrom();
		assertTrue(best.getFitness() > 0.95 && best.getFitness() <= 1.0);
		assertEquals(BFuzzyClassifier.NO_KNN_CLASSIFIERS, best.size());
		for (int i = 0; i < best.size(); i++) {
			assertTrue(best.getWeight(i) >= 0 && best.getWeight(i) <= 1);
		}
	}
}
