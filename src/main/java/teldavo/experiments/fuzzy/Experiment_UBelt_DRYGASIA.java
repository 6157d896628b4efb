/*
 * Loads one tab file and splits it into train and test parts with a fixed seed. It configures the
 * Weka kNN classifier with 10 neighbours and "1" as the primary decision class, then runs a UBelt
 * train-and-test evaluation and prints its report.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BUBeltEvaluation;

public class Experiment_UBelt_DRYGASIA {

	public static void main(String args[])
	{
		try
		{
			String fNameTab="C:/TeldaVoLib/TeldaVo2/src/data/efuzzy/diabetes.tab";		
			
			BDataSet dataSet= new BDataSet();
			dataSet.loadDataSet(fNameTab);

			BDataSet dataSetTrain= new BDataSet();
			BDataSet dataSetTest= new BDataSet();
		
			// The fixed seed 12345 makes the split repeatable across runs; 0.8 is passed as the
			// partition fraction, and both target sets are filled in place.
			dataSet.splitTable(12345L, 0.8, dataSetTrain, dataSetTest);
			
			String primaryDecClassName="1";
			String secondaryDecClassName="0";

			BWekaClassifierSettings classifierSettings =new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_KNN);
			classifierSettings.setNoNN(10);			
			classifierSettings.setPrimaryDecClassName(primaryDecClassName);
			
			////// TEST NA PIERWSZYM ZBIORZE
			BUBeltEvaluation testResult=new BUBeltEvaluation();
            testResult.makeTrainAndTest(dataSetTrain,dataSetTest,classifierSettings);
			testResult.printReport();

			
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		System.out.println("Done.");
	}
}
