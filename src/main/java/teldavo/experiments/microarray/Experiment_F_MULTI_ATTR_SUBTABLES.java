/*
 * Runs a leave-one-out comparison of two multi-attribute subtable classifiers on one data set read
 * from a fixed path. Both classifier settings get the same two decision class names, horizontal
 * and vertical class counts and K; only the first also gets a fuzzy measure index. Decision values
 * are built once from the data set and shared by both evaluators. Both reports print only after
 * both evaluations finish, so an exception in either one skips all reports and leaves just the
 * stack trace and "Done.".
 */
package teldavo.experiments.microarray;

import teldavo.classifiers.microarray.BFMultiAttrSamplesClassifierSettings;
import teldavo.classifiers.microarray.BMMultiAttrSamplesClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.evaluation.BBinBalansEvoluation;
import teldavo.evaluation.BBinBalansIntervalEvoluation;

/**
 * Main program performing experiment using classification approach based on
 * multi attribute fuzzy measures.
 */
public class Experiment_F_MULTI_ATTR_SUBTABLES {
	public static void main(String[] args) {
		try {
			String fNameTabTrain = "C:/TeldaVoLib/TeldaVo2/DANE_LOKALNE/data/mikromacierze/colon_alon.tab";

			BDataSet dataSet = new BDataSet();
			dataSet.loadDataSet(fNameTabTrain, true);

			String primaryDecClassName  = "Tumor";
			String secondaryDecClassName = "Normal";

			// Advanced part of the example:
			BDecisionValues decisionValues = new BDecisionValues();
			// Builds the decision values from the loaded data, so it must run after loadDataSet.
			decisionValues.build(dataSet);

			
			// THIS PART SHOULD BE MODIFIED TO FIT THE PURPOSES!
			int NoClassHoriz = 5;
			int NoClassVert = 40;
			int K = 9;
			
			BFMultiAttrSamplesClassifierSettings classifierSettings1 = new BFMultiAttrSamplesClassifierSettings();
			classifierSettings1.setPrimaryDecClassName(primaryDecClassName);
			classifierSettings1.setSecondaryDecClassName(secondaryDecClassName);
			// The fuzzy measure index is set only on the first settings object; the second type
			// has no such call here.
			classifierSettings1.setFuzzyMeasureIndex(1);
			classifierSettings1.setNoClassHoriz(NoClassHoriz);
			classifierSettings1.setNoClassVert(NoClassVert);
			classifierSettings1.setK(K);

			BMMultiAttrSamplesClassifierSettings classifierSettings2 = new BMMultiAttrSamplesClassifierSettings();
			classifierSettings2.setPrimaryDecClassName(primaryDecClassName);
			classifierSettings2.setSecondaryDecClassName(secondaryDecClassName);
			classifierSettings2.setNoClassHoriz(NoClassHoriz);
			classifierSettings2.setNoClassVert(NoClassVert);
			classifierSettings2.setK(K);

			// The first classifier is scored with the interval evaluator and the second with the
			// plain one, both on the same class pair.
			BBinBalansIntervalEvoluation testResult1 = new BBinBalansIntervalEvoluation(decisionValues, primaryDecClassName, secondaryDecClassName);
			testResult1.makeLeaveOneOut(dataSet, classifierSettings1);

			BBinBalansEvoluation testResult2 = new BBinBalansEvoluation(decisionValues, primaryDecClassName, secondaryDecClassName);
			testResult2.makeLeaveOneOut(dataSet, classifierSettings2);

			testResult1.printReport();
			testResult2.printReport();

    } catch (Exception e) {
      // Any failure lands here, and "Done." still prints after it.
      e.printStackTrace();
    }
    System.out.println("Done.");
  }
}
