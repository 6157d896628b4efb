/*
 * Binary ensemble classifier. build cuts the training set into a noClassHoriz by noClassVert grid
 * of random attribute subsets, each made by BMultiAttrSamplesClassifier.getManyRandomAttrSubTable
 * with its row index i, and trains a Weka k-NN model with K neighbours on each subset. To classify
 * a record, each grid cell scores it on that cell's attributes. The lowest and highest score of
 * each row feed AggregationMesures.fuzzyMeasure, which returns a two-element interval, and the
 * interval midpoint is compared with 0.5 to pick the primary or secondary class name. build must
 * run before any classify call, since the grid arrays are filled only there.
 */
package teldavo.classifiers.microarray;

import teldavo.classifiers.bweka.BWekaClassifier;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.classifiers.fuzzy.AggregationMesures;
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

public class BFMultiAttrSamplesClassifier implements AClassifier {
    
        /** array of weka classifier */
        BWekaClassifier [][] classifierArray;
          
        /** array of attribute names for a ceratain subset */
        BStringSet  [][] attributeNameListArray;
        
        /**
         * Per-cell training tables, indexed [row][column] like classifierArray and
         * attributeNameListArray; cell [i][j] of the three arrays belongs together.
         */
        BDataSet trainDataSetArray[][]=null;
        BDataSet trainDataSet=null;
    
        private String primaryDecClassName = null;
        private String secondaryDecClassName = null;
   
        /**
         * Chooses the aggregation inside AggregationMesures.fuzzyMeasure; it is copied from the
         * settings in build.
         */
        private int measureIndex;
    
        public long SEED = 12345;
        private boolean RANDOM_SEED = true; 
    
        private int noClassHoriz=0;
        private int noClassVert=0;
        /**
         * Neighbour count passed to every k-NN base model.
         */
        int K = 0;
      
	// ----------------------------------------
	// base object methods
	// ----------------------------------------
	public BFMultiAttrSamplesClassifier() {
            this.RANDOM_SEED = true;
            this.classifierArray = null;
            this.attributeNameListArray = null;
	}

        @Override
        public void build(ADataSet aDataSet , ASettings sSettings) throws TeldaVoException {
            
            // The cast throws ClassCastException if any other settings type is passed.
            BFMultiAttrSamplesClassifierSettings settings = (BFMultiAttrSamplesClassifierSettings) sSettings;
            
            // All parameters are copied first, because the array sizes below and every later
            // classify call read these fields.
            this.measureIndex = settings.getFuzzyMeasureIndex();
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
                    // The fresh BStringSet goes to the helper together with the row index i, and
                    // classifyToInterval later uses it to extract the same attributes from the
                    // test record.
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
                    // Each base model gets the primary class name, the same label classify returns
                    // when the ensemble score exceeds 0.5.
                    wekaSettings.setPrimaryDecClassName(settings.getPrimaryDecClassName());
                    classifierArray[i][j].build(trainDataSetArray[i][j], wekaSettings);          
                }  
            }
        }
        @Override
        public AValue classify(ADataSet aTestDataSet,int recordIndex) throws TeldaVoException {
            
            double weight = classifyDForSelectedDecVal( aTestDataSet , recordIndex);
            
            // Only a midpoint strictly above 0.5 gives the primary class; exactly 0.5 falls to the
            // secondary class. Example: interval [0.4, 0.7] has midpoint 0.55, so primary.
            if (weight > 0.5)
                return new BNominalValue(primaryDecClassName);
            else
                return new BNominalValue(secondaryDecClassName);
        }
	@Override
	public ArrayList<ValueWeight> classifyVW(ADataSet aDataSet,int recordIndex) throws TeldaVoException {
            throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
        }
         /**@brief Uproszczony algorytm wykorzystujący losowe pod zbiory atrybutów 
	 *   
	 */
	@Override
	public double [] classifyToInterval(ADataSet aTestDataSet,int recordIndex) throws TeldaVoException {
            
            BDataSet testDataSet = (BDataSet) aTestDataSet;
            
            // Each cell extracts its own columns from this one-record table and classifies its
            // record 0.
            BDataSet oneRowTable= (BDataSet) testDataSet.buildDataSetWithOneRecord(recordIndex);
                    
            double []maxWeightArray= new double[noClassHoriz];
            for(int i=0;i<noClassHoriz;i++)
                 maxWeightArray[i]=0.0;

            double []minWeightArray= new double[noClassHoriz]; 
            for(int i=0;i<noClassHoriz;i++)
                 minWeightArray[i]=1.0;    
            
            double genDecWeight;
            double sum;  
            double max;
            double min;
            double weight;
            
            ArrayList<Double> resultList;
            
              
             // For row i, the record is scored by all noClassVert models of that row, and only the
             // lowest and highest scores are kept. Example: row scores 0.2, 0.6 and 0.5 give min
             // 0.2 and max 0.6.
             for(int i=0;i<noClassHoriz;i++){ 
                 resultList=new ArrayList<Double>();; 
                 sum=0.0;
                 for(int j=0;j<noClassVert;j++){
                     BStringSet attributeNameList=attributeNameListArray[i][j];
                     BDataSet newOneRowTable= oneRowTable.extractDataSet(attributeNameList);
                     
                     genDecWeight = classifierArray[i][j].classifyDForSelectedDecVal(newOneRowTable,0);
                    sum+=genDecWeight;
                    resultList.add(genDecWeight);
                }
                 
                // Starting at max 0 and min 1 presumes scores in [0, 1]; with noClassVert 0 the
                // row keeps max 0 and min 1.
                max=0.0;
                min=1.0;
                for(int j=0;j<noClassVert;j++){
                    weight=resultList.get(j);
                    if(weight>max)
                        max=weight;
                    if(weight<min)
                        min=weight;
                }
                maxWeightArray[i]=max;
                minWeightArray[i]=min;
                            
            }

            // Combines the per-row minima and maxima with the measure chosen by measureIndex;
            // classifyDForSelectedDecVal reads elements 0 and 1 of the result.
            double []valMinMax=AggregationMesures.fuzzyMeasure(measureIndex,minWeightArray,maxWeightArray);
            
            return valMinMax; 
    }
        
    @Override
    public double classifyDForSelectedDecVal(ADataSet aTestDataSet,int recordIndex) throws TeldaVoException {
        
        double [] valMinMax = classifyToInterval(aTestDataSet, recordIndex);
       
        // Collapses the interval to its midpoint; for example, [0.3, 0.9] gives 0.6.
        double mean = (valMinMax[0] + valMinMax[1])/ 2;
        return mean;
    }
  

    @Override
    public void saveClassifier(PrintWriter pw) throws IOException {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }
    @Override
    public void saveClassifier(String fName) throws IOException {
        
    }

    /**
     * Trains 5 rows by 40 columns of k-NN models with 9 neighbours and fuzzy measure 1 on the
     * heart training file, then evaluates them on the matching test file, with sick as the primary
     * class.
     */
    public static void main(String argv[]) {

        try {
            String s="src/data/heart_train.tab";  
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet(s);
            BDecisionValues decisionValues = new BDecisionValues();
            decisionValues.build(dataSetTrain);
            BFMultiAttrSamplesClassifierSettings classifierSettings = new BFMultiAttrSamplesClassifierSettings();
            classifierSettings.setPrimaryDecClassName("sick");
            classifierSettings.setSecondaryDecClassName("healthy");
            classifierSettings.setFuzzyMeasureIndex(1);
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

}
