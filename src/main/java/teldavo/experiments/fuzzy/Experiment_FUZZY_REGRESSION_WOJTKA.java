/*
 * Checks a fuzzy regression classifier against altered labels. The diabetes training table is
 * loaded, and its decision values are randomised by the missing-value service with parameter 0.4,
 * a fixed seed and the two class values. A ROC evaluation then trains on the altered table and
 * tests on the unaltered test table.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.fuzzyregression.BFuzzyRegressionClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BNominalValue;
import teldavo.evaluation.BRocEvaluation;
import teldavo.util.butil.BMissingService;

public class Experiment_FUZZY_REGRESSION_WOJTKA {

	public static void makeRandomDecisions(BDataSet dataSet,double prob) {
		
		for(int i=0;i<dataSet.getDataRecordCount();i++) {
			
		}
		
		
	}
	
	
	public static void main(String[] args) {
		  
		  try {
			
			String fNameTabTrain="C:/TeldaVoLib/TeldaVo2/src/main/java/data/subtables/diabetes_TRAIN.tab";
		 	
			BDataSet dataSetTrain=new BDataSet();
		    dataSetTrain.loadDataSet(fNameTabTrain);
			String primaryDecClassName="1";
			String secondaryDecClassName="0";
		    
		    //insert random decision value
			double randomDecValParam=0.4;
			// The seed is a fixed long literal rather than time-based, and the two nominal values
			// are the only class values handed to the service.
			BMissingService.insertRandomDecValue(1234l, dataSetTrain, randomDecValParam,new BNominalValue(primaryDecClassName), new BNominalValue(secondaryDecClassName));
		        
		    
		    BFuzzyRegressionClassifierSettings classifierSettings=new BFuzzyRegressionClassifierSettings();
			classifierSettings.setPrimaryDecClassName(primaryDecClassName);
			// Selects the fuzzy measure by index; the genetic experiment uses the same setter with
			// 7.
			classifierSettings.setFuzzyMeasureIndex(1);
			
			//test
			String fNameTabTest="C:/TeldaVoLib/TeldaVo2/src/main/java/data/subtables/diabetes_TEST.tab";
			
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
