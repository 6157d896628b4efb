/*
 * Builds a group of C4.5 trees, each trained on its own part of the training table cut off by
 * splitTable, and scores a record by averaging the trees' weights for the primary decision class.
 * build must run before classifyDForSelectedDecVal. It first fills trainDataSetArray with one
 * sub-table per tree, then builds one BWekaClassifier on each sub-table with one shared settings
 * object. main runs a train-and-test ROC evaluation on two heart data files.
 */
package teldavo.classifiers.subtabtrees;

import teldavo.classifiers.bweka.BWekaClassifier;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BRocEvaluation;

import java.util.ArrayList;

/**
 * BMSubTabTreeClassifier is a complex classifier built from C4.5 trees trained on
 * random sub-tables; it averages the weights given by the trees.
 */
public class BMSubTabTreeClassifier implements AClassifier {

    /**
     * Holds one tree per slot. After build, tree i was trained on trainDataSetArray[i], so both
     * arrays have noClassifiers entries.
     */
    BWekaClassifier[] classifierArray;
    BDataSet trainDataSet = null;
    BDataSet[] trainDataSetArray = null;
    private String primaryDecClassName;

    int noClassifiers = 0;

    /** Creates a new instance of BMSubTabTreeClassifier */
    public BMSubTabTreeClassifier() {
        classifierArray = null;
        trainDataSetArray = null;
        primaryDecClassName = null;
    }

    public void build( ADataSet aDataSet, ASettings sSettings ) throws TeldaVoException {

        // The cast means build accepts only BMSubTabTreeClassifierSettings; any other ASettings
        // type fails here with a ClassCastException.
        BMSubTabTreeClassifierSettings settings = (BMSubTabTreeClassifierSettings) sSettings;

        // Sets the length of both arrays. With 0, no tree is built and every later score is -1.
        noClassifiers = settings.getNoClassifiers();

        classifierArray = new BWekaClassifier[noClassifiers];
        trainDataSet = (BDataSet) aDataSet;

        trainDataSetArray = new BDataSet[noClassifiers];

        // The fraction passed to splitTable for each sub-table; main uses 0.5.
        double subTablePercent = settings.getSubTablePercent();

        for( int i=0; i < trainDataSetArray.length; i++ ) {

            // New data sets are made on each pass, so every tree gets its own sub-table rather
            // than sharing one object.
            BDataSet trainDataSetLoc = new BDataSet();
            BDataSet testDataSetLoc = new BDataSet();

            try {
                // Only the first part of each split is kept for training and the second part is
                // dropped. A failed split stops the build.
                trainDataSet.splitTable( subTablePercent, trainDataSetLoc, testDataSetLoc );
                System.out.println( "SSS=" + trainDataSetLoc.getDataRecordCount() );
            } catch( Exception e ) {
                e.printStackTrace();
                throw new RuntimeException( e );
            }

            trainDataSetArray[i] = trainDataSetLoc;
        }

        primaryDecClassName = settings.getPrimaryDecClassName();

        // All trees share these settings: C4.5, the ensemble's primary decision class, and kParam
        // passed through setNoNN.
        BWekaClassifierSettings wekaSettings = new BWekaClassifierSettings( BWekaClassifierSettings.WEKA_C45 );
        wekaSettings.setPrimaryDecClassName( primaryDecClassName );
        wekaSettings.setNoNN( settings.getKParam() );

        // Tree i is built on sub-table i, so this loop needs the split loop above to have filled
        // every slot.
        for( int i=0; i < classifierArray.length; i++ ) {
            System.out.println( "Tworze klasyfikator:" + (i+1) + "/" + classifierArray.length );
            classifierArray[i] = new BWekaClassifier();
            classifierArray[i].build( trainDataSetArray[i], wekaSettings );
        }
    }

    public AValue classify( ADataSet aTestDataSet, int recordIndex ) throws TeldaVoException {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    public ArrayList<ValueWeight> classifyVW( ADataSet aDataSet, int recordIndex ) throws TeldaVoException {
        throw new TeldaVoUnsupportedFeatureException( "Not implemented yet." );
    }

    /** Averages the weights of the trees that returned a weight greater than -1. */
    public double classifyDForSelectedDecVal( ADataSet aTestDataSet, int recordIndex ) throws TeldaVoException {
         // The record is looked up by index in the given test set, and every tree scores that same
         // record.
         BDataSet testDataSet = (BDataSet) aTestDataSet;

        double sum = 0;
        int count = 0;
        System.out.print( "Klasyfikuję obiekt" );
        for( int i=0; i < classifierArray.length; i++ ) {
            System.out.print( "." );
            double genDecWeight = classifierArray[i].classifyDForSelectedDecVal( testDataSet, recordIndex );
            // Only weights above -1 count, so a tree giving -1 is left out instead of pulling the
            // mean down. For example, weights 0.8, -1 and 0.6 give a sum of 1.4 over a count of 2,
            // which is a mean of 0.7.
            if( genDecWeight > -1.0 ) {
                sum += genDecWeight;
                count++;
            }
        }
        System.out.println();
        // If no tree is counted, -1 is returned as no result.
        double mean = count > 0 ? sum / count : -1.0;

        return mean;
    }

    public void saveClassifier(java.io.PrintWriter pw) throws java.io.IOException {
        throw new TeldaVoUnsupportedFeatureException( "Not implemented yet." );
    }

    public void saveClassifier(String fName) throws java.io.IOException {

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        try {

            // Trains 10 trees, each on half of the training table, with kParam 5, evaluates them
            // on the test file and prints the report. Any failure is printed and the run still
            // ends with "Done.".
            String s = "src/data/heart_train.tab" ;
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet( s );
            BMSubTabTreeClassifierSettings classifierSettings = new BMSubTabTreeClassifierSettings();
            classifierSettings.setPrimaryDecClassName( "sick" );
            classifierSettings.setNoClassifiers( 10 );
            classifierSettings.setKParam( 5 );
            classifierSettings.setSubTablePercent( 0.5 );
            BDataSet dataSetTest = new BDataSet();
            dataSetTest.loadDataSet( "src/data/heart_test.tab" );
            BRocEvaluation testResult = new BRocEvaluation();
            testResult.makeTrainAndTest( dataSetTrain, dataSetTest, classifierSettings );
            testResult.printReport();

        } catch( Exception e ) {
            e.printStackTrace();
        }

        System.out.println("Done." );
    }

    public AValue classify( final teldavo.core.data.ADataRecord record ) throws teldavo.core.TeldaVoException {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    public double regression( final teldavo.core.data.ADataSet dataSet, final int recordIndex ) throws teldavo.core.TeldaVoException {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    public double[] classifyToInterval( final teldavo.core.data.ADataSet aTestDataSet, final int recordIndex ) throws teldavo.core.TeldaVoException {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

}
