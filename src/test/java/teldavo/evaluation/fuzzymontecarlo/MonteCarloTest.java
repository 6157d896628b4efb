package teldavo.evaluation.fuzzymontecarlo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.data.bdata.BDataSet;

public class MonteCarloTest {

	/** Measure 8: lower and upper triple each sum to one, and each lower weight is at most its upper one. */
	private static void assertMeasure8(MCParam p) {
		String w = java.util.Arrays.toString(p.getWeights());
		assertEquals(6, p.size());
		assertEquals(w, 1.0, p.getWeight(0) + p.getWeight(1) + p.getWeight(2), 1e-9);
		assertEquals(w, 1.0, p.getWeight(3) + p.getWeight(4) + p.getWeight(5), 1e-9);
		for (int i = 0; i < 3; i++) {
			assertTrue(w, p.getWeight(i) <= p.getWeight(i + 3));
		}
	}

	@Test
	public void measure8WeightsFormTwoTriples() {
		for (int k = 0; k < 200; k++) {
			assertMeasure8(new MCParam(8));
		}
	}

	/**
	 * The search returns the best of its draws: the last improvement it printed, with measure-8
	 * weights. Its AUC is most often about 0.75, but a random half of the heart data can leave
	 * every draw under 0.5 (0.41 the least of 1200 runs), so only its range is checked.
	 */
	@Test
	public void searchKeepsTheBestDraw() throws Exception {
		BDataSet data = new BDataSet();
		data.loadDataSet("src/data/heart_train.tab");
		MCParam[] best = new MCParam[1];
		String out = MainOutput.of(() -> best[0] = new MonteCarlo().makeSearching(data, 0.0, "sick", 8));
		assertMeasure8(best[0]);
		assertEquals(best[0].getFitness(), MainOutput.number(out, "Najlepsze fitness"), 1e-12);
		assertTrue(out, best[0].getFitness() > 0 && best[0].getFitness() <= 1.0);
		double last = -1;
		String[] parts = out.split("maxFitness=");
		for (int i = 1; i < parts.length; i++) {
			double f = Double.parseDouble(parts[i].split("\\s")[0]);
			assertTrue(out, f > last);
			last = f;
		}
		assertTrue(out, last < 0 || last == best[0].getFitness());
		assertEquals(20, out.split("Krok ewolucji").length - 1);
	}
}
