package teldavo.data.bdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

import teldavo.core.data.AValue;

public class BDataTest {

	/** An index past the last record, or below 0, is refused instead of giving back all records. */
	@Test
	public void leavingOutABadRecordIndexIsRefused() throws Exception {
		BDataSet heart = new BDataSet();
		heart.loadDataSet("src/data/heart_train.tab");
		assertEquals(59, heart.buildDataSetWithoutOneRecord(59).getDataRecordCount());
		for (int index : new int[] { 60, -1 }) {
			try {
				heart.buildDataSetWithoutOneRecord(index);
				fail("index " + index);
			} catch (IndexOutOfBoundsException e) {
				// expected
			}
		}
	}

	/** A saved value with a blank loads back whole. */
	@Test
	public void valueWithABlankLoadsBackWhole() throws Exception {
		for (AValue value : new AValue[] { new BNominalValue("light red"), new BStringValue("new york") }) {
			StringWriter text = new StringWriter();
			PrintWriter pw = new PrintWriter(text);
			value.save(pw);
			pw.flush();
			AValue loaded = AValue.load(new BufferedReader(new StringReader(text.toString())));
			assertEquals(value.toString(), loaded.toString());
		}
	}

	/** A file that ends where a value is due gives the declared IOException. */
	@Test(expected = IOException.class)
	public void loadingAValueAtTheEndOfTheFileGivesAnIOException() throws Exception {
		AValue.load(new BufferedReader(new StringReader("")));
	}
}
