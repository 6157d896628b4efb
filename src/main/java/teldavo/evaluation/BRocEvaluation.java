/*
 * Estimates a ROC area for a classifier that gives each record a weight for the primary decision
 * class. Both entry points collect one weight and the true decision text per test record: one by a
 * single train/test split, the other by leave-one-out with a fresh classifier per record. Each
 * threshold from 0.05 to 0.95 in steps of 0.05 then yields a sensitivity/specificity point for
 * ROC_curve, whose computeAUC result is kept in auc.
 */
package teldavo.evaluation;

import teldavo.core.AFactory;
import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;

public class BRocEvaluation 
{
	private double auc=0;

	public double getAUC() 
	{
        return auc;
    } 


    public void makeTrainAndTest(ADataSet trainingDataSet, ADataSet testingDataSet, ASettings settings) 
     throws TeldaVoException  
     {
        String classifierFactoryClassName = settings.getClassFactoryName();
        AFactory cFactory = AFactory.createFactory(classifierFactoryClassName);
      
        AClassifier classifier = (AClassifier) cFactory.create();
        classifier.build(trainingDataSet, settings);
        
        // Parallel arrays: weight and true decision text for record i of the testing set.
        double[] DRESULTS = new double[testingDataSet.getDataRecordCount()];
        String[] ORYG_DECISIONS = new String[testingDataSet.getDataRecordCount()];

        //---for(i) begin
	    for(int i=0; i<testingDataSet.getDataRecordCount(); i++)
	    {
	    	ADataRecord dataRecord = testingDataSet.getDataRecord(i);	    	

           // Weights are read from the trained classifier for record i of the testing set; a
           // negative weight is treated below as an unclassified record.
           DRESULTS[i] = classifier.classifyDForSelectedDecVal(testingDataSet,i); 
           
           int lastAttrIndex = dataRecord.getAttributeCount()-1; 
           AValue originalDecValue = dataRecord.getAttributeValue(lastAttrIndex);
           
           ORYG_DECISIONS[i] = originalDecValue.toString();	
	    }
	    
	    
	    // ----------
	    String primaryDecClassName = settings.getPrimaryDecClassName();
	    ROC_curve curve = new ROC_curve();
	    //threshold: (0.05, 1.0)
        for(double t=0.05; t<1; t+=0.05) 
        {
        	// Sensitivity counts primary-class records with weight above t, and specificity counts
        	// the others with weight at or below t. Each All counter is that class's size among
        	// records with non-negative weight.
        	int sensitivity=0;
        	int specificity=0;
        	int sensitivityAll=0;
        	int specificityAll=0;
        	for(int i=0; i<DRESULTS.length; i++) 
            {
        		double locWeight = DRESULTS[i];
        		// A negative weight only prints a message and is left out of both ratios.
        		if( locWeight<0 ) 
        		   System.out.println("================ NIESKALSYFIKOWANY ========================");
        		else if( ORYG_DECISIONS[i].equals(primaryDecClassName) )
        		{
        			sensitivityAll++;
        			if( locWeight>-1 && locWeight>t ) 
        				sensitivity++;
        		} else 
        		{
        			specificityAll++;
        			if( locWeight>-1 && locWeight<=t )
        				specificity++;
        		}
            }
            // Example at t=0.5: four primary records weighted 0.7, 0.6, 0.3 and 0.9 give
            // sensitivity 3/4=0.75. If no counted record belongs to a class, its ratio is 0/0 and
            // gives NaN.
            double dSensitivity = (double) sensitivity/sensitivityAll;
            double dSpecificity = (double) specificity/specificityAll;
            curve.addPoint(dSensitivity, dSpecificity);
        }            
        
        auc = curve.computeAUC();
        
    }
    
    
    
    
    
    /**
     * Same as makeTrainAndTest, except each weight comes from a classifier trained on all other
     * records, so every record is scored once by a model that never saw it.
     */
    public void makeLeaveOneOut(ADataSet dataSet, ASettings settings) 
       throws TeldaVoException  
    {                 
        
           String classifierFactoryClassName = settings.getClassFactoryName();
           AFactory cFactory = AFactory.createFactory(classifierFactoryClassName);
         
           double[] DRESULTS = new double[dataSet.getDataRecordCount()];
           String[] ORYG_DECISIONS = new String[dataSet.getDataRecordCount()];
           
           //---for(i) begin
  	       for(int i=0; i<dataSet.getDataRecordCount(); i++)
  	       {
  	    	   // create training dataset without one record
  	    	   ADataSet trainDataSet = dataSet.buildDataSetWithoutOneRecord(i);
  	       
               AClassifier classifier = (AClassifier) cFactory.create();
               classifier.build(trainDataSet, settings);
  	    	    
  	           // build testing dataset
  	    	   ADataSet testDataSet = dataSet.buildDataSetWithOneRecord(i);
  	    	    	  
          	   
               // The single-record test set holds the left-out record at index 0.
               DRESULTS[i] = classifier.classifyDForSelectedDecVal(testDataSet,0); 
  	           
                 ADataRecord testDataRecord = testDataSet.getDataRecord(0);
                 int lastAttrIndex = testDataRecord.getAttributeCount()-1; 
                 AValue originalDecValue = testDataRecord.getAttributeValue(lastAttrIndex);
                 
                 ORYG_DECISIONS[i] = originalDecValue.toString();
  	       }
  	       
  	    // ----------
  	        String primaryDecClassName = settings.getPrimaryDecClassName();
  	        // The threshold sweep and AUC step repeat makeTrainAndTest's logic on the
  	        // leave-one-out weights.
  	        ROC_curve curve = new ROC_curve();
  	       
  	        //threshold: (0.05, 1.0)
            for(double t=0.05; t<1; t+=0.05) 
            {
            	int sensitivity=0;
            	int specificity=0;
            	int sensitivityAll=0;
            	int specificityAll=0;
            	for(int i=0; i<DRESULTS.length; i++) 
                {
            		double locWeight = DRESULTS[i];
            		if( locWeight<0 ) 
            		   System.out.println("================ NIESKLASYFIKOWANY ========================");
            		else if( ORYG_DECISIONS[i].equals(primaryDecClassName) )
            		{
            			sensitivityAll++;
            			if( locWeight>-1 && locWeight>t ) 
            				sensitivity++;
            		} else 
            		{
            			specificityAll++;
            			if( locWeight>-1 && locWeight<=t )
            				specificity++;
            		}
                }
                double dSensitivity = (double) sensitivity/sensitivityAll;
                double dSpecificity = (double) specificity/specificityAll;
                curve.addPoint(dSensitivity, dSpecificity);
            }            
            
            auc = curve.computeAUC();
           
    }
    
    
    public void printReport() {
        System.out.println("AUC="+auc);
    }

}
