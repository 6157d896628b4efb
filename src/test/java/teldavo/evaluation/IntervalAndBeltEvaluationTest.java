package teldavo.evaluation;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import teldavo.MainOutput;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.classifiers.microarray.BFMultiAttrSamplesClassifierSettings;
import teldavo.data.bdata.BDataSet;

/**
 * One attribute x, neg at 0, 1, 3 and pos at 10, 12, 13. Weka's kNN weight for pos is
 * (pos neighbours + 1/n) / (neighbours + 2/n) over n training records.
 */
public class IntervalAndBeltEvaluationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private BDataSet table(String... rows) throws Exception {
		File file = tmp.newFile();
		List<String> lines = new ArrayList<>(List.of("ATTRIBUTES 2", " x Double", " dec Nominal", "OBJECTS " + rows.length));
		lines.addAll(List.of(rows));
		Files.write(file.toPath(), lines);
		BDataSet dataSet = new BDataSet();
		dataSet.loadDataSet(file.getPath());
		return dataSet;
	}

	private BDataSet train() throws Exception {
		return table("0 neg", "1 neg", "3 neg", "10 pos", "12 pos", "13 pos");
	}

	/**
	 * Every cell sees x alone: left out, a record gets the 1-NN weight of its nearest class over 5
	 * records (1/7 or 6/7), while the 3-NN reference over all 6 gives 0.05 or 0.95, so no
	 * reference weight lies in its interval.
	 */
	@Test
	public void intervalLeaveOneOutComparesWithTheWholeDataWeight() throws Exception {
		BFMultiAttrSamplesClassifierSettings settings = new BFMultiAttrSamplesClassifierSettings();
		settings.setPrimaryDecClassName("pos");
		settings.setSecondaryDecClassName("neg");
		settings.setNoClassHoriz(2);
		settings.setNoClassVert(2);
		settings.setK(1);
		settings.setFuzzyMeasureIndex(1);
		BIntervalEvaluation evaluation = new BIntervalEvaluation();
		BDataSet dataSet = train();
		String out = MainOutput.of(() -> evaluation.makeLeaveOneOut(dataSet, settings));
		Matcher m = Pattern.compile("\nGEN_MIN=(\\S+) GEN_MAX=(\\S+)\\s+(\\S+)").matcher(out);
		for (int i = 0; i < 6; i++) {
			m.find();
			assertEquals(i < 3 ? 1 / 7.0 : 6 / 7.0, Double.parseDouble(m.group(1)), 1e-9);
			assertEquals(i < 3 ? 1 / 7.0 : 6 / 7.0, Double.parseDouble(m.group(2)), 1e-9);
			assertEquals(i < 3 ? 0.05 : 0.95, Double.parseDouble(m.group(3)), 1e-9);
		}
		assertEquals(0.0, evaluation.getAcc(), 0);
	}

	/**
	 * 1-NN scores pos 0.875 (11.6) and 0.125 (2.2), neg 0.125 (0.4): the real ROC has AUC 0.75;
	 * of the 5 distinct belt points, (NaN,1) keeps belt 2/3 and (NaN,NaN) belt 1, the others 0.
	 * The opt ROC leaves out the pairs that put a whole class in the belt: its points (0,0.5) and
	 * (1,1) give AUC 0.75.
	 */
	@Test
	public void beltTrainAndTest() throws Exception {
		BWekaClassifierSettings settings = new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_KNN);
		settings.setNoNN(1);
		settings.setPrimaryDecClassName("pos");
		BUBeltEvaluation evaluation = new BUBeltEvaluation();
		evaluation.makeTrainAndTest(train(), table("11.6 pos", "2.2 pos", "0.4 neg"), settings);
		assertEquals(0.75, evaluation.getAUC_REAL(), 1e-9);
		assertEquals(0.75, evaluation.getAUC_OPT(), 1e-9);
		assertEquals(5, evaluation.getNoEROCPoint());
		assertEquals(1 / 3.0, evaluation.getMeanEAUC_NORMAL(), 1e-9);
		// widest belts: 2/3 * (1 - 0.85) and 1 * (1 - 1)
		assertEquals(0.1 / 5, evaluation.getMeanEAUC_MNOZNIK(), 1e-9);
		String report = MainOutput.of(() -> evaluation.printReport());
		assertEquals(5, MainOutput.number(report, "noEROCPoint"), 0);
		assertEquals(1 / 3.0, MainOutput.number(report, "meanEAUC_NORMAL"), 1e-9);
		assertEquals(0.75, MainOutput.number(report, "AUC_REAL"), 1e-9);
	}
}
