/*
 * Loads the data set written by BDataSetBuilder2018, collects its decision values, and evaluates a
 * discrete decision tree classifier on it by leave-one-out, printing the evaluation report.
 */
package teldavo.bioinfo.biodata;

import teldavo.classifiers.classicdiscrettree.BClassicDiscretTreeClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.evaluation.BBasicEvaluation;
import teldavo.reports.BReport;

public class ExperimentAstma {
    public ExperimentAstma() {
    }

    public static void main(String[] args) {
        try {
            // data2018.tab is the file saved by BDataSetBuilder2018.main, so that program has to
            // run first for this file to exist.
            String fNameDataSet = "src/data/bioinfo_astma/data2018.tab";
            BDataSet dataSet = new BDataSet();
            dataSet.loadDataSet(fNameDataSet);

            // Build decision values from dataSet
            BDecisionValues decisionValues = new BDecisionValues();
            decisionValues.build(dataSet);

            BReport report = new BReport();
            double pruningParam = 0.9;
            BClassicDiscretTreeClassifierSettings classifierSettings = new BClassicDiscretTreeClassifierSettings(pruningParam, report);


            BBasicEvaluation testResult = new BBasicEvaluation(decisionValues);
            testResult.makeLeaveOneOut(dataSet, classifierSettings);
            testResult.printReport();
        } // try
        catch(Exception e) {
            e.printStackTrace();
        }
        System.out.println("Done.");
    }

}
