package teldavo.discretization.bclassic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import teldavo.MainOutput;

public class BClassicDiscretizationTreeTest {

	/**
	 * The main reads its Windows path (relative on Linux). Attribute 0 is an ID and is not split on;
	 * cholesterol gives two cuts, and the last leaf holds two records that no descriptor parts.
	 */
	@Test
	public void mainPrintsTheLeavesOfTheCholesterolCuts() throws Exception {
		File in = new File("c:/SKRYPTY/Python/dane/serce.tab");
		in.getParentFile().mkdirs();
		Files.writeString(in.toPath(), "ATTRIBUTES 4\n id Integer\n chol Double\n sex Nominal\n dec Nominal\nOBJECTS 8\n"
				+ "1 150.5 M healthy\n2 170.0 F healthy\n3 180.2 M healthy\n4 240.1 M sick\n"
				+ "5 260.0 F sick\n6 280.3 F sick\n7 300.0 M sick\n8 300.0 M healthy\n");
		String out;
		try {
			out = MainOutput.of(() -> BClassicDiscretizationTree.main(new String[0]));
		} finally {
			deleteTree(new File("c:"));
		}
		List<String> leaves = new ArrayList<>();
		for (String line : out.split("\n")) {
			if (line.contains(" LEAF: ")) {
				leaves.add(line.trim().replace("210.14999999999998", "210.15"));
			}
		}
		assertEquals(out, 3, leaves.size());
		assertEquals("1 LEAF: (chol<210.15)  healthy", leaves.get(0));
		assertEquals("2 LEAF: (chol>=210.15)&(chol<290.15)  sick", leaves.get(1));
		assertTrue(out, leaves.get(2).startsWith("3 LEAF: (chol>=210.15)&(chol>=290.15)  "));
	}

	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		f.delete();
	}
}
