/*
 * Prepares train and test tables for a fuzzy classifier and then evaluates it, in three stages
 * chosen by two boolean flags. The stages are: splitting a source table into halves, writing
 * copies of both halves with random missing values, and training on the clean training half while
 * testing on the test half with missing values. The first two stages end the process with
 * System.exit, so each launch runs one stage; with both flags true as here, only the split runs.
 * File names are built from one directory, a dataset name and fixed suffixes, so each stage reads
 * what the previous one wrote.
 */
package teldavo.experiments.fuzzy;

import teldavo.classifiers.fuzzy.BFuzzyClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.evaluation.BBasicEvaluation;
import teldavo.util.butil.BMissingService;

import java.io.IOException;

public class Experiment1 {
	/**
	 * Loads the table at the first path, passes it to the missing-value service with missingParam,
	 * and saves the altered table to the second path.
	 */
	public static void prepareMissingDataSets(double missingParam,String fNameTabTrainOryg,String fNameTabTrainMissing) throws IOException, InterruptedException {
		  BDataSet dataSetTrain=new BDataSet();
	        dataSetTrain.loadDataSet(fNameTabTrainOryg);
	        //insert missing's
	        BMissingService.insertRandomMissingValue(dataSetTrain, missingParam);
	        //save
	        dataSetTrain.saveDataSet(fNameTabTrainMissing);
	      
	  }
	public static void main(String[] args) {
		try {
			
			
			boolean SPLITING=true;
			boolean ADD_MISSING=true;
			
			String dataSetDictionary="C:/TeldaVoLib/TeldaVo2/src/main/java/data/fuzzy/";
			
			String dataSetName="diabetes";
			
			String primaryDecClassName="1";
			String secondaryDecClassName="0";
			
			if(SPLITING) {
				String fNameTab=dataSetDictionary+dataSetName+".tab";
				BDataSet dataSet=new BDataSet();
				dataSet.loadDataSet(fNameTab);
				//remove symbolic attributes
				dataSet=dataSet.extractDataSetWithNumericalConditionAttributes();
				//split
				double splitParam=0.5;
				 BDataSet dataSetSplitTrain=new BDataSet();
				 BDataSet dataSetSplitTest=new BDataSet();
				 // Only numerical condition attributes remain at this point; splitParam 0.5 is
				 // passed to splitTable, which fills the two empty tables.
				 dataSet.splitTable(splitParam,dataSetSplitTrain,dataSetSplitTest);
				 //save
				 dataSetSplitTrain.saveDataSet(dataSetDictionary+dataSetName+"_TRAIN.tab");
				 dataSetSplitTest.saveDataSet(dataSetDictionary+dataSetName+"_TEST.tab");
				 
				 // Stops the process here; the missing-value stage and the evaluation run only
				 // after SPLITING is set to false.
				 System.exit(0);
			}
			
			
			if(ADD_MISSING) {
				double missingParam=0.4;
				prepareMissingDataSets(missingParam, dataSetDictionary+dataSetName+"_TRAIN.tab",dataSetDictionary+dataSetName+"_TRAIN_MISSING.tab");
				prepareMissingDataSets(missingParam, dataSetDictionary+dataSetName+"_TEST.tab",dataSetDictionary+dataSetName+"_TEST_MISSING.tab");
				// Stops again, so the evaluation below is reached only when both flags are false.
				System.exit(0);
			}
			
		
			String fNameTabTrain=dataSetDictionary+dataSetName+"_TRAIN.tab";
			// Training reads the split table without added missing values, while testing reads the
			// copy with missing values.
			String fNameTabTest=dataSetDictionary+dataSetName+"_TEST_MISSING.tab";
		 	
			
			BDataSet dataSetTrain=new BDataSet();
		    dataSetTrain.loadDataSet(fNameTabTrain);
		            
			BDecisionValues decisionValues=new BDecisionValues();
			decisionValues.build(dataSetTrain);
		     	            
		    
		    BFuzzyClassifierSettings classifierSettings=new BFuzzyClassifierSettings();
			classifierSettings.setPrimaryDecClassName(primaryDecClassName);
			
			//test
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
