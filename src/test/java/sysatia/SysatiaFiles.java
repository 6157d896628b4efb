package sysatia;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import teldavo.ChildMain;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Base of the sysatia tests: a temp folder with the files and tables they write and the mains they
 * run there, and the native program's stand-in set for each test.
 */
public abstract class SysatiaFiles {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String JAVA = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";

	@Before
	public void useStandIn() {
		System.setProperty(RunCppExe.PROPERTY, JAVA + " " + new File("stubs/CppExe.java").getAbsolutePath());
	}

	@After
	public void dropSetting() {
		System.clearProperty(RunCppExe.PROPERTY);
	}

	File write(String name, String text) throws IOException {
		File f = new File(tmp.getRoot(), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	Table table(String text) throws Exception {
		Table t = new Table();
		t.loadTable(write("t" + System.nanoTime() + ".tab", text).getPath());
		return t;
	}

	String runMain(String mainClass, String... args) throws Exception {
		return ChildMain.run(tmp.getRoot(), Class.forName(mainClass), args);
	}
}
