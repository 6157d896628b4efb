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

	/** A file that ends where a value is due gives the declared IOException. */
	@Test(expected = IOException.class)
	public void loadingAValueAtTheEndOfTheFileGivesAnIOException() throws Exception {
		AValue.load(new BufferedReader(new StringReader("")));
	}
}
