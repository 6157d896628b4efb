/*
 * Scores a classic discrete decision tree with ten-fold cross-validation on one table, then builds
 * a final tree on the whole table and prints it. The table is first reduced by
 * extractDataSetForRenvavel with true, and decision values come from the reduced table. The same
 * settings object, with pruning parameter 0.95 and one shared report, serves both the
 * cross-validation and the final build.
 */
package teldavo.experiments.renvavel;

import teldavo.classifiers.classicdiscrettree.BClassicDiscretTreeClassifier;
import teldavo.classifiers.classicdiscrettree.BClassicDiscretTreeClassifierSettings;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.evaluation.BBasicEvaluation;
import teldavo.reports.BReport;

public class ExperimentCV {
	  
	  public static void main(String[] args) {
		  	
		  try {
	   		 String fNameTab="src/main/java/data/renvavel/data_set_RSES_ID_200_DEC2_70.tab";
	   		 	BDataSet dataSet=new BDataSet();
	            dataSet.loadDataSet(fNameTab);
	            
	            dataSet=dataSet.extractDataSetForRenvavel(true);
	            
	        	BDecisionValues decisionValues=new BDecisionValues();
	        	// Built after the reduction, so the decision values match the table actually
	        	// evaluated.
	        	decisionValues.build(dataSet);
	            BReport report=new BReport();
	            
	            double pruningParam=0.95;
	            
	            BClassicDiscretTreeClassifierSettings classifierSettings=new BClassicDiscretTreeClassifierSettings(pruningParam, report);
	                    
	        	BBasicEvaluation testResult=new BBasicEvaluation(decisionValues);
	        	// Ten folds; the cross-validation result is the only score printed for this tree
	        	// setup.
	        	testResult.makeCrossValidation(dataSet,classifierSettings, 10, true);
	        	testResult.printReport();
	        	
	        	//make final classifier
	     	   BClassicDiscretTreeClassifier finalClassifier=new BClassicDiscretTreeClassifier();
	     	   // Built from every row after cross-validation, so this tree's own accuracy is not
	     	   // measured here.
	     	   finalClassifier.build(dataSet, classifierSettings);
	     	   System.out.println("Report:");
	     	   finalClassifier.print();
	            
	            
		  }catch(Exception e) {
			  e.printStackTrace();
		  }
	      
	     

	      System.out.println("Done.");
	   }
}
