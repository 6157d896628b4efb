package teldavo.classifiers.knnregression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import teldavo.core.data.DoubleWrap;

public class BNeighbourDataListTest {

	/**
	 * A full list of 3 takes a nearer neighbour in place of the farthest one and refuses one no
	 * nearer; the mean, least and greatest decision come from the neighbours kept.
	 */
	@Test
	public void keepsTheNearestNeighboursAndAveragesTheirDecisions() {
		BNeighbourDataList list = new BNeighbourDataList(3);
		assertTrue(list.addNeighbourData(2.0, 10.0));
		assertTrue(list.addNeighbourData(5.0, 50.0));
		assertTrue(list.addNeighbourData(4.0, 40.0));
		assertTrue(list.addNeighbourData(3.0, -6.0));  // replaces distance 5
		assertFalse(list.addNeighbourData(4.0, 99.0)); // not nearer than the farthest (4)
		assertEquals(3, list.size());

		DoubleWrap min = new DoubleWrap();
		DoubleWrap max = new DoubleWrap();
		assertEquals((10.0 + 40.0 - 6.0) / 3, list.getMeanRegDecision(min, max), 1e-12);
		assertEquals(-6.0, min.getValue(), 0);
		assertEquals(40.0, max.getValue(), 0);
	}
}
