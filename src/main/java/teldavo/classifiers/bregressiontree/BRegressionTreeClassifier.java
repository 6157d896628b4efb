/*
 * Adapts a regression discretization tree to the AClassifier interface. The one tree is created
 * with the classifier and kept for its whole life. build casts the data set and settings to their
 * concrete types and passes the maximal leaf size, the antyregression flag and the report from the
 * settings to the tree's buildTree. Prediction goes through the package-private
 * classifyByRegression, which hands the test record and two DoubleWrap holders to the same tree.
 * main shows the whole path: load a tab file, make settings, resolve the factory from its class
 * name, then build.
 */
package teldavo.classifiers.bregressiontree;

import teldavo.core.AFactory;
import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.core.data.DoubleWrap;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.data.bdata.BDecisionValues;
import teldavo.discretization.bregression.BRegressionDiscretizationTree;
import teldavo.reports.BReport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class BRegressionTreeClassifier implements AClassifier {
    
    /**
     * Assigned only in the constructor, so build, classifyByRegression and getDiscretizationTree
     * all work on this one instance.
     */
    private BRegressionDiscretizationTree classifier;

    public BRegressionTreeClassifier( ) {
        classifier = new BRegressionDiscretizationTree( );
    }

    /**
     * Returns the live tree, so callers see the state build left in it and any change they make to
     * it.
     */
    public BRegressionDiscretizationTree getDiscretizationTree( ) {
        return classifier;    
    }
    
    
    @Override
    public void build( ADataSet aDataSet, ASettings sSettings ) throws TeldaVoException {
        // This cast sits outside the try, so a data set that is not a BDataSet escapes as an
        // unwrapped ClassCastException, while a settings cast failure is wrapped below.
        BDataSet dataSet = ( BDataSet ) aDataSet;
        try { 
            BRegressionTreeClassifierSettings settings = ( BRegressionTreeClassifierSettings ) sSettings;
            int maximalLeafSize = settings.getMaximalLeafSize( ); 
            boolean antyregression = settings.isAntyregression( );
            // Only the leaf size, the flag and the report come from the settings; null, 0 and 100
            // are always passed as fixed arguments.
            classifier.buildTree( dataSet, null, maximalLeafSize, antyregression, 
                    0, 100, settings.geReport( ) );
        } catch ( Exception e ) {
            // Any exception from the settings cast or buildTree, TeldaVoException included,
            // reaches the caller as a RuntimeException with the original as its cause, so a caller
            // catching only TeldaVoException will not catch it.
            throw new RuntimeException( e );
        }
    }

    @Override
    public AValue classify( ADataSet aTestDataSet, int recordIndex ) throws TeldaVoException {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    @Override
    public ArrayList<ValueWeight> classifyVW( ADataSet aTestDataSet, int recordIndex ) throws TeldaVoException {
        throw new UnsupportedOperationException( "Not supported yet." );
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
    public double classifyDForSelectedDecVal( ADataSet dataSet, int recordIndex ) throws TeldaVoException {
        throw new TeldaVoUnsupportedFeatureException( "Not implemented yet." );
    }

    /**
     * Returns nothing itself; the caller's DoubleWrap holders for the mean and the standard
     * deviation go to the tree together with the record index, so callers supply their own holders
     * and read them after the call.
     */
    void classifyByRegression( ADataSet aTestDataSet, int recordIndex, 
                               DoubleWrap meanWrap, DoubleWrap stdDevWrap 
                                ) throws TeldaVoException {
        // As in build, a wrong data set type fails here with an unwrapped ClassCastException; only
        // failures from the tree call are wrapped.
        BDataSet testDataSet = ( BDataSet ) aTestDataSet;
        try {
            classifier.classifyByRegression( testDataSet, recordIndex, meanWrap, stdDevWrap );
        } catch ( Exception e ) {
            throw new RuntimeException( e );
        }
    }
    
    public void print( ) { 
        
    }
     
    @Override
    public void saveClassifier( PrintWriter pw ) throws IOException {
    }

    @Override
    public void saveClassifier( String fileName ) throws IOException {
    }

    
    public void loadClassifier( BufferedReader br ) throws IOException {        
    }

    public void loadClassifier( String fName ) throws IOException {        
    }

    @Override
    public double[] classifyToInterval( ADataSet aTestDataSet, int recordIndex ) throws TeldaVoException {
        throw new UnsupportedOperationException( "Not supported yet." );
    }

    public static void main( String[] args ) {
        try { 
            String fNameTabTrain = "src/data/regresja/heart_regression.tab";
            BDataSet dataSetTrain = new BDataSet( );
            dataSetTrain.loadDataSet( fNameTabTrain );
            BDecisionValues decisionValues = new BDecisionValues( );
            decisionValues.build( dataSetTrain );
            BReport report = new BReport( );
            int maximalLeafSize = 10; 
            boolean antyregression = true;
            BRegressionTreeClassifierSettings classifierSettings = 
                    new BRegressionTreeClassifierSettings( maximalLeafSize,
                                                           antyregression,
                                                           report 
                                                            );
            // The settings carry the factory's fully qualified class name, so the classifier is
            // created through AFactory.createFactory and BRegressionTreeClassifierFactory rather
            // than by calling the constructor.
            String classifierFactoryClassName = 
                        classifierSettings.getClassFactoryName( );

            /* Create classifier factory using the Abstract Factory pattern */
            AFactory cFactory = AFactory.createFactory( classifierFactoryClassName );        
            AClassifier classifier = ( AClassifier ) cFactory.create( );
            // The call goes through the interface, and the report object given to the settings
            // reaches buildTree through geReport.
            classifier.build( dataSetTrain, classifierSettings );
        } catch ( Exception e ) { 
            e.printStackTrace( );
        }
        // Printed even after a failure, because the catch only prints the stack trace.
        System.out.println( "Done." );
   }    

}
