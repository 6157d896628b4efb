/*
 * Combines several member classifiers into one score for the primary decision class. build trains
 * every member on the same training set. classifyDForSelectedDecVal then asks each member for its
 * weight on one record and merges the weights with the measure and threshold from
 * BMultiEClassifierSettings. Members and their settings sit in two parallel arrays filled at
 * construction, and build must run before any scoring so that every member is trained. main trains
 * and evaluates the ensemble on two tab files through BRocEvaluation.
 */
package teldavo.classifiers.multiE;

import teldavo.classifiers.bweka.BWekaClassifier;
import teldavo.classifiers.bweka.BWekaClassifierSettings;
import teldavo.classifiers.fuzzy.InsertClassifiers;
import teldavo.core.ASettings;
import teldavo.core.TeldaVoException;
import teldavo.core.TeldaVoUnsupportedFeatureException;
import teldavo.core.classifiers.AClassifier;
import teldavo.core.data.ADataRecord;
import teldavo.core.data.ADataSet;
import teldavo.core.data.AValue;
import teldavo.core.data.ValueWeight;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BRocEvaluation;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class BMultiEClassifier implements AClassifier
{
    /**
     * Parallel to settingsArray: member i is always built with settingsArray[i].
     */
    BWekaClassifier[] classifierArray;
    BWekaClassifierSettings[] settingsArray;
    /**
     * Set by build to the data set the members were trained on.
     */
    BDataSet trainDataSet = null;
    /**
     * Read from the settings in build and pushed into every member's settings.
     */
    private String primaryDecClassName = null;
    private String secondaryDecClassName = null;
    //
    private double eValue;
    private int measure;

    //
    public static int LICZBA_KLASYFIKATOROW = 4;

    //
    public BMultiEClassifier()
    {
        // Both arrays are sized from the static, non-final LICZBA_KLASYFIKATOROW when the instance
        // is created, so changing that field later affects only instances created afterwards.
        classifierArray = new BWekaClassifier[LICZBA_KLASYFIKATOROW];
        settingsArray = new BWekaClassifierSettings[LICZBA_KLASYFIKATOROW];
        // InsertClassifiers receives both arrays to fill. build calls methods on every slot, so
        // each slot must hold an object before build runs.
        InsertClassifiers.insertClassifiersKNN_BMultiEClassifier(classifierArray, settingsArray);
        this.eValue = 0.5;
        this.measure = 1;
    }

    @Override
    public void build(ADataSet aDataSet, ASettings sSettings) throws TeldaVoException
    {
        // The casts limit build to a BDataSet and BMultiEClassifierSettings; any other type throws
        // ClassCastException.
        trainDataSet = (BDataSet)aDataSet;
        BMultiEClassifierSettings settings = (BMultiEClassifierSettings)sSettings;
        primaryDecClassName = settings.getPrimaryDecClassName();
        this.eValue = settings.getEValue();
        this.measure = settings.getMeasure();
        for (int i = 0; i < classifierArray.length; i++)
        {
            // Every member is given the same primary decision class before it is built, so all
            // weights refer to one class and can be merged.
            settingsArray[i].setPrimaryDecClassName(primaryDecClassName);
            classifierArray[i].build(trainDataSet, settingsArray[i]);
        }
    }

    @Override
    public AValue classify(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException
    {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    @Override
    public ArrayList<ValueWeight> classifyVW(ADataSet aDataSet, int recordIndex) throws TeldaVoException
    {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    @Override
    public double classifyDForSelectedDecVal(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException
    {
        BDataSet testDataSet = (BDataSet)aTestDataSet;
        // Each member is queried at index 0 of a data set holding only the requested record, not
        // at recordIndex of the full test set.
        BDataSet oneRowTable = (BDataSet)testDataSet.buildDataSetWithOneRecord(recordIndex);
        double[] weightArray = new double[classifierArray.length];
        for (int i = 0; i < classifierArray.length; i++)
            weightArray[i] = 0;
        for (int i = 0; i < classifierArray.length; i++)
        {
            double genDecWeight = classifierArray[i].classifyDForSelectedDecVal(oneRowTable, 0);
            // a negative weight marks a member without an answer; the aggregation skips it
            if (genDecWeight > -1.0)
                weightArray[i] = genDecWeight;
            else
                weightArray[i] = -1.0;
        }
        // For example, with measure 3 and eValue 0.6 as in main, weights 0.2, 0.9 and -1 give
        // 0.55: the -1 is skipped, the two remaining weights are neither all at most 0.4 nor all
        // at least 0.6, so their mean is returned.
        return EAggregationMesures.fuzzyUMeasure(measure, weightArray, eValue);
    }

    @Override
    public void saveClassifier(PrintWriter pw) throws IOException
    {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    @Override
    public void saveClassifier(String fName) throws IOException
    {
    }

    /**
     * Demo run: trains on heart_train.tab with eValue 0.6, measure 3 and "sick" as the primary
     * class, tests on heart_test.tab and prints the ROC report. Any failure is printed, and
     * "Done." is printed either way.
     */
    public static void main(String[] args)
    {
        try
        {
            String s = "src/data/heart_train.tab";
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet(s);
            BMultiEClassifierSettings classifierSettings = new BMultiEClassifierSettings(0.6, 3);
            classifierSettings.setPrimaryDecClassName("sick");
            BDataSet dataSetTest = new BDataSet();
            dataSetTest.loadDataSet("src/data/heart_test.tab");
            BRocEvaluation testResult = new BRocEvaluation();
            testResult.makeTrainAndTest(dataSetTrain, dataSetTest, classifierSettings);
            testResult.printReport();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        System.out.println("Done.");
    }

    @Override
    public AValue classify(ADataRecord record) throws TeldaVoException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double regression(ADataSet dataSet, int recordIndex) throws TeldaVoException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public double[] classifyToInterval(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
