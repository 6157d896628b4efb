package teldavo.core.classifiers;

import teldavo.core.AMiningObject;
import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;

/**
 * A Common Object Data Mining There is some abstract interfaces for algorithms and
 * data structures.
 *
 * Evaluation Interface
 */
public interface AEvaluation extends AMiningObject {

    /** Returns a total classifier accuracy. */
    public double getAccuracy();

    /** Returns a classifier accuracy for selected decision attribute value. */
    public double getAccuracy( AValue decisionValue );

    /** Returns a classifier accuracy for selected decision attribute value given by name. */
    public double getAccuracy( String decisionValueName );

    /** Returns total classifier coverage. */
    public double getCoverage();

    /** Returns classifier coverage for selected decision attribute value. */
    public double getCoverage( AValue decisionValue );

    /** Returns classifier coverage for selected decision attribute given by name. */
    public double getCoverage( String decisionValueName );

    /** A Make train and test eksperyment.
      *
      */
    public void makeTrainAndTest( ADataSet trainDataSet, ADataSet testDataSet, ASettings settings ) throws TeldaVoException;

    /** Leave One Out evaluation procedure. */
    public void makeLeaveOneOut( ADataSet dataSet, ASettings settings ) throws TeldaVoException;

    /** Cross Validation evaluation procedure. */
    public void makeCrossValidation( ADataSet dataSet, ASettings settings, int folds ) throws TeldaVoException;

    /** Print accuracy and coverage result for each decision class. */
    public void printReport();

}
