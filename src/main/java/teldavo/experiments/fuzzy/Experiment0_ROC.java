/*
 * Runs a ROC evaluation of a Weka k-nearest-neighbour classifier with twenty neighbours and a
 * named primary decision class. Training and test tables are loaded from two paths that here name
 * the same file. The static helper splits a table and returns only the training part.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BRocEvaluation;

public class Experiment0_ROC {
	private static BDataSet getRandomTable(BDataSet table){
        // The fraction handed to splitTable; it is printed first, so the console shows the split
        // used.
        double percent=0.05;
        BDataSet trainDataSetLoc=new BDataSet();
        BDataSet testDataSetLoc=new BDataSet();
    
        System.out.println("percent="+percent);
        try {
        	// splitTable fills the two empty tables passed in. If it throws, the error is printed
        	// and the training table is returned in whatever state the split left it.
        	table.splitTable(percent, trainDataSetLoc, testDataSetLoc);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return trainDataSetLoc;
    } 
	public static void main(String[] args) {
		try {
			
			String fNameTabTrain="C:/TeldaVoLib/TeldaVo2/src/main/java/data/subtables/kdd_small.tab";
		 	
			BDataSet dataSetTrain=new BDataSet();
		    dataSetTrain.loadDataSet(fNameTabTrain);
		        
		    String secondaryDecClassName="\"NRB\"";
		    String primaryDecClassName="smurf.";
		    
			BWekaClassifierSettings classifierSettings=new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_KNN);
			classifierSettings.setNoNN(20);
			// The class name is passed as is, with no quotation marks added, unlike the quoted
			// names used for other tables.
			classifierSettings.setPrimaryDecClassName(primaryDecClassName);
			
			
			//test
			String fNameTabTest="C:/TeldaVoLib/TeldaVo2/src/main/java/data/subtables/kdd_small.tab";
			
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
