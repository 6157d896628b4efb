package teldavo.core.classifiers;

import teldavo.core.AMiningObject;
import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.data.ADataSet;
import teldavo.core.data.ValueWeight;

import java.io.IOException;

/**
 * A Common Object Data Mining There is some abstract interfaces for algorithms and
 * data structures.
 *
 * Classifier Interface
 */
public interface AClassifier extends AMiningObject {

    /** Builds a classifier for training data set, using the given settings object. */
    public void build( ADataSet dataSet, ASettings settings ) throws TeldaVoException;

    /** Classifies a single data record to selected decision class. */
    public teldavo.core.data.AValue classify( ADataSet dataSet, int recordIndex ) throws TeldaVoException;

    /** Classifies a single data record to selected decision class. */
    public teldavo.core.data.AValue classify( final teldavo.core.data.ADataRecord record ) throws teldavo.core.TeldaVoException;

    /** Classifies a single data record to selected general decision class. */
    public java.util.ArrayList<ValueWeight> classifyVW( ADataSet dataSet, int recordIndex ) throws TeldaVoException;

    /** Classifies a single data record to decision class. */
    public double classifyDForSelectedDecVal( ADataSet dataSet, int recordIndex ) throws TeldaVoException;

    /** Classifies a single data record to decision class. */
    public double[] classifyToInterval( final ADataSet aTestDataSet, final int recordIndex ) throws TeldaVoException;

    /** Computes a regression value for a single data record. */
    public double regression( final ADataSet dataSet, final int recordIndex ) throws TeldaVoException;

    /** Saves classifier into file. */
    public void saveClassifier( String fileName ) throws IOException;

    /** Saves classifier into file. */
    public void saveClassifier( java.io.PrintWriter pw ) throws IOException;

}
