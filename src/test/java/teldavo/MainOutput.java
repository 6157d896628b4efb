package teldavo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Test helper: runs a program's main and returns what it printed on standard output.
 */
public class MainOutput {

	public interface MainCall {
		void run() throws Exception;
	}

	public static String of(MainCall call) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			call.run();
		} finally {
			System.setOut(old);
		}
		String out = bytes.toString("UTF-8");
		old.print(out);
		return out;
	}

	/** The number after "key=" in the text, or NaN. */
	public static double number(String text, String key) {
		int i = text.indexOf(key + "=");
		if (i < 0) {
			return Double.NaN;
		}
		String s = text.substring(i + key.length() + 1).split("\\s")[0];
		return Double.parseDouble(s);
	}
}
