/*
 * Scores a test record for the primary decision class by running several k-nearest-neighbour
 * classifiers over repeated random fillings of its missing attributes. The constructor fills the
 * classifier and settings arrays through InsertClassifiers. build must run before
 * classifyDForSelectedDecVal, because it stores the training set used for random values, the
 * iteration count and the measure index. The lowest and highest scores of each classifier form an
 * interval, AggregationMesures.fuzzyMeasure merges those intervals, and the midpoint is returned.
 */
package teldavo.classifiers.fuzzy;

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
import teldavo.data.bdata.BDataRecord;
import teldavo.data.bdata.BDataSet;
import teldavo.evaluation.BRocEvaluation;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class BFuzzyClassifier implements AClassifier {

    /**
     * These arrays run in parallel: settingsArray[i] configures classifierArray[i].
     */
    BWekaClassifier classifierArray[];
    BWekaClassifierSettings settingsArray[];
    BDataSet trainDataSet = null;
    private String primaryDecClassName = null;
    private int noMonteCarloIteration;
    private int measureIndex;

    public BFuzzyClassifier() {

        // The inserter writes indices 0 to 3, so this size must be at least 4, and any slot past 3
        // stays null.
        classifierArray = new BWekaClassifier[NO_KNN_CLASSIFIERS];
        settingsArray = new BWekaClassifierSettings[NO_KNN_CLASSIFIERS];
        InsertClassifiers.insertClassifiersKNN_BFuzzyClassifier(classifierArray, settingsArray);
    }

    /**
     * AggregationGeneticMesures also reads this as the weight count for measure 7.
     */
    public static int NO_KNN_CLASSIFIERS = 4;

    @Override
    public void build(teldavo.core.data.ADataSet aDataSet, ASettings sSettings) throws TeldaVoException {
        // The training set is kept because classification draws replacement attribute values from
        // it.
        trainDataSet = (BDataSet) aDataSet;

        BFuzzyClassifierSettings settings = (BFuzzyClassifierSettings) sSettings;

        primaryDecClassName = settings.getPrimaryDecClassName();

        noMonteCarloIteration = settings.getNoMonteCarloIteration();

        measureIndex = settings.getFuzzyMeasureIndex();

        for (int i = 0; i
                < classifierArray.length; i++) {
            // Every classifier gets the same primary class before training, so all their scores
            // refer to that one class.
            settingsArray[i].setPrimaryDecClassName(primaryDecClassName);
            classifierArray[i].build(trainDataSet, settingsArray[i]);
        }

    }

    @Override
    public AValue classify(teldavo.core.data.ADataSet aTestDataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ArrayList<teldavo.core.data.ValueWeight> classifyVW(teldavo.core.data.ADataSet aDataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");
    }

    @Override
    public double classifyDForSelectedDecVal(teldavo.core.data.ADataSet aTestDataSet, int recordIndex) throws teldavo.core.TeldaVoException {
        BDataSet testDataSet = (BDataSet) (aTestDataSet);
        BDataRecord record = (BDataRecord) (testDataSet.getDataRecord(recordIndex));

        // Missing attributes are flagged once from the original record, because the table rows
        // below have those values overwritten on each iteration.
        boolean MISSING[] = new boolean[record.getAttributeCount()];
        for (int i = 0; i < record.getAttributeCount(); i++) {
            MISSING[i] = false;
        }

        for (int i = 0; i < record.getAttributeCount(); i++) {
            AValue value = record.getAttributeValue(i);
            if (value.isMissing()) {
                MISSING[i] = true;
            }
        }

        // Each classifier's maximum starts at 0.0 and its minimum at 1.0, so the first score in
        // [0,1] replaces both. With zero iterations each interval stays min 1, max 0, and measure
        // 1 then returns a midpoint of 0.5.
        double maxWeightArray[] = new double[classifierArray.length];
        for (int i = 0; i < classifierArray.length; i++) {
            maxWeightArray[i] = 0.0;
        }
        double minWeightArray[] = new double[classifierArray.length];
        for (int i = 0; i < classifierArray.length; i++) {
            minWeightArray[i] = 1.0;
        }

        // Monte Carlo: fill missing values randomly and track min/max weight per classifier
        for (int l = 0; l < noMonteCarloIteration; l++) {
            BDataSet oneRowTable = (BDataSet) (testDataSet.buildDataSetWithOneRecord(recordIndex));
            // The loop stops one short of the attribute count, so the last attribute is never
            // replaced.
            for (int i = 0; i < oneRowTable.getAttributeCount() - 1; i++) {
                if (MISSING[i] == true) {
                    AValue newVal = trainDataSet.getRandomAttrValue(i);
                    oneRowTable.setAttributeValue(0, i, newVal);
                }
            }

            String WYNIK = "";
            for (int i = 0; i < classifierArray.length; i++) {
                // Each score is classifier i's weight for the primary class on row 0 of the filled
                // table.
                double genDecWeight = classifierArray[i].classifyDForSelectedDecVal(oneRowTable, 0);
                WYNIK += (genDecWeight + " ");
                if (genDecWeight > maxWeightArray[i]) {
                    maxWeightArray[i] = genDecWeight;
                }
                if (genDecWeight < minWeightArray[i]) {
                    minWeightArray[i] = genDecWeight;
                }
            }
        }
        // For example, mins {0.4,0.6} and maxs {0.8,1.0} under measure 1 give (0.5, 0.9), so the
        // method returns 0.7.
        double valMinMax[] = AggregationMesures.fuzzyMeasure(measureIndex, minWeightArray, maxWeightArray);
        double mean = (valMinMax[0] + valMinMax[1]) / 2.0;
        return mean;
    }

    @Override
    public void saveClassifier(PrintWriter pw) throws IOException {

        throw new TeldaVoUnsupportedFeatureException("Not implemented yet.");

    }

    //TODO obsluga 
    @Override
    public void saveClassifier(String fName) throws IOException {

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {

        // Trains on one file, evaluates on another through BRocEvaluation with 5 iterations and
        // measure 1, and prints any exception before "Done.".
        try {
            String s = "src/data/heart_train.tab";
            BDataSet dataSetTrain = new BDataSet();
            dataSetTrain.loadDataSet(s);
            BFuzzyClassifierSettings classifierSettings = new BFuzzyClassifierSettings();
            classifierSettings.setPrimaryDecClassName("sick");
            classifierSettings.setNoMonteCarloIteration(5);
            classifierSettings.setFuzzyMeasureIndex(1);
            BDataSet dataSetTest = new BDataSet();
            dataSetTest.loadDataSet("src/data/heart_test.tab");
            BRocEvaluation testResult = new BRocEvaluation();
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
    public double[] classifyToInterval(ADataSet aTestDataSet, int recordIndex) throws TeldaVoException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
