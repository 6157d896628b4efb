/*
 * Runs a ROC evaluation of the sub-table tree classifier on a large train/test pair. The settings
 * ask for ten classifiers, a K parameter of five and a sub-table share of 0.001, with normal as
 * the primary class. The training row count is printed after loading, and a message is printed
 * once the test table is read.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.subtabtrees.BMSubTabTreeClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BRocEvaluation;

public class Experiment_MSubTableTree {
	public static void main(String[] args) {
		  
		  try {
	   		 	    
			// Relative path: the program must be started from the directory that holds src for the
			// file to be found.
			String fNameTabTrain="src/data/bigdata/kddcup_CMD_TRAIN.tab";
		 	
			BDataSet dataSetTrain=new BDataSet();
			dataSetTrain.loadDataSet(fNameTabTrain);
		    
			System.out.println("RRRR="+dataSetTrain.getDataRecordCount());
			
			String primaryDecClassName="normal";
			BMSubTabTreeClassifierSettings classifierSettings=new BMSubTabTreeClassifierSettings();
			classifierSettings.setPrimaryDecClassName(primaryDecClassName);
			classifierSettings.setNoClassifiers(10);
			classifierSettings.setKParam(5);
			classifierSettings.setSubTablePercent(0.001);
			
			//test
			String fNameTabTest="src/data/bigdata/kddcup_CMD_TEST.tab";
			
			BDataSet dataSetTest=new BDataSet();
		    dataSetTest.loadDataSet(fNameTabTest);
		    System.out.println("Odczytalem dane.");
		    
		    BRocEvaluation testResult=new BRocEvaluation();
		 	testResult.makeTrainAndTest(dataSetTrain, dataSetTest, classifierSettings);
		 	testResult.printReport();
	            
	            
		  }catch(Exception e) {
			  e.printStackTrace();
		  }
	      

	      System.out.println("Done.");
	   }
}
