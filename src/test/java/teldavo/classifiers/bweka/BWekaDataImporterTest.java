/*
 * Runs the importer's main, then loads the heart training table, the second table main writes and
 * the file main writes for Weka. It checks that record and attribute counts agree and that every
 * cell matches, with nominal cells compared as text and numeric cells as doubles.
 */
package teldavo.classifiers.bweka;

import static org.junit.Assert.assertEquals;

import java.io.FileReader;

import org.junit.Test;

import teldavo.MainOutput;
import teldavo.data.bdata.BAttribute;
import teldavo.data.bdata.BDataSet;
import weka.core.Instances;

public class BWekaDataImporterTest {

	/** The main copies the heart table and saves it as ARFF; Weka reads back every value. */
	@Test
	public void mainSavesTheHeartTableAsArff() throws Exception {
		// The text main prints is ignored here; only the files it leaves behind are checked.
		MainOutput.of(() -> BWekaDataImporter.main(new String[0]));
		BDataSet heart = new BDataSet();
		heart.loadDataSet("src/data/heart_train.tab");
		BDataSet copy = new BDataSet();
		copy.loadDataSet("src/data/heart_train2.tab");
		// Weka's Instances reader parses this file despite its .tab name, so main must have
		// written it in ARFF form.
		Instances arff = new Instances(new FileReader("src/data/zarobki30_.tab"));
		assertEquals(heart.getDataRecordCount(), copy.getDataRecordCount());
		assertEquals(heart.getDataRecordCount(), arff.numInstances());
		assertEquals(heart.getAttributeCount(), arff.numAttributes());
		for (int i = 0; i < heart.getDataRecordCount(); i++) {
			for (int j = 0; j < heart.getAttributeCount(); j++) {
				// The label names the cell, so a failed assertion points to the record and
				// attribute at fault.
				String where = "record " + i + " attribute " + j;
				assertEquals(where, heart.getAttributeValueAsString(i, j), copy.getAttributeValueAsString(i, j));
				if (((BAttribute) heart.getAttribute(j)).isNominal()) {
					assertEquals(where, heart.getAttributeValueAsString(i, j), arff.instance(i).stringValue(j));
				} else {
					// Weka holds numeric values as doubles, so they are compared within 1e-9
					// rather than as text.
					assertEquals(where, heart.getAttributeValueAsDouble(i, j), arff.instance(i).value(j), 1e-9);
				}
			}
		}
	}
}
