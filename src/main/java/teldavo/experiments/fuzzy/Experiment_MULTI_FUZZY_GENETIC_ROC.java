/*
 * Runs a ROC evaluation of the fuzzy genetic classifier on the biodeg data. It trains on the clean
 * training split and tests on the split with missing values, using the directory, name and suffix
 * pattern that Experiment1 writes. The settings ask for ten Monte Carlo iterations, fuzzy measure
 * index 7 and a missing parameter of 0.3.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.fuzzygenetic.BFuzzyGeneticClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.evaluation.BRocEvaluation;

public class Experiment_MULTI_FUZZY_GENETIC_ROC {
	public static void main(String[] args) {
		  
		  try {
	   		 	    
			String dataSetDictionary="src/main/java/data/fuzzy/";
			
			String dataSetName="biodeg";
			
			// The quotation marks are part of the string passed as the primary class name.
			String primaryDecClassName="\"RB\"";
		
			String fNameTabTrain=dataSetDictionary+dataSetName+"_TRAIN.tab";
			String fNameTabTest=dataSetDictionary+dataSetName+"_TEST_MISSING.tab";
			System.out.println("fNameTabTrain="+fNameTabTrain);
		 	
			
			BDataSet dataSetTrain=new BDataSet();
		    dataSetTrain.loadDataSet(fNameTabTrain);
		    
		    BDecisionValues decisionValues=new BDecisionValues();
			decisionValues.build(dataSetTrain);
			
			BFuzzyGeneticClassifierSettings classifierSettings=new BFuzzyGeneticClassifierSettings();
			classifierSettings.setPrimaryDecClassName(primaryDecClassName);
			classifierSettings.setNoMonteCarloIteration(10);
			classifierSettings.setFuzzyMeasureIndex(7);
			// The classifier also gets its own missing parameter, separate from the missing values
			// already in the test file.
			classifierSettings.setMissingParam(0.3);
			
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
