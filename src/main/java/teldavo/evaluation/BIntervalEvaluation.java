/*
 * Measures how often a classifier's leave-one-out interval contains a reference weight. For each
 * record, a classifier from the settings' factory is trained without that record and gives an
 * interval. A 3-nearest-neighbour Weka classifier built once on the full dataset gives the
 * record's reference weight. acc is the share of records whose reference lies inside their
 * interval.
 */
package teldavo.evaluation;

import teldavo.classifiers.bweka.BWekaClassifier;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.core.AFactory;
import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;

public class BIntervalEvaluation {

	private double acc=0, dist=0;

    public double getAcc() {
        return acc;
    } 
    public double getDist() {
        return dist;
    }


    public void makeLeaveOneOut(ADataSet dataSet, ASettings settings) throws TeldaVoException 
    {
            String classifierFactoryClassName = settings.getClassFactoryName();
            AFactory cFactory = AFactory.createFactory(classifierFactoryClassName);
          
            // One slot per record, indexed like the dataset: generated interval ends and reference
            // weight.
            double[] GEN_MAX = new double[dataSet.getDataRecordCount()];
            double[] GEN_MIN = new double[dataSet.getDataRecordCount()];
            double[] ORYG_WEIGHTS = new double[dataSet.getDataRecordCount()];
                        
            // reference weights come from a 3-NN classifier built on the whole dataset
            BWekaClassifier generalClassifier = new BWekaClassifier();
            
            // The reference classifier is trained on every record, including the one later left
            // out, and is given the primary decision class name from settings.
            BWekaClassifierSettings generalSettings = new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_KNN);
            generalSettings.setNoNN(3);		    
    		generalSettings.setPrimaryDecClassName(settings.getPrimaryDecClassName());
    		generalClassifier.build(dataSet, generalSettings);
            
            
    	    // foreach record in dataset
    	    for (int i=0; i<dataSet.getDataRecordCount(); i++) 
    	    {    
    	    	System.out.println("Obiekt: "+(i+1)+"/"+dataSet.getDataRecordCount());
    	    

                // create training dataset without one record
                ADataSet trainDataSet = dataSet.buildDataSetWithoutOneRecord(i);
                AClassifier classifier = (AClassifier) cFactory.create();
                classifier.build(trainDataSet, settings);
                
    	    	// build testing dataset
    	    	ADataSet testDataSet = dataSet.buildDataSetWithOneRecord(i);
    	    	    	  
    	    	
    	    	// Element 0 is kept as the lower end and element 1 as the upper end.
    	    	double[] valMinMax = classifier.classifyToInterval(testDataSet,0);
    	    	GEN_MIN[i] = valMinMax[0];
    	    	GEN_MAX[i] = valMinMax[1];
    	    	
    	    	
    	    	    ORYG_WEIGHTS[i] = generalClassifier.classifyDForSelectedDecVal(dataSet,i);
    	    	
    	    	
    	    	// test classifier for testing dataset
                   ADataRecord testDataRecord = testDataSet.getDataRecord(0);
                   int lastAttrIndex = testDataRecord.getAttributeCount()-1;
                   AValue originalDecValue = testDataRecord.getAttributeValue(lastAttrIndex);

                   
                   System.out.println("ORYG_WEIGHTS[i]="+ORYG_WEIGHTS[i]+"   originalDecValue="+originalDecValue+"  GEN_MIN[i]="+GEN_MIN[i]+"  GEN_MAX[i]="+GEN_MAX[i]);
    	    	
    	    }
    	    
    	    //-----------------------------
    	    acc = 0;
    	    for(int i=0; i<dataSet.getDataRecordCount(); i++)
    	    {
    	    	double orygWeight = ORYG_WEIGHTS[i];
    	    	
    	    	// Both ends are inclusive: a reference of 0.4 with interval [0.3, 0.4] counts as a
    	    	// hit.
    	    	if( orygWeight>=GEN_MIN[i] && orygWeight<=GEN_MAX[i] )
    	    		acc += 1;
    	    	System.out.println("GEN_MIN="+GEN_MIN[i]+" GEN_MAX="+GEN_MAX[i]+"   "+ORYG_WEIGHTS[i]);
    	    }
    	    
    	    // Hits over record count; an empty dataset gives 0/0, which is NaN in double
    	    // arithmetic.
    	    acc /= dataSet.getDataRecordCount();
    	    
    	    
    }
    

    
    public void printReport() {
        System.out.println("ACC="+acc+"  dist="+dist);
    }

}
