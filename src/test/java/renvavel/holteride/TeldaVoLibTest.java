package renvavel.holteride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.core.data.StringWrap;

public class TeldaVoLibTest {

	private static final String DATA = "src/main/java/data/renvavel/holter2_200_DEC_HH.tab";

	/**
	 * Object 47 of the demo table (age 68, bmi 33.9, chol 177) is outside the 70 risk group and,
	 * being in the 50 group, not a healthy heart; the main prints both decisions with their pattern.
	 */
	@Test
	public void mainClassifiesObject47() throws Exception {
		String out = MainOutput.of(() -> TeldaVoLib.main(new String[0]));
		assertTrue(out, out.contains("decision70=NIE support="));
		assertTrue(out, out.contains("decisionHH=NO support="));
		assertTrue(out, out.endsWith("Done.\n"));
	}

	/** The statistics give the attribute's range, and a value outside it is refused with it. */
	@Test
	public void statisticsValidateAgainstTheRangeOfTheData() {
		TeldaVoLib lib = new TeldaVoLib();
		lib.buildClassifiers(DATA, false);
		AttrStatistics chol = lib.getAttrStatisticsByAttrName("chol");
		assertEquals(160.7, chol.getMinValue(), 0);
		assertEquals(318.3, chol.getMaxValue(), 0);
		StringWrap text = new StringWrap();
		assertTrue(chol.validate("200", text));
		assertFalse(chol.validate("400", text));
		assertTrue(text.getString(), text.getString().contains("[160.7,318.3]"));
	}
}
