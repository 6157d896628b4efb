/*
 * Runs one train-and-test experiment on a fixed pair of tab files. It loads the training set and
 * builds sub-fuzzy classifier settings with primary class "normal", 10 Monte Carlo iterations and
 * fuzzy measure index 1. It then loads the test set and hands both sets and the settings to a ROC
 * evaluation, which trains, tests and prints its report.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.subfuzzy.BSubFuzzyClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.evaluation.BRocEvaluation;

public class Experiment_MULTI_SUB_FUZZY_ROC {

	public static void main(String args[])
	{
		try
		{
			String dataSetDictionary="src/data/bigdata/";

			String dataSetName="kddcup_CMD";
			String primaryDecClassName="normal";
			
			
			
			// Both file names are built from the same directory and data set name and differ only
			// in the _TRAIN/_TEST suffix, so changing dataSetName switches both files together.
			String fNameTabTrain=dataSetDictionary+ dataSetName +"_TRAIN.tab";
			String fNameTabTest=dataSetDictionary+  dataSetName +"_TEST.tab";
			
			
			BDataSet dataSetTrain= new BDataSet();
			dataSetTrain.loadDataSet(fNameTabTrain);
			
			BDecisionValues decisionValues=new BDecisionValues();
			decisionValues.build(dataSetTrain);		
			
			BSubFuzzyClassifierSettings classifierSettings =new BSubFuzzyClassifierSettings();
			classifierSettings.setPrimaryDecClassName(primaryDecClassName);
			classifierSettings.setNoMonteCarloIteration(10);
			classifierSettings.setFuzzyMeasureIndex(1);
			
			BDataSet dataSetTest= new BDataSet();
			dataSetTest.loadDataSet(fNameTabTest);
			
			BRocEvaluation testResult=new BRocEvaluation();
			testResult.makeTrainAndTest(dataSetTrain,dataSetTest,classifierSettings);
			testResult.printReport();		
		} 
		catch (Exception e)
		{
			// Any exception is printed and swallowed, so "Done." appears whether or not the run
			// succeeded.
			e.printStackTrace();
		}
		System.out.println("Done.");
	}
}
