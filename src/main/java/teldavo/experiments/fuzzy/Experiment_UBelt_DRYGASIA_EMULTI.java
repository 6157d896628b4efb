/*
 * Loads one tab file and builds multi-E classifier settings with e-value 0.6, measure 3 and "1" as
 * the primary decision class. It then runs a UBelt cross-validation on the loaded data and prints
 * the report.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.multiE.BMultiEClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BUBeltEvaluation;

public class Experiment_UBelt_DRYGASIA_EMULTI {

	public static void main(String args[])
	{
		try
		{
			String fNameTab="C:/TeldaVoLib/TeldaVo2/src/data/efuzzy/diabetes.tab";		
			
			BDataSet dataSet= new BDataSet();
			dataSet.loadDataSet(fNameTab);

			BDataSet dataSetTrain= new BDataSet();
			BDataSet dataSetTest= new BDataSet();
		
			dataSet.splitTable(12345L, 0.9, dataSetTrain, dataSetTest);
			
			String primaryDecClassName="1";
			String secondaryDecClassName="0";

			double eValue=0.6;
			int measure=3;
			BMultiEClassifierSettings classifierSettings =new BMultiEClassifierSettings(eValue,measure);
			classifierSettings.setPrimaryDecClassName(primaryDecClassName);
			
			
			//////  kroswalidacja
			BUBeltEvaluation testResult=new BUBeltEvaluation();
			// Cross-validation runs on the full loaded set, not on the train and test parts filled
			// by splitTable above.
			testResult.makeCrossValidation(dataSet, classifierSettings, 10, true);
			testResult.printReport();

			
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		System.out.println("Done.");
	}
}
