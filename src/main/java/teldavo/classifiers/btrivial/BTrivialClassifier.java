/*
 * A baseline classifier. build only keeps a reference to the training set, and classify ignores
 * its arguments and returns the decision value of training record 0. For example, if the first
 * training record has decision "1", every test record is classified as "1". main loads heart
 * training and test files, builds the decision values from the training set, and runs
 * BBasicEvaluation.makeTrainAndTest with the trivial settings before printing the report.
 */
package teldavo.classifiers.btrivial;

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
import teldavo.evaluation.BBasicEvaluation;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class BTrivialClassifier implements AClassifier {
    
    /**
     * Null until build runs; classify reads it, so build must come first.
     */
    private BDataSet dataSet;


    @Override
    public void build( ADataSet aDataSet, ASettings sSettings ) throws TeldaVoException {
        // Only the reference is kept, so later changes to the training set also change what
        // classify returns.
        dataSet = ( BDataSet ) aDataSet;
    }

    

    @Override
    public AValue classify( ADataSet aTestDataSet, int recordIndex ) throws TeldaVoException {
        // Neither the test set nor recordIndex is used; what happens on an empty training set
        // depends on getDecisionAttributeValue.
        AValue decValue = dataSet.getDecisionAttributeValue( 0 );
        return decValue;
    }
    
    @Override
    public ArrayList<ValueWeight> classifyVW( ADataSet dataSet, int recordIndex ) throws TeldaVoException {
        throw new TeldaVoUnsupportedFeatureException( "Not implemented yet." );
    }


    @Override
    public double classifyDForSelectedDecVal( ADataSet dataSet, int recordIndex ) throws TeldaVoException {
        throw new TeldaVoUnsupportedFeatureException( "Not implemented yet." );
    }


    @Override
    public void saveClassifier( PrintWriter pw ) throws IOException {
        throw new TeldaVoUnsupportedFeatureException( "Not implemented yet." );
    }


    @Override
    public void saveClassifier( String fName ) throws IOException {
    }

 
    public static void main( String[] args ) {
        try {
            String s = "src/data/heart_train.tab";
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet( s );
            BDecisionValues decisionValues = new BDecisionValues();
            decisionValues.build( dataSetTrain );
            BDataSet dataSetTest = new BDataSet();
            dataSetTest.loadDataSet( "src/data/heart_test.tab" );
            // The evaluation gets the decision values built from the training set.
            BBasicEvaluation testResult = new BBasicEvaluation( decisionValues );
            // The settings object only carries the trivial factory's class name.
            testResult.makeTrainAndTest( dataSetTrain, dataSetTest, new BTrivialClassifierSettings() );
            testResult.printReport();
        } catch ( Exception e ) { 
            e.printStackTrace( );
        }
        // Printed whether or not the evaluation threw, since the catch only prints the stack
        // trace.
        System.out.println( "Done." );
    }

    @Override
    public AValue classify( ADataRecord record ) throws TeldaVoException {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    @Override
    public double regression( ADataSet dataSet, int recordIndex ) throws TeldaVoException {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    @Override
    public double[] classifyToInterval( ADataSet aTestDataSet, int recordIndex ) throws TeldaVoException {
        throw new UnsupportedOperationException( "Not supported yet." );
    }
    
}
