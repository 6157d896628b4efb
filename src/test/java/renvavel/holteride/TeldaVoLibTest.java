package renvavel.holteride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.core.data.IntWrap;
import teldavo.core.data.StringWrap;

public class TeldaVoLibTest {

	private static final String DATA = "src/main/java/data/renvavel/holter2_200_DEC_HH.tab";

	/**
	 * Object 47 of the demo table (age 68, bmi 33.9, chol 177) is outside the 70 risk group and,
	 * being in the 50 group, not a healthy heart; the main prints both decisions with their pattern,
	 * whose cut on the Integer hr reads as a number's.
	 */
	@Test
	public void mainClassifiesObject47() throws Exception {
		String out = MainOutput.of(() -> TeldaVoLib.main(new String[0]));
		assertTrue(out, out.contains("decision70=NIE support="));
		assertTrue(out, out.contains("decisionHH=NO support="));
		assertTrue(out, out.contains("Opis:(hr<86.5)&(chol<275.25)\n"));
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

	/** chol, used by several trees, has one entry, and its value set by name decides the 70 classification. */
	@Test
	public void aValueSetByNameDecidesTheClassification() {
		TeldaVoLib lib = new TeldaVoLib();
		lib.buildClassifiers(DATA, false);
		lib.prepareInternalObject(47);
		int chols = 0;
		for (int i = 0; i < lib.getNoAttrStatistics(); i++) {
			chols += lib.getAttrStatistics(i).getAttrName().equals("chol") ? 1 : 0;
		}
		assertEquals(1, chols);
		lib.getAttrStatisticsByAttrName("chol").setSelectedValue("300");
		StringWrap pattern = new StringWrap();
		lib.classifyInternalObject70(pattern, new IntWrap());
		assertTrue(pattern.getString(), pattern.getString().startsWith("(chol>=245.55)&"));
	}
}
