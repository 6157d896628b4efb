/*
 * Builds the classifier on the holter table, saves it to a temporary file, and loads it into a
 * fresh instance. It then checks that both classify every record of that table alike. The
 * TemporaryFolder rule removes the file when the test ends.
 */
package teldavo.classifiers.healthyheart;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import teldavo.data.bdata.BDataSet;
import teldavo.reports.BReport;

public class BHealthyHeartClassifierTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** All three trees go to the file: a loaded classifier answers as the one that was saved. */
	@Test
	public void loadedClassifierClassifiesAsSaved() throws Exception {
		BDataSet data = new BDataSet();
		data.loadDataSet("src/main/java/data/renvavel/holter2_200_DEC_HH.tab");
		BHealthyHeartClassifier saved = new BHealthyHeartClassifier();
		saved.build(data, new BHealthyHeartClassifierSettings(0.9, true, new BReport()));
		File file = tmp.newFile("hh.txt");
		saved.saveClassifier(file.getPath());
		BHealthyHeartClassifier loaded = new BHealthyHeartClassifier();
		loaded.loadClassifier(file.getPath());
		// String.valueOf turns a null answer into text as well, so the comparison does not rest on
		// equals.
		for (int i = 0; i < data.getDataRecordCount(); i++)
			assertEquals(String.valueOf(saved.classify(data, i)), String.valueOf(loaded.classify(data, i)));
	}
}
