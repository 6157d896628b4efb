package teldavo.reports;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import teldavo.MainOutput;

public class BReportTest {

	/** Progress shows once a value, indented two spaces a level; messages show as given; nothing while logging is off. */
	@Test
	public void showsProgressAndMessagesWhileLogging() throws Exception {
		BReport report = new BReport();
		String out = MainOutput.of(() -> {
			report.progress(10);
			report.progress(10);
			report.setLogLevel(2);
			report.progress(50);
			report.message("FOLD: 1");
			report.setLogStatus(false);
			report.progress(70);
			report.message("hidden");
		});
		assertEquals("10%\n    50%\nFOLD: 1\n", out.replace("\r", ""));
	}
}
