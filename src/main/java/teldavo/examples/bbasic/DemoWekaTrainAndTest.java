package teldavo.examples.bbasic;

import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.evaluation.BBasicEvaluation;
import teldavo.reports.BReport;

public class DemoWekaTrainAndTest{

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args){
		try{
			
			String fNameTabTrain = "src/data/heart_train.tab";
			BDataSet dataSetTrain = new BDataSet();
			
			dataSetTrain.loadDataSet(fNameTabTrain);
			
			// Decyzje:
			BDecisionValues decisionValues;
			decisionValues = new BDecisionValues();
			// Decision values are built from the training set only and are handed to the
			// evaluation.
			decisionValues.build(dataSetTrain);
			
			// Klasyfikator:
			BWekaClassifierSettings classifierSettings;
			 
			// Testowanie:
			BBasicEvaluation testResult;
			// Raportowanie:
			BReport report = new BReport();

			// classifierSettings
			classifierSettings = new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_KNN);
			classifierSettings.setNoNN(3);

			String fNameTabTest = "src/data/heart_test.tab";
			BDataSet dataSetTest = new BDataSet();
			dataSetTest.loadDataSet(fNameTabTest);
			testResult = new BBasicEvaluation(decisionValues);
			// The argument order is the training set first, then the test set.
			testResult.makeTrainAndTest(dataSetTrain, dataSetTest, classifierSettings);
			testResult.printReport();

		}catch (Exception e) {
			e.printStackTrace();
		}
		// Printed even when an exception occurred.
		System.out.println("Done.");
	}

}
