/*
 * Runs a ROC evaluation of the fuzzy classifier on the biodeg data. It trains on the clean
 * training split and tests on the split with missing values, with file names built from a relative
 * directory, the dataset name and the suffixes Experiment1 writes. The settings use five Monte
 * Carlo iterations and fuzzy measure index 1.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.fuzzy.BFuzzyClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.evaluation.BRocEvaluation;

public class Experiment_MULTI_FUZZY_ROC {
	public static void main(String[] args) {
		  
		  try {
	   		 	    
			String dataSetDictionary="src/main/java/data/fuzzy/";
			
			String dataSetName="biodeg";
			String primaryDecClassName="\"RB\"";
		
			String fNameTabTrain=dataSetDictionary+dataSetName+"_TRAIN.tab";
			// Only the test file carries the missing-values suffix; training reads the clean
			// split.
			String fNameTabTest=dataSetDictionary+dataSetName+"_TEST_MISSING.tab";
		 	
			
			BDataSet dataSetTrain=new BDataSet();
		    dataSetTrain.loadDataSet(fNameTabTrain);
		    
		    BDecisionValues decisionValues=new BDecisionValues();
			decisionValues.build(dataSetTrain);
			
			BFuzzyClassifierSettings classifierSettings=new BFuzzyClassifierSettings();
			classifierSettings.setPrimaryDecClassName(primaryDecClassName);
			classifierSettings.setNoMonteCarloIteration(5);
			classifierSettings.setFuzzyMeasureIndex(1);
			
			//test
			BDataSet dataSetTest=new BDataSet();
		    dataSetTest.loadDataSet(fNameTabTest);
		    
		    BRocEvaluation testResult=new BRocEvaluation();
		 	testResult.makeTrainAndTest(dataSetTrain, dataSetTest, classifierSettings);
		 	testResult.printReport();
		    
	            
	            
		  }catch(Exception e) {
			  e.printStackTrace();
		  }
	      

	      System.out.println("Done.");
	   }
}
