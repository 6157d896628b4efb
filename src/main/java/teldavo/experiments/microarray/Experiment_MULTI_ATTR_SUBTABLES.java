package teldavo.experiments.microarray;

import teldavo.classifiers.microarray.BMultiAttrSamplesClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BRocEvaluation;

/** Main program performing experiment using
 * classification approach based on subtables with
 * multiple attributes.
 * Program can be tailored for a specific
 * purpose.
 */
public class Experiment_MULTI_ATTR_SUBTABLES {
  public static void main(String[] args) {
    try {
      String fNameTabTrain = "C:/TeldaVoLib/TeldaVo2/src/data/mikromacierze/leukemia.tab";

      BDataSet dataSet = new BDataSet();
			dataSet.loadDataSet(fNameTabTrain);

      // The primary class is given as text, as decision names are everywhere in these experiments.
      String primaryDecClassName  = "1";

      // Advanced part of the example:

      BMultiAttrSamplesClassifierSettings classifierSettings = new
          BMultiAttrSamplesClassifierSettings();
      classifierSettings.setPrimaryDecClassName(primaryDecClassName);
      classifierSettings.setKVal(9);
      classifierSettings.setNoSubTables(10);

      BRocEvaluation testResult = new BRocEvaluation();
      // Leave-one-out over the whole data set. The report prints only if every fold completes.
      testResult.makeLeaveOneOut(dataSet, classifierSettings);

      testResult.printReport();
    } catch (Exception e) {
      e.printStackTrace();
    }
    System.out.println("Done.");
  }
}
