/*
 * Runs a ROC evaluation of the multi-classifier, built with settings argument 1 and the quoted
 * primary class RB. Both the training and the test tables are biodeg files with missing values,
 * read from absolute paths.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.multi.BMultiClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BRocEvaluation;

public class Experiment_MULTI_ROC {

	public static void main(String[] args) {
		  
		  try {
	   		 String fNameTabTrain="C:/TeldaVoLib/TeldaVo2/src/data/fuzzy/biodeg_TRAIN_MISSING.tab";
		 	
			BDataSet dataSetTrain=new BDataSet();
		    dataSetTrain.loadDataSet(fNameTabTrain);
		            
			// The quotation marks are part of the class name string passed to the settings.
			String primaryDecClassName="\"RB\"";
		    
		    BMultiClassifierSettings classifierSettings=new BMultiClassifierSettings(1);
			classifierSettings.setPrimaryDecClassName(primaryDecClassName);
	                
			//test
			String fNameTabTest="C:/TeldaVoLib/TeldaVo2/src/data/fuzzy/biodeg_TEST_MISSING.tab";
			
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
