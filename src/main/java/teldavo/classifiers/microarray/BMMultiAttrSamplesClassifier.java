/*
 * Binary ensemble that builds the same grid as the fuzzy variant: noClassHoriz by noClassVert
 * random attribute subsets from BMultiAttrSamplesClassifier.getManyRandomAttrSubTable, each with
 * its own Weka k-NN model of K neighbours. classifyDForSelectedDecVal scores one test record with
 * every cell's model on that cell's attributes and returns the arithmetic mean. classify maps a
 * mean above 0.5 to the primary class name. build must run first, since the grid arrays and class
 * names are set only there, and the interval method is not supported here.
 */
package teldavo.classifiers.microarray;

import teldavo.classifiers.bweka.BWekaClassifier;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.data.bdata.BNominalValue;
import teldavo.evaluation.BBasicEvaluation;
import teldavo.util.butil.BStringSet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class BMMultiAttrSamplesClassifier implements AClassifier{
    
        /** array of weka classifier */
        BWekaClassifier [][] classifierArray;
          
        /** array of attribute names for a ceratain subset */
        BStringSet  [][] attributeNameListArray;
        
        /**
         * Training tables per grid cell, paired by index with attributeNameListArray and
         * classifierArray.
         */
        BDataSet trainDataSetArray[][]=null;
        BDataSet trainDataSet=null;
    
        private String primaryDecClassName = null;
        private String secondaryDecClassName = null;
   
    
        public long SEED = 12345;
        private boolean RANDOM_SEED = true; 
    
        private int noClassHoriz=0;
        private int noClassVert=0;
        /**
         * Neighbour count for every base k-NN model.
         */
        int K = 0;
    
      
	// ----------------------------------------
	// base object methods
	// ----------------------------------------
	public BMMultiAttrSamplesClassifier() {
            this.RANDOM_SEED = false;
            this.classifierArray = null;
            this.attributeNameListArray = null;
	}
 
	
        @Override
        public void build(ADataSet aDataSet , ASettings sSettings) throws TeldaVoException{
            // The cast throws ClassCastException for any other settings type.
            BMMultiAttrSamplesClassifierSettings settings = (BMMultiAttrSamplesClassifierSettings) sSettings;
            
            this.primaryDecClassName = settings.getPrimaryDecClassName();
            this.secondaryDecClassName = settings.getSecondaryDecClassName();
            this.noClassHoriz = settings.getNoClassHoriz();
            this.noClassVert = settings.getNoClassVert();
            this.K = settings.getK();
            
            attributeNameListArray= new BStringSet[noClassHoriz][noClassVert]; 
  
            this.trainDataSet = (BDataSet) aDataSet;
            this.trainDataSetArray=new BDataSet[noClassHoriz][noClassVert];
            
            for(int i=0;i<noClassHoriz;i++)
            {
                for(int j=0;j<noClassVert;j++)
                {
                
                    RANDOM_SEED = true;
                    attributeNameListArray[i][j]=new BStringSet();
                    // Cell [i][j] gets its own name set, which is handed to the helper and reused
                    // at classification to extract the same attributes from the test record.
                    trainDataSetArray[i][j]=BMultiAttrSamplesClassifier.getManyRandomAttrSubTable(RANDOM_SEED,trainDataSet ,i, attributeNameListArray[i][j]);
                }
            }
                
             
            // build KNN base clasifiers
            classifierArray= new BWekaClassifier[noClassHoriz][noClassVert];
            for(int i=0;i<noClassHoriz;i++){
               for(int j=0;j<noClassVert;j++){  
                    classifierArray[i][j]=new BWekaClassifier();
                    BWekaClassifierSettings wekaSettings = 
                            new BWekaClassifierSettings(BWekaClassifierSettings.WEKA_KNN);
                    wekaSettings.setNoNN(K);
                    // Each base model gets the primary class name, matching the label classify
                    // returns for a mean above 0.5.
                    wekaSettings.setPrimaryDecClassName(settings.getPrimaryDecClassName());
                    classifierArray[i][j].build(trainDataSetArray[i][j], wekaSettings);          
                }  
            }
        }
        
    @Override
    public AValue classify(ADataSet aTestDataSet,int recordIndex) throws TeldaVoException {
             
        
            double  weight = classifyDForSelectedDecVal( aTestDataSet , recordIndex);
            // The test is strictly greater, so a mean of exactly 0.5 yields the secondary class.
            if (weight > 0.5)
                return new BNominalValue(primaryDecClassName);
            else
                return new BNominalValue(secondaryDecClassName);
            
            
            
    }
     
    @Override
    public ArrayList<ValueWeight> classifyVW(ADataSet aDataSet, int recordNo) throws TeldaVoException {
               throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    @Override
    public double classifyDForSelectedDecVal(ADataSet aTestDataSet,int recordIndex) throws TeldaVoException { 
            
            BDataSet testDataSet = (BDataSet) aTestDataSet;
            
            // Each cell extracts its own attribute columns from this one-record table and
            // classifies its record 0.
            BDataSet oneRowTable= (BDataSet) testDataSet.buildDataSetWithOneRecord(recordIndex);
              
            double genDecWeight;
            double SUM = 0;
            // With an empty grid, COUNT stays 0 and MEAN is -1, no result. -1 > 0.5 is false, so
            // classify returns the secondary class.
            double COUNT = 0;
            
              
             for(int i=0;i<noClassHoriz;i++)
              { 
                for(int j=0;j<noClassVert;j++)
                {
                    BStringSet attributeNameList=attributeNameListArray[i][j];
                    BDataSet newOneRowTable= oneRowTable.extractDataSet(attributeNameList);                   
                    // Every cell contributes equally to the mean, so the result is a plain average
                    // over all noClassHoriz times noClassVert models.
                    genDecWeight = classifierArray[i][j].classifyDForSelectedDecVal(newOneRowTable,0);
                    // A negative base weight is reported to the caller as an exception.
                    if(genDecWeight < 0)
                    {
                        System.out.println("BLAD");
                        throw new IllegalStateException("Negative base classifier weight: " + genDecWeight);
                    }
                    SUM = SUM + genDecWeight; // do wyznaczenia sredniej arytmetycznej
                    
                    COUNT++;            
                }
            }
            // Example: 3 cells scoring 0.2, 0.7 and 0.9 give SUM 1.8, COUNT 3 and MEAN 0.6, so
            // classify picks the primary class.
            double MEAN = COUNT > 0 ? SUM/COUNT : -1.0;
            
            return MEAN;
        }
    
    @Override
    public void saveClassifier(PrintWriter pw) throws IOException{
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }
    @Override
    public void saveClassifier(String fName) throws IOException {
        
    }
    public static void main(String argv[]) {

        try {
            String s="src/data/heart_train.tab";  
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet(s);
            BDecisionValues decisionValues = new BDecisionValues();
            decisionValues.build(dataSetTrain);
            BMMultiAttrSamplesClassifierSettings classifierSettings = new BMMultiAttrSamplesClassifierSettings();
            classifierSettings.setPrimaryDecClassName("sick");
            classifierSettings.setSecondaryDecClassName("healthy");
            // Trains 5 by 40 k-NN models with 9 neighbours on the heart training file and reports
            // results on its test file.
            classifierSettings.setNoClassHoriz(5);
            classifierSettings.setNoClassVert(40);
            classifierSettings.setK(9);
            BDataSet dataSetTest = new BDataSet();
            dataSetTest.loadDataSet("src/data/heart_test.tab");
            BBasicEvaluation testResult = new BBasicEvaluation(decisionValues);
            testResult.makeTrainAndTest(dataSetTrain, dataSetTest, classifierSettings);
            testResult.printReport();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
            System.out.println("Done.");
    }

    @Override
    public AValue classify(ADataRecord record) throws TeldaVoException {
       throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double regression(ADataSet dataSet, int recordIndex) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double[] classifyToInterval(ADataSet aDataSet, int recordIndex) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
