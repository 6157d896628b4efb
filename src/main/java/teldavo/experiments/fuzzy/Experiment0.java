/*
 * Trains a Weka naive Bayes classifier on one table file and tests it on a second. The training
 * table is loaded first, and its decision values are collected and handed to a basic evaluation,
 * which trains, tests and prints the report. Any exception is printed, and the run still ends by
 * printing Done.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.evaluation.BBasicEvaluation;

public class Experiment0 {
	public static void main(String[] args) {
		try {
			
			String fNameTabTrain="C:/TeldaVoLib/TeldaVo2/src/data/fuzzy/biodeg_TRAIN_MISSING.tab";
		 	
			BDataSet dataSetTrain=new BDataSet();
		    dataSetTrain.loadDataSet(fNameTabTrain);
		            
			BDecisionValues decisionValues=new BDecisionValues();
			// Decision values come from the training table only and are given to the evaluation
			// below.
			decisionValues.build(dataSetTrain);
		    
		    BWekaClassifierSettings classifierSettings=new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_NBAYES);
		    classifierSettings.setNoNN(3);
		     	            
		    //test
			String fNameTabTest="C:/TeldaVoLib/TeldaVo2/src/data/fuzzy/biodeg_TEST_MISSING.tab";
			
			BDataSet dataSetTest=new BDataSet();
		    dataSetTest.loadDataSet(fNameTabTest);
		    
			BBasicEvaluation testResult=new BBasicEvaluation(decisionValues);
		 	testResult.makeTrainAndTest(dataSetTrain, dataSetTest, classifierSettings);
		 	testResult.printReport();
	            
	            
		  }catch(Exception e) {
			  e.printStackTrace();
		  }
	      

	      System.out.println("Done.");
	   }
}
