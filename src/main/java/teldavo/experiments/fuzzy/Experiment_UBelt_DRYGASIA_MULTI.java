/*
 * Loads one tab file and splits it 0.8 with seed 12345. It builds multi-classifier settings,
 * constructed with 1, with "1" as the primary decision class, then runs a UBelt train-and-test
 * evaluation on the two parts and prints the report.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.multi.BMultiClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BUBeltEvaluation;

public class Experiment_UBelt_DRYGASIA_MULTI {

	public static void main(String args[])
	{
		try
		{
			String fNameTab="C:/TeldaVoLib/TeldaVo2/src/data/efuzzy/diabetes.tab";		
			
			BDataSet dataSet= new BDataSet();
			dataSet.loadDataSet(fNameTab);

			BDataSet dataSetTrain= new BDataSet();
			BDataSet dataSetTest= new BDataSet();
		
			dataSet.splitTable(12345L, 0.8, dataSetTrain, dataSetTest);
			
			String primaryDecClassName="1";
			String secondaryDecClassName="0";

			// The constructor argument 1 is the same value MainExperiment.multiClassifier_Method
			// uses for its "M" method.
			BMultiClassifierSettings classifierSettings =new BMultiClassifierSettings(1);
			classifierSettings.setPrimaryDecClassName(primaryDecClassName);

			/////// test na pierwszym zbiorze
			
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
