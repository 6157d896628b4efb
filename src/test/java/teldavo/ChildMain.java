package teldavo;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: runs a program's main in a new JVM started in the given directory (for code that
 * reads and writes fixed relative paths), and returns what it printed. A run past a minute is
 * ended.
 */
public class ChildMain {

	public static String run(File dir, Class<?> main, String... args) throws Exception {
		String[] cmd = new String[4 + args.length];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = main.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		File log = File.createTempFile("child", ".out");
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
		}
		String out = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		log.delete();
		System.out.print(out);
		return out;
	}
}
